/*
 * Renders each row of an approval's participant list, with row 0 drawn as the applicant and the
 * later rows as approvers. Each row shows an avatar, name, gender and age, post, relative update
 * time, approval time, a status label and icon, and any approval reason. getView reuses rows
 * through ViewHolder, and reset clears part of a row before it is bound again. The isSend flag
 * chooses between the sender's revoke or urge button and a viewer's approve button. Button taps go
 * to the ActionListner with the first row's id as aid and the tapped row's user id.
 */
package com.lanlevio.youneed.app.approval;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemApprovalDetailCheckUserListAdapter extends BaseAdapter {

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		CircleImageView headImage;
		ImageView statusIcon;
		TextView name;
		TextView age;
		TextView time;
		TextView logText;
		TextView title;
		TextView status;
		TextView shenpiTime;
		TextView statusButton;
		TextView checkButton;
		View bottomLine;

		/**
		 * Clears the avatar, name, time, title and status text and restores the wait icon before a
		 * recycled row is rebound. Because of this, an empty update_time leaves the time blank
		 * instead of showing the previous row's value.
		 */
		void reset() {
			headImage.setImageBitmap(null);
			statusIcon.setImageResource(R.drawable.sp_wait);
			name.setText(null);
			time.setText(null);
			title.setText(null);
			status.setText(null);
		}
	}

	private List<CheckUsersBean> checkUsers;
	private Activity activity;
	/**
	 * Called from the click handlers without a null check, so it must be non-null.
	 */
	private ActionListner listener;
	private Drawable boyDrawable;
	private Drawable girlDrawable;
	private Drawable revokeDrawable;
	private Drawable urgeDrawable;
	private Drawable approveDrawable;
	/**
	 * True selects the sender's revoke/urge button and false the approve button. It is read on
	 * every getView call, so call notifyDataSetChanged after changing it.
	 */
	private boolean isSend = false;

	public void setIsSend(boolean isSend) {
		this.isSend = isSend;
	}

	/**
	 * onDelete receives the first row's id as aid, the tapped row's user id and its position.
	 * onAiOnceapprove receives the same aid and user id with an empty reason.
	 */
	public interface ActionListner {
		void onDelete(int aid, int uid, int pos);
		void onAiOnceapprove(int aid, int uid, String reason);
	}

	public AppItemApprovalDetailCheckUserListAdapter(
			List<CheckUsersBean> checkUsers, Activity activity, ActionListner listener) {
		this.checkUsers = checkUsers;
		this.activity = activity;
		this.listener = listener;
		// The icons are loaded once and given explicit bounds, because setCompoundDrawables draws
		// nothing for a drawable whose bounds are unset.
		boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
		girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		// The girl icon takes the boy icon's minimum size, so both gender icons fill the same box.
		girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());

		revokeDrawable = activity.getResources().getDrawable(R.drawable.appr_chexiao);
		revokeDrawable.setBounds(0, 0, revokeDrawable.getMinimumWidth(), revokeDrawable.getMinimumHeight());
		urgeDrawable = activity.getResources().getDrawable(R.drawable.appr_cuiban);
		urgeDrawable.setBounds(0, 0, urgeDrawable.getMinimumWidth(), urgeDrawable.getMinimumHeight());
		approveDrawable = activity.getResources().getDrawable(R.drawable.appr_shenpi);
		approveDrawable.setBounds(0, 0, revokeDrawable.getMinimumWidth(), approveDrawable.getMinimumHeight());
	}

	@Override
	public CheckUsersBean getItem(int position) {
		return checkUsers.get(position);
	}

	@Override
	public int getCount() {
		return checkUsers.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates with a null parent, then stores the holder as the view's tag so later binds can
		// fetch it instead of searching again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.lv_appitem_approval_detail_checkuser, null);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);//姓名
			holder.bottomLine = convertView.findViewById(R.id.left_bottom_line);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);//时间
			holder.logText = (TextView) convertView.findViewById(R.id.logText);//存放审批说明
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);//岗位
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);//审批情况（已同意，拒绝等）
			holder.shenpiTime = (TextView) convertView.findViewById(R.id.tv_time_shnepi);//审批时间
			holder.statusButton = (TextView) convertView.findViewById(R.id.tv_statusbtn);//撤销/催办
			holder.checkButton = (TextView) convertView.findViewById(R.id.tv_cancheck);//审批
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
			holder.age = (TextView) convertView.findViewById(R.id.tv_age);//性别加年龄
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.reset();
		}

		// Hides the connecting line under the last row only. The else branch is needed because a
		// recycled row may arrive with the line hidden.
		if(position == getCount() - 1){
			holder.bottomLine.setVisibility(View.INVISIBLE);
		}else{
			holder.bottomLine.setVisibility(View.VISIBLE);
		}

		if (isSend) {
			// && binds tighter than ||, so this reads as "row 0 with status 0 or 3". That case
			// shows 撤销 (revoke), any other row at status 3 shows 催办 (urge), and every other row
			// hides the button. For example, row 0 at status 3 gets revoke and row 2 at status 3
			// gets urge.
			if (checkUsers.get(position).getStatus() == 0 && position == 0 || checkUsers.get(position).getStatus() == 3 && position == 0) {//撤销
				holder.statusButton.setVisibility(View.VISIBLE);
				holder.statusButton.setText("撤销");
				holder.statusButton.setCompoundDrawables(revokeDrawable, null, null, null);
			} else if(checkUsers.get(position).getStatus() == 3) {//催办
				holder.statusButton.setVisibility(View.VISIBLE);
				holder.statusButton.setText("催办");
				holder.statusButton.setCompoundDrawables(urgeDrawable, null, null, null);
			} else {
				holder.statusButton.setVisibility(View.GONE);
			}
			// Revoke and urge both fire onDelete with the same aid and user id, so the two cases
			// differ only in the position passed.
			holder.statusButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps for which YUtils.isFastDoubleClick returns true are dropped.
					if (!YUtils.isFastDoubleClick())
						listener.onDelete(checkUsers.get(0).getId(), 	checkUsers.get(position).getUser_id(), position);
				}
			});
			holder.checkButton.setVisibility(View.GONE);
		} else {
			// The permission is read from row 0's can_check for every row. A row shows the approve
			// button only when that is true and its own status is 3.
			if (checkUsers.get(0).isCan_check() && checkUsers.get(position).getStatus() == 3) {
				holder.checkButton.setVisibility(View.VISIBLE);
				holder.checkButton.setCompoundDrawables(approveDrawable, null, null, null);
				holder.checkButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!YUtils.isFastDoubleClick())
							listener.onAiOnceapprove(checkUsers.get(0).getId(), 	checkUsers.get(position).getUser_id(), "");
					}
				});
			} else {
				holder.checkButton.setVisibility(View.GONE);
			}
		}


		if(checkUsers.get(position).isUser_sex()){
			holder.age.setCompoundDrawables(boyDrawable, null, null, null);
		}else{
			holder.age.setCompoundDrawables(girlDrawable, null, null, null);
		}
		// For example, age 28 with an empty title gives " 28岁·未分岗位". The leading space separates
		// the text from the gender icon.
		holder.age.setText(" "+checkUsers.get(position).getUser_age()+"岁·"+(!TextUtils.isEmpty(checkUsers.get(position).getUser_title()) ? checkUsers.get(position).getUser_title() : "未分岗位"));
		holder.name.setText(checkUsers.get(position).getUser_realname());
		if (!TextUtils.isEmpty(checkUsers.get(position).getUpdate_time())) {
			// update_time is parsed to a long and shown as a relative age. When it is empty, the
			// field keeps the blank set by reset.
			holder.time.setText(YUtils.getDateAgo(YUtils.stringDateToLong(checkUsers.get(position).getUpdate_time())));
		}
		if (!TextUtils.isEmpty(checkUsers.get(position).getUser_title())) {
			holder.title.setText(checkUsers.get(position).getUser_title());
		} else {
			holder.title.setText("未分岗位");
		}
		int status = checkUsers.get(position).getStatus();
		// Status 4 hides the approval time. Any other status shows time_shenpi in parentheses, or
		// an empty field when time_shenpi is blank.
		if (status == 4) {
			holder.shenpiTime.setVisibility(View.GONE);
		} else {
			if (!TextUtils.isEmpty(checkUsers.get(position).getTime_shenpi())) {
				holder.shenpiTime.setText("("+checkUsers.get(position).getTime_shenpi()+")");
			} else {
				holder.shenpiTime.setText(null);
			}
			holder.shenpiTime.setVisibility(View.VISIBLE);
		}
		// 首行为发起人；其余行按审批状态显示
		switch (status) {
		// Status -1 always renders as the submitted application, on any row.
		case -1:
			holder.status.setText("发起申请");
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setTextColor(Color.parseColor("#53cc8b"));
			holder.statusIcon.setImageResource(R.drawable.sp_ok);
			holder.logText.setVisibility(View.GONE);
			break;
		// For statuses 0 to 3, row 0 renders as 发起申请, so the applicant row never shows an
		// approver's state.
		case 0:
			if (position == 0) {
				holder.status.setText("发起申请");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#53cc8b"));
				holder.statusIcon.setImageResource(R.drawable.sp_ok);
				holder.logText.setVisibility(View.GONE);
			} else {
				holder.status.setText("等待审批");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#7d7d7d"));
				holder.statusIcon.setImageResource(R.drawable.spuser_normal);
				holder.logText.setVisibility(View.GONE);
			}
			break;
		case 1:
			if(position == 0){
				holder.status.setText("发起申请");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#53cc8b"));
				holder.statusIcon.setImageResource(R.drawable.sp_ok);
				holder.logText.setVisibility(View.GONE);
			} else {
				holder.status.setText("同意");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#53cc8b"));
				// The reason line is shown only when a reason exists. An empty reason hides it.
				if (TextUtils.isEmpty(checkUsers.get(position).getReason())) {
					holder.logText.setText("审批意见：");
					holder.logText.setVisibility(View.GONE);
				} else {
					holder.logText.setText("审批意见：" + checkUsers.get(position).getReason());
					holder.logText.setVisibility(View.VISIBLE);
				}
				holder.statusIcon.setImageResource(R.drawable.sp_ok);
			}
			break;
		case 2:
			if(position == 0){
				holder.status.setText("发起申请");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#53cc8b"));
				holder.statusIcon.setImageResource(R.drawable.sp_ok);
				holder.logText.setVisibility(View.GONE);
			} else {
				holder.statusIcon.setImageResource(R.drawable.sp_refuse);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("拒绝");
				holder.status.setTextColor(Color.parseColor("#ff0000"));
				if (TextUtils.isEmpty(checkUsers.get(position).getReason())) {
					holder.logText.setVisibility(View.GONE);
					holder.logText.setText("审批意见：");
				} else {
					holder.logText.setText("审批意见：" + checkUsers.get(position).getReason());
					holder.logText.setVisibility(View.VISIBLE);
				}
			}
			break;
		case 3:
			if(position == 0){
				holder.status.setText("发起申请");
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setTextColor(Color.parseColor("#53cc8b"));
				holder.statusIcon.setImageResource(R.drawable.sp_ok);
				holder.logText.setVisibility(View.GONE);
			} else {
				holder.statusIcon.setImageResource(R.drawable.sp_wait);
				holder.status.setVisibility(View.VISIBLE);
				holder.status.setText("审批中");
				holder.status.setTextColor(Color.parseColor("#f39800"));
				holder.logText.setVisibility(View.GONE);
			}
			break;
		// A cancelled row hides the status label and shows 申请已撤销 in the log line instead. This
		// matches the hidden approval time above.
		case 4:
			holder.statusIcon.setImageResource(R.drawable.spuser_normal);
			holder.status.setText("取消审批");
			holder.status.setVisibility(View.GONE);
			holder.logText.setVisibility(View.VISIBLE);
			holder.logText.setText("申请已撤销");
			break;
		// Any status not listed falls back to the pending 等待审批 look.
		default:
			holder.status.setText("等待审批");
			holder.status.setVisibility(View.VISIBLE);
			holder.status.setTextColor(Color.parseColor("#7d7d7d"));
			holder.statusIcon.setImageResource(R.drawable.spuser_normal);
			holder.logText.setVisibility(View.GONE);
			break;
		}
		// The avatar is requested through GlideLoadUtils on every bind, replacing the bitmap that
		// reset cleared.
		GlideLoadUtils.getInstance().glideLoad(activity, checkUsers.get(position).getUser_icon_url(), holder.headImage);
		YUtils.goTtjdPersonDetail(activity, checkUsers.get(position).getUser_id(), holder.headImage);

		return convertView;
	}
}
