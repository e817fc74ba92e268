/*
 * Supplies an AdapterView such as a ListView with one row per AttendTimeBean. Each row shows
 * either a team ranking (real name, avatar, and a medal or rank number chosen by list position) or
 * one person's daily record (date plus weekday, and a medal or number chosen by first_rank).
 * getView reuses rows through a ViewHolder kept in the view's tag, then rewrites the views it
 * touches, because a reused row still carries the previous bean's texts, colors and visibilities.
 * After the mode-specific part, the bean's status picks how the two check-in halves are labelled
 * and colored, and empty time strings hide a half's time and rank. The mode is read on every
 * getView call, so initByType should run before the list is shown.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.Date;
import java.util.List;

/**
 * 打卡信息适配
 */
public class AppItemSignAttendListAdapter extends BaseAdapter {
    public Context context;
    LayoutInflater inflater;
    /**
     * Kept by reference, so getCount and getView always read the caller's current list.
     */
    List<AttendTimeBean> attendTimes;
    private int screenWidth;
    private int screenWidthDp;
    private int imageWidth;

    /**
     * The image width uses integer arithmetic on dp: 360 dp gives (360 - 36) / 3 = 108, doubled to
     * 216, and this value is handed to dip2px.
     */
    public AppItemSignAttendListAdapter(Context context, List<AttendTimeBean> attendTimeList) {
        this.context = context;
        attendTimes = attendTimeList;
        inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDp = YUtils.px2dip(context, screenWidth);
        imageWidth = YUtils.dip2px(context, (screenWidthDp - 36) / 3 * 2);
    }

    public enum Type {
        PERSION,//个人打卡信息
        TEAM,//排行版 排名
    }

    /**
     * Defaults to team layout, so an adapter whose initByType is never called renders rankings.
     */
    private boolean isTeamMode = true;

    /**
     * A null type matches neither branch and keeps the current mode.
     */
    public void initByType(Type type) {
        if (type == Type.PERSION) {
            isTeamMode = false;
        } else if (type == Type.TEAM) {
            isTeamMode = true;
        }
    }

    @Override
    public int getCount() {
        return attendTimes.size();
    }

