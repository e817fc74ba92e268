/*
 * Binds PLContent comments to reusable rows through a ViewHolder kept in each view's tag. Each row
 * shows the author, the time and the avatar, plus either the comment text or iv_comment_zan,
 * depending on getType. The row's content thumbnail is found by matching the comment's object id
 * against the EngineCheck list when typeflag is "jc", and against the AppItem_file list otherwise.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.EngineCheck;
import com.lanlevio.youneed.model.PLContent;

import java.util.ArrayList;
import java.util.List;

public class AppCommentListAdapter extends BaseAdapter {

	private List<PLContent> data;
	/**
	 * These empty lists are replaced by the constructor arguments, which may be null. getView
	 * checks both for null before looping.
	 */
	private List<EngineCheck> engineChecks = new ArrayList<EngineCheck>();
	private List<AppItem_file> files = new ArrayList<AppItem_file>();
	private LayoutInflater inflater;
	private Context context;

	public AppCommentListAdapter(Context c, List<PLContent> d, List<EngineCheck> ec, List<AppItem_file> fi) {
		context = c;
		data = d;
		inflater = LayoutInflater.from(context);
		engineChecks = ec;
		files = fi;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PLContent getItem(int position) {
		// A negative position returns null instead of throwing. Positions past the end still throw
		// from List.get.
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PLContent pl = data.get(position);

		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view. Otherwise the holder is read
		// back from the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_commentlist, null);
			holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.iv_comment_icon = (ImageView) convertView.findViewById(R.id.iv_comment_icon);
			holder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
			holder.iv_comment_zan = (ImageView) convertView.findViewById(R.id.iv_comment_zan);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set both visibilities, so a recycled row never keeps the previous
		// comment's state.
		if (pl.getType() == 1) {
			holder.tv_comment_content.setVisibility(View.GONE);
			holder.iv_comment_zan.setVisibility(View.VISIBLE);
		} else {
			holder.tv_comment_content.setText(pl.getContent());
			holder.tv_comment_content.setVisibility(View.VISIBLE);
			holder.iv_comment_zan.setVisibility(View.GONE);
		}
		holder.tv_comment_time.setText(pl.getCreate_time());
		holder.tv_comment_name.setText(pl.getUser_realname());
		ImageLoader.getInstance().displayImage(pl.getUser_icon_url(), holder.iv_comment_icon);

		// Putting the literal first avoids a call on a null typeflag, which falls to the file
		// branch.
		if ("jc".equals(pl.getTypeflag())) {
			if (engineChecks != null) {
				// The loop does not break. If several entries share the id, the last match sets
				// the image. With no match, iv_content is not touched for this row.
				for (EngineCheck eg : engineChecks) {
					if (eg.getId() == pl.getObject_id()) {
						ImageLoader.getInstance().displayImage(eg.getThumbnail(), holder.iv_content);
					}
				}
			}
		} else {
			if (files != null) {
				for (AppItem_file appitemFile : files) {
					if (appitemFile.getId() == pl.getObject_id()) {
						ImageLoader.getInstance().displayImage(appitemFile.getThumbnail(), holder.iv_content);
					}
				}
			}
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_comment_name;
		public TextView tv_comment_time;
		public TextView tv_comment_content;
		public ImageView iv_comment_icon;
		public ImageView iv_content;
		public ImageView iv_comment_zan;

		/**
		 * Clears the bitmaps of all three image views.
		 */
		void clean() {
			iv_comment_icon.setImageBitmap(null);
			iv_comment_zan.setImageBitmap(null);
			iv_content.setImageBitmap(null);
		}
	}
}
