/*
 * Lists the users assigned to a task, each with avatar, name, a coloured status label, confirm
 * time, and an age and title line with a sex icon. On each bind the holder first clears the
 * avatar, name and time, then getView rewrites them from the DouserBean at that position. The
 * status switch picks the text and colour for each status code, and only status 2 fills the time.
 * Dividers are chosen by position, so the last row uses its own line.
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
import com.lanlevio.youneed.app.task.DouserBean;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.ArrayList;

public class TaskDoUserListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private LF_TitleGridAdapter.ActionListener listener;
    private Activity activity;
    ArrayList<DouserBean> beans;
    private Drawable girlDrawable;

    private Drawable boyDrawable;

    public TaskDoUserListViewAdapter(Activity activity, ArrayList<DouserBean> beans) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.listener = listener;
        this.beans = beans;
        // Icons get bounds once here because setCompoundDrawables uses the bounds a drawable
        // already has.
        boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
        girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lv_report_scanner, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ageView = (TextView) convertView.findViewById(R.id.tv_age);
            holder.statusView = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.deviceView = (TextView) convertView.findViewById(R.id.tv_device);
            holder.headView = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.bottomLine = convertView.findViewById(R.id.bottom_line);//每项下面的分隔线
            holder.bottomLine1 = convertView.findViewById(R.id.bottom_line1);//最后一项下面的分隔线
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.reset();
        }
        GlideLoadUtils.getInstance().glideLoad(activity, beans.get(position).getUser_icon_url(), holder.headView);
        holder.nameView.setText(beans.get(position).getUser_realname());
        // Called on every bind, not only on inflate, so a recycled head view is passed this row's
        // user id.
        YUtils.goTtjdPersonDetail(activity, beans.get(position).getUser_id(), holder.headView);
        holder.nameView.setText(beans.get(position).getUser_realname());
        // Time is cleared before the switch so that only completed rows show one.
        holder.timeView.setText(null);
        // Codes follow the inline labels: 0 unconfirmed, 1 in progress, 2 completed, -1 cancelled;
        // reset does not clear statusView, and the default case sets only the colour, so the text
        // there stays as last written.
        switch (beans.get(position).getUser_status()) {
            case 0://未确认
                holder.statusView.setText("未确认");
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.black50));
                break;
            case 1://进行中
                holder.statusView.setText("进行中");
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.orange_status));
                break;
            case 2://完成
                holder.statusView.setText("任务完成");
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.green_status));
                // An empty confirm time becomes null, which leaves the time view blank.
                holder.timeView.setText(TextUtils.isEmpty(beans.get(position).getUser_confirm_time()) ? null : beans.get(position).getUser_confirm_time());
                break;
            case -1://任务取消
                holder.statusView.setText("任务取消");
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            default:
                holder.statusView.setTextColor(activity.getResources().getColor(R.color.black50));
                break;
        }
        // Here isUser_sex true selects the boy icon.
        if (beans.get(position).isUser_sex()) {
            holder.ageView.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.ageView.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // Example: age 28 with an empty title gives " 28岁·未分岗位".
        holder.ageView.setText(" " + beans.get(position).getUser_age() + "岁" + "·" + (TextUtils.isEmpty(beans.get(position).getUser_title()) ? "未分岗位" : beans.get(position).getUser_title()));
        //添加分隔线
        if (getCount()>1){
            if (position == getCount()-1){
                holder.bottomLine1.setVisibility(View.VISIBLE);
                holder.bottomLine.setVisibility(View.GONE);
            }
            else {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomLine1.setVisibility(View.GONE);
            }
        }
        else {
            holder.bottomLine1.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        CircleImageView headView;
        TextView nameView;
        TextView timeView;
        TextView ageView;
        TextView deviceView;
        TextView statusView;
        View bottomLine;
        View bottomLine1;
        /**
         * Clears only the avatar, name and time; the status text and colour and the age line keep
         * the previous row's values until getView rewrites them.
         */
        void reset() {
            headView.setImageBitmap(null);
            nameView.setText(null);
            timeView.setText(null);

        }


    }
}
