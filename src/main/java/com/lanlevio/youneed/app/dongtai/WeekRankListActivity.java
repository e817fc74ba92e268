/*
 * Shows the footprint ranking for one week, Sunday through Saturday, with a locked one-week
 * calendar strip above the list. onCreate reads the project id, type flag and flag from the
 * intent. initViews computes startDate and endDate for the current week, wires the calendar, the
 * list and pull-to-refresh, then loads the ranking once. loadRankList asks queryFootCount for the
 * range and replaces the contents of rankList, which FootBandListAdapter reads directly. Selecting
 * a day, pulling down, or a 1002/1003 activity result reloads the list the same way.
 */
package com.lanlevio.youneed.app.dongtai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.eroad.widget.calendar.CollapseCalendarView;
import com.eroad.widget.calendar.manager.CalendarManager;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.joda.time.LocalDate;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每周足迹榜
 */
public class WeekRankListActivity extends UI{

    private PullToRefreshListView listView;

    private FootBandListAdapter adapter;

    private int id;

    private String typeFlag;//标识

    private String title;//标题

    private TitleBuilder titleBuilder;

    private CollapseCalendarView calendarView;
    private CalendarManager calendarManager;
    private SimpleDateFormat dateFormat;

    private String startDate;

    private String endDate;

    private List<FootBrandBean> rankList = new ArrayList<FootBrandBean>();

    private String flag;

    private int offset = 0;

    private long projectId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before the intent is read because the project id default below reads the
        // stored project id through it.
        context = this;
        setContentView(R.layout.act_week_rank_list);
        ButterKnife.bind(this);

        id = getIntent().getIntExtra("id", 0);
        projectId = getIntent().getLongExtra("project_id",MyPreferences.getPid(context));
        typeFlag = getIntent().getStringExtra("typeflag");
        flag = getIntent().getStringExtra("flag");
        title = getIntent().getStringExtra("title");

        initViews();
    }

    private void initViews(){
        // The back label depends on the from extra, and tapping the middle title opens the help
        // page keyed dongtai.
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(context, "dongtai");
                    }
                });
        titleBuilder.setMiddleTitleText("每周足迹榜");

        adapter = new FootBandListAdapter(this, rankList);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        long timems = System.currentTimeMillis();

        LocalDate today = new LocalDate(timems);

        // Joda numbers the days from Monday 1 to Sunday 7, and withDayOfWeek stays inside the
        // Monday-to-Sunday week. A Sunday therefore needs its own branch so that the
        // Sunday-to-Saturday range starts on that day.
        if(today.getDayOfWeek() == 7){
            // 518401000 - 1000 is 518400000 ms, which is six days, so weekEnd lands on the
            // Saturday that ends the week. withDayOfWeek(6) then keeps that date.
            LocalDate weekEnd = new LocalDate(timems + 518401000 - 1000);

            startDate = dateFormat.format(today.toDate());
            endDate = dateFormat.format(weekEnd.withDayOfWeek(6).toDate());
        }else{
            // Any other day starts on the Sunday before that week's Monday and ends on the week's
            // Saturday; a Wednesday gives the previous Sunday through the coming Saturday.
            startDate = dateFormat.format(today.withDayOfWeek(1).minusDays(1).toDate());
            endDate = dateFormat.format(today.withDayOfWeek(6).toDate());
        }

        calendarView = (CollapseCalendarView) findViewById(R.id.calendar);
        calendarView.hidePreAndNext();
        calendarView.setShowAnim(true);
        calendarView.setCanClick(false);
        calendarView.setLockWeekMode(true);
        calendarView.showChinaDay(false);

        // The manager opens on today in week state and allows dates from the same day in year 100
        // up to one year ahead.
        calendarManager = new CalendarManager(LocalDate.now(), CalendarManager.State.WEEK, LocalDate.now().withYear(100), LocalDate.now().plusYears(1));

        calendarView.setDateSelectListener(new CollapseCalendarView.OnDateSelect(){
            @Override
            public void onDateSelected(LocalDate localDate) {
                // The range comes from the manager's selected day, not from the callback argument,
                // and uses the same Sunday-to-Saturday rule as initViews. The old rows are cleared
                // first so they do not stay visible while the new week loads.
                LocalDate selectDate =  calendarManager.getSelectedDay();
                if(selectDate.getDayOfWeek() == 7){
                    LocalDate weekEnd =  new LocalDate(selectDate.plusDays(6));

                    startDate = dateFormat.format(selectDate.toDate());
                    endDate = dateFormat.format(weekEnd.withDayOfWeek(6).toDate());
                }else{
                    startDate = dateFormat.format(selectDate.withDayOfWeek(1).minusDays(1).toDate());
                    endDate = dateFormat.format(selectDate.withDayOfWeek(6).toDate());
                }
                rankList.clear();
                adapter.notifyDataSetChanged();
                loadRankList(startDate, endDate);
            }
        });

        Calendar month = Calendar.getInstance();
        month.set(Calendar.MONTH, 9);
        month.set(Calendar.DAY_OF_MONTH, 0);
        calendarView.init(calendarManager);

        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // Only pulling down is enabled; it reloads the current range, and the pull-up handler is
        // empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadRankList(startDate, endDate);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

        });

        // This first load uses the current week computed above.
        loadRankList(startDate, endDate);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1002 answered with 1003 reloads the ranking.
        if(requestCode == 1000 && resultCode == 1001){
        }else if(requestCode == 1000 && resultCode == 1004){
        }else if(requestCode == 1002 && resultCode == 1003){
            loadRankList(startDate, endDate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume and onPause are paired so that the analytics session for this
        // screen opens and closes with it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 足迹排名列表
     */
    private void loadRankList(String startDay,String endDay){
        // Each call replaces the whole list for the given range; no paging argument is sent.
        ApiRequestService.getInstance(context).queryFootCount(projectId, typeFlag, flag, startDay ,endDay).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // Any result other than a parsed array, including a failure reported by the
                // server, empties the list. This keeps an empty or failed response from leaving
                // the previous range's rows under the new dates.
                if(result.isSuccess()){
                    if(result.getResultArr()!= null){
                        List<FootBrandBean> rankBrans = JSON.parseArray(result.getResultArr().toString(), FootBrandBean.class);
                        if(rankBrans != null){
                            rankList.clear();
                            rankList.addAll(rankBrans);
                            adapter.notifyDataSetChanged();
                        }else{
                            rankList.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        rankList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    rankList.clear();
                    adapter.notifyDataSetChanged();
                }
                // onRefreshComplete runs on both success and failure so the pull-down spinner
                // always stops.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure keeps the current rows and only shows a toast.
                YUtils.showToast(R.string.connect_failure);
                listView.onRefreshComplete();
            }
        });
    }
}
