/*
 * Shows one day's sign-in records for the current project in a list, and lets the user step a day
 * back or forward or pick a day from a calendar screen. On creation it asks the server for the
 * project's first and last working dates, selects the last one and loads its records. Every later
 * date change goes through updateDate, which relabels the date view, recolours the arrows and
 * reloads the list. Day stepping is bounded by firstDate and lastDate, and selectedDate is one
 * Date object shared by the click handler, the calendar result and the bound checks.
 */
package com.lanlevio.youneed.app.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.CalencarListActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemTeamAttendActivity extends UI implements View.OnClickListener {

    private TitleBuilder titleBuilder;


    @Bind(R.id.no_data_project_default)
    ImageView no_data_project_default;
    /**
     * Holds the same view as ll_youhao and is looked up again in initViews; it is made visible
     * whenever a loaded day has no records.
     */
    private LinearLayout noDataLayout;

    @Bind(R.id.ll_youhao)
    LinearLayout ll_youhao;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.last_tv)
    TextView lastTv;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.cal_date_tv)
    TextView calDateTv;

    /**
     * "yyyy-MM-dd" strings from the server that bound day stepping; they stay null until
     * querySgLogFirstAndLast succeeds, and while one is null the matching arrow never enables.
     */
    private String firstDate;
    private String lastDate;
    /**
     * The arrows shift this object in place with setTime rather than replacing it, so every holder
     * of the reference sees the new day.
     */
    private Date selectedDate;//选中的日期

    /**
     * Backing list of the adapter; loads clear and refill it rather than replacing it, so the
     * adapter keeps pointing at the same list.
     */
    private List<SignDayItem> attendList;
    private AppItemTeamAttendListAdapter attendAdapter;
    private String todayDate;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appitem_sign_team_attend);
        // Binding has to follow setContentView so the ids resolve, and initViews has to run before
        // the query because its callback writes into calDateTv, attendList and the adapter.
        ButterKnife.bind(this);
        initViews();
        querySgLogFirstAndLast();
    }

    @Override
    @OnClick({R.id.last_tv, R.id.cal_date_tv, R.id.next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.last_tv:
                // The null check comes first because canGoToPrevDay dereferences selectedDate; the
                // step is 86400000 ms, which is 24 hours.
                if (selectedDate != null && canGoToPrevDay()) {
                    selectedDate.setTime(selectedDate.getTime() - 86400000L);
                    updateDate(selectedDate);
                }
                break;
            case R.id.cal_date_tv:
                // A date is made to exist before the calendar opens; the request code 1000 is the
                // one onActivityResult matches.
                if (selectedDate == null) {
                    selectedDate = new Date();
                }
                Intent intent = CalencarListActivity.newIntent(firstDate, lastDate, context);
                startActivityForResult(intent, 1000);
                break;
            case R.id.next_tv:
                if (selectedDate != null && canGoToNextDay()) {
                    selectedDate.setTime(selectedDate.getTime() + 86400000L);
                    updateDate(selectedDate);
                }
                break;
        }
    }

    public void initViews() {
        titleBuilder = new TitleBuilder(this)
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setBack().setMiddleTitleText("签到记录");
        no_data_project_default = (ImageView) findViewById(R.id.no_data_project_default);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_youhao);
        // Today's date in the "yyyy-MM-dd" form the month query sends; it is shown only until the
        // first-and-last query relabels the view.
        todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());//今天
        calDateTv.setText(todayDate);
        attendList = new ArrayList<>();
        attendAdapter = new AppItemTeamAttendListAdapter(context, attendList);
        lv.setAdapter(attendAdapter);
    }


    /**
     * 获取某天考勤信息
     */
    public void query_dakadata_by_date(String date) {
        long pid = MyPreferences.getPid(context);
        Call<JSONObject> call = ApiRequestService.getInstance(context).query_dakadata_by_date(pid, "daka", date);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                // A failed result shows the server message and the empty-state image and leaves
                // the previous list contents in place.
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                    no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                    noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    // The result array is parsed with fastjson into SignDayItem objects; with no
                    // array, the list is cleared and the list view hidden without notifying the
                    // adapter.
                    if (null != httpResult.getResultArr()) {
                        String s = httpResult.getResultArr().toString();
                        List<SignDayItem> list = JSON.parseArray(s, SignDayItem.class);
                        if (list != null) {
                            lv.setVisibility(View.VISIBLE);
                            attendList.clear();
                            attendList.addAll(list);
                            attendAdapter.notifyDataSetChanged();
                        }
                    } else {
                        attendList.clear();
                        lv.setVisibility(View.GONE);
                    }
                    // The placeholder shows whenever the list ends up empty, including on a
                    // successful empty array, where the list view stays visible but has no rows.
                    if (attendList == null || attendList.size() <= 0) {
                        no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * 查询本月考勤信息
     */
    public void query_dakadata_user_by_month() {
        long pid = MyPreferences.getPid(context);
        // Handles the response the same way as the by-date query but sends todayDate, and on a
        // failed result it shows only the message, not the placeholder.
        Call<JSONObject> call = ApiRequestService.getInstance(context).query_dakadata_user_by_month(pid, "daka", todayDate);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                } else {
                    if (null != httpResult.getResultArr()) {
                        String s = httpResult.getResultArr().toString();
                        List<SignDayItem> list = JSON.parseArray(s, SignDayItem.class);
                        if (list != null) {
                            lv.setVisibility(View.VISIBLE);
                            attendList.clear();
                            attendList.addAll(list);
                            attendAdapter.notifyDataSetChanged();
                        }
                    } else {
                        attendList.clear();
                        lv.setVisibility(View.GONE);
                    }
                    if (attendList == null || attendList.size() <= 0) {
                        no_data_project_default.setBackgroundResource(R.drawable.no_data_default_sign_all);
                        noDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        noDataLayout.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast("网络异常，无法获取天气信息。");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1003 reloads the current selection unchanged; result 1001 takes the "date" extra
        // as the new selection when present and otherwise reloads the current one. Other codes are
        // ignored.
        if (requestCode == 1000 && resultCode == 1003) {
            updateDate(selectedDate);
        } else if (requestCode == 1000 && resultCode == 1001) {
            if (data != null && data.hasExtra("date")) {
                selectedDate = (Date) data.getSerializableExtra("date");
            }
            updateDate(selectedDate);
        }
    }


    /**
     * 获取开工的第一天和最后一天
     */
    public void querySgLogFirstAndLast() {
        long pid = MyPreferences.getPid(context);
        Call<JSONObject> call = ApiRequestService.getInstance(context).query_kgdate(pid);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                } else {
                    if (httpResult.getResult() != null) {
                        // The last working date becomes the selection, is labelled as "MM-dd" plus
                        // weekday, and its records are loaded. The failure callback does nothing,
                        // so the bounds and selection stay null and the arrows do nothing until a
                        // date comes back from the calendar.
                        firstDate = httpResult.getResult().optString("first_date");
                        lastDate = httpResult.getResult().optString("last_date");
                        if (lastDate != null) {
                            selectedDate = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
                            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                            calDateTv.setText(sdf.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));
                            query_dakadata_by_date(lastDate);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * 更新选中日期
     */
    private void updateDate(Date date) {
        // The label is always drawn from selectedDate while the query uses the date argument when
        // it is non-null; every caller passes selectedDate, so both agree.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        SimpleDateFormat sdfFull = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        calDateTv.setText(sdf.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));
        // These two run only to recolour the arrows for the new date; their return values are
        // discarded.
        canGoToPrevDay();
        canGoToNextDay();
        query_dakadata_by_date(sdfFull.format(date != null ? date : selectedDate));
    }


    /**
     * 判断前一天是否可以访问
     */
    private boolean canGoToPrevDay() {
        boolean b = false;
        if (firstDate != null) {
            Date date = YUtils.stringDateToDate(firstDate, "yyyy-MM-dd");
            // If selectedDate is exactly one day after firstDate, the difference is 86400000, not
            // below the limit, so the arrow turns blue and true is returned; one step back gives a
            // difference of 0, which greys it and blocks further steps.
            if (selectedDate.getTime() - date.getTime() < 86400000L) {
                lastTv.setTextColor(context.getResources().getColor(R.color.black50));
            } else {
                lastTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
                b = true;
            }
        }
        return b;
    }

    /**
     * 判断后一天是否可以访问
     */
    private boolean canGoToNextDay() {
        boolean b = false;
        if (lastDate != null) {
            Date date = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
            // This mirrors the previous-day check: the arrow enables only while lastDate is at
            // least a full day after selectedDate, so a selection on lastDate itself gives a
            // difference of 0 and greys it.
            if (date.getTime() - selectedDate.getTime() < 86400000L) {
                nextTv.setTextColor(context.getResources().getColor(R.color.black50));
            } else {
                nextTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
                b = true;
            }
        }
        return b;
    }
}
