/*
 * Turns a list of TaskItem objects into ListView rows inflated from lv_appitem_task_list. It
 * reuses each recycled row's ViewHolder, which is stored as the view's tag. getView fills the
 * fields every row shares: relative creation time, name, title, finish time (red on timeout), sex
 * icon, phone, age with job title, and avatar. It then branches on checkType. TASK_SEND shows a
 * grid of the item's executors, and TASK_RECEIVE shows a status label from the item's douser
 * status. setType only changes the field, so rows already on screen change only when they are
 * bound again.
 */
package com.lanlevio.youneed.app.task;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.sglog.SG_Log;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.TaskDoUserRecyclerViewAdapter;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppItemTaskListAdapter extends BaseAdapter {

    public Activity context;
    /**
     * The caller's list is held by reference, and getCount and getView read it directly.
     */
    List<TaskItem> taskItems;
    LayoutInflater inflater;
    /**
     * Overwritten each time a TASK_SEND row is bound, so it holds the list of the last row that
     * was bound.
     */
    private ArrayList<DouserBean> douserList;


    private ActionListner listener;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Both icons are loaded once in the constructor and shared by every row.
     */
    private Drawable boyDrawable;
    private Drawable girlDrawable;

    public enum CheckType {
        TASK_SEND, TASK_RECEIVE
    }

    private CheckType checkType = CheckType.TASK_SEND;

    public AppItemTaskListAdapter(Activity context, List<TaskItem> taskItems, CheckType checkType) {
        this.context = context;
        this.listener = listener;
        this.checkType = checkType;

        this.taskItems = taskItems;
        this.inflater = LayoutInflater.from(context);

        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws with the drawable's existing bounds. Without these bounds the
        // sex icons would have zero size.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
    }

    public CheckType getType() {
        return checkType;
    }

    /**
     * Only later getView calls see the new mode; this method does not refresh the list.
     */
    public void setType(CheckType checkType) {
        this.checkType = checkType;
    }

    @Override
    public int getCount() {
        return taskItems.size();
    }

    @Override
    public TaskItem getItem(int position) {
        return taskItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable if the list is reordered.
        return position;
    }

    class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_complete_time)
        TextView tvCompleteTime;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_delete)
        TextView statusTv;
        @Bind(R.id.tv_task_desc)
        TextView tvTaskDesc;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_device)
        TextView tvDevice;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.lf_title_grid)
        Lf_TitleGridView lfTitleGrid;

        /**
         * Holds the layout's original finish-time colors, taken at creation, so that a recycled
         * row turned red can be restored to them.
         */
        ColorStateList completeTimeColors;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            completeTimeColors = tvCompleteTime.getTextColors();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A recycled row already carries its holder as a tag; only a new row is inflated and
        // bound.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_appitem_task_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        TaskItem item = taskItems.get(position);

        // The create_time string is converted to a long, then to relative "time ago" text.
        holder.tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item.getCreate_time())));

        // A highlight style of 0 hides the new flag, and any other value shows it.
        if (item.getHighlight_style() == 0) {
            holder.ivNewFlag.setVisibility(View.GONE);
        } else {
            holder.ivNewFlag.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(item.getUser_realname());

        holder.logText.setText(item.getTitle());
        if (checkType == CheckType.TASK_SEND) {
            holder.tvTitle.setText("#我指派的任务如下#");
            holder.lfTitleGrid.setVisibility(View.VISIBLE);
            holder.statusTv.setVisibility(View.GONE);

            douserList = item.getDouser();
            // A null douser list gives the grid a count of 0.
            holder.lfTitleGrid
                    .init(Lf_BaseView.ShowLine.BOTTOM, R.drawable.ic_jsr, "任务执行人")
                    .setAllCount(douserList != null ? douserList.size() : 0);

            // A new executor adapter is built on every bind, so a recycled row never shows the
            // previous item's users.
            holder.lfTitleGrid.setRecyclerAdapter(new TaskDoUserRecyclerViewAdapter(context, douserList));
        } else {
            // Heading meaning "tasks you need to carry out", shown in receive mode with the status
            // label.
            holder.tvTitle.setText("#需要你执行的任务如下#");
            holder.lfTitleGrid.setVisibility(View.GONE);
            holder.statusTv.setVisibility(View.VISIBLE);

            // -1 is cancelled, 0 unconfirmed, 1 in progress and 2 complete. Only status 1 gets the
            // DOING_0 style; every other value, including unknown ones, gets CANCEL_0.
            switch (item.getDouser_status()) {
                case -1:
                    holder.statusTv.setText("任务取消");
                    LfTextUtils.setStatus(holder.statusTv, LfTextUtils.TextStatus.CANCEL_0);
                    break;
                case 0:
                    holder.statusTv.setText("未确认");
                    LfTextUtils.setStatus(holder.statusTv, LfTextUtils.TextStatus.CANCEL_0);
                    break;
                case 1:
                    holder.statusTv.setText("进行中");
                    LfTextUtils.setStatus(holder.statusTv, LfTextUtils.TextStatus.DOING_0);
                    break;
                case 2:
                    holder.statusTv.setText("任务完成");
                    LfTextUtils.setStatus(holder.statusTv, LfTextUtils.TextStatus.CANCEL_0);
                    break;
                default:
                    LfTextUtils.setStatus(holder.statusTv, LfTextUtils.TextStatus.CANCEL_0);
                    break;
            }
        }

        // Both branches set a color, so a recycled row that was red returns to its original
        // colors.
        if (item.isTimeout()) {
            //超时
            holder.tvCompleteTime.setTextColor(Color.parseColor("#e93927"));
        } else {
            holder.tvCompleteTime.setTextColor(holder.completeTimeColors);
        }
        // The finish_time string is parsed, then formatted with dateFormat as year-month-day
        // hours:minutes.
        holder.tvCompleteTime.setText(YUtils.longtimeToDate(YUtils.stringDateToDate(item.getFinish_time()), dateFormat));

        // A true sex flag shows the boy icon, and false shows the girl icon.
        if (item.isUser_sex()) {
            holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }

        // The phone view is hidden when the number is null or empty, so an empty row takes no
        // space.
        if (!TextUtils.isEmpty(item.getUser_moblie_phone())) {
            holder.tvDevice.setVisibility(View.VISIBLE);
            holder.tvDevice.setText(item.getUser_moblie_phone());
        } else {
            holder.tvDevice.setVisibility(View.GONE);
        }

        // For example, age 25 with no title gives " 25岁·未分岗位", which reads "25 years old · no post
        // assigned". The leading space separates the text from the icon.
        holder.tvAge.setText(" " + item.getUser_age() + "岁·"
                + (!TextUtils.isEmpty(item.getUser_title()) ? item.getUser_title() : "未分岗位"));

        GlideLoadUtils.getInstance().glideLoad(context, item.getUser_icon_url(), holder.userIconIv, 0);
        // Re-run on every bind with this row's user id, so a recycled avatar view is tied to the
        // current user.
        YUtils.goTtjdPersonDetail(context, taskItems.get(position).getUser_id(), holder.userIconIv);
        return convertView;
    }

    public interface ActionListner {
        void onEdit(SG_Log log, int position);

        void onDelete(SG_Log log, int position);
    }

}
