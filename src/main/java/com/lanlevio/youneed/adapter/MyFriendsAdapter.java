/*
 * Shows the user's friends sorted by their sort letters, heading the first row of each letter with
 * that letter. getView asks getSectionForPosition for the row's letter, then getPositionForSection
 * for the first row having that letter, and shows the header only when that first row is the
 * current one. While binding it also sets each friend's joined flag from the joined phone list, so
 * the shared SortModel objects change as rows are drawn.
 */
package com.lanlevio.youneed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.contact.SortModel;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;

import java.util.List;

/**
 * The user's friends in letter order, each letter's first row headed by the letter. joined holds
 * the phone numbers the server found registered; a friend's row is marked joined from it.
 */
public class MyFriendsAdapter extends BaseAdapter implements SectionIndexer {

	private LayoutInflater inflater;
	private List<SortModel> friends;
	/**
	 * Matched against each friend's getTel with List.contains, so a number counts only when it is
	 * exactly equal.
	 */
	private List<String> joined;

	public MyFriendsAdapter(Activity activity, List<SortModel> friends, List<String> joined) {
		this.inflater = LayoutInflater.from(activity);
		this.friends = friends;
		this.joined = joined;
	}

	/**
	 * Takes the new list as is, without copying, and redraws; joined is not changed.
	 */
	public void updateListView(List<SortModel> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public SortModel getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_my_friends_item, null);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.section = (TextView) convertView.findViewById(R.id.catalog);
			// This layout's isChecked view is hidden because this list does no selection.
			convertView.findViewById(R.id.isChecked).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SortModel friend = friends.get(position);
		// Written on the model itself each time the row is drawn, so friends whose rows were never
		// shown keep their old value.
		friend.setJoined(joined.contains(friend.getTel()));
		// Example: with letters A, A, B, row 2 gives section 'B' (66), whose first row is 2, so it
		// shows "B"; row 1 gives 'A', whose first row is 0, so its header is hidden.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.section.setVisibility(View.VISIBLE);
			holder.section.setText(friend.getSortLetters());
		} else {
			holder.section.setVisibility(View.GONE);
		}
		holder.name.setText(friend.getName());
		ImageLoader.getInstance().displayImage(friend.getIcon_url(), holder.avatar, NeedApplication.personOptions);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/** The first letter of the row's name. */
	@Override
	public int getSectionForPosition(int position) {
		// Returns the character code of the first sort letter, for example 'B' gives 66; every
		// sort letter string must be non-empty.
		return friends.get(position).getSortLetters().charAt(0);
	}

	/** The first row whose letter is section, or -1. */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			// Scans from the top, so the first match wins and each lookup costs up to getCount
			// steps.
			if (friends.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView section;
	}
}
