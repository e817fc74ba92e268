/*
 * Lists the users attached to a work task, showing each user's real name and avatar in a recycled
 * row. Count, item lookup and binding all read the task's douser list directly by position, so
 * that list must be non-null while the adapter is in use.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.PMWorkTaskBean;

public class ZhixingItemAdapter extends BaseAdapter {
    private Context context;
    private PMWorkTaskBean pm;

    public ZhixingItemAdapter(Context con, PMWorkTaskBean b) {
        super();
        this.context = con;
        this.pm = b;
    }

    @Override
    public int getCount() {
        return pm.getDouser().size();
    }

    @Override
    public Object getItem(int position) {
        return pm.getDouser().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its views are cached in the tag only when no recycled view is
        // supplied.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.buddy_listview_child_item, null);
            holder.iv = (ImageView) convertView
                    .findViewById(R.id.buddy_listview_child_avatar);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.buddy_listview_child_nick);
            holder.tvHengxian = (TextView) convertView
                    .findViewById(R.id.tv_hengxian);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
        holder.tvHengxian.setVisibility(View.INVISIBLE);
        holder.tvName
                .setText(pm.getDouser().get(position).getDouser_realname());
        // The avatar is loaded asynchronously through the shared ImageLoader into the image view,
        // which may belong to a recycled row.
        ImageLoader.getInstance().displayImage(
                pm.getDouser().get(position).getDouser_icon_url(), holder.iv);
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
        TextView tvName, tvHengxian;
    }

}
