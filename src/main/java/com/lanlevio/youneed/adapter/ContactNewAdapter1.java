/*
 * Feeds an expandable list with a two-level tree built from a list of Project objects. Each
 * Project is a group row, and each entry of its getMy_group() list is a child row under it. The
 * list view asks for counts through getGroupCount and getChildrenCount, then calls getGroupView
 * and getChildView for each visible row. Both methods reuse inflated rows through holders kept in
 * the view tag. Group rows show the project name and icon; child rows show only the entry name.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Project;

import java.util.List;

public class ContactNewAdapter1 extends BaseExpandableListAdapter {
	private List<Project> projectList;
	private Context mContext;
	private LayoutInflater inflater;
	private OnClickManagementListener managementListener;

	/**
	 * The list is kept by reference. Changes the caller makes to it appear once the list view asks
	 * for data again, for example after notifyDataSetChanged.
	 */
	public ContactNewAdapter1(Context context,OnClickManagementListener managementListener,List<Project> projectList) {
		this.mContext = context;
		this.managementListener = managementListener;
		this.projectList = projectList;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		// A null list gives zero groups, so the list view draws nothing.
		if (projectList!=null) {
			return projectList.size();
		}
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The list view calls this only for group positions below getGroupCount. A project whose
		// getMy_group() is null reports zero children, so expanding it shows nothing.
		if (projectList.get(groupPosition).getMy_group()!=null) {
			return projectList.get(groupPosition).getMy_group().size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return projectList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Walks the same nested list as getChildrenCount, so childPosition must be below that
		// count for this group.
		return projectList.get(groupPosition).getMy_group().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are the positions themselves. A child's id from getChildId is only its index
		// within its group, so child 0 of every group has id 0.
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
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		// A null convertView means there is no row to reuse. In that case the group layout is
		// inflated and its views are cached in a holder stored as the tag; otherwise the recycled
		// row's tag gives back its holder.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.contact_listview_item_type_group,null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.iv_enterprise_image = (ImageView) convertView.findViewById(R.id.iv_enterprise_image);
			groupViewHolder.tv_enterprise_name = (TextView) convertView.findViewById(R.id.tv_enterprise_name);
			groupViewHolder.tv_enterprise_type_name = (TextView) convertView.findViewById(R.id.tv_enterprise_type_name);
			groupViewHolder.iv_arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			groupViewHolder.tv_management = (TextView) convertView.findViewById(R.id.tv_management);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Name and icon are set on every call, new or recycled, so a reused row never shows the
		// previous project's values.
		groupViewHolder.tv_enterprise_name.setText(projectList.get(groupPosition).getName());
		// displayImage on the library's shared instance loads the icon URL into the view
		// asynchronously.
		ImageLoader.getInstance().displayImage(projectList.get(groupPosition).getIcon(),groupViewHolder.iv_enterprise_image);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		// Same reuse scheme as getGroupView, with the child layout and its own holder type.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.contact_listview_item_type_child, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.iv_enterprise_framework_image = (ImageView) convertView.findViewById(R.id.iv_enterprise_framework_image);
			childViewHolder.tv_enterprise_framework_name = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_name);
			childViewHolder.tv_enterprise_framework_type_name = (TextView) convertView.findViewById(R.id.tv_enterprise_framework_type_name);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Only the name is written. The image and type views in the holder keep what the layout
		// gave them.
		childViewHolder.tv_enterprise_framework_name.setText(projectList.get(groupPosition).getMy_group().get(childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Returning true lets every child row take clicks, so the list view's child click callback
		// fires for them.
		return true;
	}

	private class GroupViewHolder{
		private ImageView iv_enterprise_image;
		private TextView tv_enterprise_name;
		private TextView tv_enterprise_type_name;
		private ImageView iv_arrow;
		private TextView tv_management;
	}
	private class ChildViewHolder{
		private ImageView iv_enterprise_framework_image;
		private TextView tv_enterprise_framework_name;
		private TextView tv_enterprise_framework_type_name;
	}
	/**
	 * Callback shape carrying the clicked view and the Project of its group.
	 */
	public interface OnClickManagementListener{
		 void onClickManagement(View view, Project project);
	}
}
