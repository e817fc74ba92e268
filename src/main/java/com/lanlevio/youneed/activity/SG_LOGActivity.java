/*
 * Lists the log entries that belong to one construction-weather record, passed in as the
 * "sg_tq_log" extra, for the current project. The header shows that record's date, weather,
 * temperature and wind, plus the project's city. On each resume and each pull-to-refresh,
 * queryMySG_TQ_LOG posts a server query. When it responds, DBAsyncTask reloads matching active
 * rows from the local database into the shared list behind the adapter. A long press lets only the
 * entry's author delete an entry, if it is within the allowed age and after confirmation; a
 * successful delete runs the query again.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.SG_LOGListAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.BaseAlertDialogCustom;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpCallResultBackQueryLogByDate;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.SG_Log;
import com.lanlevio.youneed.app.sglog.SG_TQ_Log;
import com.lanlevio.youneed.utils.AddressUtils;
import com.lanlevio.youneed.utils.QueryPowerUtils;
import com.lanlevio.youneed.utils.TimeQuantumUtils;
import com.lanlevio.youneed.utils.YUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 施工天气记录列表
 */

public class SG_LOGActivity extends BaseActivity {

    /**
     * This activity itself, used as the context for the delete dialog.
     */
    private Context instence;

    private TextView txtQiWen;

    private TextView txtAddress;
    private TextView txtWeather;

    private PullToRefreshListView lv_log_list;

    /**
     * Backs the adapter. onPostExecute clears and refills it in place, then notifies the adapter.
     */
    private List<SG_Log> sg_logs_list;

    private SG_LOGListAdapter sg_log_adapter;

    //施工天气表
    private SG_TQ_Log sg_tq_log;

    private TextView txtWind;

    private ImageView ivTQ;

    private String qiwen1;
    private String qiwen2;

    private String wind;

    private String weather;

    private String qiwen;

    private TextView message_title;

