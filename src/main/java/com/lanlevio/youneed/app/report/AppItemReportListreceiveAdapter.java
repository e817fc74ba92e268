/*
 * Feeds a ListView with one row per received ReportBean, showing the sender's name, avatar, age
 * with a gender icon and job title, a relative time, the report description and a read-state flag.
 * getView reuses rows through the ViewHolder kept in each row's tag and sets each view from the
 * bean on every call, so a recycled row's old values are overwritten except where a switch has no
 * case for the bean's value. Avatars load through the Universal Image Loader singleton.
 */
package com.lanlevio.youneed.app.report;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemReportListreceiveAdapter extends BaseAdapter {

	List<ReportBean> reports;
	LayoutInflater inflater;
	public Activity context;

	/**
	 * Loads the gender icons once per adapter; setBounds is needed because setCompoundDrawables
	 * draws with the bounds already set on the drawable, and both icons take the boy icon's
	 * minimum size.
	 */
	public AppItemReportListreceiveAdapter(Activity context, List<ReportBean> reports) {
		this.context = context;
		this.reports = reports;
		inflater = LayoutInflater.from(context);
		boyDrawable = context.getResources().getDrawable(
				R.drawable.boy);
		girlDrawable = context.getResources().getDrawable(
				R.drawable.girl);
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
	}
	
	private Drawable boyDrawable;
	private Drawable girlDrawable;

	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public ReportBean getItem(int position) {
		// A negative position returns null; any other position goes straight to List.get.
		return position < 0 ? null : reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// A new row is inflated without attaching it to the parent and tagged with its holder,
			// so later recycled rows skip the view lookup.
			convertView = inflater.inflate(R.layout.lv_appitem_projectcheck_receivelist, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		final ReportBean bean = reports.get(position);

		// The creation time string becomes a long and then a relative label, both through YUtils.
		viewHolder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(bean.getCreate_time())));

		int type = bean.getType();

		viewHolder.logText.setText(bean.getReport_desc());
		// Types 0 to 3 all pass the range 0 to description length minus 4 to
		// LfTextUtils.makeTvFirstRed, so a 10-character description gives 0 to 6; the description
		// must not be null here, and other types keep the plain text set just above.
		switch (type){
			case 0:
				LfTextUtils.makeTvFirstRed(viewHolder.logText,0,bean.getReport_desc().length()-4);
				break;
			case 1:
				LfTextUtils.makeTvFirstRed(viewHolder.logText,0,bean.getReport_desc().length()-4);
				break;
			case 2:
				LfTextUtils.makeTvFirstRed(viewHolder.logText,0,bean.getReport_desc().length()-4);
				break;
			case 3:
				LfTextUtils.makeTvFirstRed(viewHolder.logText,0,bean.getReport_desc().length()-4);
				break;
		}

		// Style 0 hides both flags, 1 shows only the new flag and 2 shows only the read mark; any
		// other value keeps the flags the recycled row already had.
		switch (bean.getHighlight_style()){
			case 0://无
				viewHolder.ivNewFlag.setImageBitmap(null);
				viewHolder.ivNewFlag.setVisibility(View.GONE);
				viewHolder.iv_tg_flag.setVisibility(View.GONE);
				break;
			case 1://未读
				viewHolder.ivNewFlag.setImageResource(R.drawable.ic_new_flag);
				viewHolder.ivNewFlag.setVisibility(View.VISIBLE);
				viewHolder.iv_tg_flag.setVisibility(View.GONE);
				break;
			case 2://已读
				viewHolder.ivNewFlag.setImageBitmap(null);
				viewHolder.ivNewFlag.setVisibility(View.GONE);
				viewHolder.iv_tg_flag.setImageResource(R.drawable.readed);
				viewHolder.iv_tg_flag.setVisibility(View.VISIBLE);
				break;
		}

		viewHolder.say.setText(bean.getUser_realname());

		// Loads the sender's avatar URL into the circular view with the display options from
		// ImageLoaderKit.
		ImageLoader.getInstance().displayImage(bean.getUser_icon_url(),viewHolder.userIconIv, ImageLoaderKit.createImageOptions());

		// Called on every bind with the avatar view and this position's user id;
		// reports.get(position) is the same element as bean.
		YUtils.goTtjdPersonDetail(context,reports.get(position).getUser_id(),viewHolder.userIconIv);

		// A true user_sex selects the boy icon and false the girl icon, drawn left of the age
		// text.
		if(bean.isUser_sex()){
			viewHolder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
		}else{
			viewHolder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
		}
		if(!TextUtils.isEmpty(bean.getUser_moblie_phone())){
			viewHolder.tvDevice.setVisibility(View.GONE);
			viewHolder.tvDevice.setText(bean.getUser_moblie_phone());
		}else{
			viewHolder.tvDevice.setVisibility(View.GONE);
		}
		// Builds a leading space, the age, 岁· and the title, or 未分岗位 when the title is null or
		// empty; age 28 with title Engineer gives " 28岁·Engineer".
		viewHolder.tvAge.setText(" "+bean.getUser_age()+"岁·"+(!TextUtils.isEmpty(bean.getUser_title())?bean.getUser_title():"未分岗位"));


		return convertView;
	}

	/**
	 * Keeps the row's eight views so getView can fill them without searching the layout; the
	 * constructor fills every field through ButterKnife.bind.
	 */
	static class ViewHolder {
		@Bind(R.id.iv_head)
		CircleImageView userIconIv;
		@Bind(R.id.name)
		TextView say;
		@Bind(R.id.tv_time)
		TextView sayTime;
		@Bind(R.id.logText)
		TextView logText;
		@Bind(R.id.iv_new_flag)
		ImageView ivNewFlag;
		@Bind(R.id.iv_tg_flag)
		ImageView iv_tg_flag;
		@Bind(R.id.tv_age)
		TextView tvAge;
		@Bind(R.id.tv_device)
		TextView tvDevice;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
