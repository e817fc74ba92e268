/*
 * Lists group user entries with an avatar, a name and a checkbox for picking members. Entries
 * whose isSelect is true are locked: their box is marked selected, unchecked and disabled. For the
 * other entries, the checked state comes from the adapter's own selectedUsers set. Toggling a box
 * updates that set and calls ActionListner.onAdd or onDelete with the entry and its position. Only
 * the three-argument constructor supplies that listener.
 */
package com.lanlevio.youneed.contact.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.HxGroupUserInfo;

import java.util.HashSet;
import java.util.List;

public class HxGroupMemberAdapter extends BaseAdapter
{
    public interface ActionListner {
        void onAdd(HxGroupUserInfo info, int position);
        void onDelete(HxGroupUserInfo info, int position);
    }
    private List<HxGroupUserInfo> members;
    private Activity activity;
    /**
     * Entries picked in this adapter. Membership depends on HxGroupUserInfo's equals and hashCode,
     * and it survives row recycling where the checkbox state would not.
     */
    private HashSet<HxGroupUserInfo> selectedUsers = new HashSet<HxGroupUserInfo>();
    
    public HxGroupMemberAdapter(List<HxGroupUserInfo> members, Activity activity)
    {
        this.members = members;
        this.activity = activity;
    }
    
    /**
     * Called on each toggle of an enabled box; only the three-argument constructor sets it.
     */
    private ActionListner listener;
    public HxGroupMemberAdapter(List<HxGroupUserInfo> members, Activity activity, ActionListner listener)
    {
        this.members = members;
        this.activity = activity;
        this.listener = listener;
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
    
    @SuppressLint({"InflateParams", "ViewHolder"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        MemberViewHolder viewHolder = null;
        if (convertView == null)
        {
            viewHolder = new MemberViewHolder();
            convertView =
                LayoutInflater.from(activity).inflate(R.layout.lv_item_contact_personcancel, null);
            viewHolder.iconView = (CircleImageView)convertView.findViewById(R.id.iv_head);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.iv_person_select);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (MemberViewHolder)convertView.getTag();
        }
        
        
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        viewHolder.nameView.setText(members.get(position).getRealname());
        GlideLoadUtils.getInstance()
            .glideLoad(activity,
                    members.get(position).getIcon_url(),
                    viewHolder.iconView);
        if(members.get(position).isSelect())
        {
            // 已在群内的成员：灰显且不可操作
            viewHolder.checkBox.setSelected(true);
            // The old listener is removed before setChecked so that the state change on a recycled
            // row does not report against the row's earlier position.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
            viewHolder.checkBox.setEnabled(false);
        }
        else
        {
            viewHolder.checkBox.setSelected(false);
            viewHolder.checkBox.setEnabled(true);
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            // Restores the checked state from selectedUsers while no listener is attached, so
            // binding alone triggers no onAdd or onDelete.
            viewHolder.checkBox.setChecked(selectedUsers.contains(members.get(position)));
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    // The position used here is the one captured when this row was bound, and it
                    // matches the entry read for the set update.
                    if(isChecked)
                    {
                        selectedUsers.add(members.get(position));
                        listener.onAdd(members.get(position), position);
                    }
                    else
                    {
                        selectedUsers.remove(members.get(position));
                        listener.onDelete(members.get(position), position);
                    }
                    
                }
            });
        }
        
        
        
        return convertView;
    }

    
    /**
     * Views of one inflated row, stored as its tag.
     */
    class MemberViewHolder
    {
        ImageView iconView;
        
        TextView nameView;
        
        CheckBox checkBox;
    }
    
}
