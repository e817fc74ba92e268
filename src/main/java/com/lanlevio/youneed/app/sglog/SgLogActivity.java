/*
 * Shows one project's construction log for a single selected day. At startup the activity fetches
 * the project's first and last log dates and picks the intent's date, or else the last date.
 * querySG_TQ_LOG then loads that day's record (weather, wind, temperature, day count) into the
 * list header and stores its s_id in sgTqLogId, which queryMySG_TQ_LOG uses to page entries into
 * the adapter. loadAppInfo and loadFootIcons separately fill the header summary and the footprint
 * icons. The calendar, the today view and editor results (request code 1000) all reselect the day
 * through refreshForDate, so selectedDate and sgTqLogId are shared by every reload.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.ForNumberTextView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.WeekRankListActivity;
import com.lanlevio.youneed.common.CalencarListActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TimeQuantumUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_ReceiverPersonView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：单项工程日志
 */

public class SgLogActivity extends UI implements SgLogDataAdapter.ActionListner {

    /**
     * Read from the intent in onCreate and handed back unchanged in the result built by
     * onBackPressed.
     */
    int position;
    @Bind(R.id.list)
    com.github.jdsjlzx.recyclerview.LRecyclerView mRecyclerView;

    private Context activityRef;
    private File_Group fileGroup;

    private ImageView iconView;//图标
    private TextView appNameView;//app名称
    private TextView appDescView;// app描述
    private TextView scanAllNumView;//总阅
    private TextView zujiNumView;//足迹数
    private LRecyclerViewAdapter recyclerAdapter;
    private SgLogDataAdapter dataAdapter;
    private View headerView;
    private View headerLayoutView;
    private View footerView;
    /**
     * Both loadAppInfo and loadFootIcons assign this field, so it only holds whichever of the two
     * calls was started last.
     */
    private Call<JSONObject> appListCall;//请求appiteminfo
    private Lf_ReceiverPersonView receiverPersonView;//人员数量展示


    ForNumberTextView dayCountView;//单项工程天数
    private TextView weatherView;//天气情况
    private TextView windView;//风力情况
    private TextView qiwenView;//气温信息
    private TextView dateTagView;//日期
    private TextView dateView;//星期
    ImageView calendarIconView;//日历按钮


    private TitleBuilder titleBuilder;
    /**
     * firstDate and lastDate come from the query_kgdate response. They stay null until that
     * response arrives, and they bound both the calendar screen and the hasPreviousDate and
     * hasNextDate checks.
     */
    private String firstDate;
    private String lastDate;
    /**
     * The day being shown. It is null until the date range loads or the user picks a day; the
     * calendar click, the today view and editor results all set it.
     */
    private Date selectedDate;

    private String qiwenStart;
    private String qiwenEnd;
    private String weather;
    private String qiwen;
    private String wind;

    private String date;
    private String addressStr;
    private String weekDay;

    private String initialDate;


    private List<SG_Log> logList = new ArrayList<>();

    /**
     * Recomputed on every day load by comparing the requested date with today's date; newLog sends
     * its inverse as "isBuxie".
     */
    private boolean isToday = true;

    /**
     * Starts from the optional "sg_tq_log" extra and is then replaced by the s_id of each loaded
     * day record. A value of 0 makes queryMySG_TQ_LOG skip the request.
     */
    private int sgTqLogId = 0;//项目进程id

    /**
     * Passed to refreshComplete after each load so the list library can judge whether a full page
     * arrived.
     */
    private int pageSize = 20;

    /**
     * Set from the same "project_id" extra and default as intentProjectId. This one keys the log,
     * date and delete requests, while intentProjectId keys the header and footprint requests.
     */
    private long projectId;


    private long intentProjectId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityRef = this;
        setContentView(R.layout.act_appitem_sglog_list);
        // Without the extra, the project id stored in preferences is used.
        intentProjectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        // Must run before setupRecyclerView, which dereferences the bound mRecyclerView.
        ButterKnife.bind(this);
        sgTqLogId = getIntent().getIntExtra("sg_tq_log", sgTqLogId);

