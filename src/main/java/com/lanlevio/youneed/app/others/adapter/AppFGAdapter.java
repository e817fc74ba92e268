/*
 * Backs a grid of File_Group entries. getView inflates app_gridview cells and keeps their views in
 * a ViewHolder stored as the view tag. Each cell gets the group name and an icon loaded through
 * GlideLoadUtils, and its unread badge is hidden. A separate public touch listener, which callers
 * attach to image views themselves, darkens the pressed image through setImageBrightness and
 * restores it when the touch ends.
 */
package com.lanlevio.youneed.app.others.adapter;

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
import com.lanlevio.youneed.greendao.gen.File_Group;

import java.util.List;

public class AppFGAdapter extends BaseAdapter {
	private int selectedPosition = 0;
	List<File_Group> groups;
	LayoutInflater inflater;
	public Context context;

	public AppFGAdapter(Context context, List<File_Group> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return groups.size();
	}
	@Override
	public File_Group getItem(int position) {
		return groups.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	public final class ViewHolder {

		public ImageView itemImage;
		public TextView itemText;
		public String url;
		public TextView unread_msg_number;
	}

	/**
	 * A recycled convertView brings its holder in the tag, so findViewById runs only when a cell
	 * is first inflated.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_gridview, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		File_Group group=groups.get(position);
		holder.itemText.setText(group.getName());
		if (group.getIcon_url()!=null&&group.getIcon_url().length()>0) {
			GlideLoadUtils.getInstance().glideLoad(context, group.getIcon_url(), holder.itemImage);
		}else {
			// Clears the old bitmap of a recycled cell, so a group with no icon URL does not show
			// the previous group's image.
			holder.itemImage.setImageBitmap(null);
		}

		holder.unread_msg_number.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Darkens the touched image while pressed
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Down darkens each colour channel by 80. Up, cancel and any other action reset the
			// offset to 0, while move keeps the pressed tint. Returning false lets the view's own
			// click handling still run. The touched view must be an ImageView, or the cast throws.
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setImageBrightness((ImageView) v, -80);
					break;
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:
					setImageBrightness((ImageView) v, 0);
					break;
				case MotionEvent.ACTION_CANCEL:
					setImageBrightness((ImageView) v, 0);
					break;
				default:
					setImageBrightness((ImageView) v, 0);
					break;
			}
			return false;
		}
	};

	/**
	 * Changes ImageView brightness.
	 *
	 * @param imgView  Image to be modified.
	 * @param birghtness Offset added to the red, green and blue channels.
	 */
	private void setImageBrightness(final ImageView imgView,
									final int birghtness) {
		// Row-major 4x5 colour matrix: the fifth entry of the red, green and blue rows is added to
		// that channel and the result is clamped to 0–255, while the alpha row passes through
		// unchanged. With -80, a red value of 200 becomes 120 and a value of 50 becomes 0.
		ColorMatrix matrix = new ColorMatrix();
		matrix.set(new float[] { 1, 0, 0, 0, birghtness, 0, 1, 0, 0,
				birghtness, 0, 0, 1, 0, birghtness, 0, 0, 0, 1, 0 });
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(
				matrix);
		imgView.setColorFilter(filter);
	}

}
