/*
 * Shows the user's usage time as a circular progress bar, a seven-day bar chart, a per-day list
 * and text totals. onCreate binds the views, animates the bar to the "val" intent extra, then
 * calls loadUsedTimespan. Its callback parses the server result into a TimespanInfo and, on
 * success, fills the texts, re-animates the bar to the total minutes and passes the item list to
 * showTimespanChart and showGrowthList. showTimespanChart fills dayDates, which the inner axis
 * formatter reads by bar index to label the x axis, so the dates must be in place before the chart
 * draws.
 */
package com.lanlevio.youneed.user.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.user.adapter.GrowthAdapter;
import com.lanlevio.youneed.user.adapter.GrowthValBean;
import com.lanlevio.youneed.user.bean.TimespanInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTimeGrowthActivity extends UI {

    @Bind(R.id.custom_progress1)
    CircleProgressBar customProgress1;
    @Bind(R.id.chart1)
    BarChart chart1;
    @Bind(R.id.lv)
    NoScrollListView lv;
    @Bind(R.id.jd_id_tv)
    TextView jdIdTv;
    @Bind(R.id.jd_age_tv)
    TextView jdAgeTv;
    @Bind(R.id.yesterday_val_tv)
    TextView yesterdayValTv;
    @Bind(R.id.start_tip_tv)
    TextView startTipTv;
    @Bind(R.id.total_tv)
    TextView totalTv;

    /**
     * Set to the activity in each onCreate, giving other code static access to the latest
     * instance.
     */
    public static MyTimeGrowthActivity instance = null;

    private Context context;
    private int timeValue;//时间值
    /**
     * Day timestamps in milliseconds, oldest first, meant to line up with bars 0 to 6; the x-axis
     * formatter indexes it with the bar position.
     */
    private ArrayList<Long> dayDates = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        instance = this;
        setContentView(R.layout.act_my_time_growth);
        ButterKnife.bind(this);
        MyPreferences.getUsername(context);
        MyPreferences.getUserIcon(context);
        MyPreferences.getRealname(context);
        // The field's own value is passed as the fallback, and it is still 0 here, so a missing
        // "val" extra gives a target of 0.
        timeValue = getIntent().getIntExtra("val",timeValue);
        new TitleBuilder(this).setBack().setLeftText(
                TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))
        )
                .setMiddleTitleText("时间值");

        //进度条动画
        ValueAnimator va = ValueAnimator.ofInt(0, timeValue);
        // Counts from 0 to timeValue over 1000 ms and runs once, since the repeat count is 0,
        // pushing each intermediate int into the progress bar.
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatorValue = (int) valueAnimator.getAnimatedValue();
                customProgress1.setProgress(animatorValue);
            }
        });
        va.setRepeatCount(0);
        va.setDuration(1000);
        va.start();
        //柱状图
        chart1.setNoDataText("暂无数据");
        //网络数据
        loadUsedTimespan();
    }

    /**
     * Fetches usage data asynchronously; Retrofit on Android delivers the callback on the main
     * thread, so the views can be updated directly inside it.
     */
    private void loadUsedTimespan(){
        ApiRequestService.getInstance(this).get_used_timespan().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                // Needs both a success flag and a non-null result; otherwise the server's message
                // is shown as a toast.
                if (result.isSuccess() && result.getResult()!=null)
                {
                    // Turns the result back into a string and maps it onto TimespanInfo with
                    // fastjson.
                    TimespanInfo timespanInfo = JSON.parseObject(result.getResult().toString(),TimespanInfo.class);
                    if (timespanInfo!=null)
                    {
                        // The id shown comes from local preferences, not from the response.
                        jdIdTv.setText("建道号："+ MyPreferences.getUid(context));
                        jdAgeTv.setText("建道龄："+timespanInfo.getReg_timspan_days()+"天");
                        // Seconds are split into minutes and leftover seconds by integer division
                        // and modulo, so 125 seconds shows as 2′5″.
                        yesterdayValTv.setText("昨日使用时长："+timespanInfo.getYesterday_used_timespan_seondes()/60+"′"+timespanInfo.getYesterday_used_timespan_seondes()%60+"″");
                        // Starts again from 0, so the bar redraws its sweep up to the server's
                        // total minutes and replaces the target set in onCreate.
                        ValueAnimator va = ValueAnimator.ofInt(0, timespanInfo.getTotal_used_timespan_minute());
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int animatorValue = (int) valueAnimator.getAnimatedValue();
                                customProgress1.setProgress(animatorValue);
                            }
                        });
                        va.setRepeatCount(0);
                        va.setDuration(1000);
                        va.start();
                        // Both views get the same list; the chart reads at most the first seven
                        // items, while the list shows all of them.
                        showTimespanChart(timespanInfo.getTimespan_items());
                        showGrowthList(timespanInfo.getTimespan_items());
                    }
                }else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * Always draws seven bars, index 0 leftmost, with items read newest first. With seven or more
     * items, bar i takes item 7-i-1, so item 0 is the rightmost bar. With fewer items the
     * leading bars are zero. For example, with 3 items bars 0-3 are 0 and bars 4, 5, 6 hold items
     * 2, 1, 0. Bar heights are whole minutes from integer division.
     */
    private void showTimespanChart(List<TimespanInfo.TimespanItemsBean> timespanItems){
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        long total = 0;
        int size = timespanItems.size();
        for (int i = 0; i <7; i++) {
            if (size<7){
                if (i<7-size){
                    entries.add(new BarEntry(i, 0));
                }else {
                    entries.add(new BarEntry(i, timespanItems.get(7-i-1).getTimespan_seconds()/60));
                    // Adds raw seconds only for items that are drawn, so items after the seventh
                    // never reach the total.
                    total+=timespanItems.get(7-i-1).getTimespan_seconds();
                }
            }else {
                entries.add(new BarEntry(i, timespanItems.get(7 - i - 1).getTimespan_seconds()/60));
                total+=timespanItems.get(7-i-1).getTimespan_seconds();
            }
        }
        // total is in seconds; for example 3725 seconds prints as 62′5″.
        totalTv.setText("累计："+total/60+"′"+total%60+"″");
        String date_sdf = null;
        // Only the first item's date anchors the seven-day range.
        if (timespanItems != null && timespanItems.size() > 0) {
            date_sdf = timespanItems.get(0).getDate();
        }

        if (date_sdf != null) {// 如果有数据
            // The anchor date, parsed with the pattern yyyy-MM-dd, becomes the last entry. The
            // loop then prepends six dates, each one day earlier, so index 0 is six days before
            // the anchor and index 6 lines up with bar 6, which holds item 0.
            long date = YUtils.stringDateToDate(date_sdf, "yyyy-MM-dd").getTime();
            dayDates.add(date);
            for (int i = 6; i > 0; i--) {
                date = date - 1000l * 60 * 60 * 24;// 时间减去1天的时间
                dayDates.add(0, date);
            }
        } else {// 如果没有数据

            // Without data the range ends yesterday: seven one-day steps back from now are each
            // prepended, leaving index 6 at now minus one day and index 0 at now minus seven days.
            long date = System.currentTimeMillis();
            for (int i = 7; i > 0; i--) {
                date = date - 1000l * 60 * 60 * 24;// 时间减去1天的时间
                dayDates.add(0, date);
            }

        }

        // The header shows the first and last of the seven dates in yyyy.MM.dd form.
        if (dayDates.size() > 0) {
            startTipTv.setText("使用时长（" + YUtils.longtimeToDateStr(dayDates.get(0), "yyyy.MM.dd") + "-" + YUtils.longtimeToDateStr(dayDates.get(6),"yyyy.MM.dd") + "）");
        }
        chart1.getLegend().setEnabled(false);
        BarDataSet set1;
        set1 = new BarDataSet(entries, "使用时长");
        set1.setColor(Color.parseColor("#FF8755"));
        // The chart is static: the description, dragging, double-tap zoom, scaling and pinch zoom
        // are all turned off.
        chart1.setDescription(null);
        chart1.setDragEnabled(false);
        chart1.setDoubleTapToZoomEnabled(false);
        chart1.setScaleEnabled(false);
        chart1.setPinchZoom(false);//禁止双指缩放
        BarData data = new BarData(set1);
        // Bars sit at x positions 0 to 6, one unit apart, so a width of 0.5 leaves gaps as wide as
        // the bars.
        data.setBarWidth(0.5f);
        chart1.setData(data);
        XAxis xAxis = chart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x轴位置
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(Color.parseColor("#7f7f7f"));
        xAxis.setTextColor(R.color.black50);
        xAxis.setTextSize(8f);
        xAxis.setDrawLabels(true);
        // Asks for seven labels to match the seven bars; false lets the chart round label
        // positions instead of forcing exactly seven evenly spaced ones.
        xAxis.setLabelCount(7,false);
        xAxis.setValueFormatter(new MyYAxisValueFormatter());

        // Only the left y axis is drawn.
        chart1.getAxisRight().setEnabled(false);
        YAxis yAxis = chart1.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setGridColor(Color.parseColor("#7f7f7f"));
        // Leaves 20 percent headroom above the tallest bar, and the minimum of 0 keeps zero-minute
        // bars on the baseline.
        yAxis.setSpaceTop(20);
        yAxis.setAxisMinimum(0f);
        yAxis.setTextColor(R.color.black50);
        yAxis.setDrawAxisLine(false);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        //更新图表
        chart1.invalidate();
    }

    /**
     * An inner, non-static class, so it can read the activity's dayDates.
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {
        public MyYAxisValueFormatter()
        {

        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            // "value" represents the position of the label on the axis (x or y)
            String time_text = "";
            if (dayDates.size() > 0) {
                // The axis position is cut to an int and used as an index into dayDates, so
                // position 3 shows the day of the month of dayDates[3] followed by 日.
                String timeStr = YUtils.longtimeToDateStr(dayDates.get((int)value), "dd");
                time_text = timeStr + "日";
            }else
            {
                // Placeholder label used when no dates have been filled in.
                time_text = "-日";
            }
            return time_text;
        }
    }

    /**
     * Builds one GrowthValBean per item in server order, holding the date string and the raw
     * seconds, and installs a new adapter on every call.
     */
    private void showGrowthList(List<TimespanInfo.TimespanItemsBean> timespanItems){
        ArrayList<GrowthValBean> growthValBeens = new ArrayList<>();
        for (TimespanInfo.TimespanItemsBean timespanItem : timespanItems) {
            GrowthValBean growthValBean = new GrowthValBean();
            growthValBean.setTime(timespanItem.getDate());
            growthValBean.setVal(timespanItem.getTimespan_seconds());
            growthValBeens.add(growthValBean);
        }
        GrowthAdapter growthAapter = new GrowthAdapter(growthValBeens,context,false);
        lv.setAdapter(growthAapter);
    }

    /**
     * Session tracking is paired: onResume here and onPause below.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Only passes the result to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
