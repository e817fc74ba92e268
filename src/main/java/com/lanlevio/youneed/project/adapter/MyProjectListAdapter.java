/*
 * Backs a two-level expandable list in which each Project is a group row and the Groups it returns
 * from getGroups are its child rows. Group rows show the project's name, member count and icon, a
 * trailing status icon chosen from two flags, and a management link. Child rows show only a name
 * and a member count. The four status drawables are loaded and sized once in the constructor and
 * shared by every group row. Taps on the management link go to the OnClickManagementListener with
 * the tapped project, and without a listener the link stays hidden.
 */
package com.lanlevio.youneed.project.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.greendao.gen.Group;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.List;

public class MyProjectListAdapter extends BaseExpandableListAdapter {

    private Context context;

    private List<Project> projects;

    private LayoutInflater inflater;

    /**
     * May be null; getGroupView then hides the management link for every project.
     */
    private OnClickManagementListener managementListener;

    /**
     * Status icons for the right side of the type label. The subscribe pair is used when
     * getIs_renzheng is true and the usage pair when it is false. Each pair has an expired
     * variant, used when getEnable_days is zero or below.
     */
    private Drawable usageIcon;
    private Drawable subscribeIcon;
    private Drawable subscribeExpiredIcon;
    private Drawable usageExpiredIcon;


    /**
     * Implemented by the screen that hosts the list, to react to the management link; it receives
     * the tapped view and its project.
     */
    public interface OnClickManagementListener {
        void onClickManagement(View v, Project project);
    }

    public MyProjectListAdapter(Context context, OnClickManagementListener managementListener, List<Project> projects) {
        this.context = context;
        this.managementListener = managementListener;
        this.projects = projects;
        inflater = LayoutInflater.from(context);
        usageIcon=context.getResources().getDrawable(R.drawable.lxr_shiyong);
        subscribeIcon=context.getResources().getDrawable(R.drawable.lxr_dingyue);
        subscribeExpiredIcon=context.getResources().getDrawable(R.drawable.lxr_dingyueguoqi);
        usageExpiredIcon=context.getResources().getDrawable(R.drawable.lxr_shiyongguoqi);
        // setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
        // is given its minimum size here; otherwise the icons would keep empty bounds.
        usageIcon.setBounds(0,0,usageIcon.getMinimumWidth(),usageIcon.getMinimumHeight());
        subscribeIcon.setBounds(0,0,subscribeIcon.getMinimumWidth(),subscribeIcon.getMinimumHeight());
        subscribeExpiredIcon.setBounds(0,0,subscribeExpiredIcon.getMinimumWidth(),subscribeExpiredIcon.getMinimumHeight());
        usageExpiredIcon.setBounds(0,0,usageExpiredIcon.getMinimumWidth(),usageExpiredIcon.getMinimumHeight());
    }

    @Override
    public int getGroupCount() {
        // A null project list counts as no groups rather than failing.
        return projects != null ? projects.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A project whose group list is null has no children, so expanding it shows nothing.
        return projects.get(groupPosition).getGroups() != null ? projects.get(groupPosition).getGroups().size() : 0;
    }

    @Override
    public Project getGroup(int groupPosition) {
        return projects.get(groupPosition);
    }

    @Override
    public Group getChild(int groupPosition, int childPosition) {
        return projects.get(groupPosition).getGroups().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        // The views are inflated and looked up only when no recycled row is given; a recycled row
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_contact_group_item, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.enterpriseImage = (ImageView) convertView.findViewById(R.id.iv_enterprise_image);
            groupViewHolder.enterpriseNameView = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
            groupViewHolder.enterpriseNumView = (TextView) convertView.findViewById(R.id.tv_enterprise_num);
            groupViewHolder.enterpriseTypeView = (TextView) convertView.findViewById(R.id.tv_enterprise_type_name);
            groupViewHolder.lineView = convertView.findViewById(R.id.v_line);
            groupViewHolder.manageView = (TextView) convertView.findViewById(R.id.tv_management);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        groupViewHolder.enterpriseNameView.setText(YUtils.splitFirstL10StrWithIgnore(projects.get(groupPosition).getName()));
        groupViewHolder.enterpriseNumView.setText("(" + projects.get(groupPosition).getMembers_count() + ")");
        GlideLoadUtils.getInstance().glideLoad(context, projects.get(groupPosition).getIcon_url(), groupViewHolder.enterpriseImage, 0);
        // Picks one of four icons from two flags. For example, getIs_renzheng false with
        // getEnable_days 0 gives usageExpiredIcon, and getIs_renzheng true with 30 days gives
        // subscribeIcon.
        if (projects.get(groupPosition).getIs_renzheng()){
            if (projects.get(groupPosition).getEnable_days()<=0) {
                groupViewHolder.enterpriseTypeView.setCompoundDrawables(null,null,subscribeExpiredIcon,null);
            }else{
                groupViewHolder.enterpriseTypeView.setCompoundDrawables(null,null,subscribeIcon,null);
            }
        }else{
            if (projects.get(groupPosition).getEnable_days()<=0) {
                groupViewHolder.enterpriseTypeView.setCompoundDrawables(null,null,usageExpiredIcon,null);
            }else{
                groupViewHolder.enterpriseTypeView.setCompoundDrawables(null,null,usageIcon,null);
            }
        }
        // The link shows only when the project reports a manager and a listener exists. Every
        // branch sets visibility explicitly because a recycled row may still carry the state of
        // another project.
        if (projects.get(groupPosition).getIs_manager()) {
            groupViewHolder.manageView.setVisibility(View.VISIBLE);
            if (managementListener == null) {
                groupViewHolder.manageView.setVisibility(View.GONE);
            } else {
                groupViewHolder.manageView.setVisibility(View.VISIBLE);
                // Registered again on each bind so the click reports the project currently at this
                // group position.
                groupViewHolder.manageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        managementListener.onClickManagement(v, projects.get(groupPosition));
                    }
                });
            }
        } else {
            groupViewHolder.manageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.lv_contact_child_item, null);
            childViewHolder = new ChildViewHolder();
            childViewHolder.frameworkImage = (ImageView) convertView.findViewById(R.id.iv_enterprise_framework_image);
            childViewHolder.frameworkNameView = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_name);
            childViewHolder.frameworkNumView = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_num);
            childViewHolder.frameworkTypeView = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_type_name);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Children use the same name shortening as groups and show the member count in
        // parentheses, for example "(12)".
        childViewHolder.frameworkNameView.setText(YUtils.splitFirstL10StrWithIgnore(projects.get(groupPosition).getGroups().get(childPosition).getName()));
        childViewHolder.frameworkNumView.setText("(" + projects.get(groupPosition).getGroups().get(childPosition).getMembers_count() + ")");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All child rows accept taps, so the list's child click callback fires for them.
        return true;
    }


    private class GroupViewHolder {
        private ImageView enterpriseImage;
        private TextView enterpriseNameView;
        private TextView enterpriseNumView;
        private TextView enterpriseTypeView;
        private View lineView;
        private TextView manageView;
    }

    private class ChildViewHolder {
        private ImageView frameworkImage;
        private TextView frameworkNameView;
        private TextView frameworkNumView;
        private TextView frameworkTypeView;
    }

}
