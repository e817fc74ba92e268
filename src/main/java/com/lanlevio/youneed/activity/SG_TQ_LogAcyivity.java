/*
 * Shows the current project's log entries in a pull-to-refresh list, with a header of today's
 * weather. onResume drives both loads: getTodayTQ fills the weather fields and views, and queryLog
 * posts a network request. On success, queryLog starts DBAsyncTask, which rebuilds the list from
 * the local database rather than from the response. The weather strings are shared state that item
 * clicks and addNewRiZhi pass on to the next screens. Opening an item, and leaving via onBack,
 * mark entries as read in the database.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SG_TQ_LogAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackLog;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SG_TQ_LogAcyivity extends BaseActivity {
    private PullToRefreshListView appitem_log_lv;
    /**
     * Backing list that the adapter holds. It is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<SG_TQ_Log> appitem_log_list;
    private SG_TQ_LogAdapter appitem_log_adapter;
    private File_Group file_group;
    private TextView message_title;
    private Handler handler;
    private TextView txtAdressWeather,txtDate,txtWind,txtQiWen;
    private ImageView ivTQ;
    private LinearLayout llYouhao;
    private Button btnBack;
    /**
     * These stay null until the weather request succeeds, so screens opened earlier receive null
     * extras.
     */
    private String weather;
    private String qiwen;
    /**
     * Filled from the response keys l_tmp and h_tmp, and shown together as a range.
     */
    private String qiwen1;
    private String qiwen2;
    private String wind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_item_log);
        initViews();
    }

    public void initViews() {

        llYouhao = (LinearLayout)findViewById(R.id.ll_youhao);
        ivTQ = (ImageView)findViewById(R.id.ivTQ);
        txtAdressWeather = (TextView) findViewById(R.id.txtAdressWeather);
        txtQiWen = (TextView)findViewById(R.id.txtQiWen);
        txtDate = (TextView)findViewById(R.id.txtDate);
        txtWind = (TextView)findViewById(R.id.txtWind);
        btnBack = (Button)findViewById(R.id.btnExit);
        btnBack.setText("应用");
        handler = new Handler();

        // Formats the device's current date with dashes, such as a four-digit year, then a
        // two-digit month and day.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = dateFormat.format(new Date());
        txtDate.setText(date);


        // The launching intent must carry a File_Group under "zfile_group"; without it the next
        // line has nothing to read a name from.
        file_group = (File_Group) getIntent().getSerializableExtra("zfile_group");
        message_title = (TextView) findViewById(R.id.message_title);
        message_title.setText(file_group.getName());
        appitem_log_lv = (PullToRefreshListView) findViewById(R.id.lv_appitem_log);
        // BOTH enables pull-down and pull-up; each triggers queryLog, differing only in the flag
        // passed.
        appitem_log_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // The arguments (false, true) select only the end (pull-up) loading layout, so these
        // labels apply to pull-up and the pull-down labels keep their defaults.
        appitem_log_lv.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.pull_to_load));
        appitem_log_lv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.loading));
        appitem_log_lv.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.release_to_load));
        appitem_log_list = new ArrayList<>();
        appitem_log_adapter = new SG_TQ_LogAdapter(getApplicationContext(),appitem_log_list);
        appitem_log_lv.setAdapter(appitem_log_adapter);

        getTodayTQ();
        appitem_log_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Pull-down passes false and pull-up passes true; queryLog hands this flag to the
                // request via setOld.
                queryLog(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryLog(true);
            }

        });
        appitem_log_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                if (!YUtils.isFastDoubleClick()) {
                    MobclickAgent.onEvent(context, "myproject-project-log-xiangxi-1");
                    // Positions are offset by one because the pull-to-refresh ListView counts its
                    // header row, so tapped position 1 maps to adapter item 0.
                    if (appitem_log_adapter.getItem(position - 1) != null) {
                        SG_TQ_Log sg_tq_log = appitem_log_adapter.getItem(position - 1);
                        // The read flag is saved with replace before navigating. A DbException is
                        // only printed, and the detail screen still opens.
                        sg_tq_log.setIs_read(true);
                        try {
                            NeedApplication.db.replace(sg_tq_log);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sg_tq_log", sg_tq_log);
                        bundle.putString("weather", weather);
                        bundle.putString("qiwen1", qiwen1);
                        bundle.putString("qiwen2", qiwen2);
                        bundle.putString("wind", wind);
                        // fg_id goes on the intent directly; putExtras then merges the bundle's
                        // entries alongside it.
                        intent.putExtra("fg_id", file_group.getId());
                        intent.putExtras(bundle);
                        intent.setClass(getApplicationContext(),
                                SG_LOGActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });



    }


    //获取当天天气
    public  void getTodayTQ(){
        RequestParams params = new RequestParams();

        // String.valueOf turns a null address into the text "null" rather than skipping the
        // parameter.
        params.addBodyParameter("address", String.valueOf(NeedApplication.getHolder().getProject().getAddress()));

        HttpCallBackSample httpUtil = HttpCallBackFactory.initRequest(
                HttpCallBackFactory.TYPE.GET_TODAY_WEATHER, new HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult baseHttpResult) {
                        if (baseHttpResult.isSuccess()) {
                            // The fields and views change only when the call succeeded and carried
                            // a result; otherwise the previous weather stays on screen.
                            if (baseHttpResult.getResult() != null) {


                                weather = baseHttpResult.getResult().optString("weather");
                                qiwen = baseHttpResult.getResult().optString("temp");
                                qiwen1 = baseHttpResult.getResult().optString("l_tmp");
                                qiwen2 = baseHttpResult.getResult().optString("h_tmp");
                                wind = baseHttpResult.getResult().optString("WS");
                                txtAdressWeather.setText(weather);
                                // With a low of 3 and a high of 12 this shows "3~12".
                                txtQiWen.setText(qiwen1+"~"+qiwen2);
                                // strip the trailing parenthesised part, if any
                                int bracketIndex = wind.lastIndexOf("(");
                                // lastIndexOf means only the final "(" splits the text, and
                                // everything before it is kept. For example, "breeze (5 m/s)"
                                // becomes "breeze " with its trailing space.
                                txtWind.setText(bracketIndex >= 0 ? wind.substring(0, bracketIndex) : wind);

                                // Each check calls setWeatherPic again with the same weather. When
                                // its key matches none of the six, the icon keeps whatever image
                                // it already had.
                                if(setWeatherPic(weather).equals("qing")){
                                    ivTQ.setImageResource(R.drawable.qing);
                                }
                                if(setWeatherPic(weather).equals("yu")){
                                    ivTQ.setImageResource(R.drawable.yu);
                                }
                                if(setWeatherPic(weather).equals("yangsha")){
                                    ivTQ.setImageResource(R.drawable.yangsha);
                                }
                                if(setWeatherPic(weather).equals("mai")){
                                    ivTQ.setImageResource(R.drawable.mai);
                                }
                                if(setWeatherPic(weather).equals("xue")){
                                    ivTQ.setImageResource(R.drawable.xue);
                                }
                                if(setWeatherPic(weather).equals("wu")){
                                    ivTQ.setImageResource(R.drawable.wu);
                                }

                            }
                        } else {
                            // Non-success results go to the application-wide handler; no view here
                            // is touched.
                            NeedApplication.failureResult(baseHttpResult);
                        }
                    }

                    @Override
                    public void doFailure() {

                        YUtils.showToast(context, "网络异常，无法获取天气信息。");


                    }
                });

        // Parameters are attached before posting, so the request carries the address.
        httpUtil.setParams(params);
        NeedApplication.post(httpUtil);
    }

    /**
     * On success the list is reloaded from the database, not from the response. The refresh
     * indicator is then completed in DBAsyncTask.onPostExecute; on error or failure it is
     * completed here.
     */
    public void queryLog(final boolean old) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("project_id", NeedApplication.getHolder().getProject().getId() + "");
        HttpCallResultBackLog httpUtil = new HttpCallResultBackLog(
                new HttpCallResultBack() {

                    @Override
                    public void doResult(HttpResult baseHttpResult) {
                        if (baseHttpResult.isSuccess()) {
                            fillMySG_TQ_LOG();
                        } else {
                            NeedApplication.showMessage(baseHttpResult);
                            // The refresh indicator must be stopped on every path, or the list
                            // stays in its loading state.
                            appitem_log_lv.onRefreshComplete();

                        }
                    }

                    @Override
                    public void doFailure() {
                        appitem_log_lv.onRefreshComplete();
                    }
                });

        httpUtil.setParams(params);
        httpUtil.setOld(old);
        NeedApplication.post(httpUtil);
    }

    /**
     * Runs the database query on a background thread and applies the result on the main thread.
     */
    public void fillMySG_TQ_LOG() {
        DBAsyncTask task = new DBAsyncTask();
        task.execute();
    }

    public void addNewRiZhi(View v) {
        if (!YUtils.isFastDoubleClick()) {
            // The checks run in a fixed order: no network first, then project status 2, then
            // status 1, and only then the write-permission check.
            if (CheckHasNet.checkNet(context) == 0) {
                YUtils.showLToast(context, R.string.network_unavailable);
            } else if (NeedApplication.getHolder().getProject().getStatus() == 2) {
                // For status 2 only an acknowledgement is shown; its OK handler does nothing.
                new OkAlertDialog(
                        context,
                        context.getString(R.string.xiangmuyiguanbi),

                        new AbstractBaseAlert.OnPressOKButtonListener() {

                            @Override
                            public void onOKButtonPressed() {

                            }

                        }).show();
            } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
                // For status 1 the confirm button opens CommonWebViewActivity with type
                // "chongzhi"; cancelling just closes the dialog.
                new OkCancelAlertDialog(
                        context,
                        context.getString(R.string.xiangmuyiqianfei),
                        context.getString(R.string.txt_chongzhi),
                        new AbstractBaseAlert.OnPressOKButtonListener() {

                            @Override
                            public void onOKButtonPressed() {
                                Intent it = new Intent(context,
                                        CommonWebViewActivity.class);
                                it.putExtra("type", "chongzhi");

                                startActivity(it);
                            }

                        }).show();
            } else {
                MobclickAgent.onEvent(context, "myproject-project-log-2");

                // When canWritePowers returns false, this method starts no activity.
                if (QueryPowerUtils.canWritePowers(file_group, context)) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("weather",weather);
                    // The group id goes under "id" here, whereas the item-click path uses "fg_id".
                    bundle.putInt("id", file_group.getId());
                    intent.putExtras(bundle);
                    intent.setClass(getApplicationContext(),
                            NewSG_TQ_LogActivity.class);
                    startActivity(intent);
                }
            }

        }

    }

    /**
     * Loads this project's SG_TQ_Log rows ordered by date descending, newest first, and replaces
     * the list contents with them.
     */
    class DBAsyncTask extends AsyncTask<Void, Void, List<SG_TQ_Log>> {
        List<SG_TQ_Log> sg_tq_logs = null;

        @Override
        protected List<SG_TQ_Log> doInBackground(Void... params) {
            try {
                sg_tq_logs = NeedApplication.db.findAll(Selector.from(SG_TQ_Log.class)
                        .where("project", "=", NeedApplication.getHolder().getProject().getId())
                        .orderBy("date", true)
                );
                return sg_tq_logs;
            } catch (DbException e) {
                e.printStackTrace();
            }
            // A DbException yields null, which onPostExecute treats as leaving the list unchanged.
            return null;
        }

        @Override
        protected void onPostExecute(List<SG_TQ_Log> result) {
            // When the result is null, the existing entries stay and onRefreshComplete is not
            // called from here.
            if (result != null) {
                appitem_log_list.clear();
                for (SG_TQ_Log sg : result) {
                    // Only entries with num greater than zero are listed. For example, three rows
                    // with num 0, 2 and 5 show as two items.
                    if(sg.getNum()>0){
                        appitem_log_list.add(sg);
                    }
                }
                appitem_log_adapter.notifyDataSetChanged();
                appitem_log_lv.onRefreshComplete();
            }
            // The placeholder layout is shown whenever the list ends up empty, including when the
            // query returned rows that were all filtered out.
            if(appitem_log_list!=null&&appitem_log_list.size()>0){
                llYouhao.setVisibility(View.GONE);
            }else {
                llYouhao.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so returning from the new-log or detail screen
        // refreshes the weather and the list.
        getTodayTQ();
        queryLog(false);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBack(View v) {

        // Gathers only the entries still unread, marks them read, and writes them in one
        // updateAll. A DbException is only printed, and the back navigation still happens.
        List<SG_TQ_Log> l = new ArrayList<>();
        for (SG_TQ_Log log : appitem_log_list) {

            if(!log.isIs_read()){
                log.setIs_read(true);
                l.add(log);
            }
        }
        try {
            NeedApplication.db.updateAll(l);
        } catch (DbException e) {
            e.printStackTrace();
        }
        MobclickAgent.onEvent(context, "myproject-project-log-3");
        super.onBack(v);
    }
}
