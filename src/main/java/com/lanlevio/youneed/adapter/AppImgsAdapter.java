/*
 * Lists the images of one AppItem_file, one row per entry in its file list, each row being a
 * single ImageView sized against the screen width. For each position, getView looks up the File
 * record by the entry's id in the application database. It sizes the view from the screen width
 * and from the matching entry of the item's scale list, then loads the record's large-image URI
 * through BitmapUtils. The scale list is indexed by the same position as the file list, so it
 * needs an entry for every file.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File;

public class AppImgsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * This single item's file list drives both the row count and the item lookup.
	 */
	private AppItem_file file;
	private Context context;

	public AppImgsAdapter(AppItem_file file, Context con) {
		context = con;
		inflater = LayoutInflater.from(con);
		this.file = file;

	}

	@Override
	public int getCount() {

		return file.getFileList().size();
	}

	@Override
	public Object getItem(int position) {
	
		return file.getFileList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_storydetail, null);
			holder.ivAppImg = (ImageView) convertView
					.findViewById(R.id.iv_story_detail_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int id = file.getFileList().get(position).getId();
		File files;
		try {
			files = NeedApplication.db.findById(File.class, id);
		} catch (DbException e) {
			e.printStackTrace();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int imageWidth = width - 16;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ivAppImg
				.getLayoutParams();
		// These margins are raw pixels and are not scaled by screen density.
		lp.setMargins(10, 10, 10, 0);
		lp.width = imageWidth;
		// The height keeps the image's proportion from the full screen width. For example, a
		// 1080-pixel screen with a scale string of "1.5" gives 1080 / 1.5 = 720 pixels. A scale
		// string that does not parse throws NumberFormatException.
		lp.height = (int) (width / Float.parseFloat(file.getFileScale().get(position)));
		holder.ivAppImg.setLayoutParams(lp);
		String fileBigImgUri;
		try {
			fileBigImgUri = NeedApplication.db.findById(File.class, id)
					.getFileUriBig();
			// Loading is skipped when the URI is null or is the literal text "null".
			if (fileBigImgUri != null && !"null".equals(fileBigImgUri)) {
				bitmapUtils.display(holder.ivAppImg, fileBigImgUri.trim());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		ImageView ivAppImg;

		void clean() {
			ivAppImg.setImageBitmap(null);
		}

	}
}
