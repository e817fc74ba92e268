/*
 * Shows the user's growth page: a circular progress that animates upward, account facts, a
 * seven-bar chart of daily start counts with a dated caption, and a list of the same items.
 * onCreate binds the views, animates the progress to the "val" intent extra, then calls
 * loadGrowth, which requests growth data asynchronously. On success the callback fills the text
 * fields, animates the progress again to the server total, and hands the item list to showChart
 * and showList. showChart fills the shared dateList, which the inner MyYAxisValueFormatter reads
 * to label the x axis, so the labels depend on showChart having run first.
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
import com.github.mikephil.charting.components.Legend;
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
import com.lanlevio.youneed.user.bean.GrowthInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我的成长
public class MyGrowthActivity extends UI {

    /**
     * Set to the most recently created activity in onCreate; nothing in this class clears it.
     */
    public static MyGrowthActivity instance;
    @Bind(R.id.custom_progress1)
    CircleProgressBar customProgress1;
    @Bind(R.id.chart1)
    BarChart chart1;

    private Context context;
    @Bind(R.id.lv)
    NoScrollListView lv;
    @Bind(R.id.jd_id_tv)
    TextView jdIdTv;
    @Bind(R.id.jd_age_tv)
    TextView jdAgeTv;
    @Bind(R.id.yesterday_val_tv)
    TextView yesterdayValTv;
    /**
     * Starting target for the progress animation, taken from the "val" extra; it stays 0 when the
     * extra is absent.
     */
    private int growthVal;
    private List<GrowthInfo.GrowthItemBean> growthItems;
    /**
     * Day timestamps in milliseconds, oldest first, where index i is the day of bar i; showChart
     * fills it and the axis formatter reads it by bar position.
     */
    private ArrayList<Long> dateList = new ArrayList<>();
    @Bind(R.id.start_tip_tv)
    TextView startTipTv;
    @Bind(R.id.total_tv)
    TextView totalTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        instance = this;

        setContentView(R.layout.act_my_growth);
        ButterKnife.bind(this);

        MyPreferences.getUsername(context);
        MyPreferences.getUserIcon(context);
        MyPreferences.getRealname(context);

        // growthVal is still 0 here, so 0 is the fallback when the caller passes no "val".
        growthVal = getIntent().getIntExtra("val", growthVal);

        new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText("成长值");

        // Counts from 0 up to growthVal over 1000 ms, pushing each integer frame into the progress
        // bar; a repeat count of 0 plays it once.
        ValueAnimator animator = ValueAnimator.ofInt(0, growthVal);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                customProgress1.setProgress(value);
            }
        });
        animator.setRepeatCount(0);
        animator.setDuration(1000);
        animator.start();

        // Set before the request so the empty chart shows this text until data arrives or for good
        // if the request fails.
        chart1.setNoDataText("暂无数据");
        loadGrowth();
    }

    /**
     * The callback shows a toast with the server message only when the response is not a success
     * or has no result; onFailure does nothing, so a network error leaves the page with its
     * placeholder chart and no list.
     */
    private void loadGrowth() {
        ApiRequestService.getInstance(this).get_growth().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult hr = new HttpResult(body);
                if (hr.isSuccess() && hr.getResult() != null) {
                    GrowthInfo growthInfo = JSON.parseObject(hr.getResult().toString(), GrowthInfo.class);
                    if (growthInfo != null) {
                        // The id shown comes from stored preferences, not from the response.
                        jdIdTv.setText("建道号：" + MyPreferences.getUid(context));
                        jdAgeTv.setText("建道龄：" + growthInfo.getReg_timspan_days() + "天");
                        yesterdayValTv.setText("昨日成长值：" + growthInfo.getYesterday_growth());

                        // Restarts from 0 rather than from the value the first animation reached,
                        // so the bar climbs again toward the server total.
                        ValueAnimator animator = ValueAnimator.ofInt(0, growthInfo.getTotal_growth());
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                customProgress1.setProgress(value);
                            }
                        });
                        animator.setRepeatCount(0);
                        animator.setDuration(1000);
                        animator.start();

                        growthItems = growthInfo.getGrowth_item();
                        showChart(growthInfo.getGrowth_item());
                        showList(growthItems);
                    }
                } else {
                    YUtils.showToast(hr.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Maps the items onto exactly seven bars, with item 0 on the rightmost bar and anything past
     * index 6 ignored; total sums only the charted counts.
     */
    private void showChart(List<GrowthInfo.GrowthItemBean> item) {
        // create a dataset and give it a type
        ArrayList<BarEntry> values = new ArrayList<>();
        int len = item.size();
        long total = 0;
        for (int i = 0; i < 7; i++) {
            // With fewer than seven items, the first 7-len bars are zero-height. With 3 items,
            // bars 0 to 3 are zero and bars 4, 5, 6 take items 2, 1, 0.
            if (len < 7) {
                if (i < 7 - len) {
                    values.add(new BarEntry(i, 0));
                } else {
                    values.add(new BarEntry(i, item.get(7 - i - 1).getStart_count()));
                    total = total + item.get(7 - i - 1).getStart_count();
                }
            } else {
                // With 7 or more items, bar i takes item 7-i-1. With 10 items, bars 0..6 take
                // items 6 down to 0.
                values.add(new BarEntry(i, item.get(7 - i - 1).getStart_count()));
                total = total + item.get(7 - i - 1).getStart_count();
            }
        }

        // The cumulative figure covers only the at most seven charted items, not the whole list.
        totalTv.setText("累计：" + total);

        // Item 0 feeds the rightmost bar, so its date anchors the last day of the seven-day
        // window.
        String sd = null;
        if (item != null && item.size() > 0) {
            sd = item.get(0).getDate();
        }

        if (sd != null) {
            Date date = YUtils.stringDateToDate(sd, "yyyy-MM-dd");

            // Adds the anchor day, then prepends six days, each 86,400,000 ms earlier, so if item
            // 0 is day D the list holds D-6 through D in order.
            long ltd = date.getTime();
            dateList.add(ltd);
            for (int i = 6; i > 0; i--) {
                ltd = ltd - (24 * 3600 * 1000);
                dateList.add(0, ltd);
            }
        } else {
            // With no items, the window ends one day before now, because now is reduced before the
            // first insert, and reaches back to seven days before now.
            long now = System.currentTimeMillis();
            for (int i = 7; i > 0; i--) {
                now = now - (24 * 3600 * 1000);
                dateList.add(0, now);
            }
        }
        // The caption uses entries 0 and 6 as the first and last days of the window.
        if (dateList.size() > 0) {
            long s = dateList.get(0);
            long e = dateList.get(6);
            String ss = YUtils.longtimeToDateStr(s, "yyyy.MM.dd");
            String es = YUtils.longtimeToDateStr(e, "yyyy.MM.dd");
            startTipTv.setText("启动趋势（" + ss + "-" + es + "）");
        }

        Legend l = chart1.getLegend();
        chart1.setNoDataText("暂无数据");
        l.setEnabled(false);
        // The legend is off, so this label is never shown.
        BarDataSet set1 = new BarDataSet(values, "启动次数");
        set1.setColor(Color.parseColor("#8CE1C8"));

        //不设置 chart1 的描述
        chart1.setDescription(null);

        //设置不可拖动
        chart1.setDragEnabled(false);
        //设置双击不可缩放
        chart1.setDoubleTapToZoomEnabled(false);
        //设置不可缩放
        chart1.setScaleEnabled(false);
        //X,Y轴不可一起缩放
        chart1.setPinchZoom(false);

        BarData data = new BarData(set1);
        // Each bar occupies half of its one-unit x slot.
        data.setBarWidth(0.5f);
        chart1.setData(data);

        //X轴文本位置
        XAxis xAxis = chart1.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //X轴方格线是否显示
        xAxis.setDrawGridLines(false);
        //方格颜色
        xAxis.setGridColor(Color.parseColor("#7f7f7f"));
        //X轴文本颜色
        xAxis.setTextColor(R.color.black50);
        //X轴文本字体大小
        xAxis.setTextSize(8);
        xAxis.setDrawLabels(true);
        //X轴标签数量
        xAxis.setLabelCount(7, false);
        // Turns each bar's x position into a day-of-month label from dateList.
        xAxis.setValueFormatter(new MyYAxisValueFormatter());

        //隐藏右侧的Y坐标轴
        YAxis rightAxis = chart1.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart1.getAxisLeft();
        //Y轴方格线是否显示
        leftAxis.setDrawGridLines(false);
        //方格颜色
        leftAxis.setGridColor(Color.parseColor("#7f7f7f"));
        // set top space in percent
        leftAxis.setSpaceTop(20f);
        //y轴最小值
        leftAxis.setAxisMinimum(0f);
        //Y轴文本颜色
        leftAxis.setTextColor(R.color.black50);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Redraws the chart with the data and axis settings just applied.
        chart1.invalidate();
    }

    /**
     * The float x value is truncated to an int index into dateList, so 3.0 gives entry 3 formatted
     * as a two-digit day followed by 日. An empty list gives the placeholder "-日".
     */
    public class MyYAxisValueFormatter implements IAxisValueFormatter {
        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            if (dateList.size() > 0) {
                long c = dateList.get((int) value);
                String ss = YUtils.longtimeToDateStr(c, "dd");
                ss += "日";
                return ss;
            }
            return "-日";
        }
    }

    /**
     * Unlike the chart, the list takes every item in the order given, keeping each one's date and
     * start count, and installs a new adapter on every call.
     */
    private void showList(List<GrowthInfo.GrowthItemBean> item) {
        ArrayList<GrowthValBean> vals = new ArrayList<>();
        for (GrowthInfo.GrowthItemBean growthItemBean : item) {
            GrowthValBean growthValBean = new GrowthValBean();
            growthValBean.setTime(growthItemBean.getDate());
            growthValBean.setVal(growthItemBean.getStart_count());
            vals.add(growthValBean);
        }
        GrowthAdapter growthAdapter = new GrowthAdapter(vals, context, true);
        lv.setAdapter(growthAdapter);
    }

    /**
     * Paired with onPause so the analytics agent can measure how long the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only forwards to the superclass; the page handles no results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