    private Handler mHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instence=this;
        setContentView(R.layout.sg_tq_log);
        initViews();
    }

    public void initViews(){
        lv_log_list = (PullToRefreshListView) findViewById(R.id.lv_log_list);
        sg_logs_list=new ArrayList<>();
        sg_log_adapter=new SG_LOGListAdapter(getApplicationContext(),sg_logs_list);
        lv_log_list.setAdapter(sg_log_adapter);
        txtQiWen = (TextView) findViewById(R.id.txtQiWen);
        txtAddress = (TextView) findViewById(R.id.txtAddress);
        mHandler = new Handler();
        ivTQ=(ImageView)findViewById(R.id.ivTQ);
        getIntent().getExtras().getInt("fg_id");

        // Required extra: its id drives every query and the database filter, and its fields fill
        // the title and header, all read without a null check.
        sg_tq_log= (SG_TQ_Log) getIntent().getSerializableExtra("sg_tq_log");
        qiwen1=getIntent().getStringExtra("qiwen1");
        qiwen2=getIntent().getStringExtra("qiwen2");
        wind=getIntent().getStringExtra("wind");
        weather=getIntent().getStringExtra("weather");

        message_title=(TextView)findViewById(R.id.message_title);
        message_title.setText(sg_tq_log.getDate()+"施工日志");

        txtWeather=(TextView)findViewById(R.id.txtAdressWeather);
        txtWeather.setText(sg_tq_log.getWeather());

        // The project's address value is turned into a city name by AddressUtils.
        txtAddress.setText(AddressUtils.getCityNameById(NeedApplication.getHolder().getProject().getAddress()));
        txtQiWen.setText(sg_tq_log.getQiwen());

        txtWind=(TextView)findViewById(R.id.txtWind);
        txtWind.setText(sg_tq_log.getWind());

        // Long presses are set on the inner ListView, which is where the pull-to-refresh wrapper
        // keeps its rows.
        ListView lvSG=lv_log_list.getRefreshableView();
        // 刷新监听
        lv_log_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>(){
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                queryMySG_TQ_LOG(sg_tq_log.getId());
            }
        });


        lvSG.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                MobclickAgent.onEvent(context, "myproject-project-log-4");
                //检查权限
                if(!QueryPowerUtils.isProjectOk(context))return true;
                //判断是否是本人的记录
                final SG_Log sg = sg_log_adapter.getItem(position - 1);
                // Only the user whose uid matches the entry's user field gets the delete path.
                if(sg.getUser() == NeedApplication.getHolder().getUser().getUid()){
                    //判断时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String currentDate = sdf.format(new Date());
                    String nowTimeStamp=	TimeQuantumUtils.getTime(currentDate);
                    String createDate=sg.getCreate_time();
                    String createTimeStamp=	TimeQuantumUtils.getTime(createDate);
                    // isOutTimeLine compares the two timestamps. The toast reports the limit as 30
                    // days.
                    if(TimeQuantumUtils.isOutTimeLine(createTimeStamp,nowTimeStamp)){
                        YUtils.showToast(context, "超过30天的数据不可以删除");
                    }else{
                        final BaseAlertDialogCustom basedialog=new BaseAlertDialogCustom(instence);
                        basedialog.show();
                        basedialog.setTitle("是否确定删除该记录？");
                        basedialog.setMessage("确定删除?");
                        basedialog.setOnOKListener(new BaseAlertDialogCustom.AlertDialogOKListener() {
                            @Override
                            public void onOKClick() {
                                RequestParams params=new RequestParams();
                                // The entry id and project id are read when OK is tapped, again at
                                // position minus one.
                                params.addBodyParameter("id",String.valueOf(sg_log_adapter.getItem(position - 1).getId()));
                                params.addBodyParameter("project_id",String.valueOf(NeedApplication.getHolder().getProject().getId()));
                                HttpCallBackSample callBackSample=HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.DEL_LOG_BY_ID,
                                        new HttpCallResultBack() {
                                            @Override
                                            public void doResult(HttpResult result) {
                                                if(!result.isSuccess()){
                                                    NeedApplication.failureResult(result);
                                                }else{
                                                    // A successful delete reruns the server query, which
                                                    // in turn reloads the list from the database.
                                                    queryMySG_TQ_LOG(sg_tq_log.getId());
                                                    YUtils.showToast(getApplicationContext(), "删除成功");
                                                    MobclickAgent.onEvent(context, "myproject-project-log-4-1");
                                                }
                                            }
                                            @Override
                                            public void doFailure() {
                                            }
                                        });
                                callBackSample.setParams(params);
                                NeedApplication.post(callBackSample);
                            }
                        });
                        basedialog.setOnCancelListener("取消", new BaseAlertDialogCustom.AlertDialogCancelListener() {
                            @Override
                            public void onCancelClick() {
                                // Cancel just closes the dialog through
                                // NeedApplication.hideDialog.
                                NeedApplication.hideDialog();
                            }
                        });
                    }
                }else{
                    YUtils.showToast(context, "非本人记录，不能删除，谢谢！");
                }
                // Every path except the failed permission check returns false and leaves the long
                // press unconsumed.
                return false;
            }
        });
    }

    /**
     * 查询TQ-LOG
     */
    public void queryMySG_TQ_LOG(int sg_tq_id){
        RequestParams params=new RequestParams();
        //根据施工天气表id查询
        params.addBodyParameter("sg_tq_id",String.valueOf(sg_tq_id));
        params.addBodyParameter("project_id",NeedApplication.getHolder().getProject().getId()+"");
        // A failed result stops the refresh indicator and still reloads from the local database.
        // doFailure only stops the indicator.
        HttpCallResultBackQueryLogByDate queryLogByDate=new HttpCallResultBackQueryLogByDate(new HttpCallResultBack() {
            @Override
            public void doResult(HttpResult result) {
                if(!result.isSuccess()){
                    NeedApplication.failureResult(result);
                    lv_log_list.onRefreshComplete();
                }
                fillMySG_LOG();
            }
            @Override
            public void doFailure() { lv_log_list.onRefreshComplete(); }
        });
        // The query wrapper is given the weather record along with the parameters.
        queryLogByDate.setSg_tq_log(sg_tq_log);
        queryLogByDate.setParams(params);
        NeedApplication.post(queryLogByDate);
    }


    /**
     * 填充列表
     */
    public void fillMySG_LOG(){
        // A fresh task is made on each call because an AsyncTask instance can run only once.
        DBAsyncTask dbAsyncTask=new DBAsyncTask();
        dbAsyncTask.execute();
    }

    /**
     * 从本地数据库读取日志并刷新列表
     */
    class DBAsyncTask extends AsyncTask<Void,Void,List<SG_Log>>{
        @Override
        protected List<SG_Log> doInBackground(Void... params) {
            List<SG_Log> sgLogs=null;
            try {
                // Matches rows with this record id, the current project and is_active true,
                // ordered by create_time with the descending flag set.
                sgLogs = NeedApplication.db.findAll(Selector.from(SG_Log.class).where("sg_tq_log",
                        "=", sg_tq_log.getId())
                        .and("project", "=", NeedApplication.getHolder().getProject().getId())
                        .and("is_active", "=", true).orderBy("create_time", true));
            } catch (DbException e) {
                // On a database error null is returned, and onPostExecute shows it as an empty
                // list.
                e.printStackTrace();
            }
            return sgLogs;
        }

        @Override
        protected void onPostExecute(List<SG_Log> result) {
            // Clearing first means a null or empty result empties the list instead of leaving
            // stale rows.
            sg_logs_list.clear();
            if(result!=null){
                sg_logs_list.addAll(result);
            }
            sg_log_adapter.notifyDataSetChanged();
            // Ends the pull-to-refresh animation on every reload, success or not.
            lv_log_list.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display after onCreate, so the list is
        // refreshed whenever the screen returns.
        queryMySG_TQ_LOG(sg_tq_log.getId());
        // Paired with MobclickAgent.onPause below so the analytics session covers only the visible
        // period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
