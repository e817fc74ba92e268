/*
 * Feeds a list one row per Group, showing its name in the contact row layout with the arrow
 * hidden, and reuses rows passed back as convertView.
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
 * The project's groups, one name a row with an arrow to its permission settings.
 */
public class SelectGroupLVAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Group> groups;

	public SelectGroupLVAdapter(List<Group> groups, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.contact_recyclerview_item, null);
			// Hiding the arrow only on inflation is enough, since recycled rows were made here
			// too.
			convertView.findViewById(R.id.tv_arrow).setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(groups.get(position).getName());
		return convertView;
	}
}
