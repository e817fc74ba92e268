/*
 * A single-choice adapter over a list of legacy model.Group. The field selected holds one index,
 * and getView ticks the box only on that row. setSelectedGroup only stores the index, so the
 * caller must call notifyDataSetChanged to redraw.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Group;

import java.util.List;

/**
 * A project's groups with one of them chosen (its box ticked), as the group pickers use it.
 */
public class GroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Group> groups;
	/**
	 * -1 means nothing is chosen yet.
	 */
	private int selected = -1;

	public GroupAdapter(Context context, List<Group> groups) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	/**
	 * The index is not checked. An out-of-range value ticks no row and makes getSelectedGroup
	 * return null.
	 */
	public void setSelectedGroup(int position) {
		selected = position;
	}

	/** The chosen group, or null while none is. */
	public Group getSelectedGroup() {
		// Example: with 3 groups, selected 1 returns the second group, while selected 3 or -1
		// returns null.
		return selected >= 0 && selected < groups.size() ? groups.get(selected) : null;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_choose_department_listview_item, null);
			holder = new ViewHolder();
			holder.check = (CheckBox) convertView.findViewById(R.id.cb_department);
			holder.name = (TextView) convertView.findViewById(R.id.tv_departmen_name);
			// The arrow to a lower department is hidden because this list only picks a group.
			convertView.findViewById(R.id.rl_next_department).setVisibility(View.GONE);
			// The checkbox ignores taps, so clicks reach the list row and the selection changes
			// only through setSelectedGroup.
			holder.check.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(groups.get(position).getName());
		holder.check.setChecked(position == selected);
		return convertView;
	}

	class ViewHolder {
		CheckBox check;
		TextView name;
	}
}
