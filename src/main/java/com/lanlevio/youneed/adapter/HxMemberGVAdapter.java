/*
 * Fills a grid with group members, each cell showing the member's picture, loaded by ImageLoader,
 * and real name. Cells are inflated once with a ViewHolder kept as the tag and rebound on reuse.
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
import com.lanlevio.youneed.model.UsersEntity;

import java.util.List;

/**
 * The first members of an EaseMob group in a grid: picture and name.
 */
public class HxMemberGVAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<UsersEntity> members;

	public HxMemberGVAdapter(List<UsersEntity> members, Context context) {
		this.inflater = LayoutInflater.from(context);
		this.members = members;
	}

	@Override
	public int getCount() {
		// members is read without a null check here, so the list passed in must not be null.
		return members.size();
	}

	@Override
	public UsersEntity getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_gridview_hxgroup_members, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_gvitem_name);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_gvitem_icon);
			// The iv_gvitem_icon_add view is hidden once at inflation; no bind shows it again, so
			// recycled cells keep it hidden.
			convertView.findViewById(R.id.iv_gvitem_icon_add).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions map straight to list indexes because the grid has no extra header cells.
		UsersEntity member = members.get(position);
		holder.name.setText(member.getRealname());
		ImageLoader.getInstance().displayImage(member.getIcon_url(), holder.icon, NeedApplication.personOptions);
		return convertView;
	}

	class ViewHolder {
		TextView name;
		ImageView icon;
	}
}
