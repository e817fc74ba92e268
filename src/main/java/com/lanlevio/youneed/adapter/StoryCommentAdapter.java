/*
 * Shows StoryComment entries with a rounded user icon, user name, relative creation time and
 * content. Rows are recycled through a ViewHolder; on reuse, the icon is reset to the default
 * usericon drawable and the holder is cleaned before new values are bound. Icons with a non-empty
 * URL go to the shared ImageLoader; otherwise the default drawable is set.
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
import com.lanlevio.youneed.model.StoryComment;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

public class StoryCommentAdapter extends BaseAdapter {

	private List<StoryComment> data;
	private Context context;
	private LayoutInflater inflater;

	public StoryCommentAdapter(List<StoryComment> data, Context context) {
		super();
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public StoryComment getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_story_comment,
					null);
			holder.ivUserIcon = (RoundedImageView) convertView
					.findViewById(R.id.iv_lv_story_comment_usericon);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_lv_story_comment_content);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_lv_story_comment_time);
			holder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_lv_story_comment_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.ivUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));

			// clean runs after the reset above and sets the bitmap to null, so the icon stays
			// empty until the binding below fills it in.
			holder.clean();
		}
		StoryComment storyComment = data.get(position);
		// Null and empty URLs both fall back to the default usericon drawable.
		if (null != storyComment.getUser_icon_url() && !"".equals(storyComment.getUser_icon_url())) {
			ImageLoader.getInstance().displayImage(storyComment.getUser_icon_url(), holder.ivUserIcon);
		}else{
			holder.ivUserIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.usericon));
		}
		holder.tvUserName.setText(storyComment.getUser_name());
		// stringDateToLong then getDateAgo turns create_time into a relative label.
		holder.tvTime.setText(
				YUtils.getDateAgo(YUtils.stringDateToLong(storyComment
						.getCreate_time())));
		holder.tvContent.setText(storyComment.getContent());
		return convertView;
	}
	public class ViewHolder {
		RoundedImageView ivUserIcon;
		TextView tvContent;
		TextView tvTime;
		TextView tvUserName;
		/**
		 * Empties all four views; called only on recycled rows, before the new comment is bound.
		 */
		void clean() {
			ivUserIcon.setImageBitmap(null);
			tvContent.setText("");
			tvTime.setText("");
			tvUserName.setText("");
		}
	}
}
