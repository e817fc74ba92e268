/*
 * Binds PLContent comments to reusable rows showing the text, a relative creation time, the
 * author's name and a rounded avatar. The holder is cached in each view's tag. When a comment has
 * no icon URL, the avatar falls back to a bundled drawable.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.PLContent;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class AppFileCommentAdapter extends BaseAdapter {

	private List<PLContent> data;
	private LayoutInflater inflater;
	private Context context;

	public AppFileCommentAdapter(Context c, List<PLContent> d) {
		context = c;
		data = d;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PLContent getItem(int position) {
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
			convertView = inflater.inflate(R.layout.listview_filecomment, null);
			holder.tv_comment_username = (TextView) convertView.findViewById(R.id.tv_comment_username);
			holder.tv_comment_createtime = (TextView) convertView.findViewById(R.id.tv_comment_createtime);
			holder.tv_comment_content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.ivUserIcon = (RoundedImageView) convertView.findViewById(R.id.iv_userson);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is read after the holder is ready, so the binding below can use it.
		PLContent pl = data.get(position);
		// A comment whose text trims to empty is not bound at all. A recycled view then keeps
		// whatever it last displayed.
		if (pl.getContent().toString().trim() != null && !"".equals(pl.getContent().toString().trim())) {

			holder.tv_comment_content.setText(pl.getContent());
			// The stored time string is turned into a long by stringDateToLong, then into relative
			// text by getDateAgo.
			holder.tv_comment_createtime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(pl.getCreate_time())));
			holder.tv_comment_username.setText(pl.getUser_realname());
			// The default drawable is set explicitly so that a recycled row cannot keep another
			// user's avatar.
			if (pl.getUser_icon_url() != null && !"".equals(pl.getUser_icon_url())) {
				ImageLoader.getInstance().displayImage(pl.getUser_icon_url(), holder.ivUserIcon);
			} else {
				holder.ivUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
			}
		}

		return convertView;
	}

	public final class ViewHolder {
		public TextView tv_comment_username;
		public TextView tv_comment_createtime;
		public TextView tv_comment_content;
		public RoundedImageView ivUserIcon;

		void clean() {

		}
	}
}
