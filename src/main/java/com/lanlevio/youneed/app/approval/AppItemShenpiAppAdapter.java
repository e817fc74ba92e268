/*
 * Adapter for a grid of icon-and-title cells built from ReportLocalItem entries. It reads the
 * caller's list directly, so callers change that list and then call notifyDataSetChanged. getView
 * recycles cells through ViewHolder. The public onTouchListener darkens an ImageView while it is
 * pressed, using applyBrightness.
 */
package com.lanlevio.youneed.app.approval;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.report.ReportLocalItem;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.List;

public class AppItemShenpiAppAdapter extends BaseAdapter {
	List<ReportLocalItem> items;
	LayoutInflater inflater;
	public Context context;
	private int selectedPosition = 0;

	public AppItemShenpiAppAdapter(Context context, List<ReportLocalItem> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context); // 从上下文中获取系统视图
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ReportLocalItem getItem(int position) {
		return items.get(position);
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
			convertView = inflater.inflate(R.layout.app_gridview_round, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReportLocalItem item = items.get(position);
		holder.itemText.setText(item.getTitle());
		// The icon comes from the URL through Glide, else from the resource id, else it is
		// cleared. Clearing keeps a recycled cell from showing the previous image, so padding
		// items with neither source stay blank.
		if (item.getIconUrl() != null) {
			GlideLoadUtils.getInstance().glideLoad(context, item.getIconUrl(), holder.itemImage, 0);
		} else if(item.getDrawableResId() != 0){
			holder.itemImage.setImageResource(item.getDrawableResId());
		} else {
			holder.itemImage.setImageBitmap(null);
		}
		// The unread badge is hidden for every cell in this grid.
		holder.unread_msg_number.setVisibility(View.GONE);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView itemImage;
		public String url;
		public TextView itemText;
		public TextView unread_msg_number;
	}

	/**
	 * Each action other than move casts v to ImageView, so the listener must be set on an
	 * ImageView. It returns false so the view's own click handling still runs.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				applyBrightness((ImageView) v, -80);
				break;
			case MotionEvent.ACTION_CANCEL:
				applyBrightness((ImageView) v, 0);
				break;
			case MotionEvent.ACTION_UP:
				applyBrightness((ImageView) v, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			default:
				applyBrightness((ImageView) v, 0);
				break;
			}
			return false;
		}
	};

	private void applyBrightness(ImageView image, int brightness) {
		ColorMatrix cMatrix = new ColorMatrix();
		// Adds brightness to red, green and blue and leaves alpha alone. With -80, a channel of
		// 200 drops to 120; with 0, the matrix is the identity and the original colors return.
		cMatrix.set(new float[] { 1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1, 0 });
		image.setColorFilter(new ColorMatrixColorFilter(cMatrix));
	}
}
