/*
 * Lists a WorkBaoGao's files as grid cells, one ImageView each, reusing recycled cells through
 * their tag and loading each picture by its big-image address.
 */
package com.lanlevio.youneed.multpicsupload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.File;
import com.lanlevio.youneed.model.WorkBaoGao;

/**
 * The pictures of a work report (工作报告) in a grid, as PictureAdapter shows an item's. flag 1:
 * the report's pictures on the server, by their big-image address.
 */
public class WorkBaogaoPictureAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int flag;
	private WorkBaoGao wbg;

	public WorkBaogaoPictureAdapter(Context context, int flag, WorkBaoGao wbg) {
		this.inflater = LayoutInflater.from(context);
		this.flag = flag;
		this.wbg = wbg;
	}

	@Override
	public int getCount() {
		// Read from the report on every call, so the report's file list must not be null.
		return wbg.getFileList().size();
	}

	@Override
	public File getItem(int position) {
		return wbg.getFileList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			// A report with exactly one picture uses the single-item layout; any other count uses
			// the grid cell.
			convertView = inflater.inflate(getCount() == 1 ? R.layout.item_published_singal_item : R.layout.item_published_grida, parent, false);
			image = (ImageView) convertView.findViewById(R.id.item_grida_image);
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		String big = getItem(position).getFileUriBig();
		// Loads only when flag is 1 and the address is real (neither null nor the text "null");
		// otherwise the cell is returned as it is.
		if (flag == 1 && big != null && !"null".equals(big)) {
			ImageLoader.getInstance().displayImage(big.trim(), image);
		}
		return convertView;
	}
}
