/*
 * Lists work points in a ListView, one inflated lv_appitem_workpoint row per item, and reuses rows
 * through a ViewHolder kept as the row's tag. A new row is bound by ButterKnife for the annotated
 * views and by findViewById for the weather and date views. Each getView then fills the row from
 * the WorkPoint at that position. The author's delete button is shown only on the user's own
 * items, and the image grid is laid out by picture count. Delete clicks go to the ActionListner
 * handed in at construction.
 */
package com.lanlevio.youneed.app.workpoint;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.ForNumberTextView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.FileItemAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemWorkPointListAdapter extends BaseAdapter {
	public interface ActionListner {
		//删除
		void onDelete(int position, WorkPoint point);

		//编辑
		void onEdit(int position, WorkPoint point);
	}
	public Context context;
	LayoutInflater inflater;
	List<WorkPoint> workPoints;
	private ActionListner listener;
	private int screenWidth;
	private int screenWidthDp;
	private int itemImageWidth;
	/**
	 * The list is kept by reference, not copied, so changes to it show on the next getView.
	 */
	public AppItemWorkPointListAdapter(Context context, List<WorkPoint> workPoints, ActionListner listener) {
		super();
		this.context = context;
		this.workPoints = workPoints;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		screenWidth = YUtils.getScreenWidth(context);
		screenWidthDp = YUtils.px2dip(context,screenWidth) ;
		// Width for the four-picture grid, twice one third of the screen less 36 dp. For example,
		// a 360 dp screen gives (360 - 36) / 3 = 108 with integer division, times 2 is 216 dp,
		// which is then turned back into pixels.
		itemImageWidth = YUtils.dip2px(context, (((screenWidthDp - 12*3) /3)*2));
	}

	@Override
	public int getCount() {
		return workPoints.size();
	}

	@Override
	public WorkPoint getItem(int position) {
		// A negative position yields null. A position past the end is passed unchecked to the
		// list's get.
		return position < 0 ? null : workPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its holder as its tag. Only a fresh inflation builds a
		// holder and stores it with setTag, so the tag is always set before any reuse.
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.lv_appitem_workpoint, parent, false);
			holder = new ViewHolder(convertView);
			holder.qiwenText = (TextView) convertView.findViewById(R.id.txtQiWen);
			holder.weatherText = (TextView) convertView.findViewById(R.id.txtAdressWeather);
			holder.windText = (TextView) convertView.findViewById(R.id.txtWind);
			holder.dateText = (TextView) convertView.findViewById(R.id.txtDate);
			holder.dateTagText = (TextView) convertView.findViewById(R.id.date_tag);
			holder.daysView = (ForNumberTextView) convertView.findViewById(R.id.tv_days);
			convertView.setTag(holder);
			// Only the title and content are cleared, and only when a row is first inflated.
			// The binding below sets every other text again for each row.
			holder.clearTexts();
		}
		// Read by position with no bounds check, so position must be within the list.
		final WorkPoint point = workPoints.get(position);

		//自己发布的交底才显示删除按钮
		if(point.getUser()==MyPreferences.getUid(context)){
			holder.tvDelete.setVisibility(View.VISIBLE);
			// A new listener is set on every bind. At click time it reads the item again from the
			// list, not from point. isFastDoubleClick drops quick repeat taps.
			holder.tvDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!YUtils.isFastDoubleClick()) {
						if (listener != null) {
							listener.onDelete(position, workPoints.get(position));
						}
					}
				}
			});
		}else {
			holder.tvDelete.setVisibility(View.GONE);
		}
		//是否显示最新标签
		if(point.getHighlight_style()==0){
			holder.ivNewFlag.setVisibility(View.GONE);
		}else {
			holder.ivNewFlag.setVisibility(View.VISIBLE);

		}

		if (point != null) {

			if(!TextUtils.isEmpty(point.getTitle())){
				holder.notice_tile.setText(point.getTitle());
			}else{
				holder.notice_tile.setText("无交底主题");
			}

			holder.tvUserName.setText("交底人："+point.getUser_realname());

			if(!TextUtils.isEmpty(point.getUser_title())){
				holder.title.setText(point.getUser_title());
			}else{
				holder.title.setText("未分岗位");
			}

			// create_time is parsed to a long here and again at the date tag below. One result
			// gives the relative age, the other the year-month-day text.
			holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(point.getCreate_time())));
			if (!TextUtils.isEmpty(point.getWeather())) {
				holder.weatherText.setText(point.getWeather());
			} else {
				holder.weatherText.setText(null);
			}
			if (!TextUtils.isEmpty(point.getQiwen())) {
				holder.qiwenText.setText(point.getQiwen());
			} else {
				holder.qiwenText.setText(null);
			}
			if (!TextUtils.isEmpty(point.getWind())) {
				holder.windText.setText(point.getWind());
			} else {
				holder.windText.setText(null);
			}

			holder.dateTagText.setText(YUtils.longtimeToDateYMD(YUtils.stringDateToLong(point.getCreate_time())));
			holder.dateText.setText(""+ point.getWeek_day());
			holder.daysView.setVal(point.getDays());

			holder.tvContent.setText(point.getText());
			// Appending "" hands setText a String, so a numeric count shows as text rather than
			// being read as a resource id.
			holder.tvPinglunNum.setText(point.getReply_count()+"");
			holder.tvScanNum.setText(point.getFoot_count()+"");
			holder.tvPersonNum.setText(point.getCount()+"");

			// Picture count picks the grid. One picture gets one full-width column, four get a 2×2
			// grid at itemImageWidth, and any other count gets three full-width columns. Every
			// branch sets the width again, because a recycled row may still hold the narrow
			// four-picture width.
			if(point.getFiles()!=null&&point.getFiles().size()>0){
				holder.imgGv.setVisibility(View.VISIBLE);
				if(point.getFiles().size()==1){
					holder.imgGv.setNumColumns(1);
					holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.imgGv.setAdapter(new FileItemAdapter(context, point.getFiles()));
				}else if(point.getFiles().size()==4){
					holder.imgGv.getLayoutParams().width = itemImageWidth;
					holder.imgGv.setNumColumns(2);
					Log.i("查看四张图片是后的状态",point.getFiles().size()+"");
					holder.imgGv.setAdapter(new FileItemAdapter(context, point.getFiles()));
				}else{
					holder.imgGv.setNumColumns(3);
					holder.imgGv.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
					holder.imgGv.setAdapter(new FileItemAdapter(context, point.getFiles()));
				}
			}else{
				holder.imgGv.setVisibility(View.GONE);
			}
			//除去GridView的默认焦点
			holder.imgGv.setClickable(false);
			holder.imgGv.setFocusable(false);
			holder.imgGv.setEnabled(false);
		}
		return convertView;
	}
	/**
	 * 绑定view中的view
	 */
	class ViewHolder {

		@Bind(R.id.notice_tile)
		TextView notice_tile; //标题

		@Bind(R.id.name)
		TextView tvUserName;  // 用户名称

		@Bind(R.id.title)
		TextView title; //岗位

		@Bind(R.id.tv_time)
		TextView sayTime; //1分钟前

		@Bind(R.id.tv_delete)
		TextView tvDelete; //删除

		@Bind(R.id.tv_content)
		TextView tvContent; //交底内容

		@Bind(R.id.iv_new_flag)
		ImageView ivNewFlag; //new

		@Bind(R.id.tv_person_num)
		TextView tvPersonNum; //交底人数

		@Bind(R.id.tv_pinglun_num)
		TextView tvPinglunNum; //评论人数

		@Bind(R.id.tv_scan_num)
		TextView tvScanNum; //查看人数

		@Bind(R.id.rlRiZhi)
		LinearLayout rlRiZhi;


		@Bind(R.id.gv_imgs)
		NoScrollGridView imgGv; //九宫格图片

		TextView dateText;  //星期几
		TextView dateTagText; //年月日
		ForNumberTextView daysView; //总天数
		TextView windText;  // 风力
		TextView weatherText; //天气
		TextView qiwenText;   //气温
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		/**
		 * Called only when a row is first inflated.
		 */
		void clearTexts() {
			notice_tile.setText(null)  ;
			tvContent.setText(null)  ;
		}
	}
}
