/*
 * Shows SG_Log entries as numbered rows with the author's real name, a relative creation time and
 * the log text, alternating two background drawables by row parity. Rows are recycled, but because
 * no holder is kept, child views are looked up again on every getView call.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.SG_Log;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class SG_LOGListAdapter extends BaseAdapter{
	public Context context;
    LayoutInflater inflater;
    List<SG_Log> data;
	public SG_LOGListAdapter(Context context, List<SG_Log> data) {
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
	public SG_Log getItem(int position) {
		// Negative positions return null instead of throwing; positions past the end still throw
		// from the list.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_appitem_log_list,null);
		}
		final TextView txtSay = (TextView) convertView.findViewById(R.id.say);
		final TextView txtSayTime = (TextView) convertView.findViewById(R.id.sayTime);
		final TextView txtLogText = (TextView) convertView.findViewById(R.id.logText);
		final TextView num = (TextView) convertView.findViewById(R.id.num);
		final LinearLayout llfabu = (LinearLayout) convertView.findViewById(R.id.llfabu);
		// The author comes from getUser_person, so each entry needs a non-null person before the
		// row can be bound.
		final SG_Log sgLog = data.get(position);
		txtSay.setText(sgLog.getUser_person().getRealname());
		// The creation time string is parsed by YUtils.stringDateToLong and then turned into a
		// relative label by getDateAgo.
		txtSayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(sgLog.getCreate_time())));
		txtLogText.setText(sgLog.getText());
		// Numbers count down: with 5 entries, position 0 shows 5 and position 4 shows 1, so the
		// first item carries the highest number.
		num.setText(String.valueOf(data.size()-position));
		// Odd positions get list_gray_item2 and even ones list_gray_item1. The background is set
		// on every bind because recycled rows keep their old one.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}
		return convertView;
	}
}
