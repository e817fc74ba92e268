package com.lanlevio.youneed.app.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists work reports filtered by type: 0 all, 1 主送我的, 2 抄送我的, 3 我的汇报. It supports pull-to-refresh
 * and id-based paging, and shows an unread count in the title for types 1–3.
 */
public class ReportFilterListActivity extends UI {
    private MessageHandler handler;
    private TitleBuilder titleBuilder;
    private List<ReportBean> reports = new ArrayList<>();
    private ReportRecyclerAdapter adapter;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    private LRecyclerViewAdapter headerAdapter;
    private int type = 0;
    private int unreadCount = 0;
    private int targetId;
    private long projectId =0l;
    private Call<JSONObject> countCall;
    private String flag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind(this);

        targetId = getIntent().getIntExtra("id", 0);

        // Falls back to the project id stored in preferences when the caller passes none.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));

        // Defaults to the field's initial 0, the all-reports view.
        type = getIntent().getIntExtra("type", this.type);
        flag = getIntent().getStringExtra("flag");

        handler = new MessageHandler();
        initTitle();
        // The count and the first page are requested in parallel. The title count updates whenever
        // the count response arrives.
        loadBaogaoNum(projectId);

        queryTask(targetId,0,type);
    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every back press returns result code 1003 with no data intent, whether or not anything
        // changed.
        setResult(1003);
        finish();
    }

    private void initTitle() {

        String from = getIntent().getStringExtra("from");
        String backText = TTJDTipTextUtils.backTipTextFromFlag(from);

        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText(backText)
                .showMiddleTextRightImg();
        // Any other type leaves the middle title unset. For type 3 the count reads (0) until
        // loadBaogaoNum answers.
        switch (type) {
            case 0:
                titleBuilder.setMiddleTitleText("全部汇报");
                break;
            case 1:
                titleBuilder.setMiddleTitleText("主送我的");
                break;
            case 2:
                titleBuilder.setMiddleTitleText("抄送我的");
                break;
            case 3:
                titleBuilder.setMiddleTitleText("我的汇报" + "(" + unreadCount + ")");
                break;
        }
        initRecycler();
    }

    private void initRecycler() {
        adapter = new ReportRecyclerAdapter(this, new ReportRecyclerAdapter.ActionListner() {
            @Override
            public void onEdit(int position, final ReportBean bean) {

            }

            @Override
            public void onDelete(final int position, final ReportBean bean) {
                YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        cancelTask(position, bean);
                    }
                });
            }
        });
        adapter.setDataList(reports);
        headerAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(headerAdapter);
        //添加分割线
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.space_30)
                .setPadding(R.dimen.space_30)
                .setColorResource(R.color.common_bg_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared before the first-page query, so the reloaded page replaces
                // the old rows instead of appending to them.
                adapter.clear();
                headerAdapter.notifyDataSetChanged();
                loadBaogaoNum(projectId);
                queryTask(targetId, 0, type);
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page is keyed by the last loaded id. If the last row shown has id 57,
                // the request sends bigId 57. An empty list has no cursor, so no-more is set
                // instead.
                if (adapter != null && adapter.getItemCount() > 0) {
                    int count = adapter.getItemCount();
                    queryTask(targetId, adapter.getDataList().get(count - 1).getId(), type);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");
        YUtils.closeDefaultAnimator(mRecyclerView);
        headerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(ReportFilterListActivity.this.context, AppItemReportDetailActivity.class);
                int id = adapter.getDataList().get(position).getId();
                mIntent.putExtra("id", id);

                mIntent.putExtra("position", position);
                //目前只有我的汇报有未查阅，全部汇报，主送，抄送没有未查阅
                if(type==3){
                    mIntent.putExtra("from", "workcenter");
                }

                // Request code 1000 is what onActivityResult matches for results from the detail
                // screen.
                startActivityForResult(mIntent, 1000);
            }
        });

        headerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(final View view, final int position) {

            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 means the detail screen was viewed. Its returned bean, if any, replaces the
        // row at the same position, and the highlight is then cleared. The unread count drops only
        // for type 3 and never below 0.
        if (requestCode == 1000 && resultCode == 1001) {
            int readCount = data.getIntExtra("read_count", 0);
            int replyCount = data.getIntExtra("reply_count", 0);
            int count = data.getIntExtra("count", 0);
            int allCount = data.getIntExtra("all_count", 0);
            int position = data.getIntExtra("position",0);

            ReportBean bean  = (ReportBean) data.getSerializableExtra("object");
            if(bean!=null) {
                adapter.getDataList().set(position, bean);
            }
            adapter.getDataList().get(position).setHighlight_style(0);
            headerAdapter.notifyDataSetChanged();
            if (type == 3) {
                if (unreadCount > 0) {
                    unreadCount--;
                    titleBuilder.setMiddleTitleText("未查阅的" + " (" + unreadCount + ")");
                }
            }
        } else if (requestCode == 1000 && resultCode == 1004) {
                int position = data.getIntExtra("position",0);
                adapter.getDataList().remove(position);
                headerAdapter.notifyDataSetChanged();
                loadBaogaoNum(projectId);
                if(adapter.getDataList().size()==0){
                    
                }

        }else  if(requestCode==1002 && resultCode ==1003){
            loadBaogaoNum(projectId);
            queryTask(targetId, 0, type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Marks everything read on the server for this project and flag. On success, the title count
     * is set to 0, the right text is disabled, and every loaded row has its highlight cleared.
     */
    public void btn_all_read() {

        ApiRequestService.getInstance(context).btn_all_read(projectId,flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    titleBuilder.setMiddleTitleText("未查阅的" + "(" + 0 + ")");
                    titleBuilder.setRightTextEnable(false);

                    if (adapter != null && adapter.getDataList() != null) {
                        for (ReportBean  bean : adapter.getDataList()) {
                            bean.setHighlight_style(0);
                        }
                        headerAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });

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
     * bigId 0 asks for the first page and clears the list before adding. Any other bigId appends
     * after the row with that id. The 10 passed to refreshComplete is the page size handed to
     * LRecyclerView.
     */
    public void queryTask(int taskId, final int bigId, int type) {
        ApiRequestService.getInstance(context).query_work_baogao_my_received(projectId,flag,bigId,type).enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {

                        List<ReportBean> lists = JSON.parseArray(httpResult.getResultArr().toString(),ReportBean .class);
                        if (lists != null) {
                            if (bigId == 0) {
                                adapter.clear();
                            }
                            adapter.addAll(lists);
                            mRecyclerView.refreshComplete(10);
                        }
                    } else {
                        if (bigId == 0) {
                            adapter.clear();
                        }
                        mRecyclerView.refreshComplete(10);
                        mRecyclerView.setNoMore(true);
                    }
                } else {
                    if (bigId == 0) {
                        adapter.clear();
                    }
                    mRecyclerView.refreshComplete(10);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                // This ends the refresh or load-more state, so the user can pull again.
                mRecyclerView.refreshComplete(10);
            }
        });

    }

    /**
     * Deletes the report by its project and s_id. On success the row at position is removed, and
     * for types 1–3 the title count is decremented without a floor. Type 0 leaves the title alone.
     */
    private void cancelTask(final int position, ReportBean bean) {
        // A report is deleted where the report list deletes it (the task endpoint cancels tasks).
        Map<String, String> data = new HashMap<>();
        data.put("project_id", "" + bean.getProject());
        data.put("baogao_id", "" + bean.getS_id());
        ApiRequestService.getInstance(context).post("nsp2/project/delete_baogao", data).enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {

                    if (type == 1) {
                        unreadCount--;
                        titleBuilder.setMiddleTitleText("主送我的" + "(" + unreadCount + ")");
                    } else if (type == 2) {
                        unreadCount--;
                        titleBuilder.setMiddleTitleText("抄送我的" + "(" + unreadCount + ")");
                    }else if(type==3){
                        unreadCount--;
                        titleBuilder.setMiddleTitleText("我的汇报" + "(" + unreadCount + ")");
                    }

                    adapter.remove(position);
                    YUtils.showToast("删除成功");
                    if (reports.size() == 0) {

                    }
                } else {
                    YUtils.showToast(httpResult);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Each type reads its own key: master for 1, copy_user for 2, report for 3. optInt yields 0
     * when the key is absent. Type 0 ignores the counts.
     */
    private void loadBaogaoNum(long pid) {
        countCall = ApiRequestService.getInstance(context).queryBaogaoNum(pid);
        countCall.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        if (type == 1) {
                            unreadCount = result.getResult().optInt("master");
                            titleBuilder.setMiddleTitleText("主送我的" + "(" + unreadCount + ")");
                        } else if (type == 2) {
                            unreadCount = result.getResult().optInt("copy_user");
                            titleBuilder.setMiddleTitleText("抄送我的" + "(" + unreadCount + ")");
                        }else if(type==3){
                            unreadCount = result.getResult().optInt("report");
                            titleBuilder.setMiddleTitleText("我的汇报" + "(" + unreadCount + ")");
                        }

                    }
                } else {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });

    }


    /**
     * Only messages with what == 1 act here: they redraw the list.
     */
    private class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                headerAdapter.notifyDataSetChanged();
            }
        }
    }
}
