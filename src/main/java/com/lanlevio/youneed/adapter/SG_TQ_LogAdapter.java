/*
 * Shows SG_TQ_Log entries as rows of date, relative last-update time and a count. Recycled rows
 * are wiped through ViewHolder.clean before reuse. Only entries that are non-null with a positive
 * count are filled in; any other entry shows as a blank row that keeps whatever background its
 * recycled view had.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class SG_TQ_LogAdapter extends BaseAdapter{
	public Context context;
    LayoutInflater inflater;
    List<SG_TQ_Log> data;
	public SG_TQ_LogAdapter(Context context, List<SG_TQ_Log> data) {
		super();
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SG_TQ_Log getItem(int position) {
		if (position < 0) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_appitem_log,null);
			holder.txtdate = (TextView) convertView.findViewById(R.id.date);
			holder.txtlastUpTime = (TextView) convertView.findViewById(R.id.lastUpTime);
			holder.txtnum = (TextView) convertView.findViewById(R.id.txtNum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// The null check covers a recycled view without a holder tag. clean empties all three
			// texts so a skipped entry does not show the previous row's values.
			if (null != holder) {
				holder.clean();
			}
		}
		final SG_TQ_Log logData = data.get(position);
		// Null entries and entries with a count of zero or less leave the row blank. The
		// background is set only inside this branch.
		if (null != logData && logData.getNum() >0) {

			if (position % 2 == 1) {
				convertView.setBackgroundResource(R.drawable.list_gray_item2);
			} else {
				convertView.setBackgroundResource(R.drawable.list_gray_item1);
			}

			holder.txtdate.setText(logData.getDate());
			// stringDateToLong followed by getDateAgo turns create_time into a relative label.
			holder.txtlastUpTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(logData.getCreate_time())));
			holder.txtnum.setText(String.valueOf(logData.getNum()));
		}
		return convertView;
	}
	public class ViewHolder {
		TextView txtdate;
		TextView txtlastUpTime;
		TextView txtnum;
		/**
		 * Runs only on recycled rows, before any new values are bound.
		 */
		void clean() {
			txtdate.setText(null);
			txtlastUpTime.setText(null);
			txtnum.setText(null);
		}
	}
}
