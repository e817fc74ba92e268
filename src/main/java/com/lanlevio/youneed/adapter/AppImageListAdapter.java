/*
 * Feeds a list view with one row per AppItem_file and reuses row views through a ViewHolder kept
 * in each view's tag. getView fills in the title, the uploader name and a relative time parsed
 * from the creation time string. It alternates two gray backgrounds by row parity and shows a
 * video marker when the multi-file type is 5. For the row image it uses the remote thumbnail when
 * the item has files and a non-empty thumbnail, and a download icon otherwise. Items not yet
 * uploaded then replace that image with their first locally saved file and show a failure marker.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppImageListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The adapter keeps the caller's list reference rather than a copy, so every count and lookup
	 * reflects the list's current contents.
	 */
	private List<AppItem_file> data;
	private Context context;

	public AppImageListAdapter(Context context, List<AppItem_file> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppItem_file getItem(int position) {
		// A negative position returns null instead of reaching the list; other positions index the
		// list directly.
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse. A new row is inflated, and its
		// child views are looked up once and cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_imagelist, null);
			holder.txtText = (TextView) convertView.findViewById(R.id.txtText);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.txtSC = (TextView) convertView.findViewById(R.id.txtSC);
			holder.txtSCTime = (TextView) convertView
					.findViewById(R.id.txtSCTime);
			holder.llImage = (LinearLayout) convertView
					.findViewById(R.id.llImage);
			holder.iv_imagelist_fail = (ImageView) convertView
					.findViewById(R.id.iv_imagelist_fail);
			holder.ivVedio =(ImageView)convertView.findViewById(R.id.iv_filelist_vedio);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still carries the previous item's text and bitmap. Clearing them
			// first means the old picture does not stay visible while the image loader fetches the
			// new one asynchronously.
			holder.clean();
		}
		AppItem_file af = data.get(position);
		// Odd positions get the second gray drawable and even positions the first. For example,
		// rows 0, 2 and 4 use item1, and rows 1 and 3 use item2.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}
		holder.txtText.setText(af.getTitle());
		holder.txtSCTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(af
				.getCreate_time())));
		holder.txtSC.setText(af.getUser_realname());
		// Both branches set the visibility explicitly because a recycled row may still have the
		// marker shown from an earlier item.
		if (af.getMul_file_type()==5) {
			holder.ivVedio.setVisibility(View.VISIBLE);
		}else{
			holder.ivVedio.setVisibility(View.GONE);
		}
		if (af.getFileList() != null && af.getFileList().size() > 0) {
			if (af.getThumbnail() != null && !"".equals(af.getThumbnail())) {
				ImageLoader.getInstance().displayImage(af.getThumbnail(),
						holder.image);

			} else {
				holder.image.setImageResource(R.drawable.ic_download);
			}
		} else {
			holder.image.setImageResource(R.drawable.ic_download);
		}
		// This runs after the thumbnail choice, so for an item not yet uploaded the local file
		// replaces whatever image was set above. The "file:/" prefix turns the stored path into a
		// file URI for the image loader.
		if (!af.isUpload()) {
			holder.iv_imagelist_fail.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"file:/" + af.getMulFailFilePaths()[0], holder.image);

		} else {
			holder.iv_imagelist_fail.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public ImageView image;
		public TextView txtText;
		public TextView txtSC;
		public TextView txtSCTime;
		public LinearLayout llImage;
		public ImageView iv_imagelist_fail;
		public ImageView ivVedio;// 如果是视频文件
		/**
		 * Resets the three texts and the bitmap. Marker visibility is not reset here because
		 * getView sets it on each pass.
		 */
		void clean() {
			txtSC.setText(null);
			txtSCTime.setText(null);
			txtText.setText(null);
			image.setImageBitmap(null);
		}
	}
}
