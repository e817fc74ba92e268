/*
 * Lists projects in a ListView, showing each project's icon, name and creation time on alternating
 * gray backgrounds. Rows are inflated once and then reused through the ViewHolder stored in the
 * view's tag. The list passed in is held by reference.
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
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

/**
 * @Fileame CompanyProjectAdapter
 * @Description 选择项目的Adapter
 */
public class CompanyProjectAdapter extends BaseAdapter {
	public Context context;
	LayoutInflater inflater1;
	LayoutInflater inflater;
	List<Project> data;

	public CompanyProjectAdapter(Context context, List<Project> data) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Project getItem(int position) {
		// A negative position returns null instead of throwing. A position past the end still
		// throws from List.get.
		if (position < 0) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {
		public ImageView proImage;
		public TextView proName, proCreatetime, tv_curmembers, guanlian_tv,
				tvUsed;
		public ImageView unread_mypro_number;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Every view reference is found once per inflated row and reused on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_company_pro, null);
			holder.proImage = (ImageView) convertView.findViewById(R.id.proImage);
			holder.proName = (TextView) convertView.findViewById(R.id.proName);
			holder.unread_mypro_number = (ImageView) convertView.findViewById(R.id.unread_mypro_number);
			holder.tv_curmembers = (TextView) convertView.findViewById(R.id.tv_curmembers);
			holder.proCreatetime = (TextView) convertView.findViewById(R.id.proCreatetime);
			holder.guanlian_tv = (TextView) convertView.findViewById(R.id.guanlian_tv);
			holder.tvUsed = (TextView) convertView.findViewById(R.id.tv_promanage_used);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Odd positions get list_gray_item2 and even positions get list_gray_item1; for example,
		// position 3 uses list_gray_item2. The background is set on every bind because a recycled
		// view may come from a row of the other parity.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}

		Project pro = data.get(position);
		ImageLoader.getInstance().displayImage(pro.getIcon(), holder.proImage);
		holder.proName.setText(pro.getName());
		// The stored time string is converted to a long by YUtils.stringDateToLong, and the text
		// YUtils.getDateAgo builds from it is what the row shows.
		holder.proCreatetime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(pro.getCreate_time())));

		return convertView;
	}
}
