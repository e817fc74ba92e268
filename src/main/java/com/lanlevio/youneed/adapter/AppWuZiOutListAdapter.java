/*
 * Shows WZRecord entries one per list row with name, specification, count, the lingliaoren value,
 * company, uploader and a relative creation time, all on the same gray background. Rows are reused
 * through a holder kept in each view's tag. Every text field is rewritten on each call, so nothing
 * from a previous row remains.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.WZRecord;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppWuZiOutListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<WZRecord> data;
	private Context context;

	public AppWuZiOutListAdapter(Context context, List<WZRecord> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public WZRecord getItem(int position) {
		// A negative position returns null. Other positions map to data index position - 1, so
		// position 3 returns element 2.
		return position < 0 ? null : data.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		// Child views are looked up once when a row is inflated and cached in the holder; reused
		// rows recover them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_wuzioutlist, null);
			holder.wuName = (TextView) convertView.findViewById(R.id.wuName);
			holder.guige = (TextView) convertView.findViewById(R.id.guige);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.company = (TextView) convertView.findViewById(R.id.company);
			holder.lingliaoren = (TextView) convertView
					.findViewById(R.id.lingliaoren);
			holder.txtSC = (TextView) convertView.findViewById(R.id.txtSC);
			holder.txtSCTime = (TextView) convertView
					.findViewById(R.id.txtSCTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getView indexes the data list at the unshifted position.
		WZRecord rec = data.get(position);
		holder.wuName.setText(rec.getName());
		holder.guige.setText(rec.getGg());
		// String.valueOf turns the count into text, so a number is not taken as a string resource
		// id.
		holder.num.setText(String.valueOf(rec.getCount()));
		holder.lingliaoren.setText(rec.getLingliaoren());
		holder.company.setText(rec.getCompany());
		holder.txtSCTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(rec
				.getCreate_time())));
		holder.txtSC.setText(rec.getUser_realname());

		// Every row gets the same gray drawable; there is no alternation by parity.
		convertView.setBackgroundResource(R.drawable.list_gray_item1);
		return convertView;
	}

	public final class ViewHolder {
		public TextView wuName;
		public TextView guige;
		public TextView num;
		public TextView company;
		public TextView lingliaoren;
		public TextView txtSC;
		public TextView txtSCTime;
	}

}
