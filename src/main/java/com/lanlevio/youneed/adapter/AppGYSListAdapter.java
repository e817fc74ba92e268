/*
 * Binds GHS entries to striped, numbered rows. Each row shows the creator's name, a relative
 * creation time and the entry's name, and the holder is cached in the view's tag.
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
import com.lanlevio.youneed.model.GHS;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppGYSListAdapter extends BaseAdapter {

	public Context context;
	/**
	 * Held by reference and package-visible, so changes to this list show up in getCount and
	 * getView directly.
	 */
	List<GHS> data;
	LayoutInflater inflater;

	public AppGYSListAdapter(Context c, List<GHS> d) {
		this.context = c;
		data = d;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GHS getItem(int position) {
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_gyslist, null);

			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.txtSC = (TextView) convertView.findViewById(R.id.txtSC);
			holder.txtSCTime = (TextView) convertView.findViewById(R.id.txtSCTime);
			holder.llgys = (LinearLayout) convertView.findViewById(R.id.llgys);
			holder.gysName = (TextView) convertView.findViewById(R.id.gysName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GHS ghs = data.get(position);
		// Odd positions use list_gray_item2 and even ones use list_gray_item1. The background is
		// set on every bind because views are recycled.
		if(position%2==1){
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		}else{
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}
		// The row number is one-based, so position 0 shows "1".
		holder.num.setText(String.valueOf(position + 1));
		holder.txtSC.setText(ghs.getUser_realname());
		// The create-time string is converted to a long, then to relative text, the same way as in
		// the file adapters.
		holder.txtSCTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(ghs.getCreate_time())));
		holder.gysName.setText(ghs.getName());
		return convertView;
	}

	public final class ViewHolder {
		public TextView num;
		public TextView txtSC;
		public TextView txtSCTime;
		public LinearLayout llgys;
		public TextView gysName;

	}
}
