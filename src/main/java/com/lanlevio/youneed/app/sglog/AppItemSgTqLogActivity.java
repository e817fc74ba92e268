/*
 * Shows the current project's per-day site logs in a pull-to-refresh list and keeps the list in
 * step with the screens it opens. onCreate sets up the views and calls queryLog(0). Pulling down
 * reloads from id 0, and pulling up passes the last entry's id so that the returned rows are
 * appended. Tapping a row opens the log detail screen with request 1000, and a 1001 result updates
 * that entry's counts in place. The "新建" title action asks the server whether the project is
 * enabled before it opens the new-log screen with request 1002, and a 1003 result reloads the
 * list. The logs list is the same instance the adapter holds, so it is cleared and refilled but
 * never reassigned.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.bean.File_Group;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.common.dialog.OkAlertDialog;
import com.lanlevio.youneed.common.utils.CheckHasNet;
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

/*
* desc:施工级天气日志列表
*/
public class AppItemSgTqLogActivity extends UI {

    /**
     * Read from the "zfile_group" extra and passed on to the detail screen only when present.
     */
    private File_Group fileGroup;

    private PullToRefreshListView listView;

    private AppItemSgTqLogAdapter adapter;

    /**
     * Shared with the adapter by reference, so it is changed in place and each change is followed
     * by notifyDataSetChanged.
     */
    private List<SG_TQ_Log> logs;


    private LinearLayout emptyView;
    private String tempStart;
    private String tempEnd;
    private String weather;
    private String wind;
    private TextView weatherText;
    private TextView tempText;
    private TextView dateText;
    private TextView windText;

