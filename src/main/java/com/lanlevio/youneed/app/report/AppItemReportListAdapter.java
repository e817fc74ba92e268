/*
 * Backs a list of report rows, each showing one ReportBean's author avatar, name, relative time,
 * description, read flags, sex icon, age with title, and optional phone. getView takes a recycled
 * row's ViewHolder from the view tag, or inflates a new row and binds a holder with ButterKnife,
 * then writes every field from the bean at that position. The two sex icons are loaded and sized
 * once in the constructor and shared by all rows.
 */
package com.lanlevio.youneed.app.report;

import android.app.Activity;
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

import com.netease.nim.uikit.ImageLoaderKit;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.LfTextUtils;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.List;

/**
 * describe:AppItemReport 适配器
 */
public class AppItemReportListAdapter extends BaseAdapter {

    LayoutInflater inflater;
    public Activity context;
    /**
     * Kept by reference, not copied; getCount and getView read it on each call.
     */
    List<ReportBean> reports;
    private Drawable boyDrawable;//性别图标
    private Drawable girlDrawable;

    public AppItemReportListAdapter(Activity context, List<ReportBean> list) {
        this.reports = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        boyDrawable = context.getResources().getDrawable(R.drawable.boy);
        girlDrawable = context.getResources().getDrawable(R.drawable.girl);
        // setCompoundDrawables draws a drawable using its existing bounds, so the bounds are set
        // here once rather than for each row.
        boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
        girlDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
    }


    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public ReportBean getItem(int position) {
        // Negative positions return null; a position at or beyond the size still goes to List.get.
        return position < 0 ? null : reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so inflation and view lookup are
        // not repeated.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.lv_appitem_projectcheck_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ReportBean report = reports.get(position);
        // The creation time string is converted to a number by stringDateToLong, and that number
        // is formatted for display by getDateAgo.
        holder.sayTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(report.getCreate_time())));
        int type = report.getType();
        holder.logText.setText(report.getReport_desc());
        switch (type) {
            case 0:
            case 1:
            case 2:
                // The range ends four characters before the end of the description; for a
                // 10-character description it is 0 to 6. Types 0 to 3 pass the same range, and
                // other types keep the text as set above.
                LfTextUtils.makeTvFirstRed(holder.logText, 0, report.getReport_desc().length() - 4);
                break;
            case 3:
                LfTextUtils.makeTvFirstRed(holder.logText, 0, report.getReport_desc().length() - 4);
                break;
            default:
                break;
        }
        // Style 0 hides both flags, style 1 shows only the new flag, and style 2 shows only the
        // read flag.
        switch (report.getHighlight_style()){
            case 0:
                holder.ivNewFlag.setImageBitmap(null);
                holder.ivNewFlag.setVisibility(View.GONE);
                holder.iv_tg_flag.setVisibility(View.GONE);
                break;
            case 1:
                holder.ivNewFlag.setImageResource(R.drawable.ic_new_flag);
                holder.ivNewFlag.setVisibility(View.VISIBLE);
                holder.iv_tg_flag.setVisibility(View.GONE);
                break;
            case 2:
                holder.ivNewFlag.setImageBitmap(null);
                holder.ivNewFlag.setVisibility(View.GONE);
                holder.iv_tg_flag.setImageResource(R.drawable.readed);
                holder.iv_tg_flag.setVisibility(View.VISIBLE);
                break;
        }
        holder.say.setText(report.getUser_realname());
        // The image grid is hidden for every row.
        holder.imgGv.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(report.getUser_icon_url(), holder.userIconIv,
                ImageLoaderKit.createImageOptions());
        YUtils.goTtjdPersonDetail(context, reports.get(position).getUser_id(), holder.userIconIv);
        if (report.isUser_sex()) {
            // A true user_sex selects the boy icon and false selects the girl icon.
            holder.tvAge.setCompoundDrawables(boyDrawable, null, null, null);
        } else {
            holder.tvAge.setCompoundDrawables(girlDrawable, null, null, null);
        }
        // The phone line is shown only for a non-empty number and is hidden otherwise, so a
        // recycled row does not keep an earlier row's number.
        if (!TextUtils.isEmpty(report.getUser_moblie_phone())) {
            holder.tvDevice.setVisibility(View.VISIBLE);
            holder.tvDevice.setText(report.getUser_moblie_phone());
        } else {
            holder.tvDevice.setVisibility(View.GONE);
        }

        // Age 28 with an empty title gives " 28岁·未分岗位"; a non-empty title replaces the fallback
        // text.
        holder.tvAge.setText(" " + report.getUser_age() + "岁·" + (TextUtils.isEmpty(report.getUser_title()) ? "未分岗位" : report.getUser_title()));
        return convertView;
    }

    /**
     * The type View holder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_head)
        CircleImageView userIconIv;
        @Bind(R.id.name)
        TextView say;
        @Bind(R.id.tv_time)
        TextView sayTime;
        @Bind(R.id.logText)
        TextView logText;
        @Bind(R.id.iv_new_flag)
        ImageView ivNewFlag;//未阅读标志
        @Bind(R.id.iv_tg_flag)
        ImageView iv_tg_flag;//已阅读标志
        @Bind(R.id.tv_age)
        TextView tvAge;
        @Bind(R.id.tv_device)
        TextView tvDevice;
        @Bind(R.id.gv_imgs)
        NoScrollGridView imgGv;//图片


        /**
         * Binds the annotated fields from the inflated row; this runs once per new row, before the
         * holder is stored as its tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
