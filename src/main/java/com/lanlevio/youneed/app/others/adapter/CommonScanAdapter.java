/*
 * Binds a shared list of ScanPerson objects to rows, reusing each row through a ScanViewHolder
 * kept in the view's tag. Each row shows the name, an optional confirm time, a gender icon with
 * the age and optional title, a role label, sender and attender badges, and an avatar loaded
 * through GlideLoadUtils. The gender drawables are prepared once in the constructor and shared by
 * all rows. showTime and showTitle can be changed after construction and take effect on the next
 * bind.
 */
package com.lanlevio.youneed.app.others.adapter;

import android.app.Activity;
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
import com.lanlevio.youneed.app.others.bean.ScanPerson;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

public class CommonScanAdapter extends BaseAdapter {
    private boolean showTime;
    private List<ScanPerson> persons;
    private Activity activity;
    /**
     * Loaded once and shared by every row. setCompoundDrawables draws with the drawable's bounds,
     * which is why the constructor sets those bounds.
     */
    private Drawable girlDrawable, boyDrawable;
    private boolean hasStatus = false;
    private boolean showTitle = true;

    public boolean isHasStatus() {
        return hasStatus;
    }

    public void setHasStatus(boolean hasStatus) {
        this.hasStatus = hasStatus;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public CommonScanAdapter(List<ScanPerson> persons, Activity activity, boolean showTime) {
        this.persons = persons;
        this.activity = activity;
        this.showTime = showTime;
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        // Bounds are set to each drawable's minimum size; without bounds, setCompoundDrawables
        // would draw nothing visible.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanViewHolder holder;
        if (convertView == null) {
            holder = new ScanViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_item_scan, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_status);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.zrrView = (TextView) convertView.findViewById(R.id.tv_zrr);
            holder.senderView = (TextView) convertView.findViewById(R.id.tv_sender);
            holder.attenderView = (TextView) convertView.findViewById(R.id.tv_attender);
            holder.replyIconView = (ImageView) convertView.findViewById(R.id.iv_reply);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (ScanViewHolder) convertView.getTag();
            // clear resets the avatar, name, time, status, age and role text, so content from a
            // recycled row does not carry over.
            holder.clear();
        }

        holder.nameView.setText(persons.get(position).getUser_realname());
        if (showTime) {
            // The time appears only when showTime is on and confirm_time is non-empty. It is
            // formatted as a relative "ago" string; every other case clears the field.
            if (!TextUtils.isEmpty(persons.get(position).getConfirm_time())) {
                holder.timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(persons.get(position).getConfirm_time())));
            } else
                holder.timeView.setText(null);
        } else {
            holder.timeView.setText(null);

        }

        // isUser_sex true selects the boy icon and false selects the girl icon, placed on the left
        // of the age text.
        if (persons.get(position).isUser_sex()) {
            holder.ageView.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.ageView.setCompoundDrawables(girlDrawable, null, null, null);
        }

        if (showTitle) {
            // The leading space separates the text from the icon. For example, age 30 with an
            // empty title gives " 30岁·未分岗位".
            holder.ageView.setText(" " + persons.get(position).getUser_age() + "岁·" +
                    (!TextUtils.isEmpty(persons.get(position).getUser_title()) ? persons.get(position).getUser_title() : "未分岗位"));
        } else {
            holder.ageView.setText(" " + persons.get(position).getUser_age() + "岁");
        }

        // Value 1 writes the role into zrrView, value 2 writes it into statusView, and any other
        // value clears statusView. The field left untouched was already cleared by clear() when
        // the row was reused.
        switch (persons.get(position).getIs_zrr()) {
            case 1:
                holder.zrrView.setText("责任人");
                break;
            case 2:
                holder.statusView.setText("关注人");
                break;
            default:
                holder.statusView.setText(null);
                break;
        }

        // Both badges have their visibility set on every bind, because a recycled row may carry
        // the previous person's state.
        if (persons.get(position).is_senduser()) {
            holder.senderView.setVisibility(View.VISIBLE);
        } else
            holder.senderView.setVisibility(View.GONE);
        if (persons.get(position).is_speicaluser()) {
            holder.attenderView.setVisibility(View.VISIBLE);
        } else
            holder.attenderView.setVisibility(View.GONE);
        // The avatar is loaded with the activity as the Glide context, into the holder's
        // CircleImageView.
        GlideLoadUtils.getInstance().glideLoad(activity, persons.get(position).getUser_icon_url(), holder.headView);

        return convertView;
    }

    class ScanViewHolder {
        TextView nameView, timeView, statusView, ageView, zrrView, senderView, attenderView;
        CircleImageView headView;
        ImageView replyIconView;

        void clear() {
            headView.setImageBitmap(null);
            nameView.setText(null);
            timeView.setText(null);
            statusView.setText(null);
            ageView.setText(null);
            zrrView.setText(null);
        }
    }

}
