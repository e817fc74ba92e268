/*
 * Binds a caller's list of DateRecord to list rows using the holder pattern. A row is inflated
 * once, with its TextViews cached in the view's tag. Each getView rewrites every field, so a
 * recycled row carries nothing over from another day.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.DateRecord;

import java.util.List;

/**
 * The days with material records (物资) of a file group: the date, how many records, and 未读 while
 * the day is unread. Rows look like the construction log's days (SG_TQ_LogAdapter).
 */
public class AppDateRecordAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is held by reference. The caller changes it and then calls notifyDataSetChanged.
	 */
	private List<DateRecord> data;

	public AppDateRecordAdapter(Context context, List<DateRecord> data) {
		this.inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public DateRecord getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_appitem_log, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.lastUpTime = (TextView) convertView.findViewById(R.id.lastUpTime);
			holder.num = (TextView) convertView.findViewById(R.id.txtNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DateRecord record = data.get(position);
		holder.date.setText(record.getDate());
		// A count of 5 shows as "5条".
		holder.num.setText(record.getCount() + "条");
		// The lastUpTime view shows the unread mark. A read day sets an empty string, so a
		// recycled row loses an old mark.
		holder.lastUpTime.setText(record.isIs_read() ? "" : "未读");
		return convertView;
	}

	class ViewHolder {
		TextView date;
		TextView lastUpTime;
		TextView num;
	}
}
