/*
 * Shows recent contacts as list rows with avatar and name, reusing each row's views through a
 * RecentContacterItemHolder kept in the view's tag. Each bind loads the avatar from the person's
 * icon URL and shows the real name, falling back to the phone number when the name is null or
 * empty.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

public class RecentContacterAdapter extends BaseAdapter {
	private Activity activity;
	private List<Person> persons;
	private LayoutInflater inflater;
	private int mode;

	public RecentContacterAdapter(Activity activity, List<Person> persons,
			int mode) {
		this.activity = activity;
		this.persons = persons;
		inflater = LayoutInflater.from(activity);
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		RecentContacterItemHolder holder;
		// A row is inflated only when no recycled view is offered; otherwise the holder cached in
		// its tag is reused.
		if (view == null) {
			view = inflater.inflate(R.layout.lv_item_recent_contactor, null);
			holder = new RecentContacterItemHolder();
			holder.avatarView = (CircleImageView) view.findViewById(R.id.iv_head);
			holder.nameView = (TextView) view.findViewById(R.id.tv_name);
			holder.ageView = (TextView) view.findViewById(R.id.tv_age);
			holder.selectView = (ImageView) view.findViewById(R.id.iv_person_select);
			view.setTag(holder);
		} else {
			holder = (RecentContacterItemHolder) view.getTag();
		}
		// The avatar is requested on every bind so a recycled row points at the current person's
		// image.
		GlideLoadUtils.getInstance().glideLoad(activity,
				persons.get(position).getIcon_url(), holder.avatarView);
		if (TextUtils.isEmpty(persons.get(position).getRealname())) {
			holder.nameView.setText(persons.get(position).getTel());
		}else {
			holder.nameView.setText(persons.get(position).getRealname());
		}
		
		return view;
	}

	class RecentContacterItemHolder {
		TextView nameView;
		TextView ageView;
		CircleImageView avatarView;
		ImageView selectView;
	}
}
