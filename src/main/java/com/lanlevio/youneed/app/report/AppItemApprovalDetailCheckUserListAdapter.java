/*
 * Builds one list row per approver of an approval, showing avatar, name, age and title, a status
 * line chosen from each entry's status code, and an action control that depends on the viewing
 * mode. Row 0 is treated as the applicant: for status codes 0 to 4 it always gets the
 * initiated-application look, and its id and can-check flag drive the actions of every row.
 * setIsSend switches between the sender's view (cancel and urge buttons) and the approver's view
 * (an approve shortcut), but the change appears only when rows are next bound, for example after
 * notifyDataSetChanged. Taps are reported through ActionListner rather than handled here.
 */
package com.lanlevio.youneed.app.report;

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

import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.CheckUsersBean;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class AppItemApprovalDetailCheckUserListAdapter extends BaseAdapter
{
	/**
	 * Receives the cancel, urge and approve taps; it is called without a null check, so it must be
	 * non-null whenever those controls can be tapped.
	 */
	private ActionListner listener;
	/**
	 * Read directly by every method; entry 0 must exist whenever any row is bound, because getView
	 * reads its id and can-check flag for all rows.
	 */
	private List<CheckUsersBean> checkUsers;
	private Activity activity;
	/**
	 * False selects the approver's view with the approve shortcut; true shows the sender's cancel
	 * and urge buttons instead.
	 */
	private boolean isSend = false;
	private Drawable maleIcon, cancelIcon, urgeIcon, approveIcon, femaleIcon;
	
	
	public AppItemApprovalDetailCheckUserListAdapter(List<CheckUsersBean> checkUsers, Activity activity, ActionListner listener)
	{
		this.checkUsers = checkUsers;
		this.activity = activity;
		this.listener = listener;
		
		
		
		// Bounds are set once here because setCompoundDrawables draws each drawable at its own
		// bounds; without them the icons would have zero size.
		maleIcon = activity.getResources().getDrawable(R.drawable.boy);
		femaleIcon = activity.getResources().getDrawable(R.drawable.girl);
		maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
		femaleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
		cancelIcon = activity.getResources().getDrawable(R.drawable.appr_chexiao);
		cancelIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), cancelIcon.getMinimumHeight());
		urgeIcon = activity.getResources().getDrawable(R.drawable.appr_cuiban);
		urgeIcon.setBounds(0, 0, urgeIcon.getMinimumWidth(), urgeIcon.getMinimumHeight());
		approveIcon = activity.getResources().getDrawable(R.drawable.appr_shenpi);
		approveIcon.setBounds(0, 0, cancelIcon.getMinimumWidth(), approveIcon.getMinimumHeight());
	}
	
	/**
	 * Only stores the flag; rows already on screen keep their old controls until the adapter
	 * rebinds them.
	 */
	public void setIsSend(boolean isSend)
	{
		this.isSend = isSend;
	}
	
	
	@Override
	public int getCount()
	{
		return checkUsers.size();
	}
	
	
	@Override
	public CheckUsersBean getItem(int position)
	{
		return checkUsers.get(position);
	}
	
	
	/**
	 * The position doubles as the id, so an id follows the slot rather than the entry when the
	 * list changes.
	 */
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	
	/**
	 * Binds one row: reuses or builds the holder, picks the action control by isSend, then fills
	 * the profile fields and the status line. Each entry-dependent control is set on every pass,
	 * because a recycled row keeps whatever the previous entry left.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		CheckUserViewHolder viewHolder;
		
		if (convertView == null)
		{
			viewHolder = new CheckUserViewHolder();
			
			convertView = LayoutInflater.from(activity).inflate(R.layout.lv_appitem_approval_detail_checkuser, null);
			
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.logText = (TextView) convertView.findViewById(R.id.logText);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			viewHolder.statusButton = (TextView) convertView.findViewById(R.id.tv_statusbtn);
			viewHolder.canCheckText = (TextView) convertView.findViewById(R.id.tv_cancheck);
			viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			viewHolder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_head);
			viewHolder.ageText = (TextView) convertView.findViewById(R.id.tv_age);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (CheckUserViewHolder) convertView.getTag();
			// Clears texts and images a previous entry may have left; ageText and the visibility
			// of logText are not cleared here because every path below sets them.
			viewHolder.reset();
		}
		
		if (isSend)
		{
			// Row 0 with status 0 or 3 gets the cancel button; any other row with status 3 gets
			// urge. For example, status 3 at position 2 shows urge, while the same status at
			// position 0 shows cancel.
			if ((checkUsers.get(position).getStatus() == 0 && position == 0) || (checkUsers.get(position).getStatus() == 3 && position == 0))
			{
				viewHolder.statusButton.setVisibility(View.VISIBLE);
				viewHolder.statusButton.setText("撤销");
				viewHolder.statusButton.setCompoundDrawables(cancelIcon, null, null, null);
			}
			else if (checkUsers.get(position).getStatus() == 3)
			{
				viewHolder.statusButton.setVisibility(View.VISIBLE);
				viewHolder.statusButton.setText("催办");
				viewHolder.statusButton.setCompoundDrawables(urgeIcon, null, null, null);
			}
			else
			{
				viewHolder.statusButton.setVisibility(View.GONE);
			}
			
			// Set on every bind, even when the button is hidden, so the click carries this row's
			// position. Cancel and urge both end in onDelete with row 0's id; the receiver can
			// tell them apart by position, since only position 0 ever shows cancel.
			viewHolder.statusButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Taps inside YUtils' double-click window are dropped.
					if (YUtils.isFastDoubleClick())
						return;
					
					listener.onDelete(checkUsers.get(0).getId(), // id
							checkUsers.get(position).getUser_id(), // user_id
							position);
				}
			});
			// The approve shortcut belongs only to the approver's view.
			viewHolder.canCheckText.setVisibility(View.GONE);
		}
		else
		{
			// Needs the can-check flag of row 0, not of this row, plus status 3 here; the tap
			// sends row 0's id, this row's user id and an empty string.
			if (checkUsers.get(0).isCan_check() && checkUsers.get(position).getStatus() == 3)
			{
				viewHolder.canCheckText.setVisibility(View.VISIBLE);
				viewHolder.canCheckText.setCompoundDrawables(approveIcon, null, null, null);
				viewHolder.canCheckText.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						
						if (YUtils.isFastDoubleClick())
							return;
						
						listener.onAiOnceapprove(checkUsers.get(0).getId(), // id
								checkUsers.get(position).getUser_id(), // user_id
								"");
					}
				});
			}
			else
			{
				viewHolder.canCheckText.setVisibility(View.GONE);
			}
		}
		// A false sex flag selects the female icon.
		if (checkUsers.get(position).isUser_sex())
		{
			viewHolder.ageText.setCompoundDrawables(maleIcon, null, null, null);
		}
		else
		{
			viewHolder.ageText.setCompoundDrawables(femaleIcon, null, null, null);
		}
		// For an entry aged 28 with no title this yields " 28岁·未分岗位"; the leading space keeps the
		// text off the sex icon drawn on its left.
		viewHolder.ageText.setText(" " + checkUsers.get(position).getUser_age() + "岁·" + (TextUtils.isEmpty(checkUsers.get(position).getUser_title()) ? "未分岗位"
				: checkUsers.get(position).getUser_title()));
		
		viewHolder.nameText.setText(checkUsers.get(position).getUser_realname());
		
		// An empty update time leaves the field as reset or the layout left it.
		if (!TextUtils.isEmpty(checkUsers.get(position).getUpdate_time()))
		{
			viewHolder.timeText.setText(YUtils.getDateAgo(YUtils.stringDateToLong(checkUsers.get(position).getUpdate_time())));
		}
		
		if (!TextUtils.isEmpty(checkUsers.get(position).getUser_title()))
		{
			viewHolder.titleText.setText(checkUsers.get(position).getUser_title());
		}
		else
		{
			viewHolder.titleText.setText("未分岗位");
		}
		
		// Each branch sets text, color, icon and logText visibility together so a recycled row
		// never mixes two states.
		switch (checkUsers.get(position).getStatus())
		{
		// 申请人
			case -1:
				viewHolder.statusText.setText("发起申请");
				viewHolder.statusText.setVisibility(View.VISIBLE);
				viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
				viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
				viewHolder.logText.setVisibility(View.GONE);
				break;
			
			// 等待审批 代办申请
			case 0:
				
				if (position == 0)
				{
					viewHolder.statusText.setText("发起申请");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
					viewHolder.logText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.statusText.setText("等待审批");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#7d7d7d"));
					viewHolder.statusIcon.setImageResource(R.drawable.spuser_normal);
					viewHolder.logText.setVisibility(View.GONE);
				}
				break;
			// 同意
			case 1:
				if (position == 0)
				{
					viewHolder.statusText.setText("发起申请");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
					viewHolder.logText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.statusText.setText("同意");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					
					// The opinion line shows only when a reason exists; a reason of "ok" gives
					// "审批意见：ok".
					if (TextUtils.isEmpty(checkUsers.get(position).getReason()))
					{
						viewHolder.logText.setText("审批意见：");
						viewHolder.logText.setVisibility(View.GONE);
					}
					else
					{
						viewHolder.logText.setText("审批意见：" + checkUsers.get(position).getReason());
						viewHolder.logText.setVisibility(View.VISIBLE);
					}
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
				}
				break;
			
			// 拒绝
			case 2:
				if (position == 0)
				{
					viewHolder.statusText.setText("发起申请");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
					viewHolder.logText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.statusIcon.setImageResource(R.drawable.sp_refuse);
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setText("拒绝");
					viewHolder.statusText.setTextColor(Color.parseColor("#ff0000"));
					
					if (TextUtils.isEmpty(checkUsers.get(position).getReason()))
					{
						viewHolder.logText.setVisibility(View.GONE);
						viewHolder.logText.setText("审批意见：");
					}
					else
					{
						viewHolder.logText.setText("审批意见：" + checkUsers.get(position).getReason());
						viewHolder.logText.setVisibility(View.VISIBLE);
					}
				}
				break;
			// 审批中
			case 3:
				if (position == 0)
				{
					viewHolder.statusText.setText("发起申请");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
					viewHolder.logText.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.statusIcon.setImageResource(R.drawable.sp_wait);
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setText("审批中");
					viewHolder.statusText.setTextColor(Color.parseColor("#f39800"));
					viewHolder.logText.setVisibility(View.GONE);
				}
				break;
			// 撤销 取消
			case 4:
				if (position == 0)
				{
					viewHolder.statusText.setText("发起申请");
					viewHolder.statusText.setVisibility(View.VISIBLE);
					viewHolder.statusText.setTextColor(Color.parseColor("#53cc8b"));
					viewHolder.statusIcon.setImageResource(R.drawable.sp_ok);
					viewHolder.logText.setVisibility(View.GONE);
				}
				else
				{
					// For a cancelled approval the status label is hidden and logText carries the
					// cancelled message instead.
					viewHolder.statusIcon.setImageResource(R.drawable.sp_wait);
					viewHolder.statusText.setText("取消审批");
					viewHolder.statusText.setVisibility(View.GONE);
					viewHolder.logText.setVisibility(View.VISIBLE);
					viewHolder.logText.setText("申请人已撤销");
				}
				break;
			// Any code outside -1 to 4 is shown as waiting at every position, including row 0.
			default:
				viewHolder.statusText.setText("等待审批");
				viewHolder.statusText.setVisibility(View.VISIBLE);
				viewHolder.statusText.setTextColor(Color.parseColor("#7d7d7d"));
				viewHolder.statusIcon.setImageResource(R.drawable.spuser_normal);
				viewHolder.logText.setVisibility(View.GONE);
				break;
		}
		
		// Loads the avatar asynchronously; reset cleared the previous bitmap, so a recycled row
		// does not show the old face while loading.
		ImageLoader.getInstance().displayImage(checkUsers.get(position).getUser_icon_url(), viewHolder.headImage, ImageLoaderKit.createImageOptions());
		
		// Hands this row's user id and the avatar view to YUtils.goTtjdPersonDetail on every bind.
		YUtils.goTtjdPersonDetail(activity, checkUsers.get(position).getUser_id(), viewHolder.headImage);
		
		return convertView;
	}
	
	
	/**
	 * Stored as the row's tag so the findViewById lookups run only when a row is first inflated.
	 */
	class CheckUserViewHolder
	{
		TextView nameText, timeText, logText, titleText, statusText, statusButton, canCheckText, ageText;
		ImageView statusIcon;
		CircleImageView headImage;
		
		
		public void reset()
		{
			headImage.setImageBitmap(null);
			statusIcon.setImageResource(R.drawable.sp_wait);
			nameText.setText(null);
			timeText.setText(null);
			titleText.setText(null);
			statusText.setText(null);
		}
	}
	
	/**
	 * Implemented by the owning screen; ids arrive as ints taken from the bean getters.
	 */
	public static interface ActionListner
	{
		/** 删除 */
		public void onDelete(int id, int user_id, int position);
		
		public void onAiOnceapprove(int id, int newuser_id, String cuid);
		
	}
}
