/*
 * Binds AppItem_file entries to striped rows showing the title, a relative creation time, the
 * uploader's name and one image. mul_file_type chooses the image: a default drawable for 0, the
 * loaded thumbnail for 1 or 2, an icon picked by file extension for 3, and the thumbnail plus
 * video and fail overlays for 5. The upload check runs last and wins. An item not yet uploaded
 * shows the fail overlay and an image loaded from its first local path. Callers can store a
 * Handler through the accessors.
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
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppFileListAdapter extends BaseAdapter {

	private Context context;
	private List<AppItem_file> data;
	private LayoutInflater inflater;
	public Handler temp_handler;

	public Handler getTemp_handler() {
		return temp_handler;
	}

	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}

	public AppFileListAdapter(Context c, List<AppItem_file> d) {
		context = c;
		data = d;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AppItem_file getItem(int position) {
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_appfilelist, null);
			holder.txtFileTitle = (TextView) convertView.findViewById(R.id.txtFileTitle);
			holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.txtSC = (TextView) convertView.findViewById(R.id.txtSC);
			holder.llapplist = (LinearLayout) convertView.findViewById(R.id.llapplist);
			holder.iv_filelist_fail = (ImageView) convertView.findViewById(R.id.iv_filelist_fail);
			holder.ivFileVedio = (ImageView) convertView.findViewById(R.id.iv_filelist_vedio);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppItem_file file = data.get(position);
		// Same conversion as the other adapters: string to long through stringDateToLong, then
		// relative text through getDateAgo.
		holder.txtTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(file.getCreate_time())));
		holder.txtFileTitle.setText(file.getTitle());
		holder.txtSC.setText(file.getUser_realname());

		// Odd positions use list_gray_item2 and even ones use list_gray_item1, so position 3 gets
		// item2. Setting it on every bind keeps recycled views striped correctly.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}

		// ivFileVedio is hidden for types 0 to 3 and shown only for type 5. Other values leave
		// every view as the recycled row had it.
		if (file.getMul_file_type() == 0) {
			holder.image.setImageResource(R.drawable.moren);
			holder.ivFileVedio.setVisibility(View.GONE);
		} else if (file.getMul_file_type() == 1 || file.getMul_file_type() == 2) {
			ImageLoader.getInstance().displayImage(file.getThumbnail(), holder.image);
			holder.ivFileVedio.setVisibility(View.GONE);
		} else if (file.getMul_file_type() == 3) {
			holder.ivFileVedio.setVisibility(View.GONE);
			String type = file.getFiletype();

			// no known file type: leave the icon as it is
			if (type == null || "".equals(type) || "null".equals(type)) {
			} else {
				// Lower-casing lets an extension such as "PDF" match "pdf".
				type = type.toLowerCase();
				if (type.equals("xlsx")) {
					holder.image.setImageResource(R.drawable.xlsx);
				} else if (type.equals("txt")) {
					holder.image.setImageResource(R.drawable.file);
				} else if (type.equals("xls")) {
					holder.image.setImageResource(R.drawable.xls);
				} else if (type.equals("doc")) {
					holder.image.setImageResource(R.drawable.doc);
				} else if (type.equals("docx")) {
					holder.image.setImageResource(R.drawable.docx);
				} else if (type.equals("pdf")) {
					holder.image.setImageResource(R.drawable.pdf);
				} else if (type.equals("png")) {
					// A png shows its thumbnail only when getFileList is non-empty. Otherwise the
					// image is left unchanged.
					if (file.getFileList() != null && file.getFileList().size() > 0) {
						ImageLoader.getInstance().displayImage(file.getThumbnail(), holder.image);
					}
				} else if (type.equals("ppt")) {
					holder.image.setImageResource(R.drawable.ppt);
				} else if (type.equals("pptx")) {
					holder.image.setImageResource(R.drawable.pptx);
				} else {
					holder.image.setImageResource(R.drawable.file);
				}
			}
		} else if (file.getMul_file_type() == 5) {
			// The fail overlay shown here is hidden again by the upload check below if the item is
			// uploaded.
			holder.iv_filelist_fail.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(file.getThumbnail(), holder.image);
			holder.ivFileVedio.setVisibility(View.VISIBLE);
		}
		// Runs after the type branch, so for a non-uploaded item the local image replaces the
		// type-based one. The item must then have at least one entry in getMulFailFilePaths, and
		// "file:/" is prepended to it as it is.
		if (!file.isUpload()) {
			holder.iv_filelist_fail.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage("file:/" + file.getMulFailFilePaths()[0], holder.image);
		} else {
			holder.iv_filelist_fail.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView txtFileTitle;
		public TextView txtTime;
		public ImageView image;
		public TextView txtSC;
		public LinearLayout llapplist;
		public ImageView iv_filelist_fail;
		public ImageView ivFileVedio;

		/**
		 * Resets the three texts and clears both image drawables.
		 */
		void clean() {
			txtFileTitle.setText("");
			txtSC.setText("");
			txtTime.setText("");
			image.setImageDrawable(null);
			iv_filelist_fail.setImageDrawable(null);
		}
	}
}
