/*
 * Feeds an expandable list in which each group row is a Project and its children are the entries
 * of getMy_group(). A group row shows the project name and icon plus either an arrow or a
 * management label. In SHOW_SELECTE mode (NeedApplication.getType()) the row always shows the
 * arrow. Otherwise the adapter looks up, in the local database, the Person for this project and
 * the current user id, and shows the management label if that person is a manager. Tapping the
 * label passes the Project to OnClickManagementListener. Child rows show only the group name.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.model.Project;

import java.util.List;

/**
 * @Fileame ContactNewAdapter
 * @Description 项目管理适配器
 */
public class ContactNewAdapter extends BaseExpandableListAdapter {


	
	private List<Project> projectList;	

	private Context mContext;
	private LayoutInflater inflater;
	private OnClickManagementListener managementListener;
	
	public ContactNewAdapter(Context mContext, OnClickManagementListener managementListener, List<Project> projectList) {
		super();
		this.mContext = mContext;
		this.managementListener = managementListener;
		this.projectList = projectList;
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getGroupCount() {
		// A null list counts as zero groups, but the other methods use projectList without this
		// check.
		return projectList != null ? projectList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null my_group list yields zero children, so the group simply cannot expand.
		return projectList.get(groupPosition).getMy_group() != null ? projectList.get(groupPosition).getMy_group().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return projectList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Valid only for childPosition below getChildrenCount, which the ExpandableListView keeps
		// to.
		return projectList.get(groupPosition).getMy_group().get(childPosition);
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
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.contact_listview_item_type_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.iv_enterprise_image = (ImageView) convertView
					.findViewById(R.id.iv_enterprise_image);
			groupViewHolder.tv_enterprise_name = (TextView) convertView
					.findViewById(R.id.tv_enterprise_name);
			groupViewHolder.tv_enterprise_type_name = (TextView) convertView
					.findViewById(R.id.tv_enterprise_type_name);
			groupViewHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			groupViewHolder.tv_management = (TextView) convertView
					.findViewById(R.id.tv_management);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		
		groupViewHolder.tv_enterprise_name.setText(projectList.get(groupPosition).getName());
		ImageLoader.getInstance().displayImage(projectList.get(groupPosition).getIcon(), groupViewHolder.iv_enterprise_image);
		// Any exception inside this block is printed and swallowed. That includes a database
		// failure, and a NullPointerException from isIs_manager when no Person row matches this
		// project and user. In those cases the arrow and label keep whatever visibility the reused
		// view had.
		try {
			ContactPersonAdapter.PersonShowType type = NeedApplication.getType();
	
			if (type.equals(ContactPersonAdapter.PersonShowType.SHOW_SELECTE)) {
				groupViewHolder.iv_arrow.setVisibility(View.VISIBLE);
				groupViewHolder.tv_management.setVisibility(View.GONE);
			} else {
				// findFirst returns the first Person whose project equals this project's id and
				// whose id equals the stored user id from getSpUid.
				Person mPerson = NeedApplication.db.findFirst(Selector.from(Person.class).where("project", "=", projectList.get(groupPosition).getId()).and("id", "=",  NeedApplication.getHolder().getSpUid()));
				boolean is_management = mPerson.isIs_manager();
				if (is_management) {
					groupViewHolder.iv_arrow.setVisibility(View.GONE);
					groupViewHolder.tv_management.setVisibility(View.VISIBLE);
				} else {
					groupViewHolder.iv_arrow.setVisibility(View.VISIBLE);
					groupViewHolder.tv_management.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A new listener on each bind captures groupPosition. The project is read from the list
		// when the label is clicked, so a changed list yields whatever Project is now at that
		// index.
		groupViewHolder.tv_management.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				managementListener.onClickManagement(v, projectList.get(groupPosition));
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.contact_listview_item_type_child, null);
			childViewHolder = new ChildViewHolder();
			childViewHolder.iv_enterprise_framework_image = (ImageView) convertView
					.findViewById(R.id.iv_enterprise_framework_image);
			childViewHolder.tv_enterprise_framework_name = (TextView) convertView
					.findViewById(R.id.tv_enterprise_framework_name);
			childViewHolder.tv_enterprise_framework_type_name = (TextView) convertView
					.findViewById(R.id.tv_enterprise_framework_type_name);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		// Only the name is bound; the child's icon and type text keep the layout's defaults or a
		// reused view's contents.
		childViewHolder.tv_enterprise_framework_name.setText(projectList.get(groupPosition).getMy_group().get(childPosition).getName());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class GroupViewHolder {
		private ImageView iv_enterprise_image;
		private TextView tv_enterprise_name;
		private TextView tv_enterprise_type_name;
		private ImageView iv_arrow;
		private TextView tv_management;
	}

	private class ChildViewHolder {
		private ImageView iv_enterprise_framework_image;
		private TextView tv_enterprise_framework_name;
		private TextView tv_enterprise_framework_type_name;
	}

	public interface OnClickManagementListener {
		void onClickManagement(View v, Project project);
	}

}
