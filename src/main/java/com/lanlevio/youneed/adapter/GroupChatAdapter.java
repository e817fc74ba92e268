/*
 * Binds a list of Group objects to rows of the shared buddy_listview_child_item layout, showing
 * each group's picture, name and member count. getView inflates a row once, keeps its three child
 * views in a ViewHolder stored as the row's tag, and on every later call only rebinds the data.
 * The list is held as passed, so a caller that changes it must call notifyDataSetChanged for the
 * rows to follow.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

import java.util.List;

/**
 * The project's groups that chat: picture, name and member count.
 */
public class GroupChatAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Group> data;

	public GroupChatAdapter(Context context, List<Group> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks getItem or getView for a
		// position.
		return data == null ? 0 : data.size();
	}

	@Override
	public Group getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so an id names a different group once the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.buddy_listview_child_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.buddy_listview_child_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.buddy_listview_child_nick);
			holder.info = (TextView) convertView.findViewById(R.id.buddy_listview_child_zhiwu);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set at inflation, so findViewById is not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		Group item = data.get(position);
		ImageLoader.getInstance().displayImage(item.getIcon_url(), holder.icon, NeedApplication.personOptions);
		holder.name.setText(item.getName());
		// Both branches set the text, so a recycled row never keeps the previous group's count;
		// for example 5 members shows "5人" and a null member list shows nothing.
		holder.info.setText(item.getAllMembers() == null ? "" : item.getAllMembers().size() + "人");
		return convertView;
	}

	class ViewHolder {
		ImageView icon;
		TextView name;
		TextView info;
	}
}
