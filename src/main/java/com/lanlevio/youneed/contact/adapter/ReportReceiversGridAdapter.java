/*
 * Lays out report receivers as grid cells with avatar, name, a read or unread status and the
 * confirm time. getView inflates a cell with its parent's layout params, keeps the child views in
 * a ViewHolder tag, and fills each field from the ReceiveUsersBean at that position. receivers is
 * the list passed in by the caller, and this adapter only reads it.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.LF_TitleGridAdapter;
import com.lanlevio.youneed.app.report.ReportBean;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.ArrayList;

public class ReportReceiversGridAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private LF_TitleGridAdapter.ActionListener actionListener;
    /**
     * Package-visible reference to the caller's list; getCount follows its current size.
     */
    ArrayList<ReportBean.ReceiveUsersBean> receivers;

    public ReportReceiversGridAdapter(Activity activity, ArrayList<ReportBean.ReceiveUsersBean> receivers) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.actionListener = actionListener;
        this.receivers = receivers;
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int position) {
        return receivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false gives the cell layout params from the grid
            // while leaving it to the GridView to attach the cell.
            convertView = inflater.inflate(R.layout.lf_tools_title_grid_item, parent, false);
            holder = new ViewHolder();
            holder.image = (CircleImageView) convertView.findViewById(R.id.item_riv);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(holder);
        } else {
            /**以下可以防止图片错位*/
            holder = (ViewHolder) convertView.getTag();
            holder.clean();
        }
        // Cells are bound on every call for any position within the list, so a recycled view
        // never keeps another receiver's data.
        if (position <= receivers.size()) {
            if (position == receivers.size()) {
                holder.tvStatus.setVisibility(View.INVISIBLE);
                holder.tvTime.setVisibility(View.INVISIBLE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // The avatar load is requested on every bind so a recycled cell points at this
                // receiver's image.
                GlideLoadUtils.getInstance().glideLoad(activity, receivers.get(position).getUser_icon_url(), holder.image);
                holder.tvName.setText(receivers.get(position).getUser_realname());
                // Read receivers get 已阅 in the green status color and others get 未阅 in orange.
                // Both branches set text and color, so a recycled cell never keeps the other
                // state.
                if (receivers.get(position).isReceived()) {
                    holder.tvStatus.setText("已阅");
                    holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.green_status));

                } else {
                    holder.tvStatus.setText("未阅");
                    holder.tvStatus.setTextColor(activity.getResources().getColor(R.color.orange_status));

                }
                // An empty or null confirm time clears the field instead of leaving the previous
                // cell's time.
                holder.tvTime.setText(TextUtils.isEmpty(receivers.get(position).getUser_confirm_time()) ? null : receivers.get(position).getUser_confirm_time());
            }
        }
        return convertView;
    }

    /**
     * Holds one cell's child views and is stored as the cell's tag.
     */
    public class ViewHolder {
        //头像
        public CircleImageView image;
        public TextView tvName;
        public TextView tvStatus;
        public TextView tvTime;

        public void clean() {
        }
    }
}
