/*
 * Renders work reports (WorkBaoGao) as list rows. Each row shows the author's name and avatar, a
 * relative creation time, four report texts trimmed of surrounding whitespace, and a type label.
 * The report's type number selects that label: 0, 1 and 2 give daily, weekly and monthly. Rows are
 * reused through a holder stored in each view's tag, so findViewById runs only when a row is first
 * inflated.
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
import com.lanlevio.youneed.model.WorkBaoGao;
import com.lanlevio.youneed.utils.YUtils;

import java.util.List;

/**
 * 项目经理工作写汇报 适配器
 */
public class AppPmWorkBaoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The adapter keeps the caller's list reference rather than a copy, so the count and lookups
	 * follow its current contents.
	 */
	private List<WorkBaoGao> data;

	public AppPmWorkBaoAdapter(Context con,
			List<WorkBaoGao> data) {
		this.context = con;
		this.data = data;
		inflater = LayoutInflater.from(con);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Indexes the list directly, with no guard for negative positions.
		return data.get(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row caches its eight child views in the holder. A reused row recovers them from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_apppmworkbaogao,
					null);
			holder.ivUserIcon = (RoundedImageView) convertView
					.findViewById(R.id.iv_apppm_work_baogao_usericon);
			holder.tvTaskCompleted = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_complete_desc);
			holder.tvTaskNoCompleted = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_nocomplete);
			holder.tvTaskTommorow = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_tommorow);
			holder.tvTaskXietiao = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_xietiao);
			holder.tvUsername = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_username);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_time);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_apppm_work_baogao_type);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 给控件设置数据
		WorkBaoGao wgb=data.get(position);
		holder.tvUsername.setText(wgb.getUser_realname());
		// The stored creation time string is parsed to milliseconds and then shown as a relative
		// time.
		holder.tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(wgb
				.getCreate_time())));
		// Each of these four texts is trimmed, so each field must be non-null for the row to
		// render.
		holder.tvTaskXietiao.setText(wgb.getXietiao_desc().trim());
		holder.tvTaskTommorow.setText(wgb.getPlan_desc().trim());
		holder.tvTaskNoCompleted.setText(wgb.getNo_complete_desc().trim());
		holder.tvTaskCompleted.setText(wgb.getComplete_desc().trim());
		// Only types 0, 1 and 2 set a label; any other value leaves the type view's text
		// unchanged.
		switch (wgb.getType()) {
		case 0:
			holder.tvType.setText("(日报)");
			break;
		case 1:
			holder.tvType.setText("(周报)");
			break;
		case 2:
			holder.tvType.setText("(月报)");
			break;
		default:
			break;
		}
		// The avatar is requested by URL and drawn into the rounded image view once it loads.
		ImageLoader.getInstance().displayImage(wgb.getUser_icon_url(), holder.ivUserIcon);
		return convertView;
	}

	public class ViewHolder {
		TextView tvUsername;
		TextView tvTime;
		TextView tvTaskCompleted;
		TextView tvTaskNoCompleted;
		TextView tvTaskTommorow;
		TextView tvTaskXietiao;
		TextView tvTaskPlan;
		TextView tvType;
		RoundedImageView ivUserIcon;
	}
}
