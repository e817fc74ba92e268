/*
 * Lists groups for a department picker. Each row shows the group name, an optional checkbox, and a
 * tappable area that reports the row's position and Group to OnClickNextDepartmentListener.
 * Whether the checkbox is shown is decided on every bind by the application-wide
 * NeedApplication.getChooseDepatmentType(). The checked state is read from Group.is_select(). No
 * listener is attached to the checkbox here, so callers keep selection in the Group objects and
 * refresh the adapter.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

import java.util.List;

public class ChooseDepartmentAdapter extends BaseAdapter {

	/**
	 * SINGLE_SELECTION hides the checkbox; both MULTI_SELECTION values show it.
	 */
	public enum ChooseDepatmentType {
		SINGLE_SELECTION, MULTI_SELECTION_HOME_PAGE, MULTI_SELECTION_PROJECT
	}

	private Context context;

	private LayoutInflater inflater;

	private OnClickNextDepartmentListener listener;

	private List<Group> groupList;

	private ChooseDepatmentType type;

	public ChooseDepartmentAdapter(Context context,
			OnClickNextDepartmentListener listener, List<Group> groupList,
			ChooseDepatmentType type) {
		this.context = context;
		this.listener = listener;
		this.groupList = groupList;
		this.type = type;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.fragment_choose_department_listview_item, null);
			holder.cb_department = (CheckBox) convertView
					.findViewById(R.id.cb_department);
			holder.tv_departmen_name = (TextView) convertView
					.findViewById(R.id.tv_departmen_name);
			holder.rl_next_department = (RelativeLayout) convertView
					.findViewById(R.id.rl_next_department);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The mode is read on every bind, so changing the global mode and refreshing re-renders
		// all visible rows.
		switch (NeedApplication.getChooseDepatmentType()) {
		case SINGLE_SELECTION:
			holder.cb_department.setVisibility(View.GONE);
			break;
		case MULTI_SELECTION_PROJECT:
		case MULTI_SELECTION_HOME_PAGE:
			holder.cb_department.setVisibility(View.VISIBLE);
			// Set on every bind so a recycled row does not keep the previous group's check mark.
			holder.cb_department.setChecked(groupList.get(position).is_select());
			break;
		default:
			break;
		}

		holder.tv_departmen_name.setText(groupList.get(position).getName());
		// A fresh listener per bind captures this row's position and Group, so a recycled view
		// never reports the item it showed before.
		holder.rl_next_department.setOnClickListener(new OnClickNextListener(
				position, groupList.get(position)));
		return convertView;
	}

	private class OnClickNextListener implements View.OnClickListener {

		private Group group;

		private int position;

		public OnClickNextListener(int position, Group group) {
			super();
			this.position = position;
			this.group = group;
		}

		@Override
		public void onClick(View v) {
			// The listener is not null-checked, so the constructor must receive a non-null
			// listener before any row is tapped.
			listener.onClickNextDepartment(v, position, group);
		}

	}

	public static final class ViewHolder {
		public CheckBox cb_department;
		public TextView tv_departmen_name;
		public RelativeLayout rl_next_department;
	}

	public interface OnClickNextDepartmentListener {
		void onClickNextDepartment(View v, int position, Group group);
	}

}
