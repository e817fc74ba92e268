/*
 * Backs a grid of document groups in which each cell shows the group's name and its icon, loaded
 * through GlideLoadUtils, and always hides its unread-count badge. getView inflates a cell once
 * and reuses it through a ViewHolder kept as the view's tag, and the holder remembers the icon URL
 * last loaded into that cell. The public onTouchListener, when attached to an ImageView, darkens
 * it on press and restores it on release, on cancel and on any other action except move, by way of
 * applyBrightness.
 */
package com.lanlevio.youneed.app.doc;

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
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.List;

public class AppItemDocGroupGridAdapter extends BaseAdapter {
	private int position = 0;
	public Context context;
	LayoutInflater inflater;
	List<DoucumentGroup> groups;

	public AppItemDocGroupGridAdapter(Context context, List<DoucumentGroup> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		int data = 0;
		data = groups.size();
		return data;
	}

	@Override
	public DoucumentGroup getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		// A new cell starts with a null url, so the first non-empty icon URL always triggers a
		// load.
		if (convertView == null) {
			(viewHolder = new ViewHolder()).url=null;
			convertView = this.inflater.inflate(R.layout.app_gridview, null);
			viewHolder.itemImage = ((ImageView) convertView.findViewById(R.id.ItemImage));
			viewHolder.itemText = ((TextView) convertView.findViewById(R.id.ItemText));
			viewHolder.unread_msg_number = ((TextView) convertView.findViewById(R.id.unread_msg_number));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		DoucumentGroup doucumentGroup = groups.get(position);
		viewHolder.itemText.setText(doucumentGroup.getName());
		if (doucumentGroup.getIcon_url() != null && doucumentGroup.getIcon_url().length() > 0) {
			// 图标地址未变时不重复加载
			if(!doucumentGroup.getIcon_url().equals(viewHolder.url)){
				GlideLoadUtils.getInstance().glideLoad(context, doucumentGroup.getIcon_url(), viewHolder.itemImage);
				viewHolder.url = doucumentGroup.getIcon_url();
			}
		} else {
			viewHolder.itemImage.setImageBitmap(null);
			viewHolder.url = null;
		}
		viewHolder.unread_msg_number.setVisibility(View.GONE);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView itemImage;
		public TextView itemText;
		public TextView unread_msg_number;
		public String url;
	}

	/**
	 * Returning false leaves the touch event unconsumed, so the view's own click handling still
	 * runs after the brightness change.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					applyBrightness((ImageView) v, -80);
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					break;
				}
				case MotionEvent.ACTION_UP:
					applyBrightness((ImageView) v, 0);
					break;
				case MotionEvent.ACTION_CANCEL:
					applyBrightness((ImageView) v, 0);
					break;
				default:
					applyBrightness((ImageView) v, 0);
					break;
			}
			return false;
		}
	};


	/**
	 * The fifth column adds the offset to red, green and blue and leaves alpha alone; ColorMatrix
	 * clamps results to 0 to 255, so at -80 a red value of 200 becomes 120 and 50 becomes 0, while
	 * an offset of 0 restores the original colours.
	 */
	private void applyBrightness(ImageView mIcon, int brightness) {
		float[] mat = new float[]{
				1.0f, 0, 0, 0, brightness,
				0, 1.0f, 0, 0, brightness,
				0, 0, 1.0f, 0, brightness,
				0, 0, 0, 1.0f, 0};
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(mat);
		ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(matrix);
		mIcon.setColorFilter(cmf);
	}
}
