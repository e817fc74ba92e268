/*
 * Shows one construction-date row: a left icon, the date, the weekday and a day-count text that
 * can carry a right arrow. The constructors inflate the layout and cache the child views. init
 * fills every part in a single call by going through the individual setters, and each setter can
 * also be called on its own afterwards.
 */
package com.lanlevio.youneed.lftools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/**
 * 施工日期视图
 */
public class Lf_SgDateView extends Lf_BaseView {
    private Drawable arrowDrawable;
    private TextView dateTv, daysTv, weekTv;
    private ImageView leftTagImg, arrowImg;

    public Lf_SgDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * 设置控件
     */
    private void initLayout(Context context) {
        super.initViewById(context, R.layout.lf_tools_sg_date);
        dateTv = (TextView) this.findViewById(R.id.date_tv);
        daysTv = (TextView) this.findViewById(R.id.days_tv);
        weekTv = (TextView) this.findViewById(R.id.week_tv);
        arrowImg = (ImageView) this.findViewById(R.id.iv_tag_arrow);
        leftTagImg = (ImageView) this.findViewById(R.id.iv_tag_left);
    }

    public Lf_SgDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public Lf_SgDateView(Context context) {
        super(context);
        initLayout(context);
    }

    /**
     * 设置日期
     */
    public void setDateText(String date) {
        dateTv.setText(date);
    }

    /**
     * 设置右边的日期描述提示
     */
    public void setRightTextHint(int resId) {
        // A hint shows only while daysTv has no text; setDaysText always sets some text, so the
        // hint is hidden once setDaysText has run.
        daysTv.setHint(resId);
    }

    /**
     * 设置施工日期
     */
    public void setDaysText(int days) {
        // Only a positive count is printed: 3 gives "施工第3天", while 0 or a negative number gives
        // the placeholder with an underscore.
        if (days > 0) {
            daysTv.setText("施工第" + days + "天");
        } else {
            daysTv.setText("施工第_天");
        }
    }

    /**
     * 设置周名称
     */
    public void setWeekText(String week) {
        weekTv.setText(week);
    }

    /**
     * 设置左边的标识
     */
    public void setLeftTagImg(int res) {
        leftTagImg.setImageResource(res);
    }

    /**
     * 是否显示右箭头
     */
    public void showArrow(boolean isShow) {
        if (isShow) {
            // A new drawable is loaded each time the arrow is turned on.
            arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_right);
            // setCompoundDrawables uses whatever bounds the drawable has, so they are set to its
            // minimum size here; without bounds it would draw with zero size.
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
            daysTv.setCompoundDrawables(null, null, arrowDrawable, null);
        } else {
            // Clearing all four compound drawables removes the arrow.
            daysTv.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 日期视图初始化
     * @param leftRes 左边显示图标
     * @param date 要显示的日期
     * @param week 要显示的周描述
     * @param days 施工天数
     * @param canClick 是否显示右箭头
     * @param show 是否显示底线
     */
    public void init(int leftRes, String date, String week, int days, boolean canClick, Lf_BaseView.ShowLine show) {
        setLeftTagImg(leftRes);
        setDateText(date);
        setWeekText(week);
        setDaysText(days);
        showArrow(canClick);
        controlLine(show);
    }
}
