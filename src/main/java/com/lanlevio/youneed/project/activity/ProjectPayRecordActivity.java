/*
 * Shows the subscription payment records of one project in a pull-to-refresh list. The project id
 * comes from the intent. onResume fetches the project, and that response chains into
 * loadPayRecords with the project's s_id, which fills payRecords, the list the adapter shows.
 * Pull-down reloads from the start, or fetches the project first if it has not loaded yet. Pull-up
 * passes the last record's id, so new rows are added after the current ones instead of replacing
 * them.
 */
package com.lanlevio.youneed.project.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.project.adapter.AppItemPayRecordListAdapter;
import com.lanlevio.youneed.project.bean.PayRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectPayRecordActivity extends UI {

    @Bind(R.id.lv)
    PullToRefreshListView allPlv;
    private Project project;
    /**
     * Stays 0 when the intent has no "project_id" extra, and that 0 is still sent to
     * getProjectById.
     */
    private long projectId;
    private List<PayRecordBean> payRecords;
    private Lf_AlertView emptyView;
    private AppItemPayRecordListAdapter recordAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_payrecord);
        ButterKnife.bind(this);
        if ( getIntent().hasExtra("project_id") ) {
            projectId = getIntent().getLongExtra("project_id", 0);
        }
        new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("软件服务订阅记录")
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (! YUtils.isFastDoubleClick())
                            onBackPressed();
                    }
                });
        allPlv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // The empty view starts with load(true) while the first request runs. Each path that ends
        // with no records or with a server error or project-load failure calls load(false) on it.
        emptyView = new Lf_AlertView(this).init("暂无订阅记录").load(true);
        allPlv.setEmptyView(emptyView);
        payRecords = new ArrayList<>();
        // The adapter holds the same payRecords list, so the callbacks below change that list in
        // place and call notifyDataSetChanged instead of building a new adapter.
        recordAdapter = new AppItemPayRecordListAdapter(this,payRecords);
        allPlv.setAdapter(recordAdapter);
        allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Before the project has loaded there is no s_id, so the refresh loads the project
                // instead, and that response then loads the records itself.
                if (project == null) {
                    loadProject(projectId);
                    return;
                }
                loadPayRecords(project.getS_id(), 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (payRecords.size() > 0) {
                    // If the list ends with a record of id 57, 57 is passed and loadPayRecords
                    // appends. An empty list passes 0 and gets a full reload.
                    loadPayRecords(project.getS_id(), payRecords.get(payRecords.size() - 1).getId());
                } else {
                    loadPayRecords(project.getS_id(), 0);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The project and its records are fetched again each time the screen resumes, with lastId
        // 0, so returning to the screen replaces the list.
        loadProject(projectId);
    }

    private void loadProject(long projectId) {
        ApiRequestService.getInstance(context).getProjectById(projectId)
                .enqueue(new Callback<JSONObject>() {
                 @Override
                 public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                     HttpResult r = new HttpResult(response.body());
                     if(r.isSuccess()){
                         // Parses the result JSON into the generated Project entity. Here only its
                         // s_id is used, as the key for the record query.
                         project = JSON.parseObject(r.getResult().toString(), Project.class);
                         loadPayRecords(project.getS_id(),0);
                     }else{
                         emptyView.load(false);
                         YUtils.showToast(r.getMessage());
                         allPlv.onRefreshComplete();
                     }
                 }

                 @Override
                 public void onFailure(Call<JSONObject> call, Throwable t) {
                     emptyView.load(false);
                     YUtils.showToast(R.string.connect_failure);
                     allPlv.onRefreshComplete();
                 }
                });
    }

    /**
     * The first parameter receives the project's s_id. lastId only decides whether the list is
     * cleared before rows are added: 0 clears, any other value appends. The request itself carries
     * only the first parameter.
     */
    private void loadPayRecords(long projectId, final int lastId) {
        ApiRequestService.getInstance(context).query_pay_record(projectId)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult r = new HttpResult(response.body());
                        if(r.isSuccess()){
                            // A success with no array leaves earlier rows on an append but empties
                            // the list on a reload. A server error does the same clearing and also
                            // shows the message.
                            if(r.getResultArr()!=null){
                                String data = r.getResultArr().toString();
                                List<PayRecordBean> newList = JSON.parseArray(data, PayRecordBean.class);
                                if ( newList != null ) {
                                    if(lastId == 0)
                                        payRecords.clear();
                                    payRecords.addAll(newList);
                                    if (payRecords.isEmpty())
                                        emptyView.load(false);
                                    recordAdapter.notifyDataSetChanged();
                                }
                            }else{
                                if(lastId == 0){
                                    payRecords.clear();
                                    emptyView.load(false);
                                }
                                recordAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(lastId == 0){
                                payRecords.clear();
                                emptyView.load(false);
                            }
                            YUtils.showToast(r.getMessage());
                        }
                        // Every onResponse path stops the refresh indicator here, and onFailure
                        // does the same below, so the indicator is stopped after either outcome.
                        allPlv.onRefreshComplete();
                    }

                    @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                            allPlv.onRefreshComplete();
                        }
                });

    }
}
