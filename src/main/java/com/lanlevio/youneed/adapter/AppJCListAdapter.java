/*
 * Shows EngineCheck records in a list, one reused row per record, with the row's holder kept in
 * the view tag. Each row gets the description, the author name and a relative creation time, plus
 * a gray background that alternates by row parity. A status icon is chosen by whether the status
 * text equals "false", and a thumbnail is loaded by URL. Records not yet uploaded then swap that
 * thumbnail for their locally saved failure file and show a failure marker.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppJCListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<EngineCheck> data;
	private Context context;
	private Handler temphandler;

	public AppJCListAdapter(Context context, List<EngineCheck> data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public EngineCheck getItem(int position) {
		// A negative position returns null instead of reaching the list.
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		// The first use inflates the row and caches its child views in a holder. Later calls
		// recover that holder from the tag, so findViewById runs only once per row view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_gcjiancha, null);
			holder.desc = (TextView) convertView.findViewById(R.id.desc);
			holder.name = (TextView) convertView.findViewById(R.id.user);
			holder.createtime = (TextView) convertView
					.findViewById(R.id.createtime);
			holder.chuli = (ImageView) convertView.findViewById(R.id.chuli);
			holder.lljc = (LinearLayout) convertView.findViewById(R.id.lljc);
			holder.img_eg=(ImageView)convertView.findViewById(R.id.img_eg);
			holder.iv_gcjiancha_fail = (ImageView) convertView
					.findViewById(R.id.iv_gcjiancha_fail);
			convertView.setTag(holder);
		} else {
			// The reused holder is not cleared, because each displayed field below is reassigned
			// on every call.
			holder = (ViewHolder) convertView.getTag();
		}
		EngineCheck ec = data.get(position);
		// Odd positions get the second gray drawable and even positions the first. For example,
		// row 3 uses item2.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}
		holder.desc.setText(ec.getDesc());
		holder.name.setText(ec.getUser_realname());
		holder.createtime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(ec
				.getCreate_time())));
		// The status is compared as text. Exactly "false" shows the in-progress icon and any other
		// string shows the finished icon. Calling equals on the status needs it to be non-null.
		if (ec.getStatus().equals("false")) {
			holder.chuli.setImageResource(R.drawable.chulizhong);
		} else {
			holder.chuli.setImageResource(R.drawable.chuliwanbi);
		}
		// The thumbnail is requested for every row and then replaced below for records whose
		// upload failed.
		ImageLoader.getInstance().displayImage(ec.getThumbnail(), holder.img_eg);
		if (!ec.isUpload()) {
			holder.iv_gcjiancha_fail.setVisibility(View.VISIBLE);
			// The "file:/" prefix turns the stored failure path into a file URI that the image
			// loader can read.
			ImageLoader.getInstance().displayImage(
					"file:/" + ec.getFailFilePath(), holder.img_eg);

		} else {
			holder.iv_gcjiancha_fail.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView desc;
		public TextView createtime;
		public ImageView img_eg;
		public LinearLayout lljc;
		public ImageView chuli;
		public ImageView iv_gcjiancha_fail;
	}

}
