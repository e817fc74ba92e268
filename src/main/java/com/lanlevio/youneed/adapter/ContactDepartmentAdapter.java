/*
 * Binds a caller's list of legacy model.Group to rows that show the name and, in parentheses, the
 * member count. A row's two TextViews are cached in a holder in its tag, and both are rewritten on
 * every bind.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Group;

import java.util.List;

/**
 * The sub-departments of a department in the contacts: name and member count, as
 * contact.adapter.ContactDepartmentAdapter shows them for the current generation's groups.
 */
public class ContactDepartmentAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The list is held by reference. Callers change it and then call notifyDataSetChanged.
	 */
	private List<Group> groups;

	public ContactDepartmentAdapter(Context context, List<Group> groups) {
		this.groups = groups;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		// The return type is Object, so callers must cast the item to Group.
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, not the group's id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_enterprice_department_listview_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_enterprise_department_name);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_enterprise_department_people_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Group group = groups.get(position);
		holder.nameText.setText(group.getName());
		// The count is the size of getAllMembers, and null counts as 0. For example, 4 members
		// show "(4)" and null shows "(0)".
		holder.countText.setText("(" + (group.getAllMembers() == null ? 0 : group.getAllMembers().size()) + ")");
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView countText;
	}
}
