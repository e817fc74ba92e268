/*
 * Feeds a ListView with one row per ReportBean, showing the report kind with its icon, a relative
 * creation time, the read count and the receiving users' names. getView reuses a recycled row by
 * taking its ViewHolder from the row's tag, or inflates a new row and lets ButterKnife fill a new
 * holder. The constructor keeps the caller's list by reference, so getCount and getView always
 * read that same list.
 */
package com.lanlevio.youneed.app.report;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemReportList_New_Adapter extends BaseAdapter {

	List<ReportBean> reports;
	LayoutInflater inflater;
	public Activity context;

	/**
	 * Loads the boy and girl icons once per adapter and sets their bounds, with both sized from
	 * the boy icon's minimum width and height.
	 */
	public AppItemReportList_New_Adapter(Activity context, List<ReportBean> reports) {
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

	int defaultState = 1;

	@Override
	public ReportBean getItem(int position) {
		// A negative position returns null instead of reaching List.get; a position at or past the
		// list size still goes to List.get.
		return position < 0 ? null : reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a row's id changes when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its holder in its tag, set when the row was first
		// inflated below, so its child views are not looked up again.
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// Passing the parent with attachToRoot false gives the row the parent's layout params
			// without adding it; the ListView adds the returned view itself.
			convertView = inflater.inflate(R.layout.lv_appitem_projectcheck_new_list, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}

		final ReportBean bean = reports.get(position);

		// The creation time string is converted to a long by YUtils.stringDateToLong and then to a
		// relative label by YUtils.getDateAgo.
		viewHolder.tv_time.setText(YUtils.getDateAgo(YUtils.stringDateToLong(bean.getCreate_time())));

        // Type 0 is a daily, 1 a weekly, 2 a monthly and 3 a general work report, each with its
        // own icon background; any other value keeps the title and background left by the report
        // that last used this recycled row.
        switch (bean.getType()){
            case 0:
				viewHolder.tvName.setText("工作日报");
				viewHolder.iv_my_pro_head.setBackgroundResource(R.drawable.bg_rb);
                break;
            case 1:
				viewHolder.tvName.setText("工作周报");
				viewHolder.iv_my_pro_head.setBackgroundResource(R.drawable.bg_zb);
                break;
            case 2:
				viewHolder.tvName.setText("工作月报");
				viewHolder.iv_my_pro_head.setBackgroundResource(R.drawable.bg_yb);
                break;
            case 3:
				viewHolder.tvName.setText("工作报告");
				viewHolder.iv_my_pro_head.setBackgroundResource(R.drawable.bg_ty);
                break;
        }

		// A receive count of 3 is shown as 已阅：3人.
		viewHolder.tv_read.setText("已阅："+bean.getReceive_count()+"人");

		List<ReportBean.ReceiveUsersBean> receive_users = bean.getReceive_users();
		StringBuffer stringBuffer=new StringBuffer();
		// Each real name is followed by 、, so users A and B build A、B、 before the trim below;
		// receive_users must not be null here.
		for (ReportBean.ReceiveUsersBean receiveUsersBean : receive_users) {
			stringBuffer.append(receiveUsersBean.getUser_realname()+"、");
		}

		// drop the trailing separator, if any
		if (stringBuffer.length() > 0) {
			stringBuffer.deleteCharAt(stringBuffer.length()-1);
		}
		// With no receiving users the buffer stays empty and the names view is set to an empty
		// string.
		viewHolder.tv_persionname.setText(stringBuffer.toString());
		return convertView;
	}

	/**
	 * Keeps the row's views so getView can fill them without searching the layout; the constructor
	 * fills every field through ButterKnife.bind.
	 */
	static class ViewHolder {
		@Bind(R.id.tv_name)
		TextView tvName;
		@Bind(R.id.tv_persion)
		TextView tv_persion;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_read)
		TextView tv_read;
		@Bind(R.id.iv_head)
		ImageView iv_my_pro_head;
		@Bind(R.id.tv_persionname)
		TextView tv_persionname;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