    /**
     * Negative positions yield null rather than an exception; positions at or beyond getCount
     * still reach List.get, which throws IndexOutOfBoundsException.
     */
    @Override
    public AttendTimeBean getItem(int i) {
        return i < 0 ? null :
                attendTimes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is a row inflated earlier by this method, so its tag holds the
        // ViewHolder set below and no view lookups are repeated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_attendtime_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.name.setTextColor(context.getResources().getColor(R.color.color_black_333333));
        final AttendTimeBean bean = attendTimes.get(position);
        // Team mode gives medal backgrounds to the first three list positions regardless of
        // first_rank, so the list must already be in ranking order. From position 3 on, the
        // background is cleared and first_rank is shown as text.
        if (isTeamMode) {
            holder.name.setText(bean.getUser_realname());
            holder.tv_paiming.setVisibility(View.VISIBLE);
            holder.tv_secondpaiming.setVisibility(View.VISIBLE);
            // Concatenating with "" turns the int rank into its decimal text; passing the int
            // itself to setText would be read as a string resource id.
            holder.tv_secondpaiming.setText("" + (bean.getSecond_rank()));
            holder.userIconIv.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoad(context, bean.getUser_icon_url(), holder.userIconIv);
            holder.iv_1.setVisibility(View.GONE);
            holder.iv_2.setVisibility(View.GONE);
            // For example, position 4 with first_rank 5 shows no medal and the text 5, while
            // position 0 shows sign_jin with empty text whatever its rank.
            if (position == 0) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_jin);
                holder.tv_paiming.setText("");
            } else if (position == 1) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_tong);
                holder.tv_paiming.setText("");
            } else if (position == 2) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_yin);
                holder.tv_paiming.setText("");
            } else {
                holder.tv_paiming.setBackground(null);
                holder.tv_paiming.setText("" + (bean.getFirst_rank()));
            }
        } else {
            // Avatar and both icons are hidden, so a reused team row does not keep showing an
            // avatar in person mode.
            holder.userIconIv.setVisibility(View.GONE);
            holder.iv_1.setVisibility(View.GONE);
            holder.iv_2.setVisibility(View.GONE);

            // Person mode picks the medal from first_rank instead of position: 1, 2 and 3 map to
            // sign_jin, sign_tong and sign_yin with empty text. Any other value, including 0 or a
            // negative, is printed as a number.
            if (bean.getFirst_rank() == 1) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_jin);
                holder.tv_paiming.setText("");
                holder.tv_paiming.setVisibility(View.VISIBLE);
            } else if (bean.getFirst_rank() == 2) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_tong);
                holder.tv_paiming.setText("");
                holder.tv_paiming.setVisibility(View.VISIBLE);
            } else if (bean.getFirst_rank() == 3) {
                holder.tv_paiming.setBackgroundResource(R.drawable.sign_yin);
                holder.tv_paiming.setText("");
                holder.tv_paiming.setVisibility(View.VISIBLE);
            } else {
                holder.tv_paiming.setBackground(null);
                holder.tv_paiming.setText("" + (bean.getFirst_rank()));
                holder.tv_paiming.setVisibility(View.VISIBLE);
            }
            holder.tv_secondpaiming.setVisibility(View.VISIBLE);
            holder.tv_secondpaiming.setText("" + (bean.getSecond_rank()));
            // daka_date is parsed with the year-month-day pattern and reformatted to month-day.
            // That text, a space and the weekday text from TimeUtil form the row title.
            String date = bean.getDaka_date();
            Date myDate = YUtils.stringDateToDate(date, "yyyy-MM-dd");
            //将日期格式化为 月-日
            String name = YUtils.dateToString(myDate, "MM-dd");
            //获取周几
            String weekOfDate = TimeUtil.getWeekOfDate(myDate);
            holder.name.setText(name + " " + weekOfDate);
        }

        //重新布局
        holder.tv_fisttimetype.setVisibility(View.VISIBLE);
        holder.tv_secondtimetype.setVisibility(View.VISIBLE);
        // Both type labels are shown and both name labels hidden on every bind, before the status
        // switch fills in the type labels.
        holder.tv_fisttimename.setVisibility(View.GONE);
        holder.tv_secondtimename.setVisibility(View.GONE);
        // Only statuses 0, 1 and 2 have cases. Any other value leaves the labels, their colors,
        // the row background and the time visibility as they were at this view's last bind.
        switch (bean.getStatus()) {
            case 0:
                // Status 0 tests rest (2) before exemption (3), and either half alone decides both
                // labels. For example, first_status 3 with second_status 2 shows 休息 on both
                // halves. Otherwise both halves read 未签 in red on a white row.
                if (bean.getFirst_status() == 2 || bean.getSecond_status() == 2) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttimetype.setText("休息");
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));

                    holder.tv_secondtimetype.setText("休息");
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getFirst_status() == 3 || bean.getSecond_status() == 3) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttimetype.setText("免签");
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));

                    holder.tv_secondtimetype.setText("免签");
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else {
                    holder.itemLL.setBackgroundResource(R.color.white);
                    holder.tv_fisttimetype.setText("未签");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_secondtimetype.setText("未签");
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.unread_red));
                }
                // These checks run after the mode branch and override the visibility it set. A
                // null or empty first_time hides both the time and its rank badge tv_paiming, even
                // in team mode; the second half is treated the same way with tv_secondpaiming.
                if (TextUtils.isEmpty(bean.getFirst_time())) {
                    holder.tv_fisttime.setVisibility(View.GONE);
                    holder.tv_paiming.setVisibility(View.GONE);
                } else {
                    holder.tv_fisttime.setText(bean.getFirst_time());
                    holder.tv_fisttime.setVisibility(View.VISIBLE);
                    holder.tv_paiming.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(bean.getSecond_time())) {
                    holder.tv_second_time.setVisibility(View.GONE);
                    holder.tv_secondpaiming.setVisibility(View.GONE);
                } else {
                    holder.tv_second_time.setText(bean.getSecond_time());
                    holder.tv_second_time.setVisibility(View.VISIBLE);
                    holder.tv_secondpaiming.setVisibility(View.VISIBLE);
                }
                break;
            // Status 1 starts the row white and turns it rest_color when either half is 2 or 3. No
            // later branch sets it back to white, so first_status 2 with second_status 1 keeps
            // rest_color.
            case 1:
                holder.itemLL.setBackgroundResource(R.color.white);

                // A first_status outside 0 to 3 matches no branch and leaves the first label's
                // text and color from the last bind. A late first half (1) reads 未签 when no
                // first_time was recorded and 迟到 otherwise.
                if (bean.getFirst_status() == 0) {
                    holder.tv_fisttimetype.setText("正常");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getFirst_status() == 1) {
                    holder.tv_fisttimetype.setText(TextUtils.isEmpty(bean.getFirst_time()) ? "未签" : "迟到");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.unread_red));
                } else if (bean.getFirst_status() == 2) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttimetype.setText("休息");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getFirst_status() == 3) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttimetype.setText("免签");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                }

                // In this status the second half only distinguishes rest (2) and exemption (3);
                // every other second_status, including 0, falls to the red 未签 branch.
                if (bean.getSecond_status() == 2) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_secondtimetype.setText("休息");
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getSecond_status() == 3) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_secondtimetype.setText("免签");
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else {
                    //下班时间未打卡,显示红色
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_secondtimetype.setText("未签");
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.unread_red));
                }

                // Same visibility rule as in status 0, applied after the labels so that it wins
                // over earlier visibility calls.
                if (TextUtils.isEmpty(bean.getFirst_time())) {
                    holder.tv_fisttime.setVisibility(View.GONE);
                    holder.tv_paiming.setVisibility(View.GONE);
                } else {
                    holder.tv_fisttime.setText(bean.getFirst_time());
                    holder.tv_fisttime.setVisibility(View.VISIBLE);
                    holder.tv_paiming.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(bean.getSecond_time())) {
                    holder.tv_second_time.setVisibility(View.GONE);
                    holder.tv_secondpaiming.setVisibility(View.GONE);
                } else {
                    holder.tv_second_time.setText(bean.getSecond_time());
                    holder.tv_second_time.setVisibility(View.VISIBLE);
                    holder.tv_secondpaiming.setVisibility(View.VISIBLE);
                }

                break;
            // Status 2 repeats the first-half logic of status 1 unchanged, including the 未签 or 迟到
            // choice for a first_status of 1.
            case 2:
                holder.itemLL.setBackgroundResource(R.color.white);
                if (bean.getFirst_status() == 0) {
                    holder.tv_fisttimetype.setText("正常");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getFirst_status() == 1) {
                    holder.tv_fisttimetype.setText(TextUtils.isEmpty(bean.getFirst_time()) ? "未签" : "迟到");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.unread_red));
                } else if (bean.getFirst_status() == 2) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttimetype.setText("休息");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getFirst_status() == 3) {
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_fisttimetype.setText("免签");
                    holder.tv_fisttimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_fisttime.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                }
                // Unlike status 1, the second half here also distinguishes on-time (0) and early
                // (1). A 1 reads 早退 when a second_time exists and 未签 when it is empty. A
                // second_status outside 0 to 3 leaves the second label unchanged.
                if (bean.getSecond_status() == 2) {
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_secondtimetype.setText("休息");
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getSecond_status() == 3) {
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_secondtimetype.setText("免签");
                    holder.itemLL.setBackgroundResource(R.color.rest_color);
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getSecond_status() == 0) {
                    holder.tv_secondtimetype.setText("正常");
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.color_black_333333));
                } else if (bean.getSecond_status() == 1) {
                    holder.tv_secondtimetype.setText(TextUtils.isEmpty(bean.getSecond_time()) ? "未签" : "早退");
                    holder.tv_secondtimetype.setTextColor(context.getResources().getColor(R.color.unread_red));
                    holder.tv_second_time.setTextColor(context.getResources().getColor(R.color.unread_red));
                }
                // This is the third copy of the time-visibility rule; change all three together so
                // the statuses stay consistent.
                if (TextUtils.isEmpty(bean.getFirst_time())) {
                    holder.tv_fisttime.setVisibility(View.GONE);
                    holder.tv_paiming.setVisibility(View.GONE);
                } else {
                    holder.tv_fisttime.setText(bean.getFirst_time());
                    holder.tv_fisttime.setVisibility(View.VISIBLE);
                    holder.tv_paiming.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(bean.getSecond_time())) {
                    holder.tv_second_time.setVisibility(View.GONE);
                    holder.tv_secondpaiming.setVisibility(View.GONE);
                } else {
                    holder.tv_second_time.setText(bean.getSecond_time());
                    holder.tv_second_time.setVisibility(View.VISIBLE);
                    holder.tv_secondpaiming.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Status 0 gives 正常 whatever the time. For other statuses, only the four-character text
     * "null", not a null reference, gives 未打卡, and anything else gives 迟到. A null time throws
     * NullPointerException from equals before any label is chosen.
     */
    public String is_Status(int status, String time) {
        if (status == 0) {
            return "正常";
        }
        if (time.equals("null")) {
            return "未打卡";
        } else {
            return "迟到";
        }
    }

    static class ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.llfabu)
        LinearLayout itemLL;
        @Bind(R.id.tv_fisttime)
        TextView tv_fisttime;//上班时间
        @Bind(R.id.tv_second_time)
        TextView tv_second_time;//下班时间
        @Bind(R.id.iv_signimage)
        CircleImageView userIconIv;
        @Bind(R.id.tv_paiming)
        TextView tv_paiming;//上班排名
        @Bind(R.id.tv_secondpaiming)
        TextView tv_secondpaiming;//下班排名
        @Bind(R.id.iv_1)
        ImageView iv_1;
        @Bind(R.id.iv_2)
        ImageView iv_2;
        @Bind(R.id.tv_fisttimetype)
        TextView tv_fisttimetype;//上班类型
        @Bind(R.id.tv_secondtimetype)
        TextView tv_secondtimetype;//下班类型
        @Bind(R.id.tv_secondtimename)
        TextView tv_secondtimename;
        @Bind(R.id.tv_fisttimename)
        TextView tv_fisttimename;

        /**
         * ButterKnife.bind finds AppItemSignAttendListAdapter$ViewHolder$$ViewBinder for this
         * class and runs its bind, so all thirteen fields are set before getView uses the holder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
