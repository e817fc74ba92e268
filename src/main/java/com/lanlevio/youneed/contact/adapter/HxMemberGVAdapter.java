/*
 * Fills a grid of group members in which entries with the sentinel ids -1 and -2 stand for the add
 * and remove buttons rather than people. Sentinel cells show only a button image. Member cells
 * show the circular avatar and the member's title text, and they also pass the avatar view to
 * YUtils.goTtjdPersonDetail with the member's s_id. Each branch sets the visibility of the name,
 * avatar and button views, so recycled cells switch correctly between the two kinds.
 */
package com.lanlevio.youneed.contact.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;

import java.util.ArrayList;

public class HxMemberGVAdapter extends BaseAdapter
{
    /**
     * Backing list, including any sentinel entries the caller puts in it; getCount counts those
     * too.
     */
    private ArrayList<HxGroupUserInfo> members;

    private Activity activity;
    
    public HxMemberGVAdapter(ArrayList<HxGroupUserInfo> members, Activity activity)
    {
        this.members = members;
        this.activity = activity;
    }
    
    @Override
    public int getCount()
    {
        return members.size();
    }

    @Override
    public Object getItem(int position)
    {
        return members.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
   
    @SuppressLint({"InflateParams", "ViewHolder"}) @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GridMemberViewHolder viewHolder = null;
        
        if (convertView == null)
        {
            viewHolder = new GridMemberViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gridview_hxgroup_members, null);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_gvitem_name);   
            viewHolder.iconView = (CircleImageView)convertView.findViewById(R.id.iv_gvitem_icon);  
            viewHolder.addIconView = (ImageView)convertView.findViewById(R.id.iv_gvitem_icon_add);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (GridMemberViewHolder)convertView.getTag();
        }
        
        
        // id为-1表示“添加”按钮，-2表示“减少”按钮
        if (members.get(position).getId() == -1L)
        {
            viewHolder.addIconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.nameView.setText("添加");
            // INVISIBLE rather than GONE keeps the name's space in the cell layout while hiding
            // the label.
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.addIconView.setImageResource(R.drawable.liaotianadd);
        }
        else if (members.get(position).getId() == -2L)
        {
            viewHolder.addIconView.setVisibility(View.VISIBLE);
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.nameView.setText("减少");
            viewHolder.nameView.setVisibility(View.INVISIBLE);
            viewHolder.addIconView.setImageResource(R.drawable.liaotianjian);
        }
        else
        {
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.addIconView.setVisibility(View.GONE);
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(members.get(position).getRealTitle());
            // Hands the avatar view and the member's s_id to YUtils.goTtjdPersonDetail before the
            // image is loaded.
            YUtils.goTtjdPersonDetail(activity, members.get(position).getS_id(), viewHolder.iconView);
            GlideLoadUtils.getInstance()
                .glideLoad(activity,
                        members.get(position).getIcon_url(),
                        viewHolder.iconView);
        }
        return convertView;
    }
    
    /**
     * Views of one grid cell, stored as its tag.
     */
    class GridMemberViewHolder
    {
        TextView nameView;
        
        CircleImageView iconView;
        
        ImageView addIconView;
        
    }
}
