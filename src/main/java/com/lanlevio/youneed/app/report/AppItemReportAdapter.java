/*
 * Renders a grid of report entries, each cell showing a title and an icon taken from a URL, a
 * drawable resource, or nothing, in that priority. The public touch listener darkens a touched
 * image and restores it when the gesture ends or is cancelled.
 */
package com.lanlevio.youneed.app.report;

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

import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;

import java.util.List;

public class AppItemReportAdapter extends BaseAdapter
{
	public Context context;
	LayoutInflater inflater;
	List<ReportLocalItem> items;
	private int selectedPosition = 0;
	
	
	public AppItemReportAdapter(Context context, List<ReportLocalItem> items)
	{
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount()
	{
		return items.size();
	}
	
	
	@Override
	public ReportLocalItem getItem(int position)
	{
		
		return items.get(position);
	}
	
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_gridview, null);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
			holder.itemText = (TextView) convertView.findViewById(R.id.ItemText);
			holder.unread_msg_number = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		ReportLocalItem item = items.get(position);
		
		holder.itemText.setText(item.getTitle());
		// Cancels any load still pending for this recycled image view, so a late image from the
		// previous item cannot land on this one.
		ImageLoader.getInstance().cancelDisplayTask(holder.itemImage);
		// A non-null URL wins even if a drawable id is also set; a drawable id of 0 counts as
		// none.
		if (item.getIconUrl() != null)
		{
			ImageLoader.getInstance().displayImage(item.getIconUrl(), holder.itemImage, ImageLoaderKit.createImageOptions());
		}
		else if (item.getDrawableResId() != 0)
		{
			holder.itemImage.setImageResource(item.getDrawableResId());
		}
		else
		{
			holder.itemImage.setImageBitmap(null);
		}
		
		// The unread badge is hidden for every item.
		holder.unread_msg_number.setVisibility(View.GONE);
		
		return convertView;
	}
	
	
	public final class ViewHolder
	{
		public ImageView itemImage;
		public TextView itemText;
		public TextView unread_msg_number;
		public String url;
	}
	
	
	/**
	 * Adds offset to the red, green and blue channels and leaves alpha alone; results are clamped
	 * to 0..255, so with -80 a channel of 200 becomes 120 and one of 50 becomes 0. An offset of 0
	 * gives the identity matrix and removes the effect.
	 */
	private void applyColorOffset(ImageView iv, int offset)
	{
		ColorMatrix cm = new ColorMatrix();
		cm.set(new float[] { 1, 0, 0, 0, offset,
		
		0, 1, 0, 0, offset,
		
		0, 0, 1, 0, offset,
		
		0, 0, 0, 1, 0 });
		
		// 设置到color filter
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
		iv.setColorFilter(filter);
	}
	
	/**
	 * Must be attached only to ImageView instances, since each event casts the view. Returning
	 * false leaves the event unconsumed, so click handling still runs.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener()
	{
		
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch (event.getAction())
			{
			// 按下，变暗
				case MotionEvent.ACTION_DOWN:
					applyColorOffset((ImageView) v, -80);
					break;
				
				// Moving keeps the darkened state.
				case MotionEvent.ACTION_MOVE:
					break;
				
				// 点击，回复状态
				case MotionEvent.ACTION_UP:
					applyColorOffset((ImageView) v, 0);
					break;
				
				case MotionEvent.ACTION_CANCEL:
					applyColorOffset((ImageView) v, 0);
					break;
				default:
					applyColorOffset((ImageView) v, 0);
					break;
			}
			
			return false;
		}
	};
}
