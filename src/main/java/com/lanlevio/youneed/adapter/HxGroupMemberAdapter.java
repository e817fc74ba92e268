/*
 * Shows UsersEntity group members in a ListView, using the contact row layout reduced to avatar
 * and name. getView reuses rows through a holder kept in the view tag and hides the separator,
 * title, edit and selection views on every bind. It then sets the real name and loads the avatar
 * URL through the shared ImageLoader.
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
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.UsersEntity;

import java.util.List;

public class HxGroupMemberAdapter extends BaseAdapter {

    private List<UsersEntity> data;
    private Context context;

    /**
     * The arguments come in the order data then context, unlike the other contact adapters.
     */
    public HxGroupMemberAdapter(List<UsersEntity> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        viewHolder hold;
        // A LayoutInflater is obtained from the context each time a new row is inflated; recycled
        // rows skip this.
        if (view == null) {
            hold = new viewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.contact_person_listview_item, null);
            hold.ivHead = (RoundedImageView) view.findViewById(R.id.iv_avatar);
            hold.tvName = (TextView) view.findViewById(R.id.tv_nick_name);
            hold.tv_hengxian = (TextView) view.findViewById(R.id.tv_hengxian);
            hold.tv_office = (TextView) view.findViewById(R.id.tv_office);
            hold.iv_editor = (ImageView) view.findViewById(R.id.iv_editor);
            hold.iv_selecte = (ImageView) view.findViewById(R.id.iv_person_select);
            view.setTag(hold);
        } else {
            hold = (viewHolder) view.getTag();

        }


        // All four extra views are reset on every bind, so a recycled row looks the same as a
        // fresh one. INVISIBLE keeps the title's space in the row.
        hold.tv_hengxian.setVisibility(View.GONE);
        hold.tv_office.setVisibility(View.INVISIBLE);
        hold.iv_editor.setVisibility(View.GONE);
        hold.iv_selecte.setVisibility(View.GONE);
        

        hold.tvName.setText(data.get(position).getRealname());
        ImageLoader.getInstance().displayImage(data
                .get(position).getIcon_url(), hold.ivHead);

        return view;
    }

    /**
     * Holds the row's views between binds. Only ivHead and tvName receive data.
     */
    class viewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tv_hengxian;
        TextView tv_office;
        ImageView iv_editor;
        ImageView iv_selecte;
    }

}