        // May be null, in which case querySgLogFirstAndLast falls back to the project's last log
        // date.
        initialDate = getIntent().getStringExtra("date"); //要查看的日期
        titleBuilder = new TitleBuilder(SgLogActivity.this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("施工日志")
                .setRightImageRes(R.drawable.ic_pencil)
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        newLog();
                    }
                });
        fileGroup = (File_Group) getIntent().getSerializableExtra("file_group");

        // setupRecyclerView inflates headerLayoutView, and initViews looks up views inside it, so
        // this order must hold.
        setupRecyclerView();
        initViews();

        position = getIntent().getIntExtra("position", 0);
        // Assigned before querySgLogFirstAndLast, because that request and everything it chains to
        // read projectId.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        querySgLogFirstAndLast();

        // The header info and footprint requests run in parallel with the date-range chain and do
        // not depend on its result.
        loadAppInfo(intentProjectId);
        loadFootIcons(intentProjectId);
    }


    private void setupRecyclerView() {

        dataAdapter = new SgLogDataAdapter(SgLogActivity.this, this);
        dataAdapter.setDataList(logList);
        recyclerAdapter = new LRecyclerViewAdapter(dataAdapter);

        mRecyclerView.setAdapter(recyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);

        headerLayoutView = LayoutInflater.from(this).inflate(R.layout.lv_appitem_sgtqlog_header1, null);
        receiverPersonView = (Lf_ReceiverPersonView) headerLayoutView.findViewById(R.id.lf_receiver_person);
        receiverPersonView.init(Lf_BaseView.ShowLine.HIDE).setArrowVisible(false);
        receiverPersonView.setRightTxt("每周足迹榜");
        // Fills the footprint row with six empty slots, so it has its full width before
        // loadFootIcons pads the real icon list to the same six entries.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) list.add("");
        receiverPersonView.setData(list);
        // The row itself is disabled; taps reach the rank list through the v_cover view set up
        // below.
        receiverPersonView.setEnabled(false);

        headerLayoutView.findViewById(R.id.v_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //查看足迹排行榜
                startActivity(new Intent(context, WeekRankListActivity.class).putExtra("project_id", intentProjectId)
                        .putExtra("typeflag", TypeFlagEnum.RI_ZHI.getTypeFlag())
                        .putExtra("flag", TypeFlagEnum.RI_ZHI.getFlag()));
            }
        });
        iconView = (ImageView) headerLayoutView.findViewById(R.id.iv_icon);
        calendarIconView = (ImageView) headerLayoutView.findViewById(R.id.iv_rili);
        calendarIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives selectedDate a value before the calendar opens, because a 1003 result
                // reloads using the current selectedDate.
                if (selectedDate == null) {
                    selectedDate = new Date();
                }
                // Request code 1000 is shared with the new-log and edit screens, so
                // onActivityResult tells the cases apart only by result code.
                startActivityForResult(CalencarListActivity.newIntent(firstDate, lastDate, context), 1000);
            }
        });
        appNameView = (TextView) headerLayoutView.findViewById(R.id.tv_app_name);//标题
        scanAllNumView = (TextView) headerLayoutView.findViewById(R.id.tv_scan_all_num);//日志数量
        zujiNumView = (TextView) headerLayoutView.findViewById(R.id.tv_zuji_num);//参与人数
        appDescView = (TextView) headerLayoutView.findViewById(R.id.tv_app_desc);
        footerView = LayoutInflater.from(this
        ).inflate(R.layout.lv_appitem_sglog_footer, null);
        // This is the no-data placeholder inside the header, not the header itself; the list
        // loaders show or hide it.
        headerView = (View) headerLayoutView.findViewById(R.id.no_data_ll);
        recyclerAdapter.addHeaderView(headerLayoutView);

        recyclerAdapter.addFooterView(footerView);

        // Pull-to-refresh reloads the entries of the current day record from the start (fromId 0)
        // and the header data. It does not re-fetch the day record, so the weather fields and
        // sgTqLogId stay as they are.
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                dataAdapter.clear();
                queryMySG_TQ_LOG(sgTqLogId, 0);

                loadAppInfo(intentProjectId);
                loadFootIcons(intentProjectId);
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() { 
                // Paging uses the s_id of the last loaded entry as the cursor. For example, with
                // 20 entries loaded the request passes the s_id of the item at index 19.
                if (dataAdapter != null && dataAdapter.getItemCount() > 0) {
                    int position = dataAdapter.getItemCount();
                    queryMySG_TQ_LOG(sgTqLogId, dataAdapter.getDataList().get(position - 1).getS_id());
                } else {
                    queryMySG_TQ_LOG(sgTqLogId, 0);
                    mRecyclerView.setNoMore(true);
                }

            }
        });

        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
            }

        });
        // The three colours style the refresh header and load-more footer indicators, and the
        // hints give the footer's loading, end-of-list and network-error texts.
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, android.R.color.white);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, android.R.color.white);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");

        mRecyclerView.setPullRefreshEnabled(true);
        // Turns off item animations, so clearing and refilling the adapter on a day change appears
        // at once.
        closeDefaultAnimator(mRecyclerView);
    }

    /**
     * Zeroes every item animation duration and turns off change animations. The cast requires the
     * RecyclerView to still use a SimpleItemAnimator; any other animator type throws
     * ClassCastException.
     */
    public void closeDefaultAnimator(RecyclerView recyclerView) {
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Returns the incoming position, the number of loaded entries and the count of distinct
        // authors with result code 1001. For example, entries by users 5, 7 and 5 give PersonNum
        // 2.
        getIntent().putExtra("position", position);
        getIntent().putExtra("size", logList.size());
        List<Integer> ids = new ArrayList<>();
        for (SG_Log log : logList) {
            if (!ids.contains(log.getUser_id())) {
                ids.add(log.getUser_id());
            }
        }

        getIntent().putExtra("PersonNum", ids.size());
        setResult(1001, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    public void initViews() {
        // Finds views inside headerLayoutView, so it needs setupRecyclerView to have run first.
        qiwenView = (TextView) headerLayoutView.findViewById(R.id.txtQiWen);
        weatherView = (TextView) headerLayoutView.findViewById(R.id.txtAdressWeather);
        windView = (TextView) headerLayoutView.findViewById(R.id.txtWind);
        dateView = (TextView) headerLayoutView.findViewById(R.id.txtDate);
        dateTagView = (TextView) headerLayoutView.findViewById(R.id.date_tag);
        dayCountView = (ForNumberTextView) headerLayoutView.findViewById(R.id.tv_days);
    }


    //加载施工日志数据
    public void queryMySG_TQ_LOG(int logID, int fromId) {
        // An id of 0 means the selected day has no log record, so nothing is requested, the
        // list is emptied and the empty placeholder is shown.
        if (logID == 0) {
            dataAdapter.clear();
            headerView.setVisibility(View.VISIBLE);
            mRecyclerView.refreshComplete(pageSize);
        } else {
            // Fetches entries of the day record logID that follow the cursor fromId and appends
            // them to whatever the adapter already holds.
            ApiRequestService
                    .getInstance(context)
                    .query_log_by_sglog_id(projectId, logID, fromId)
                    .enqueue(new Callback<JSONObject>() {

                        @Override
                        public void onResponse(Call<JSONObject> call,
                                               Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            if (!result.isSuccess()) {
                                YUtils.showToast(result.getMessage());
                            } else {
                                if (result.getResultArr() != null) {
                                    // This local list shadows the logList field; the parsed
                                    // entries reach the adapter only through addAll.
                                    List<SG_Log> logList = JSON.parseArray(result.getResultArr().toString(), SG_Log.class);
                                    if (logList != null) {
                                        dataAdapter.addAll(logList);
                                    }
                                }
                            }
                            // The placeholder follows the adapter's total size after the append,
                            // so an empty later page keeps it hidden while earlier entries remain.
                            if (dataAdapter != null && dataAdapter.getDataList().size() > 0) {
                                headerView.setVisibility(View.GONE);
                            } else {
                                headerView.setVisibility(View.VISIBLE);
                            }
                            mRecyclerView.refreshComplete(pageSize);
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            // A network failure only stops the refresh or load-more indicator; the
                            // list keeps its current entries.
                            mRecyclerView.refreshComplete(pageSize);
                        }
                    });
        }
    }

    /**
     * First step of the startup chain: it loads the range of dates that have logs, then chooses
     * the initial day and loads it.
     */
    public void querySgLogFirstAndLast() {
        ApiRequestService
                .getInstance(context)
                .query_kgdate(projectId)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (!result.isSuccess()) {
                            YUtils.showToast(result.getMessage());
                        } else {
                            if (result.getResult() != null) {
                                firstDate = result.getResult().optString("first_date");
                                lastDate = result.getResult().optString("last_date");

                                if (lastDate != null) {
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
                                    // A date passed in the intent takes priority over the
                                    // project's last log date.
                                    if (initialDate != null) {
                                        selectedDate = YUtils.stringDateToDate(initialDate, "yyyy-MM-dd");
                                        querySG_TQ_LOG(initialDate);
                                    } else {
                                        selectedDate = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
                                        querySG_TQ_LOG(lastDate);
                                    }
                                    hasPreviousDate();
                                    hasNextDate();
                                }
                            }
                        }
                    }

                    // On failure no day is chosen, so selectedDate stays null and the list stays
                    // empty until the user picks a date.
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }


    //查询施工日志
    public void querySG_TQ_LOG(final String date) {
        // Loads the summary record for one day into the header and sgTqLogId, then starts loading
        // that record's entries.
        ApiRequestService.getInstance(context).query_sgtqlog_by_id(projectId, date).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (!result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                } else {
                    if (result.getResult() != null) {

                        qiwen = result.getResult().optString("qiwen");
                        weather = result.getResult().optString("weather");
                        addressStr = result.getResult().optString("address_str");
                        wind = result.getResult().optString("wind");
                        weekDay = result.getResult().optString("week_day");
                        // The qualified name is needed because the parameter date shadows the
                        // field of the same name.
                        SgLogActivity.this.date = result.getResult().optString("date");
                        int days = result.getResult().optInt("days");
                        isToday = result.getResult().optBoolean("is_today");

                        // The server's is_today value is overridden here: isToday is true only
                        // when the requested string equals today's date formatted as yyyy-MM-dd.
                        if (date != null && date.equals(YUtils.dateToString(new Date(), "yyyy-MM-dd"))) {
                            isToday = true;
                        } else {
                            isToday = false;
                        }

                        sgTqLogId = result.getResult().optInt("s_id");

                        dateTagView.setText(SgLogActivity.this.date);
                        dateView.setText(weekDay);
                        // Empty values leave the previous text in place, so a day without weather
                        // data keeps showing the earlier day's values.
                        if (!TextUtils.isEmpty(weather))
                            weatherView.setText(weather);
                        if (!TextUtils.isEmpty(qiwen))
                            qiwenView.setText(qiwen);
                        if (!TextUtils.isEmpty(wind))
                            windView.setText(wind);

                        dayCountView.setVal(days);


                        // A day without a log yields s_id 0, and queryMySG_TQ_LOG then clears the
                        // list without a request.
                        queryMySG_TQ_LOG(sgTqLogId, 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The Umeng analytics session is opened in onResume and closed in onPause, so page time is
        // tracked while the activity is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 1003 reloads the current selectedDate. 1001 also takes an optional "date" extra as the
        // new selectedDate and reloads the header counts, since an entry was saved.
        if (requestCode == 1000 && resultCode == 1003) {
            dataAdapter.clear();
            refreshForDate(selectedDate);

        } else if (requestCode == 1000 && resultCode == 1001) {
            if (intent != null && intent.hasExtra("date")) {
                selectedDate = (Date) intent.getSerializableExtra("date");
            }
            dataAdapter.clear();
            loadAppInfo(intentProjectId);
            loadFootIcons(intentProjectId);
            refreshForDate(selectedDate);
        }
    }

    /**
     * Opening the editor takes three steps: the call is debounced, it stops when there is no
     * network, and it asks the server whether the project is enabled. Only then does it pass the
     * current day's weather, day count, date and record id to the editor.
     */
    public void newLog() {
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        if (!CheckHasNet.isNetWorkOk(context)) {
            YUtils.showToast(R.string.connect_failure);
            return;
        } else {
            ApiRequestService.getInstance(context).is_project_enable(projectId).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                    JSONObject jo = response.body();
                    HttpResult hr = new HttpResult(jo);

                    if (hr.isSuccess()) {

                        if (hr.getResult() == null) {
                            return;
                        }
                        if (hr.getResult().optBoolean("enable")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("weather", weather);
                            bundle.putString("sgDays", dayCountView.getVal());
                            bundle.putSerializable("date", selectedDate);
                            // The editor is told that this entry is a back-filled one whenever the
                            // shown day is not today.
                            bundle.putBoolean("isBuxie", !isToday);
                            bundle.putString("qiwen", qiwenStart + "~" + qiwenEnd);
                            bundle.putString("qiwen", qiwen);
                            bundle.putString("wind", wind);

                            // The id of the current day record; it is 0 when the day has no record
                            // yet.
                            bundle.putInt("id", sgTqLogId);

                            intent.putExtras(bundle);
                            intent.setClass(getApplicationContext(),
                                    NewAppItemSgLogActivity.class);

                            startActivityForResult(intent, 1000);

                        } else {
                            YUtils.dismissProgressDialog();
                            YUtils.knownAlert(context, YUtils.filterMsg(hr.getResult()), "知道了", null);
                        }
                    } else {
                        YUtils.showToast(YUtils.filterMsg(hr.getResult()));
                        YUtils.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(R.string.connect_failure);
                    YUtils.dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public void onEdit(SG_Log log, int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("weather", weather);
        bundle.putString("wind", wind);
        bundle.putString("qiwen", qiwen);
        bundle.putSerializable("sg_log", log);
        intent.putExtras(bundle);
        intent.setClass(getApplicationContext(),
                NewAppItemSgLogActivity.class);

        startActivityForResult(intent, 1000);
    }

    @Override
    public void onDelete(SG_Log log, final int position) {
        // The entry is read from the adapter at position, not from the log parameter.
        SG_Log item = dataAdapter.getDataList().get(position);
        // Only the author of an entry may delete it; anyone else gets a refusal toast.
        if (item.getUser_id() == MyPreferences.getUid(context)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currDate = TimeQuantumUtils.getTime(sdf.format(new Date()));
            // TimeQuantumUtils.isOutTimeLine decides the cutoff between the entry's creation time
            // and now; the message shown names 30 days.
            if (TimeQuantumUtils.isOutTimeLine(TimeQuantumUtils.getTime(item.getCreate_time()), currDate)) {
                YUtils.showToast("超过30天的数据不可以删除");
            } else {
                YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The position is read again when the user confirms, and the s_id of the
                        // item at that position is sent for deletion.
                        ApiRequestService.getInstance(context)
                                .del_log_by_id(projectId, dataAdapter.getDataList().get(position).getS_id())
                                .enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        HttpResult result = new HttpResult(response.body());
                                        if (!result.isSuccess()) {
                                            YUtils.showToast(result.getMessage());
                                        } else {
                                            // After the server confirms, the row is removed
                                            // locally and the header counts and footprints are
                                            // reloaded.
                                            dataAdapter.remove(position);
                                            loadAppInfo(intentProjectId);
                                            loadFootIcons(intentProjectId);
                                            YUtils.showToast("删除成功");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JSONObject> call, Throwable t) {

                                    }
                                });
                    }
                });
            }
        } else {
            YUtils.showToast("非本人记录，不能删除，谢谢！");
        }
    }

    @OnClick({R.id.tv_today})
    public void onClick(View view) {
        // The today view switches the display to the current date.
        switch (view.getId()) {
            case R.id.tv_today: //查看当天相关的日志
                dataAdapter.clear();
                selectedDate = new Date();
                refreshForDate(selectedDate);
                break;
        }
    }

    /**
     * Loads the day given by the argument, or the selectedDate field when the argument is null.
     * The field is first defaulted to now, so one of them is always set.
     */
    private void refreshForDate(Date selectedDate) {
        if (this.selectedDate == null) {
            this.selectedDate = new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simdf = new SimpleDateFormat("MM-dd");
        boolean hasPre = hasPreviousDate();
        boolean hasNext = hasNextDate();
        String date = sdf.format(selectedDate != null ? selectedDate : this.selectedDate);
        querySG_TQ_LOG(date);
    }

    /**
     * True when selectedDate is at least one full day after firstDate. For example, firstDate at
     * midnight and selectedDate at midnight the next day differ by exactly 86,400,000 ms, which
     * counts. Needs selectedDate to be non-null.
     */
    private boolean hasPreviousDate() {
        boolean hasPre = false;
        if (firstDate != null) {
            Date date = YUtils.stringDateToDate(firstDate, "yyyy-MM-dd");

            if ((selectedDate.getTime() - date.getTime()) >= 1000 * 60 * 60 * 24) {
                hasPre = true;
            }
        }
        return hasPre;
    }

    private boolean hasNextDate() {
        boolean hasNext = false;
        if (lastDate != null) {
            Date date = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");

            // Mirrors hasPreviousDate: true when lastDate is at least 86,400,000 ms after
            // selectedDate.
            if ((date.getTime() - selectedDate.getTime()) >= 1000 * 60 * 60 * 24) {
                hasNext = true;
            }
        }
        return hasNext;
    }

    //加载日志app应用说明+小目录用户数+日志数量
    private void loadAppInfo(long pid) {
        // Loads the log app's icon, name, description, log count and footprint count into the
        // header.
        appListCall = ApiRequestService.getInstance(context).queryAppListName(pid, TypeFlagEnum.RI_ZHI.getTypeFlag(), TypeFlagEnum.RI_ZHI.getFlag());
        appListCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jo = response.body();
                HttpResult hResult = new HttpResult(jo);
                if (!hResult.isSuccess()) {
                    YUtils.showToast(hResult.getMessage());
                } else {
                    if (hResult.getResult() == null) {
                        return;
                    }
                    File_Group appGroup = JSON.parseObject(hResult.getResult().toString(), File_Group.class);//json转实体类
                    if (appGroup == null) {
                        return;
                    }
                    GlideLoadUtils.getInstance().glideLoad(context, appGroup.getIcon_url(), iconView);
                    appNameView.setText(appGroup.getName());
                    appDescView.setText(appGroup.getMark_top());
                    // Appending an empty string turns the numeric counts into text for setText.
                    scanAllNumView.setText(appGroup.getModel_count() + "");
                    zujiNumView.setText(appGroup.getFoot_count() + "");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    //加载足迹图标
    private void loadFootIcons(long pid) {
        // Loads the footprint avatar URLs shown in the header row.
        appListCall = ApiRequestService.getInstance(context).queryFootIcon(pid, TypeFlagEnum.RI_ZHI.getTypeFlag(), TypeFlagEnum.RI_ZHI.getFlag());
        appListCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jo = response.body();
                HttpResult hResult = new HttpResult(jo);
                if (!hResult.isSuccess()) {
                    YUtils.showToast(hResult.getMessage());
                } else if (hResult.getResult() != null && hResult.getResult().optString("icon_urls") != null) {
                    List<String> foot_icons = JSON.parseArray(hResult.getResult().optString("icon_urls"), String.class);
                    if (foot_icons != null) {
                        // Pads the list to six entries. For example, 4 URLs get 2 empty strings;
                        // lists of six or more are left unchanged.
                        int missing = 6 - foot_icons.size();
                        if (missing > 0) {
                            for (int i = 0; i < missing; i++) {
                                foot_icons.add("");
                            }
                        }
                        receiverPersonView.setDataNoReverse(foot_icons);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });


    }

}
