/*
 * Lists report receivers as rows showing avatar, name, read status, confirm time and a sex icon
 * with age and title. Each row's views are cached in a ViewHolder tag; a recycled row is first
 * cleared through ViewHolder.clear and then rebound from the ReceiveUsersBean at its position.
 * Status styling goes through LfTextUtils. The two bottom-line views are swapped so the last row,
 * or a sole row, shows bottomLine1 and every other row shows bottomLine.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.LF_TitleGridAdapter;
import com.lanlevio.youneed.app.report.ReportBean;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;

import java.util.ArrayList;

public class ReportReceiversListViewAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private LF_TitleGridAdapter.ActionListener actionListener;
    ArrayList<ReportBean.ReceiveUsersBean> receivers;
    /**
     * One boy and one girl icon are shared by every row instead of being loaded per bind.
     */
    private Drawable boyDrawable;
    private Drawable girlDrawable;
    public ReportReceiversListViewAdapter(Activity activity, ArrayList<ReportBean.ReceiveUsersBean> receivers) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.actionListener = actionListener;
        this.receivers = receivers;
        // Bounds come from each icon's minimum size because setCompoundDrawables draws a drawable
        // at the bounds it already has.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return receivers.size();
    }

    @Override
    public Object getItem(int position) {
        return receivers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder=new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.lv_report_scanner, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_age);
			holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_delete);
			holder.tvDevice = (TextView) convertView.findViewById(R.id.tv_device);
			holder.avatar = (CircleImageView)convertView.findViewById(R.id.iv_head);
            holder.bottomLine=convertView.findViewById(R.id.bottom_line);
            holder.bottomLine1=convertView.findViewById(R.id.bottom_line1);
            convertView.setTag(holder);
        } else {
            /**以下可以防止图片错位*/
            holder = (ViewHolder) convertView.getTag();
            // clear drops the old avatar bitmap and the name and time texts, so the previous
            // receiver does not show while the new avatar loads.
            holder.clear();
        }
		GlideLoadUtils.getInstance().glideLoad(activity,
				 receivers.get(position).getUser_icon_url(), holder.avatar);
		holder.tvName.setText(receivers.get(position).getUser_realname());
        // Read receivers get 已阅 styled as SURE_0 and others get 未阅 styled as DOING_0; text and
        // style are always set together, so no row keeps the other state.
        if (receivers.get(position).isReceived()) {
            holder.tvStatus.setText("已阅");
            LfTextUtils.setStatus(holder.tvStatus, LfTextUtils.TextStatus.SURE_0);

        } else {
            holder.tvStatus.setText("未阅");
            LfTextUtils.setStatus(holder.tvStatus, LfTextUtils.TextStatus.DOING_0);

        }
        // An empty or null confirm time clears the field rather than keeping a recycled row's
        // time.
        holder.tvTime.setText(TextUtils.isEmpty(receivers.get(position).getUser_confirm_time())?null:receivers.get(position).getUser_confirm_time());
        // Both branches set the icon, so a recycled row never keeps the other sex's icon.
        if (receivers.get(position).isUser_sex()) {
            holder.tvAge.setCompoundDrawables(boyDrawable,null,null,null);
        }else {
            holder.tvAge.setCompoundDrawables(girlDrawable,null,null,null);
        }
        // A missing title becomes 未分岗位, so age 30 without a title gives " 30岁·未分岗位". The leading
        // space separates the text from the icon.
        holder.tvAge.setText(" "+receivers.get(position).getUser_age()+"岁·"+(TextUtils.isEmpty(receivers.get(position).getUser_title())?"未分岗位":receivers.get(position).getUser_title()));
		// With 3 rows, positions 0 and 1 show bottomLine and position 2 shows bottomLine1, and a
		// single row also shows bottomLine1. Every branch sets both views, so a recycled row never
		// shows both lines.
		if (getCount()>1) {
			if (position==getCount()-1) {
				holder.bottomLine1.setVisibility(View.VISIBLE);
				holder.bottomLine.setVisibility(View.GONE);
			}else {
				holder.bottomLine.setVisibility(View.VISIBLE);
				holder.bottomLine1.setVisibility(View.GONE);			}
		}else {
			holder.bottomLine1.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);		
		}
        
        return convertView;
    }

    public class ViewHolder {
        TextView tvName;
        TextView tvTime;
        TextView tvAge;
        TextView tvStatus;
        TextView tvDevice;
        //头像
        CircleImageView avatar;
        View bottomLine;
        View bottomLine1;

        /**
         * Only the avatar, name and time are reset here; the status, age and line views are set
         * again on each bind.
         */
        void clear() {
            this.avatar.setImageBitmap(null);
            tvName.setText(null);
            tvTime.setText(null);
        }
    }
}
