/*
 * Binds a caller's File_Group list to grid cells using cached holders. Every bind resets the name,
 * icon, unread badge and click listener, so a recycled cell never shows another group's state. A
 * tap reports only the position; looking up the item is left to the listener.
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
import com.lanlevio.youneed.interfaces.OnCustomItemClickListener;
import com.lanlevio.youneed.model.File_Group;

import java.util.List;

/**
 * The current project's apps (file groups) in a grid: icon, name, and the unread count when there is one. A tap on a cell goes to listener.onCustomItemClk(position).
 */
public class AppFGAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<File_Group> groups;
	/**
	 * May be null, in which case taps do nothing.
	 */
	private OnCustomItemClickListener listener;

	public AppFGAdapter(Context context, List<File_Group> groups, OnCustomItemClickListener listener) {
		this.inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public File_Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.app_gridview, null);
			holder = new ViewHolder();
			holder.itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		File_Group group = groups.get(position);
		holder.itemText.setText(group.getName());
		// A null or empty url clears the image, so a recycled cell does not keep the previous
		// group's icon.
		if (group.getIcon_url() != null && group.getIcon_url().length() > 0) {
			ImageLoader.getInstance().displayImage(group.getIcon_url(), holder.itemImage);
		} else {
			holder.itemImage.setImageBitmap(null);
		}
		// The badge shows only for a positive count. For example, 3 shows "3", while 0 hides the
		// badge.
		if (group.getUnreadnum() > 0) {
			holder.unread.setVisibility(View.VISIBLE);
			holder.unread.setText(String.valueOf(group.getUnreadnum()));
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		// The listener is set again on every bind because it captures this position. A reused cell
		// would otherwise report the row it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCustomItemClk(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView itemImage;
		TextView itemText;
		TextView unread;
	}
}