    private Handler handler;
    private TitleBuilder titleBuilder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_item_log);
        initViews();
        //获取到网络的工地日志
        queryLog(0);
    }

    /**
     * 初始化view
     */
    public void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_youhao);
        weatherText = (TextView) findViewById(R.id.txtAdressWeather);
        tempText = (TextView) findViewById(R.id.txtQiWen);
        dateText = (TextView) findViewById(R.id.txtDate);
        windText = (TextView) findViewById(R.id.txtWind);

        handler = new Handler();
        //设置日期--当前日期
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateNowStr = sDateFormat.format(new Date());
        dateText.setText(dateNowStr);
        Intent intent = getIntent();
        fileGroup = (File_Group) intent.getSerializableExtra("zfile_group");

        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("施工日志")
                .setRightText("新建")
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addNewRiZhi();
                    }
                });
        listView = (PullToRefreshListView) findViewById(R.id.lv_appitem_log);
        // BOTH turns on pull-down reloading and pull-up paging.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        logs = new ArrayList<SG_TQ_Log>();
        adapter = new AppItemSgTqLogAdapter(getApplicationContext(), logs);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryLog(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last entry's id is the paging anchor. With an empty list there is nothing to
                // page from, so this falls back to a full reload.
                if (logs != null && logs.size() > 0) {
                    queryLog(logs.get(logs.size() - 1).getId());
                } else {
                    queryLog(0);
                }
            }
        });
        /**
         * item点击事件
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the second tap of a quick double tap, so the detail screen is not opened
                // twice.
                if (YUtils.isFastDoubleClick()) {
                    return;
                }
                // The list reports positions one higher than the adapter index, so the index is
                // position minus one. A tap on position 0 gives -1, for which getItem returns
                // null, and the tap is ignored.
                SG_TQ_Log log = adapter.getItem(position - 1);
                if (log == null)
                    return;
                log = adapter.getItem(position - 1);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sg_tq_log", log);
                bundle.putString("weather", log.getWeather());
                bundle.putString("qiwen1", tempStart);
                bundle.putString("qiwen2", tempEnd);
                bundle.putString("wind", wind);
                // The adapter index is sent along so that the returned result can update the same
                // entry.
                bundle.putInt("position", position - 1);
                if (fileGroup != null) {
                    intent.putExtra("fg_id", fileGroup.getId());
                    intent.putExtra("file_group", fileGroup);
                }
                intent.putExtras(bundle);
                intent.setClass(getApplicationContext(), AppItemSgLogActivity.class);
                // Request code 1000 is the one onActivityResult matches with result 1001.
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * 新建，编辑施工日志后的返回操作
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The detail screen returns the entry's position plus its new record and participant
        // counts; the entry gains one view and takes both counts as sent. A missing extra reads as
        // 0, so a result without a position updates the first entry.
        if (requestCode == 1000 && resultCode == 1001) {
            int position = data.getIntExtra("position", 0);
            int num = data.getIntExtra("size", 0);
            int personNum = data.getIntExtra("PersonNum", 0);
            int readCount = logs.get(position).getRead_count();
            logs.get(position).setRead_count(readCount + 1);
            logs.get(position).setNum(num);
            logs.get(position).setUser_count(personNum);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1003) {
            queryLog(0);
        }
    }

    /**
     * 查询施工日志列表
     *
     * @param top_id
     */
    public void queryLog(final int top_id) {
        // A top_id of 0 asks for the first page and replaces the list; any other value is the id
        // of the last loaded entry, and the result is appended.
        ApiRequestService.getInstance(context)
                .query_tq_log_list(TTJDApplication.getHolder().getSPPid(context), top_id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult mHttpResult = new HttpResult(response.body());
                        if (mHttpResult.isSuccess()) {
                            if (mHttpResult.getResultArr() != null) {
                                // This local list hides the field only inside this block, which is
                                // why the qualified name is used below to reach the field.
                                List<SG_TQ_Log> logs = JSON.parseArray(mHttpResult.getResultArr().toString(), SG_TQ_Log.class);
                                if (logs != null) {
                                    // A first-page load clears the list before adding, so a
                                    // pull-down refresh replaces entries rather than duplicating
                                    // them.
                                    if (top_id == 0) {
                                        AppItemSgTqLogActivity.this.logs.clear();
                                    }
                                    AppItemSgTqLogActivity.this.logs.addAll(logs);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        // Here the name refers to the field again because the local list ended
                        // with its block. The empty view therefore follows the whole list, also
                        // after a failed or empty response.
                        if (logs != null && logs.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Called on every response, so the refresh indicator stops even when the
                        // result is not a success.
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        // On failure the list and the empty view stay as they were.
                        listView.onRefreshComplete();
                    }
                });
    }

    /**
     * Runs loadLogs on a worker thread and hands its result to showLogs on the UI thread.
     */
    class LoadLogTask extends AsyncTask<Void, Integer, List<SG_TQ_Log>> {
        List<SG_TQ_Log> logs = null;

        protected List<SG_TQ_Log> loadLogs(Void... params) {
            return null;
        }

        protected void showLogs(List<SG_TQ_Log> logs) {
            if (logs != null) {
                AppItemSgTqLogActivity.this.logs.clear();
                for (SG_TQ_Log temlog : logs) {
                    // Only entries with at least one record are kept, and they replace the list's
                    // previous contents.
                    if (temlog.getNum() > 0) {
                        AppItemSgTqLogActivity.this.logs.add(temlog);
                    }
                }
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
            // Checked even when nothing was loaded, so the empty view matches whatever the list
            // holds.
            if (AppItemSgTqLogActivity.this.logs != null && AppItemSgTqLogActivity.this.logs.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected List<SG_TQ_Log> doInBackground(Void... params) {
            return loadLogs(params);

        }

        @Override
        protected void onPostExecute(List<SG_TQ_Log> logs) {
            showLogs(logs);
        }
    }

    /**
     * Each call creates a new task because an AsyncTask can be executed only once.
     */
    public void fillMySG_TQ_LOG() {
        LoadLogTask logTask = new LoadLogTask();
        logTask.execute();
    }

    /**
     * 新建施工日志
     */
    public void addNewRiZhi() {
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        // When checkNet returns 0 there is no network, so a toast is shown and no request is made.
        if (CheckHasNet.checkNet(context) == 0) {
            YUtils.showToast(R.string.connect_failure);
            return;
        }
        // A new log may be added only to an enabled project, and the server answers with an
        // "enable" flag.
        ApiRequestService.getInstance(context)
                .is_project_enable(
                        TTJDApplication.getHolder().getSPPid(context)
                ).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jso = response.body();
                HttpResult mHttpResult = new HttpResult(jso);
                if (mHttpResult.isSuccess()) {
                    //获取json result数据
                    if (mHttpResult.getResult() != null) {
                        // optBoolean gives false when "enable" is absent, which leads to the
                        // message dialog below.
                        if (mHttpResult.getResult().optBoolean("enable")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("weather", weather);
                            // The temperature range is sent as one "start~end" string, only once
                            // known; with none sent, the new-log screen fetches the day's weather.
                            bundle.putString("qiwen", tempStart != null ? tempStart + "~" + tempEnd : null);
                            intent.putExtras(bundle);
                            intent.setClass(getApplicationContext(), NewAppItemSgLogActivity.class);
                            // Request 1002 pairs with the 1003 result that reloads the list.
                            startActivityForResult(intent, 1002);
                        } else {
                            YUtils.dismissProgressDialog();
                            // Shows the server's message with a single button whose handler does
                            // nothing more.
                            OkAlertDialog dialog = new OkAlertDialog(context, YUtils.filterMsg(mHttpResult.getResult()), "知道了",
                                    new AbstractBaseAlert.OnPressOKButtonListener() {
                                        @Override
                                        public void onOKButtonPressed() {

                                        }
                                    });
                            dialog.show();
                        }
                    }
                } else {
                    // A result that is not a success shows the server's message as a toast.
                    YUtils.showToast(YUtils.filterMsg(mHttpResult.getResult()));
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

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; this call and the one in onPause must stay paired.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Marks each unread entry as read in memory before leaving the screen.
     */
    @Override
    public void onBack(View view) {
        List<SG_TQ_Log> list = new ArrayList<SG_TQ_Log>();
        for (SG_TQ_Log log : logs) {
            if (!log.isIs_read()) {
                log.setIs_read(true);
                list.add(log);
            }
        }
        super.onBack(view);
    }

}
