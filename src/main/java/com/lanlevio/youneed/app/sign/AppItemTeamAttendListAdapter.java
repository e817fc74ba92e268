/*
 * Feeds a ListView with one row per attendance record, showing the user, two check times, ranks,
 * addresses and log texts. getView reuses row views through a ViewHolder stored as the view's tag,
 * so every call must overwrite each field it uses. The record's overall status picks which time
 * fields are filled and colored and which address fields open a map. Address taps parse the stored
 * coordinate strings and start BaiduMapActivity with them as extras.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.BaiduMapActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.List;

public class AppItemTeamAttendListAdapter extends BaseAdapter{
	private List<SignDayItem> attendList;
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * Keeps the caller's list reference rather than a copy, so changes the caller makes to that
	 * list show up here once the list view refreshes.
	 */
	public AppItemTeamAttendListAdapter(Context context ,List<SignDayItem> attendList){
		this.context = context;
		this.attendList = attendList;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return attendList.size();
	}

	@Override
	public SignDayItem getItem(int position) {
		return attendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's id is just its index, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view already carries its holder as its tag. A new view is inflated without
		// attaching it to the parent, because the list view attaches it itself. Its holder is then
		// stored as the tag so later reuse can skip the lookups.
		if(convertView  != null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.lv_appitem_sign_team_attendtime, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		GlideLoadUtils.getInstance().glideLoad(context, attendList.get(position).getUser_icon_url(), viewHolder.userIconIv);
		// When the row belongs to the logged-in user, the name gets a fixed prefix.
		if(attendList.get(position).getUser_id() == MyPreferences.getUid(context)){
			viewHolder.userNameTv.setText("我是"+attendList.get(position).getUser_realname());
		}else{
			viewHolder.userNameTv.setText(attendList.get(position).getUser_realname());
		}
		// A rank of 0 clears the text; any other rank shows as "NO." plus the number, for example
		// 3 gives "NO.3".
		viewHolder.chidao1Tv.setText(attendList.get(position).getFirst_rank() == 0 ? null:"NO."+attendList.get(position).getFirst_rank());
		viewHolder.chidao2Tv.setText(attendList.get(position).getSecond_rank() == 0 ? null:"NO."+attendList.get(position).getSecond_rank());
		// Empty or null log text is replaced by a placeholder so the field is never blank.
		viewHolder.content1Tv.setText(TextUtils.isEmpty(attendList.get(position).getFirst_text()) ? "无":attendList.get(position).getFirst_text());
		viewHolder.content2Tv.setText(TextUtils.isEmpty(attendList.get(position).getSecond_text()) ? "无":attendList.get(position).getSecond_text());
		viewHolder.address1Tv.setText(attendList.get(position).getFirst_address());
		viewHolder.address2Tv.setText(attendList.get(position).getSecond_address());
		
		int firststatus = attendList.get(position).getFirst_status();
		int secondStatus = attendList.get(position).getSecond_status();
		// Status 0 clears both times and removes the address click handlers. Status 1 fills only
		// the first check and marks the second as not signed, in red. Status 2 fills both checks.
		// Any other value shows the raw times in black.
		switch (attendList.get(position).getStatus()) {
		case 0:
			viewHolder.time1Tv.setText(null);
			viewHolder.time2Tv.setText(null);
			viewHolder.address1Tv.setOnClickListener(null);
			viewHolder.address2Tv.setOnClickListener(null);
			break;
		case 1:
			// Colors are set before the branches because a recycled view may still hold red from
			// an earlier row; the branches for sub-status 1 then turn the text red again.
			viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
			viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.unread_red));
			// First check sub-status 3 and 2 each append their own label in black. Sub-status 1
			// appends the late label in red. Any other value appends the normal label.
			if(firststatus==3){
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (免签)");
			}else if(firststatus == 2){
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (休息)");
			}else if(firststatus == 1){
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (迟到)");
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.unread_red));
			}else{
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (正常)");
			}
			// The handler captures position and reads the list at tap time. It does nothing unless
			// both latitude and longitude strings are non-empty.
			viewHolder.address1Tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(attendList.get(position).getFirst_lat())&&!TextUtils.isEmpty(attendList.get(position).getFirst_lng())){
						double lat = Double.valueOf(attendList.get(position).getFirst_lat());
						double lng = Double.valueOf(attendList.get(position).getFirst_lng());
						context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", lat).putExtra("lng", lng));
					}
				}
			});
			viewHolder.time2Tv.setText("(未签)");
			break;
		case 2:
			viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
			viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.black00));
			if(firststatus==3){
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (免签)");
			}else if(firststatus == 2){
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (休息)");
			}else if(firststatus == 1){
				// In full status, sub-status 1 with no recorded time shows only the not-signed
				// label instead of a time.
				if(TextUtils.isEmpty(attendList.get(position).getFirst_time())){
					viewHolder.time1Tv.setText("(未签)");
				}else{
					viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (迟到)");
				}
				viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.unread_red));
			}else{
				viewHolder.time1Tv.setText(attendList.get(position).getFirst_time()+" (正常)");
			}
			// The second check uses the same scheme as the first, except that sub-status 1 appends
			// the early-leave label.
			if(secondStatus==2){
				viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time2Tv.setText(attendList.get(position).getSecond_time()+" (休息)");
			}else if(secondStatus==3){
				viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.black00));
				viewHolder.time2Tv.setText(attendList.get(position).getSecond_time()+" (免签)");
			}else if(secondStatus == 1){
				if(TextUtils.isEmpty(attendList.get(position).getSecond_time())){
					viewHolder.time2Tv.setText("(未签)");
				}else{
					viewHolder.time2Tv.setText(attendList.get(position).getSecond_time()+" (早退)");
				}
				viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.unread_red));
			}else{
				viewHolder.time2Tv.setText(attendList.get(position).getSecond_time()+" (正常)");
			}
			
			viewHolder.address1Tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(attendList.get(position).getFirst_lat())&&!TextUtils.isEmpty(attendList.get(position).getFirst_lng())){
						double lat = Double.valueOf(attendList.get(position).getFirst_lat());
						double lng = Double.valueOf(attendList.get(position).getFirst_lng());
						context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", lat).putExtra("lng", lng));
					}
				}
			});
			// Only full status attaches a handler to the second address, since only then is a
			// second check location shown.
			viewHolder.address2Tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!TextUtils.isEmpty(attendList.get(position).getSecond_lat())&&!TextUtils.isEmpty(attendList.get(position).getSecond_lng())){
						double lat = Double.valueOf(attendList.get(position).getSecond_lat());
						double lng = Double.valueOf(attendList.get(position).getSecond_lng());
						context.startActivity(new Intent(context, BaiduMapActivity.class).putExtra("lat", lat).putExtra("lng", lng));
					}
				}
			});
			break;
		default:
			viewHolder.time1Tv.setText(attendList.get(position).getFirst_time());
			viewHolder.time2Tv.setText(attendList.get(position).getSecond_time());
			viewHolder.time1Tv.setTextColor(context.getResources().getColor(R.color.black00));
			viewHolder.time2Tv.setTextColor(context.getResources().getColor(R.color.black00));
			break;
		}
		return convertView;
	}

	/**
	 * The annotated fields are filled by the generated binder during ButterKnife.bind in the
	 * constructor.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_user) CircleImageView userIconIv;
		@Bind(R.id.tv_user_name) TextView userNameTv;
		@Bind(R.id.tv_time_one) TextView time1Tv;
		@Bind(R.id.tv_time_two) TextView time2Tv;
		@Bind(R.id.tv_chidao_one) TextView chidao1Tv;
		@Bind(R.id.tv_chidao_two) TextView chidao2Tv;
		@Bind(R.id.tv_address_one) TextView address1Tv;
		@Bind(R.id.tv_address_two) TextView address2Tv;
		@Bind(R.id.logText_one) TextView content1Tv;
		@Bind(R.id.logText_two) TextView content2Tv;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
