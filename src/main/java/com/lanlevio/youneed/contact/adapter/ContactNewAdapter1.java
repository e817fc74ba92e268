/*
 * Drives an expandable list in which each group row is a Project and its children are the
 * departments returned by that Project's getGroups(). Group rows show the project name with its
 * member count, the project icon, and a management label that hands the Project to an
 * OnClickManagementListener. Child rows show each department's name and member count. Each row
 * type caches its subviews in its own holder kept in the view tag. A null project list, or a
 * project whose groups are null, counts as zero rows.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.List;

public class ContactNewAdapter1 extends BaseExpandableListAdapter {
    private Context context;
    private  LayoutInflater inflater;
    private List<Project>projects;
    private OnClickManagementListener listener;

    public ContactNewAdapter1(Context context, OnClickManagementListener listener, List<Project> projects) {
        this.context = context;
        this.listener = listener;
        this.projects = projects;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the adapter can be attached before any data is set.
        return projects == null ? 0 : projects.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A project whose department list is null reports no children instead of throwing.
        return projects.get(groupPosition).getGroups() == null ? 0 : projects.get(groupPosition).getGroups().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return projects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return projects.get(groupPosition).getGroups().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions themselves.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A group row is inflated only once. Its six subviews are kept in a GroupViewHolder set as
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_listview_item_type_group, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_enterprise_image);
            groupViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            groupViewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_enterprise_type_name);
            groupViewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.managementText = (TextView) convertView.findViewById(R.id.tv_management);
            groupViewHolder.countText = (TextView) convertView.findViewById(R.id.tv_enterprise_count);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Name and count are joined as name(count). For example, a project called X with 25
        // members shows "X(25)".
        groupViewHolder.nameText.setText(projects.get(groupPosition).getName() + "(" + projects.get(groupPosition).getMembers_count() + ")");
        // The icon is loaded on every bind, so a recycled row shows the picture of the project it
        // now holds.
        GlideLoadUtils.getInstance().glideLoad(context, projects.get(groupPosition).getIcon_url(), groupViewHolder.iconView, 0);
        // A new listener is attached on each bind and captures this groupPosition, so a recycled
        // row reports the project it currently shows.
        groupViewHolder.managementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the management label does nothing.
                if (listener != null) {
                    listener.onClickManagement(v, projects.get(groupPosition));
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // Child rows keep their own holder type, separate from group rows, because the two use
        // different layouts.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_listview_item_type_child, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_enterprise_framework_image);
            childViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_name);
            childViewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_type_name);
            childViewHolder.countText= (TextView) convertView.findViewById(R.id.tv_department_person_count);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Only the name text is bound here, in the same name(count) form as group rows. The icon,
        // type and count views are left as the layout or a previous bind left them.
        childViewHolder.nameText.setText(projects.get(groupPosition).getGroups().get(childPosition).getName()+"("+projects.get(groupPosition).getGroups().get(childPosition).getMembers_count()+")");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Returning true makes every child respond to taps, so the list's child-click callback
        // fires for departments.
        return true;
    }

    /**
     * Receives the tapped management label and the Project of that group row.
     */
    public interface OnClickManagementListener {
        void onClickManagement(View v,final Project project);
    }

    private class GroupViewHolder {
        private TextView nameText;
        private TextView typeText;
        private TextView countText;
        private ImageView iconView;
        private ImageView arrowView;
        private TextView managementText;

    }

    private class ChildViewHolder {
        private TextView nameText;
        private TextView typeText;
        private TextView countText;
        private ImageView iconView;
    }
}
