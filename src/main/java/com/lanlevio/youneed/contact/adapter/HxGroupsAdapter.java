/*
 * Lists groups with a display name, a member count in parentheses and an icon. Each row has two
 * icon views, a plain one and a circular one. The circular view is used only for system groups
 * with a non-empty icon URL, and the other view is hidden. Reused rows are cleared through
 * GroupViewHolder.clear before rebinding, so no image or text from the previous group remains
 * while the new icon loads.
 */
package com.lanlevio.youneed.contact.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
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
import com.lanlevio.youneed.contact.bean.HxGroup;

import java.util.List;

public class HxGroupsAdapter extends BaseAdapter
{
    private List<HxGroup> groups;
    private Activity activity;
    
    public HxGroupsAdapter(List<HxGroup> groups, Activity activity)
    {
        this.groups = groups;
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        return groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        GroupViewHolder viewHolder = null;
        
        if (convertView == null)
        {
            viewHolder = new GroupViewHolder();
            convertView =
                LayoutInflater.from(activity).inflate(R.layout.hx_groups_item, null);
            
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_hx_group_name);
            viewHolder.numView = (TextView)convertView.findViewById(R.id.tv_hx_group_num);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.iv_hx_group_item);
            viewHolder.sysIconView = (CircleImageView)convertView.findViewById(R.id.iv_hx_group_item_one);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (GroupViewHolder)convertView.getTag();
            viewHolder.clear();
        }
        
        if(!TextUtils.isEmpty(groups.get(position).getDisplay_name()))
        {
            // The trimmed name is passed through YUtils.splitFirstL10StrWithIgnore before display;
            // an empty or null name shows no text.
            viewHolder.nameView.setText(YUtils.splitFirstL10StrWithIgnore(groups.get(position).getDisplay_name().trim()));
        }
        else
        {
            viewHolder.nameView.setText(null);
        }
        // Example: a group with 12 members shows "(12)".
        viewHolder.numView.setText("("+groups.get(position).getNum()+")");

        // There are three cases: a system group with a URL uses the circular view, and any other
        // group with a URL, or any group without one, uses the plain view.
        if(!TextUtils.isEmpty(groups.get(position).getGroup_icon_url()))
        {
            if(groups.get(position).isIs_sys())
            {
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.sysIconView.setVisibility(View.VISIBLE);
                GlideLoadUtils.getInstance()
                .glideLoad(activity,
                        groups.get(position).getGroup_icon_url(),
                        viewHolder.sysIconView);
            }
            else
            {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.sysIconView.setVisibility(View.GONE);
                GlideLoadUtils.getInstance()
                .glideLoad(activity,
                        groups.get(position).getGroup_icon_url(),
                        viewHolder.iconView);
            }
        }
        else
        {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            viewHolder.sysIconView.setVisibility(View.GONE);
            // The empty or null URL is still handed to the Glide helper, which decides what the
            // plain view shows.
            GlideLoadUtils.getInstance()
                .glideLoad(activity,
                        groups.get(position).getGroup_icon_url(),
                        viewHolder.iconView);
        }
        
        
        return convertView;
    }

    class GroupViewHolder
    {
        TextView nameView;
        
        TextView numView;
        
        ImageView iconView;
        
        CircleImageView sysIconView;
        
        /**
         * Blanks both images and both texts; it is called only for recycled rows.
         */
        void clear()
        {
            iconView.setImageBitmap(null);
            sysIconView.setImageBitmap(null);
            nameView.setText("");
            numView.setText("");
        }
    }
    
}
