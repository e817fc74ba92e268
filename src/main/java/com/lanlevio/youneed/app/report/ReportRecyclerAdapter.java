/*
 * Binds report list rows. For each position it reads a ReportBean from the base adapter's list,
 * looks up the row's views, and fills the type, title, new-flag, reporter name and job title, and
 * a relative creation time. The delete text appears only on the current user's own reports. Its
 * click is passed to the ActionListner given at construction, together with the row index and
 * bean.
 */
package com.lanlevio.youneed.app.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.lrecyclerview.base.ListBaseAdapter;
import com.lanlevio.youneed.common.lrecyclerview.base.SuperViewHolder;
import com.lanlevio.youneed.common.utils.YUtils;

public class ReportRecyclerAdapter extends ListBaseAdapter<ReportBean> {
    public Context context;
    private ActionListner actionListener;
    /**
     * These view fields are reassigned on every bind. They only point at the row currently being
     * bound and must not be read outside onBindItemHolder.
     */
    TextView typeView; // 类型
    TextView titleView; // 标题
    TextView timeView; // 时间
    TextView userNameView;
    TextView userTitleView;
    TextView deleteView;
    TextView doUsersView;
    TextView superviseUsersView;
    ImageView newFlagView;

    /**
     * The adapter calls onDelete from the delete text's click handler. It passes the bind-time
     * position and the bean shown in that row.
     */
    public interface ActionListner {
        void onDelete(int pos, ReportBean report);

        void onEdit(int pos, ReportBean report);
    }

    public ReportRecyclerAdapter(Context context, ActionListner actionListener) {
        super(context);
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lv_appitem_report_recycler;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        ReportBean bean = mDataList.get(position);
        typeView = (TextView) holder.getView(R.id.tv_type);
        titleView = (TextView) holder.getView(R.id.tv_title);
        userTitleView = (TextView) holder.getView(R.id.tv_user_title);
        userNameView = (TextView) holder.getView(R.id.name);
        timeView = (TextView) holder.getView(R.id.tv_time);
        deleteView = (TextView) holder.getView(R.id.tv_delete);
        newFlagView = (ImageView) holder.getView(R.id.iv_new_flag);
        doUsersView = (TextView) holder.getView(R.id.tv_do_users);
        superviseUsersView = (TextView) holder.getView(R.id.tv_supervise_users);
        if (bean != null) {
            // The delete text shows on the user's own reports and hands the row to the listener.
            final ReportBean report = bean;
            deleteView.setVisibility(bean.getUser_id() == MyPreferences.getUid(context) ? View.VISIBLE : View.GONE);
            // Each bind replaces the previous listener, so a recycled row reports its latest
            // position and bean rather than the ones it held before.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionListener.onDelete(position, report);
                }
            });
            // Types 0, 1 and 2 label the row as a daily, weekly or monthly work report and use
            // report_time as the title. Type 3 is a topical report with an empty title. Any other
            // value changes neither view.
            switch (bean.getType()) {
                case 0:
                    typeView.setText("工作日报");
                    titleView.setText(bean.getReport_time());
                    break;
                case 1:
                    typeView.setText("工作周报");
                    titleView.setText(bean.getReport_time());
                    break;
                case 2:
                    typeView.setText("工作月报");
                    titleView.setText(bean.getReport_time());
                    break;
                case 3:
                    typeView.setText("专题报告");
                    titleView.setText(null);
                    break;
            }
            // Any nonzero highlight_style shows the new flag; 0 hides it.
            if (bean.getHighlight_style() == 0) {
                newFlagView.setVisibility(View.GONE);
            } else {
                newFlagView.setVisibility(View.VISIBLE);
            }

            if (bean.getHighlight_style() == 0) {
                newFlagView.setVisibility(View.GONE);
            } else {
                newFlagView.setVisibility(View.VISIBLE);
            }
            userNameView.setText("汇报人：" + bean.getUser_realname());
            // A null or empty job title falls back to the text for no assigned post, so the dot
            // separator appears either way.
            if (!TextUtils.isEmpty(bean.getUser_title())) {
                userTitleView.setText("·" + bean.getUser_title());
            } else {
                userTitleView.setText("·未分岗位");
            }
            // create_time is parsed from its string form to milliseconds, then YUtils turns it
            // into a relative-time label.
            timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(bean.getCreate_time())));
        }
    }
}
