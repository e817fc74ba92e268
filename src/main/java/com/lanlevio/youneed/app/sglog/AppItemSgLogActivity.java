/*
 * Shows a project's construction log one day at a time, with that day's weather summary, counters
 * and a paged list of log entries. On create it asks the server for the project's first and last
 * log dates and selects the last one. Loading a day returns an s_id, and that s_id drives the
 * paged entry query. The fields selectedDate, firstDate, lastDate and sId tie the flow together:
 * the previous and next buttons, the calendar result and the time popup all change selectedDate
 * and go through showDate, which reloads the day. The pencil icon and the edit action open the log
 * editor, and going back returns the entry count and the number of distinct authors.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.umeng.analytics.MobclickAgent;
import com.view.ForNumberTextView;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.wheelview.TimePopupWindow;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.File_Group;
import com.lanlevio.youneed.common.CalencarListActivity;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.common.dialog.OkAlertDialog;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TimeQuantumUtils;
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

public class AppItemSgLogActivity extends UI implements TimePopupWindow.OnTimeSelectListener, AppItemSgLogListAdapter.ActionListner {

    @Bind(R.id.cal_date_tv)
    TextView calDateTv;
    /**
     * These four views are looked up with findViewById in initViews, not bound by ButterKnife, so
     * they are only usable after initViews has run.
     */
    private TextView weatherTv, windTv, qiwenTv, addressTv;
    private PullToRefreshListView listView;
    private AppItemSgLogListAdapter adapter;
    private Handler handler;
    private Context activityContext;
    private File_Group fileGroup;
    /**
     * The weather and text fields are filled from the day query in querySG_TQ_LOG and are later
     * forwarded to the editor by newLog and onEdit.
     */
    private String qiwen, weekDay, address, wind, tempLow, tempHigh, weather, logDate;
    @Bind(R.id.last_tv)
    TextView lastTv;
    @Bind(R.id.next_tv)
    TextView nextTv;
    @Bind(R.id.no_data_default)
    ImageView no_data_default;
    @Bind(R.id.ll_youhao)
    LinearLayout llYouhao;
    @Bind(R.id.scanNum)
    TextView scanNum;
    /**
     * The adapter was built on this very list, so the code always changes it in place and then
     * calls notifyDataSetChanged. Assigning a new list here would leave the adapter showing the
     * old one.
     */
    private List<SG_Log> logs = new ArrayList<SG_Log>();

    /**
     * These are "yyyy-MM-dd" strings from query_kgdate. They stay null until that request
     * succeeds, and while they are null canGoBack and canGoForward both return false.
     */
    private String firstDate;
    private String lastDate;
    /**
     * The day being shown. The previous and next buttons shift this same Date object in place, and
     * it is null until query_kgdate succeeds or the calendar view is tapped.
     */
    private Date selectedDate;

    /**
     * Recomputed on every day query. newLog sends its inverse as "isBuxie".
     */
    private boolean isToday = true;//是否是今天，false表示补写
    /**
     * The id of the selected day's log record, as returned by the day query. A value of 0 makes
     * queryMySG_TQ_LOG show the empty state without sending a request.
     */
    private int sId = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        setContentView(R.layout.act_appitem_sg_tq_log_new);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content that was just inflated.
        ButterKnife.bind(this);
        // The left label comes from the "from" extra and goes back. The right pencil icon calls
        // newLog.
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("施工日志")
                .setRightImageRes(R.drawable.ic_pencil).setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                })
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        newLog();
                    }
                });


        fileGroup = (File_Group) getIntent().getSerializableExtra("file_group");
        // initViews creates the list view and the adapter before any request is sent, so the
        // callbacks always have them to update.
        initViews();
        position = getIntent().getIntExtra("position", 0);
        // projectId must be set before the next call, because every request in this class uses it.
        // It falls back to the project id stored in the application holder.
        projectId = getIntent().getIntExtra("project_id", (int) TTJDApplication.getHolder().getSPPid(context));
        // Starts the loading chain: first and last dates, then the day query for lastDate, then
        // the first page of entries for that day's sId.
        querySgLogFirstAndLast();
    }


    private TitleBuilder titleBuilder;

    @OnClick({R.id.cal_date_tv, R.id.last_tv, R.id.next_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cal_date_tv:
                // This ensures selectedDate is not null when the calendar replies, since
                // onActivityResult passes it to showDate. The calendar is limited to the range
                // from firstDate to lastDate.
                if (selectedDate == null) {
                    selectedDate = new Date();
                }
                startActivityForResult(CalencarListActivity.newIntent(firstDate, lastDate, context), 1000);
                break;
            case R.id.last_tv:
                if (selectedDate != null && canGoBack()) {
                    // 86400000 ms is one day. The list is cleared before showDate so that the
                    // previous day's entries are not shown while the new day loads.
                    selectedDate.setTime(selectedDate.getTime() - 86400000);
                    logs.clear();
                    adapter.notifyDataSetChanged();
                    showDate(selectedDate);
                }
                break;
            case R.id.next_tv:
                // This is the mirror of the previous-day case. canGoForward refuses the move when
                // lastDate is less than a full day ahead of selectedDate.
                if (selectedDate != null && canGoForward()) {
                    selectedDate.setTime(selectedDate.getTime() + 86400000);
                    logs.clear();
                    adapter.notifyDataSetChanged();
                    showDate(selectedDate);
                }
                break;
        }
    }

    int position;
    private int projectId;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The result carries the caller's position, the number of entries loaded so far and the
        // number of distinct authors among them, all under result code 1001. Only pages that have
        // already been loaded are counted.
        getIntent().putExtra("position", position);
        getIntent().putExtra("size", logs.size());
        List<Integer> user_ids = new ArrayList<Integer>();
        for (SG_Log log : logs) {
            // This keeps each user id once. For example, entries by users 5, 7 and 5 give a
            // PersonNum of 2.
            if (!user_ids.contains(log.getUser_id())) {
                user_ids.add(log.getUser_id());
            }
        }
        getIntent().putExtra("PersonNum", user_ids.size());
        setResult(1001, getIntent());
        super.onBackPressed();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initViews() {

        listView = (PullToRefreshListView) findViewById(R.id.lv_log_list);
        // The adapter shares the logs list and reports edit and delete taps back through this
        // activity's onEdit and onDelete.
        adapter = new AppItemSgLogListAdapter(context, logs, this);
        listView.setAdapter(adapter);
        // BOTH turns on pull-down, which reloads the day, and pull-up, which loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        qiwenTv = (TextView) findViewById(R.id.txtQiWen);
        addressTv = (TextView) findViewById(R.id.txtAddress);
        handler = new Handler();
        weatherTv = (TextView) findViewById(R.id.txtAdressWeather);
        windTv = (TextView) findViewById(R.id.txtWind);
        ListView refreshableView = listView.getRefreshableView();

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 头部刷新，下拉
                logs.clear();
                // A pull-down clears the list and asks for the first page again, using s_id 0 and
                // the current sId.
                adapter.notifyDataSetChanged();
                queryMySG_TQ_LOG(sId, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 底部刷新，上拉
                if (logs != null && logs.size() > 0) {
                    // The s_id of the last loaded entry is used as the paging cursor. For example,
                    // with 20 entries loaded the request uses logs.get(19).getS_id().
                    int position = logs.size();
                    int s_id = logs.get(position - 1).getS_id();
                    queryMySG_TQ_LOG(sId, s_id);
                } else {
                    queryMySG_TQ_LOG(sId, 0);
                }
            }
        });
    }


    /**
     * 获取对应施工日志下的日志列表
     */
    public void queryMySG_TQ_LOG(int sId, int s_id) {
        // When sId is 0 the day has no record, so no request is sent. The list is cleared, the
        // empty placeholder is shown, and the refresh is completed so the spinner stops.
        if (sId == 0) {
            logs.clear();
            adapter.notifyDataSetChanged();
            no_data_default.setBackgroundResource(R.drawable.no_log_today);
            llYouhao.setVisibility(View.VISIBLE);
            listView.onRefreshComplete();

        } else {
            // An s_id of 0 asks for the first page, and any other value continues after that
            // entry. Results are appended to logs, so a caller that wants a fresh load must clear
            // the list first.
            ApiRequestService.getInstance(context).query_log_by_sglog_id(projectId, sId, s_id).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult httpResult = new HttpResult(response.body());
                    if (!httpResult.isSuccess()) {
                        YUtils.showToast(httpResult.getMessage());
                    } else if (httpResult.getResultArr() != null) {
                        List<SG_Log> pageLogs = JSON.parseArray(httpResult.getResultArr().toString(), SG_Log.class);
                        if (pageLogs != null) {
                            logs.addAll(pageLogs);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        //没有数据
                        adapter.notifyDataSetChanged();
                    }

                    // The placeholder llYouhao is shown only when no entries are loaded, whether
                    // that is because the server returned none or because it failed.
                    if (logs != null && logs.size() > 0) {
                        //存在日志数据，关闭看图说话
                        llYouhao.setVisibility(View.GONE);
                    } else {
                        //不存在日志数据，则打开看图说话
                        no_data_default.setBackgroundResource(R.drawable.no_log_today);
                        llYouhao.setVisibility(View.VISIBLE);
                    }
                    // The refresh is completed on every response, including failures, so the pull
                    // indicator never stays stuck.
                    listView.onRefreshComplete();
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    //数据请求失败了
                    listView.onRefreshComplete();

                }
            });
        }
    }


    /**
     * 查询当前工程的最初的施工日志日期和最后的施工日志的日期
     * 并且修改选择的日期
     */
    public void querySgLogFirstAndLast() {
        ApiRequestService.getInstance(context).query_kgdate(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                } else if (httpResult.getResult() != null) {
                    JSONObject json = httpResult.getResult();
                    // These dates bound both the navigation arrows and the range the calendar may
                    // choose from.
                    firstDate = json.optString("first_date");
                    lastDate = json.optString("last_date");
                    if (lastDate != null) {
                        // The newest log day becomes the initial selection. It is shown as "MM-dd"
                        // followed by the weekday, and then its data is loaded.
                        selectedDate = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
                        calDateTv.setText(dateFormat.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));//显示最后一天的日期
                        querySG_TQ_LOG(lastDate);//之后查询出这一天的日志
                        // These two calls are made only to colour the arrows for the new
                        // selection; their return values are ignored here.
                        canGoBack();
                        canGoForward();
                    }
                }
            }

            // If this request fails, firstDate, lastDate and selectedDate stay null, so the arrows
            // do nothing until a date is picked in the calendar.
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    /**
     * 刷新界面，1.获取晴温风信息 2.获取日志列表
     * @param date
     */
    public void querySG_TQ_LOG(String date) {
        // The day query fills the summary labels and stores sId, then chains to the first page of
        // entries. Callers clear logs before calling it.
        ApiRequestService.getInstance(context).query_sgtqlog_by_id(projectId, date).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (!httpResult.isSuccess()) {
                    YUtils.showToast(httpResult.getMessage());
                } else if (httpResult.getResult() != null) {
                    qiwen = httpResult.getResult().optString("qiwen");
                    weather = httpResult.getResult().optString("weather");
                    address = httpResult.getResult().optString("address_str");
                    wind = httpResult.getResult().optString("wind");
                    weekDay = httpResult.getResult().optString("week_day");
                    logDate = httpResult.getResult().optString("date");
                    int days = httpResult.getResult().optInt("days");
                    isToday = httpResult.getResult().optBoolean("is_today");
                    // However the server sets is_today, isToday ends up true only when the
                    // requested date equals the device's current date in "yyyy-MM-dd".
                    if (date != null && date.equals(YUtils.dateToString(new Date(), "yyyy-MM-dd")) == true) {
                        isToday = true;
                    } else {
                        isToday = false;
                    }
                    // sId is stored before the entry query so that later pull-to-refresh actions
                    // reuse the same day record.
                    sId = httpResult.getResult().optInt("s_id");
                    tvKgdays.setVal(days);
                    weatherTv.setText(weather);
                    int users_count = httpResult.getResult().optInt("users_count");
                    int noteNum = httpResult.getResult().optInt("num");
                    int readNum = httpResult.getResult().optInt("read_count");
                    // The counts are shown as plain decimal text, for example 3 users, 12 entries
                    // and 40 reads.
                    tvPersonNum.setText(users_count + "");
                    txtNum.setText(noteNum + "");
                    scanNum.setText(readNum + "");
                    qiwenTv.setText(qiwen);
                    windTv.setText(wind);
                    queryMySG_TQ_LOG(sId, 0);
                }
                // The refresh is completed even when the response is unsuccessful, so a pull that
                // led to this query does not keep spinning.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });

    }

    @Bind(R.id.tv_days)
    ForNumberTextView tvKgdays;
    @Bind(R.id.tv_person_num)
    TextView tvPersonNum;
    @Bind(R.id.txtNum)
    TextView txtNum;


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
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is used by the calendar and by the editor. Result 1003 reloads the
        // current selectedDate.
        if (requestCode == 1000 && resultCode == 1003) {

            logs.clear();
            adapter.notifyDataSetChanged();
            showDate(selectedDate);
        } else if (requestCode == 1000 && resultCode == 1001) {
            // Result 1001 adopts the returned "date" extra when one is present, and otherwise
            // keeps the current day; either way the list is cleared and the day is reloaded.
            if (data != null && data.hasExtra("date")) {
                this.selectedDate = (Date) data.getSerializableExtra("date");
            }
            logs.clear();
            adapter.notifyDataSetChanged();
            showDate(selectedDate);
        }
    }

    // 创建日志
    public void newLog() {
        // Rapid repeated taps are ignored, and with no network only a toast is shown.
        if (!YUtils.isFastDoubleClick()) {
            if (!CheckHasNet.isNetWorkOk(context)) {
                YUtils.showToast(R.string.connect_failure);
            } else {
                // The editor opens only when the server reports the project as enabled. Otherwise
                // the server's message is shown in a dialog.
                ApiRequestService.getInstance(context).is_project_enable(projectId).enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject responseJson = response.body();

                        HttpResult httpResult = new HttpResult(responseJson);
                        if (httpResult.isSuccess()) {
                            if (httpResult.getResult() != null) {
                                if (httpResult.getResult().optBoolean("enable")) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("weather", weather);
                                    bundle.putString("sgDays", tvKgdays.getVal());
                                    // The editor gets the selected day, the day counter and the
                                    // current weather. isBuxie marks a log for a day that is not
                                    // the device's current date.
                                    bundle.putSerializable("date", selectedDate);
                                    bundle.putBoolean("isBuxie", !isToday);
                                    bundle.putString("qiwen", tempLow + "~" + tempHigh);
                                    bundle.putString("qiwen", qiwen);

                                    bundle.putString("wind", wind);
                                    // This passes the day record's id, which is 0 when the
                                    // selected day has no record yet.
                                    bundle.putInt("id", sId);
                                    intent.putExtras(bundle);
                                    intent.setClass(getApplicationContext(), NewAppItemSgLogActivity.class);
                                    startActivityForResult(intent, 1000);
                                } else {
                                    YUtils.dismissProgressDialog();
                                    new OkAlertDialog(context, YUtils.filterMsg(httpResult.getResult()), "知道了", new AbstractBaseAlert.OnPressOKButtonListener() {
                                        @Override
                                        public void onOKButtonPressed() {
                                        }
                                    }).show();
                                }
                            }
                        } else {
                            // An unsuccessful response shows the filtered server message as a
                            // toast instead of a dialog.
                            YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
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
    }

    @Override
    public void onEdit(SG_Log item, int pos) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("weather", weather);
        bundle.putString("wind", wind);
        bundle.putString("qiwen", qiwen);
        bundle.putSerializable("sg_log", item);

        intent.putExtras(bundle);
        intent.setClass(getApplicationContext(), NewAppItemSgLogActivity.class);
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onDelete(SG_Log item, final int pos) {
        // The entry is read from the adapter at pos. Only the author, matched against the stored
        // user id, may delete it.
        final SG_Log sg_log = adapter.getItem(pos);
        if (sg_log.getUser_id() == TTJDApplication.getHolder().getSpUid(context)) {//登录用户自己的日志
            //new Date()为获取当前系统时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both the current time and the entry's create_time are converted with
            // TimeQuantumUtils.getTime, and isOutTimeLine then decides whether the deletion window
            // has passed.
            String cDate = TimeQuantumUtils.getTime(sdf.format(new Date()));
            String dDate = TimeQuantumUtils.getTime(sg_log.getCreate_time());
            boolean isOut = TimeQuantumUtils.isOutTimeLine(dDate, cDate);
            if (isOut == false) {
                //正常情况，没超过30天，可以删除
                YUtils.comfirmDeleteAlert(context, new AbstractBaseAlert.OnPressOKButtonListener() {
                    @Override
                    public void onOKButtonPressed() {
                        // The entry is looked up again at pos when the user confirms. On success
                        // it is removed locally by index and the day is not reloaded.
                        ApiRequestService.getInstance(context).del_log_by_id(projectId, adapter.getItem(pos).getS_id())
                                .enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        HttpResult httpResult = new HttpResult(response.body());
                                        if (!httpResult.isSuccess()) {
                                            YUtils.showToast(httpResult.getMessage());
                                        } else {
                                            logs.remove(pos);
                                            adapter.notifyDataSetChanged();
                                            YUtils.showToast("删除成功");
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JSONObject> call, Throwable t) {

                                    }
                                });
                    }
                });
            } else {
                YUtils.showToast("超过30天的数据不可以删除");
            }


        } else {
            //非本人日志，不能删除
            YUtils.showToast("非本人记录，不能删除，谢谢！");
        }


    }

    @Override
    public void onTimeSelect(Date date) {
        // The popup's date replaces selectedDate before showDate runs, so the label and the query
        // show the same day.
        this.selectedDate = date;
        logs.clear();
        adapter.notifyDataSetChanged();
        showDate(date);
    }

    private void showDate(Date date) {
        // The label uses the selectedDate field while the query uses the date argument. Every
        // caller either passes selectedDate or assigns it first, so the two always match.
        if (selectedDate == null) {
            selectedDate = new Date();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
        calDateTv.setText(dateFormat.format(selectedDate) + " " + TimeUtil.getWeekOfDate(selectedDate));

        // The arrows are recoloured for the new day before its data is requested.
        canGoBack();
        canGoForward();
        querySG_TQ_LOG(sdf.format(date));//之后查询出这一天的日志
    }


    /**
     * Returns true only when selectedDate is at least one full day after firstDate, and colours
     * the previous arrow to match. For example, a selection exactly one day later gives 86400000,
     * which is not below the limit, so it is allowed. A selection equal to firstDate gives 0, so
     * it is refused and greyed. selectedDate must not be null once firstDate is set.
     */
    private boolean canGoBack() {
        boolean canGoBack = false;
        if (firstDate != null) {
            Date firstDateTime = YUtils.stringDateToDate(firstDate, "yyyy-MM-dd");
            if (selectedDate.getTime() - firstDateTime.getTime() < 86400000) {
                lastTv.setTextColor(context.getResources().getColor(R.color.black50));

            } else {
                lastTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
                canGoBack = true;
            }
        }

        return canGoBack;
    }

    /**
     * This mirrors canGoBack against lastDate. When lastDate is 86400000 ms or more ahead of the
     * selection, the next arrow turns blue and true is returned. When the selection equals
     * lastDate the difference is 0, the arrow is greyed and false is returned.
     */
    private boolean canGoForward() {
        boolean canGoForward = false;
        if (lastDate != null) {
            Date lastDateTime = YUtils.stringDateToDate(lastDate, "yyyy-MM-dd");
            if (lastDateTime.getTime() - selectedDate.getTime() < 86400000) {
                nextTv.setTextColor(context.getResources().getColor(R.color.black50));

            } else {
                canGoForward = true;
                nextTv.setTextColor(context.getResources().getColor(R.color.blue_theme));
            }
        }

        return canGoForward;
    }

}
