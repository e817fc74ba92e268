/*
 * Binds each TaskItem of the adapter's list to one lv_appitem_task_list row. The row shows the
 * creation time as an "ago" text, a new-flag icon, the author's name, age, post and phone, and the
 * deadline. The right-hand tv_delete view has two roles. On a task whose author is the logged-in
 * user it reads 删除, and a click reports the row position and item to the ActionListner's onDelete.
 * On anyone else's task it shows my part's state and does nothing on click. What a delete does is
 * left to the listener.
 */
package com.lanlevio.youneed.app.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

/**
 * Rows of the filtered task list (TaskFilterListActivity): author, title, deadline (red when
 * overdue), my part's state, and a delete action on the tasks I published.
 */
public class TaskRecyclerAdapter extends ListBaseAdapter<TaskItem> {

    public interface ActionListner {
        void onEdit(int position, TaskItem taskItem);

        void onDelete(int position, TaskItem taskItem);
    }

    /**
     * May be null; the delete click checks it before calling, so a null listener makes 删除 do
     * nothing.
     */
    private final ActionListner listener;

    public TaskRecyclerAdapter(Context context, ActionListner listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_task_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final TaskItem item = mDataList.get(position);
        TextView tvTime = holder.getView(R.id.tv_time);
        ImageView ivNewFlag = holder.getView(R.id.iv_new_flag);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView logText = holder.getView(R.id.logText);
        TextView statusTv = holder.getView(R.id.tv_delete);
        TextView tvCompleteTime = holder.getView(R.id.tv_complete_time);
        TextView tvAge = holder.getView(R.id.tv_age);
        TextView tvDevice = holder.getView(R.id.tv_device);
        ImageView userIconIv = holder.getView(R.id.iv_head);

        // create_time is turned into milliseconds first, and that value is then shown relative to
        // now.
        tvTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(item.getCreate_time())));
        // Any highlight_style other than 0 shows the icon. Visibility is set on every bind so a
        // recycled row never keeps the previous row's flag.
        ivNewFlag.setVisibility(item.getHighlight_style() == 0 ? View.GONE : View.VISIBLE);
        tvName.setText(item.getUser_realname());
        logText.setText(item.getTitle());
        // A timed-out task draws the deadline in red, and any other task in grey. The text is
        // finish_time reformatted to minute precision.
        tvCompleteTime.setTextColor(item.isTimeout() ? Color.parseColor("#e93927") : Color.parseColor("#999999"));
        tvCompleteTime.setText(YUtils.longtimeToDate(YUtils.stringDateToDate(item.getFinish_time()), "yyyy-MM-dd HH:mm"));
        // A leading space separates this text from the name. An empty or null user_title shows
        // 未分岗位. For example, age 32 with title 电工 gives " 32岁·电工".
        tvAge.setText(" " + item.getUser_age() + "岁·" + (!TextUtils.isEmpty(item.getUser_title()) ? item.getUser_title() : "未分岗位"));
        // Both branches set visibility, so a recycled row that showed a phone hides it when the
        // new author has none.
        if (!TextUtils.isEmpty(item.getUser_moblie_phone())) {
            tvDevice.setVisibility(View.VISIBLE);
            tvDevice.setText(item.getUser_moblie_phone());
        } else {
            tvDevice.setVisibility(View.GONE);
        }
        GlideLoadUtils.getInstance().glideLoad(mContext, item.getUser_icon_url(), userIconIv, 0);
        YUtils.goTtjdPersonDetail(mContext, item.getUser_id(), userIconIv);

        // Reset before the branch: a row that last showed my own task must not keep its delete
        // click once it shows someone else's.
        statusTv.setVisibility(View.VISIBLE);
        statusTv.setOnClickListener(null);
        // Ownership is decided by comparing the author's user_id with the logged-in uid read from
        // preferences.
        if (item.getUser_id() == MyPreferences.getUid(mContext)) {
            // my own task: it can be deleted
            statusTv.setText("删除");
            statusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fast double tap is dropped so one delete is not reported twice. position
                    // is the value from this bind; ListBaseAdapter.remove rebinds the rows after a
                    // removed one, so it stays current after a delete.
                    if (!YUtils.isFastDoubleClick() && listener != null) {
                        listener.onDelete(position, item);
                    }
                }
            });
        } else {
            statusTv.setText(statusText(item.getDouser_status()));
        }
    }

    /** My part of the task: -1 取消, 0 未确认, 1 进行中, 2 完成. */
    private static String statusText(int douserStatus) {
        // Any value other than -1, 1 or 2, including 0, falls through to 未确认.
        switch (douserStatus) {
            case -1:
                return "任务取消";
            case 1:
                return "进行中";
            case 2:
                return "任务完成";
            default:
                return "未确认";
        }
    }
}
