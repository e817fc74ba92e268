/*
 * Binds news items to list rows showing image, title, relative publish time and, unless flag is
 * "companyMan", read, comment and praise counts with their icons. A title turns gray once YUtils
 * reports the item's id as read; it checks the "comnewsid" record for company news and the
 * "newsid" record otherwise. A recycled row is cleared through ViewHolder.clean before it is bound
 * again.
 */
package com.lanlevio.youneed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.IndustryInfoBean;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;

public class NewsIndexAdapter extends BaseAdapter {

	private ArrayList<IndustryInfoBean> dataList;
	private Activity context;
	private LayoutInflater inflater;
	private boolean isCompanyNews;
	private String flag;

	public NewsIndexAdapter(ArrayList<IndustryInfoBean> dataList,
			Activity context, boolean isCompanyNews,String flag) {
		this.dataList = dataList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.isCompanyNews = isCompanyNews;
		this.flag = flag;

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		// A negative position returns null instead of throwing; positions past the end still throw
		// from the list.
		if (position < 0)
			return null;
		return dataList.get(position);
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
			convertView = inflater.inflate(R.layout.listview_index_new_item,
					null);
			holder.newIv = (ImageView) convertView.findViewById(R.id.news_iv);
			holder.newTitle = (TextView) convertView
					.findViewById(R.id.news_title_tv);
			holder.readedTv = (TextView) convertView
					.findViewById(R.id.readed_tv);
			holder.priaseTv = (TextView) convertView
					.findViewById(R.id.praise_tv);
			holder.commentTv = (TextView) convertView
					.findViewById(R.id.comment_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			holder.readFlagTv = (ImageView) convertView.findViewById(R.id.read_flag_tv);
			holder.ivPraseTv = (ImageView) convertView.findViewById(R.id.iv_praise_tv);

			holder.commentFlagTv = (ImageView) convertView.findViewById(R.id.comment_flag_tv);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.clean();
		}
		// companyMan hides the read and comment counts and the three counter icons. Any other flag
		// makes them visible again and fills the read, comment and praise counts from the item.
		if("companyMan".equals(flag)){
			holder.readedTv.setVisibility(View.GONE);
			holder.commentTv.setVisibility(View.GONE);
			holder.readFlagTv.setVisibility(View.GONE);
			holder.ivPraseTv.setVisibility(View.GONE);
			holder.commentFlagTv.setVisibility(View.GONE);
		}else{
			holder.readFlagTv.setVisibility(View.VISIBLE);
			holder.commentFlagTv.setVisibility(View.VISIBLE);
			holder.ivPraseTv.setVisibility(View.VISIBLE);
			holder.readedTv.setVisibility(View.VISIBLE);
			holder.commentTv.setVisibility(View.VISIBLE);
			holder.readedTv.setText(dataList.get(position).getRead_num() + "");
			holder.commentTv.setText(dataList.get(position).getReplay_num()
					+ "");
			holder.priaseTv.setText(dataList.get(position).getZan_num() + "");
		}

		holder.newTitle.setText(dataList.get(position).getTitle());
		ImageLoader.getInstance().displayImage(dataList.get(position).getIcon_url(), holder.newIv);
		// The publish_time string is turned into a long, then into relative-time text, both by
		// YUtils.
		holder.timeTv
				.setText(YUtils.getDateAgo(YUtils.stringDateToLong(dataList
						.get(position).getPublish_time())));
		// Company news and general news keep separate read records, keyed "comnewsid" and
		// "newsid", so the same id can be read in one list and unread in the other.
		if (isCompanyNews) {
			if (YUtils.compareNewIsRead(dataList.get(position).getId() + "",
					context, "comnewsid")) {
				holder.newTitle.setTextColor(context.getResources().getColor(
						R.color.gray_normal));
			} else {
				holder.newTitle.setTextColor(context.getResources().getColor(
						R.color.black_deep));
			}
		} else {
			if (YUtils.compareNewIsRead(dataList.get(position).getId() + "",
					context, "newsid")) {
				holder.newTitle.setTextColor(context.getResources().getColor(
						R.color.gray_normal));
			} else {
				holder.newTitle.setTextColor(context.getResources().getColor(
						R.color.black_deep));
			}
		}
		return convertView;
	}

	class ViewHolder {
		ImageView newIv,readFlagTv,commentFlagTv, ivPraseTv;
		TextView newTitle, readedTv, commentTv, timeTv,priaseTv;

		/**
		 * Empties the image and the main texts so a recycled row shows nothing old while the new
		 * image loads.
		 */
		void clean() {
			newIv.setImageBitmap(null);
			newTitle.setText(null);
			readedTv.setText(null);
			commentTv.setText(null);
			timeTv.setText(null);
		}
	}

}
