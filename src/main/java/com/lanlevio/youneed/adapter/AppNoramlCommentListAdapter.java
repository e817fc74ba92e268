/*
 * Binds comment entries (PLContent) to list rows. Each row shows the commenter's name, the
 * creation time string as stored, the comment text and an avatar loaded by URL. Rows are reused
 * through a holder kept in each view's tag.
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

import java.util.List;

/**
 * 普通文件评论
 */
public class AppNoramlCommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * Only this list backs the count and the lookups.
	 */
	private List<PLContent> data;
	private Context context;

	public AppNoramlCommentListAdapter(Context context, List<PLContent> data,
			List<EngineCheck> data2, List<AppItem_file> afc) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PLContent getItem(int position) {
		// A negative position returns null instead of reaching the list.
		return position < 0 ? null : data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		// The item is fetched before any view work, so a bad position fails before a row is
		// inflated.
		PLContent plContent = data.get(position);
		ViewHolder holder = null;
		// Child views are looked up once when a row is inflated and are cached in the holder for
		// reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_normal_comment,
					null);
			holder = new ViewHolder();
			holder.tv_comment_name = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.tv_comment_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			holder.tv_comment_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_comment_icon = (ImageView) convertView
					.findViewById(R.id.iv_usericon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_comment_name.setText(plContent.getUser_realname());
		// Unlike in the other adapters, the time is shown exactly as stored rather than converted
		// to a relative time.
		holder.tv_comment_time.setText(plContent.getCreate_time());
		holder.tv_comment_content.setText(plContent.getContent());
		// The avatar loads asynchronously by URL into the reused image view.
		ImageLoader.getInstance().displayImage(plContent.getUser_icon_url(), holder.iv_comment_icon);
		return convertView;
	}

	public final class ViewHolder {
		public ImageView iv_comment_icon;
		public TextView tv_comment_name;
		public TextView tv_comment_time;
		public TextView tv_comment_content;

		/**
		 * Drops the avatar bitmap so a reused row does not show another commenter's picture.
		 */
		void clean() {
			iv_comment_icon.setImageBitmap(null);
		}
	}

}
