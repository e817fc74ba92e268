/*
 * Shows a comment's attached files as grid cells, choosing the cell layout and image source by
 * file count. A single file is sized from its thumbnail dimensions and the screen width less
 * widthSpace. It loads the full URL, or for mp4 the small thumbnail with a play icon. For other
 * counts, each cell loads its file's small thumbnail. Each bound ImageView is stored in imgList by
 * position and given a transition name, for callers that read getImgList.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class CommentFileItemAdapter extends BaseAdapter {
	private boolean shape;
	private ArrayList<File> files;
	private LayoutInflater inflater;
	private Context context;
	private int selectedPosition = -1;
	private ImageView[] imgList;
	private int lastPosition = 0;
	ViewHolder holder;

	ViewGroup.LayoutParams layoutParams;
	/**
	 * CommentAdapter sets 81 for a comment's grid and 99 for a child reply's grid.
	 */
	private int widthSpace=81;
	int thumbnailHeight;
	int thumbnailWidth;
	int screenWidth;
	int screenHeight;
	/**
	 * 单张图片时宽度减去的大小（dp），默认81
	 */

	public int getWidthSpace() {
		return widthSpace;
	}

	public void setWidthSpace(int widthSpace) {
		this.widthSpace = widthSpace;
	}

	public ImageView[] getImgList() {
		return imgList;
	}
	public boolean isShape() {
		return shape;
	}
	public void setShape(boolean shape) {
		this.shape = shape;
	}

	/**
	 * imgList gets one slot per file, and the screen size is read once here in pixels.
	 */
	public CommentFileItemAdapter(Context context, ArrayList<File> files) {
		if(files != null ){
			imgList = new ImageView[files.size()];
		}
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.files = files;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
	}

	public int getCount() {
		return files.size();
	}

	public Object getItem(int position) {
		return files.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			// The layout is picked by file count, so every cell of an adapter with one file uses
			// the single-image layout; both layouts give the holder the same three views.
			if (files.size() == 1) {
				convertView = inflater.inflate(R.layout.item_published_grida_one, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.play = (ImageView) convertView.findViewById(R.id.item_play);
				holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			} else {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.play = (ImageView) convertView.findViewById(R.id.item_play);
				holder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				convertView.setTag(holder);
			}
		} else {
			holder = (ViewHolder) convertView.getTag();

			holder.clean();
		}

		// Transition names exist from API 21; each cell gets big_img plus its position for
		// shared-element animations.
		if (Build.VERSION.SDK_INT >= 21){
			holder.image.setTransitionName("big_img"+position);
		}
		imgList[position] = holder.image;


		if (files.size() == 1) {
			int screenWidthDp = px2dip(context,this.screenWidth);
			int screenHeightDp = px2dip(context,this.screenHeight);
			int widthDp;
			int heightDp;

			{   //设置单张图片的宽高
				layoutParams = holder.image.getLayoutParams();
				thumbnailHeight = files.get(position).getThumbnail_height();
				thumbnailWidth = files.get(position).getThumbnail_width();

				// A zero thumbnail width or height leaves the layout's own size and avoids
				// dividing by zero. Portrait images take half the available width, others two
				// thirds, and the height keeps the thumbnail ratio. With a 360 dp screen and space
				// 81, a 600x800 (w x h) thumbnail gives 139 x 186 dp and an 800x600 one gives 186
				// x 139 dp.
				if(thumbnailHeight!=0&&thumbnailWidth!=0) {
					if (thumbnailHeight > thumbnailWidth) {
						heightDp = (screenWidthDp - widthSpace) * thumbnailHeight / (thumbnailWidth * 2);
						widthDp = (screenWidthDp - widthSpace) / 2;
						layoutParams.height = dip2px(context, heightDp);
						layoutParams.width = dip2px(context, widthDp);
						Log.i("查看图片的宽高", "b1:" + heightDp + "\n" + "a1:" + widthDp);
					} else {
						heightDp = (screenWidthDp - widthSpace) * thumbnailHeight * 2 / (thumbnailWidth * 3);
						widthDp = (screenWidthDp - widthSpace) * 2 / 3;
						layoutParams.height = dip2px(context, heightDp);
						layoutParams.width = dip2px(context, widthDp);
					}
					holder.image.setLayoutParams(layoutParams);
				}
			}

			// A single mp4 shows its small thumbnail with the play icon; any other single file
			// loads its full URL.
			if ("mp4".equals(files.get(position).getFiletype())){
                GlideLoadUtils.getInstance().glideLoad(context, files.get(position).getSmall_thumbnail(), holder.image);
                holder.play.setVisibility(View.VISIBLE);
            } else {
                GlideLoadUtils.getInstance().glideLoad(context, files.get(0).getUrl(), holder.image);
                holder.play.setVisibility(View.GONE);
            }
		}else if (files.size() == 4) {
			GlideLoadUtils.getInstance().glideLoad(context, files.get(position).getSmall_thumbnail(), holder.image);
		} else {
			GlideLoadUtils.getInstance().glideLoad(context,files.get(position).getSmall_thumbnail(), holder.image);
			if("mp4".equals(files.get(position).getFiletype())){
				holder.play.setVisibility(View.VISIBLE);
			} else {
				holder.play.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	public class ViewHolder {
		public ImageView image;
		public ImageView delete;
		public ImageView play;

		public void clean() {
			image.setImageBitmap(null);
		}
	}

	public interface ActionListener {
		void delete(PhotoInfo photo, int pos);
	}


	/**
	 * Both conversions round to nearest by adding 0.5 before truncating: at density 3, 1080 px
	 * gives 360 dp and 139 dp gives 417 px.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
