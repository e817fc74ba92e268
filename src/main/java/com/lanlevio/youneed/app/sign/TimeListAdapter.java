/*
 * Feeds a ListView with one row per TimeBean. Each row shows the user's avatar, name, title and
 * age, the adjusted schedule times, and the creation time. Rows are recycled through a ViewHolder
 * stored as the row view's tag. The sex icons are loaded and sized once, in the constructor, and
 * shared by every row.
 */
package com.lanlevio.youneed.app.sign;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 列表adapter
 */

public class TimeListAdapter extends BaseAdapter {

    public Activity context;
    LayoutInflater inflater;
    /**
     * The list is held, not copied, so changes to it show after the adapter is told to refresh.
     */
    List<TimeBean> timeBeans;
    private int imageSize, screenWidth, screenWidthDip;
    private Drawable boyDrawable, girlDrawable;

    /**
     * girlDrawable is given the boy icon's minimum size as its bounds, so both age badges draw the
     * same icon size.
     */
    public TimeListAdapter(Activity context, List<TimeBean> timeBeans) {
        this.context = context;
        this.timeBeans = timeBeans;
        this.inflater = LayoutInflater.from(context);
        screenWidth = YUtils.getScreenWidth(context);
        screenWidthDip = YUtils.px2dip(context, screenWidth);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(),
                boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(),
                boyDrawable.getMinimumHeight());
        imageSize = YUtils.dip2px(context, ((screenWidthDip - 112) / 3) * 2);
    }

    @Override
    public int getCount() {
        return timeBeans.size();
    }

    @Override
    public TimeBean getItem(int position) {
        // A negative position gives null. A position at or past the list size still goes to
        // List.get and throws.
        return position < 0 ? null : timeBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in its tag; only a new row is inflated and
        // bound.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.listview_appitem_time_list,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Every field below is set on each call, so no text or style from a recycled row's earlier
        // item stays visible.
        TimeBean timeBean = timeBeans.get(position);
        // 获取用户头像
        GlideLoadUtils.getInstance().glideLoad(context, timeBean.getUser_icon_url(), holder.userIconIv);
        //跳转到详情
        YUtils.goTtjdPersonDetail(context, timeBeans.get(position).getUser_id(),
                holder.userIconIv);
        // 获取用户昵称
        holder.name.setText(timeBean.getUser_realname());
        // 获取用户职业
        holder.title_zhiye.setText(timeBean.getUser_title());
        // 调整后的作息时间与创建时间
        holder.tv_sign_stime.setText("项目作息时间调整为" + timeBean.getFirst_time() + "-"
                + timeBean.getSecond_time());
        // The text is parsed and then formatted with the same pattern. Text that does not parse
        // shows as an empty string. Text with anything after the minutes, such as seconds, keeps
        // only the part up to the minutes, because parse reads from the start of the string.
        holder.tv_time.setText(formatDate(parseDate(timeBean.getCreate_time())));

        // 设置年龄背景男女
        if (timeBean.isUser_sex()) {
            holder.title_age.setBackgroundResource(R.drawable.corner_boy);
            holder.title_age.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.title_age.setBackgroundResource(R.drawable.corner_girl);
            holder.title_age.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // 获取用户年龄
        holder.title_age.setText(timeBean.getUser_age());
        return convertView;
    }
    /**
     * A ParseException is only printed, and null is returned so that formatDate can show nothing.
     */
    private Date parseDate(String date) {
        Date date1 = null;
        try {
            date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                    .parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }
    /**
     * A null date gives an empty string, so a bad creation time leaves the time view blank instead
     * of failing.
     */
    private String formatDate(Date date) {
        if (date == null) {
            return "";
        }
        DateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }

    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;// 用户头像
        @Bind(R.id.name)
        TextView name;// 用户昵称
        @Bind(R.id.tv_age)
        TextView title_age;// 用户年龄
        @Bind(R.id.title)
        TextView title_zhiye;// 用户职业
        @Bind(R.id.tv_time)
        TextView tv_time;// 发表的时间
        @Bind(R.id.tv_sign_stime)
        TextView tv_sign_stime;

        /**
         * ButterKnife.bind fills the annotated fields from the row view, which holds them for the
         * rest of the holder's use.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
