/*
 * Fills each row of a project-switching list from a list of Project records that the caller passes
 * in and that is kept by reference. The constructor loads four badge icons once and sets their
 * bounds. getView then inflates a row or reuses one, caching its views in a ViewHolder stored as
 * the view's tag. It writes the name, the lead, the unread count, a badge, and a status label
 * worked out from the project's status code and deletion time.
 */
package com.lanlevio.youneed.wroktop.adapter;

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
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TimeQuantumUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.greendao.gen.Project;

import java.util.List;

//切换项目列表
public class SwitchOrgListAdapter extends BaseAdapter {

    public Activity context;
    LayoutInflater inflater;
    List<Project> projects;
    /**
     * Every row shares these four badges, and getView picks one per row from getIs_renzheng and
     * getEnable_days, so their bounds only need setting once.
     */
    private Drawable subscribeExpiredDrawable, subscribeDrawable, trialExpiredDrawable;
    private Drawable useDrawable;

    public SwitchOrgListAdapter(Activity context, List<Project> projectList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        projects = projectList;

        useDrawable = context.getResources().getDrawable(R.drawable.lxr_shiyong);
        subscribeDrawable = context.getResources().getDrawable(R.drawable.lxr_dingyue);
        subscribeExpiredDrawable = context.getResources().getDrawable(R.drawable.lxr_dingyueguoqi);
        trialExpiredDrawable = context.getResources().getDrawable(R.drawable.lxr_shiyongguoqi);
        // setCompoundDrawables draws each drawable at its current bounds, so each icon gets bounds
        // equal to its minimum size; with empty bounds the badge would not appear.
        useDrawable.setBounds(0, 0, useDrawable.getMinimumWidth(), useDrawable.getMinimumHeight());
        subscribeDrawable.setBounds(0, 0, subscribeDrawable.getMinimumWidth(), subscribeDrawable.getMinimumHeight());
        subscribeExpiredDrawable.setBounds(0, 0, subscribeExpiredDrawable.getMinimumWidth(), subscribeExpiredDrawable.getMinimumHeight());
        trialExpiredDrawable.setBounds(0, 0, trialExpiredDrawable.getMinimumWidth(), trialExpiredDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    /**
     * A negative position returns null instead of throwing; a position at or past the size still
     * goes straight to List.get.
     */
    @Override
    public Project getItem(int position) {
        if (position < 0) {
            return null;
        }
        return projects.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once at inflation and kept in the view's tag so a reused
     * row skips findViewById.
     */
    public final class ViewHolder {
        public TextView proName;
        public ImageView ivErweima;
        public TextView tvXmjl, tvUnReadnum;
        public ImageView ivCurrent;
        private CircleImageView ivHead;
        public TextView tvProStatus;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_item_switch_org, null);
            holder.proName = (TextView) convertView.findViewById(R.id.name);
            holder.tvXmjl = (TextView) convertView.findViewById(R.id.title);
            holder.ivHead = (CircleImageView) convertView.findViewById(R.id.iv_head);
            holder.tvProStatus = (TextView) convertView.findViewById(R.id.tv_lv_pro_status);
            holder.tvUnReadnum = (TextView) convertView.findViewById(R.id.tv_unread_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Project project = projects.get(position);
        holder.proName.setTextColor(context.getResources().getColor(R.color.black00));
        holder.proName.setText(YUtils.splitFirstL10StrWithIgnore(project.getName()));
        holder.tvXmjl.setText(!TextUtils.isEmpty(project.getXmjl()) ? "项目负责人：" + project.getXmjl() : "项目负责人：未填写");
        // Counts from 1 to 99 are shown as they are and anything above 99 shows "99+". Zero or
        // less hides the badge with INVISIBLE, so the row keeps its layout space.
        if (project.getUnread_num() > 0) {
            holder.tvUnReadnum.setVisibility(View.VISIBLE);
            if (project.getUnread_num() > 99) {
                holder.tvUnReadnum.setText("99+");
            } else {
                holder.tvUnReadnum.setText(project.getUnread_num() + "");
            }
        } else {
            holder.tvUnReadnum.setVisibility(View.INVISIBLE);
        }

        // Four badge choices: the getIs_renzheng flag selects the subscription or the trial icon,
        // and getEnable_days of zero or less selects the expired variant of either.
        if (project.getIs_renzheng()) {
            if (project.getEnable_days() <= 0) {
                holder.tvXmjl.setCompoundDrawables(subscribeExpiredDrawable, null, null, null);
            } else {
                holder.tvXmjl.setCompoundDrawables(subscribeDrawable, null, null, null);
            }
        } else {
            if (project.getEnable_days() <= 0) {
                holder.tvXmjl.setCompoundDrawables(trialExpiredDrawable, null, null, null);
            } else {
                holder.tvXmjl.setCompoundDrawables(useDrawable, null, null, null);
            }
        }


        GlideLoadUtils.getInstance().glideLoad(context, project.getIcon_url(), holder.ivHead, 0);
        // Status codes map to labels: 0 and any unlisted code show "正常", 6 shows "试用", 2 shows
        // "已关闭", and 4 or 5 show a countdown to deletion.
        if (projects.get(position).getStatus() == 0) {
            holder.tvProStatus.setText("正常");
            holder.tvProStatus.setTextColor(0xFF00AFF0);
        } else if (6 == (projects.get(position).getStatus())) {
            holder.tvProStatus.setText("试用");
            holder.tvProStatus.setTextColor(0xFF404040);
        } else if (2 == (projects.get(position).getStatus())) {
            holder.tvProStatus.setText("已关闭");
            holder.tvProStatus.setTextColor(0xFF959595);
        } else if (4 == (projects.get(position).getStatus()) || 5 == (projects.get(position).getStatus())) {
            // now is in seconds. When getTime returns an empty string, the deletion time stays
            // equal to now, so the elapsed time is 0 and the label counts 6 days.
            long now = System.currentTimeMillis() / 1000;
            long delete_project_time = now;
            if (!"".equals(TimeQuantumUtils.getTime(projects.get(position).getDelete_project_time()))) {
                delete_project_time = Integer.parseInt(TimeQuantumUtils.getTime(projects.get(position).getDelete_project_time()));
            }
            // Elapsed seconds become whole hours and then whole days, both by truncating division.
            // For example, 50 hours gives 180000 s, then 50 h, then day 2, and the label "4天后删除".
            // From day 6 on, the label is "今天删除".
            int delt = (int) (now - delete_project_time);
            delt = delt / 60 / 60;
            int day = delt / 24;
            if (day < 6) {
                holder.tvProStatus.setText((6 - day) + "天后删除");
            } else {
                holder.tvProStatus.setText("今天删除");
            }
            holder.tvProStatus.setTextColor(0xFFFF6A6A);
        } else {
            holder.tvProStatus.setText("正常");
            holder.tvProStatus.setTextColor(0xFF00AFF0);
        }

        return convertView;
    }
}
