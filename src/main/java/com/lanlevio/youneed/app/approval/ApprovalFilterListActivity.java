/*
 * Shows a paged, pull-to-refresh list of approval items for one project. The screen's mode
 * (filterType) chooses the title, which server count goes beside it, and the status sent with each
 * list query. onCreate reads the intent extras, builds the title bar and list, then fires the
 * count request and the first page request. Both answer asynchronously through Retrofit callbacks
 * that write into the shared adapter and title. Refresh, load-more and results returned from the
 * detail screen all go back through queryShenpi and loadShenpiNum. A last_id of 0 means a first
 * page that replaces the list rather than extending it.
 */
package com.lanlevio.youneed.app.approval;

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
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.report.ReportBean;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalFilterListActivity extends UI {

    private TitleBuilder titleBuilder;
    private int listId;
    private ShenpiRecyclerAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private UpdateHandler handler;
    private Call<JSONObject> numCall;

    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;

    private List<ShenpiBean> dataList = new ArrayList<>();
    /**
     * Ranges 0 to 3 in the switch below. It picks the title text, which count key loadShenpiNum
     * reads, and is sent as the status of every list query. Only 3 enables the local count
     * decrement in onActivityResult.
     */
    private int filterType = 0;
    /**
     * Taken unchanged from the "flag" extra, so it is null when the extra is absent. It is passed
     * to the list query and to btn_all_read.
     */
    private String flag;
    /**
     * Last count shown in the title. It stays 0 until loadShenpiNum succeeds, and in mode 3 it
     * drops by one each time the detail screen returns result 1001.
     */
    private int count = 0;
    private long projectId = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind(this);

        listId = getIntent().getIntExtra("id", 0);
        // Falls back to the stored project id when no extra is given, which is why context must be
        // assigned first. listId defaults to 0, and filterType keeps its initial 0.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        filterType = getIntent().getIntExtra("type", filterType);
        flag = getIntent().getStringExtra("flag");

        handler = new UpdateHandler();
        // setupTitleBar also builds the adapter and recycler view. It must run before the two
        // requests, whose callbacks write into both.
        setupTitleBar();
        loadShenpiNum(projectId);
        queryShenpi(listId, 0, filterType);

    }

    @Override
    public void onBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every exit through back or the title bar's back action returns result 1003, the same
        // code this screen treats as a reload request when request 1002 comes back.
        this.setResult(1003);
        finish();
    }

    private void setupTitleBar() {
        // The left text depends on the "from" extra. Mode 3 starts as 我的申请(0) because count is
        // still 0, and modes 1 and 2 get their count only when loadShenpiNum answers; mode 0 keeps
        // its plain title.
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).showMiddleTextRightImg();
        switch (filterType) {
            case 0:
                titleBuilder.setMiddleTitleText("全部审批");
                break;
            case 1:
                titleBuilder.setMiddleTitleText("我审批的");
                break;
            case 2:
                titleBuilder.setMiddleTitleText("抄送我的");
                break;
            case 3:
                titleBuilder.setMiddleTitleText("我的申请" + "(" + count + ")");
                break;
        }
        setupRecyclerView();
    }


    private void setupRecyclerView() {
        ShenpiRecyclerAdapter.ActionListner actionListner = new ShenpiRecyclerAdapter.ActionListner() {
            @Override
            public void onEdit(int position, ReportBean item) {
            }

            @Override
            public void onDelete(int position, final ReportBean item) {
            }
        };

        // The inner adapter holds the rows, and LRecyclerViewAdapter wraps it for the refresh
        // header and load-more footer. After any data change the wrapper is the one notified, as
        // throughout this class.
        adapter = new ShenpiRecyclerAdapter(this, actionListner);
        adapter.setDataList(dataList);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(recyclerAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this).
                setHeight(R.dimen.space_30).
                setPadding(R.dimen.space_30).
                setColorResource(R.color.common_bg_color).build();

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first removes stale rows at once. The count and the first
                // page are then fetched again.
                adapter.clear();
                recyclerAdapter.notifyDataSetChanged();
                loadShenpiNum(projectId);
                queryShenpi(listId, 0, filterType);
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging uses the id of the last loaded row as the cursor. For example, if 10 rows
                // are loaded and the tenth has id 49, the next query sends last_id 49. An id of 0
                // would be read by queryShenpi as a first-page request.
                if (adapter != null && adapter.getItemCount() > 0) {
                    // page on from the id of the last loaded item
                    int lastId = 0;
                    int itemCount = adapter.getItemCount();
                    lastId = adapter.getDataList().get(itemCount - 1).getId();
                    queryShenpi(listId, lastId, filterType);

                } else {
                    // With nothing loaded there is no cursor, so the footer switches straight to
                    // its no-more state.
                    mRecyclerView.setNoMore(true);
                }

            }
        });
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");
        YUtils.closeDefaultAnimator(mRecyclerView);

        recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AppItemApprovalDetailActivity.class);
                // The position travels to the detail screen and back in its result, where
                // onActivityResult uses it to patch or remove the same row.
                intent.putExtra("id", adapter.getDataList().get(position).getId());
                intent.putExtra("position", position);
                if (filterType == 3) {
                    intent.putExtra("from", "workcenter");
                }
                // Request code 1000 is what onActivityResult matches for results 1001 and 1004.
                startActivityForResult(intent, 1000);
            }
        });
        recyclerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        super.onActivityResult(requestCode, resultCode, data);
        // Result 1001 carries the updated item under "object". It replaces the row in place and
        // that row's highlight is cleared. If no item came back or the position no longer fits the
        // list, the whole list is reloaded instead.
        if (requestCode == 1000 && resultCode == 1001) {
            int read_count = data.getIntExtra("read_count", 0);
            int reply_count = data.getIntExtra("reply_count", 0);
            int itemCount = data.getIntExtra("count", 0);
            int all_count = data.getIntExtra("all_count", 0);
            int position = data.getIntExtra("position", 0);
            ShenpiBean item = (ShenpiBean) data.getSerializableExtra("object");
            if (item != null) {


                if (position < adapter.getDataList().size()) {
                    adapter.getDataList().set(position, item);
                    adapter.getDataList().get(position).setHighlight_style(0);
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    adapter.clear();
                    reloadData();

                }
            } else {
                adapter.clear();
                reloadData();
            }

            // Only mode 3 adjusts the count locally: a title showing (5) becomes (4), and a count
            // already at 0 is left unchanged.
            if (filterType == 3 && this.count > 0) {
                this.count--;
                titleBuilder.setMiddleTitleText("我的申请" + " (" + this.count + ")");

            }
        } else if (requestCode == 1000 && resultCode == 1004) {
            // deleted: remove the item at its position from the adapter

            int position = data.getIntExtra("position", 0);

            // Result 1004 removes the row at the returned position. An out-of-range position
            // triggers a full reload instead of removing a different row.
            if (position < adapter.getDataList().size()) {
                adapter.getDataList().remove(position);
                recyclerAdapter.notifyDataSetChanged();
            } else {
                adapter.clear();
                reloadData();

            }

            // The count is refetched after either branch, so the title reflects the removal.
            loadShenpiNum(projectId);

            if (adapter.getDataList().size() == 0) {
            }

        } else if (requestCode == 1002 && resultCode == 1003) {
            // Result 1003 for request 1002 means a full reload from the first page.
            adapter.clear();
            reloadData();


        }
    }

    /**
     * Callers clear the adapter before this, so old rows are not shown while the first page loads.
     */
    private void reloadData() {

        loadShenpiNum(projectId);
        queryShenpi(listId, 0, filterType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause so the analytics library can time this
        // screen's session.
        MobclickAgent.onResume(this);
    }

    public void btn_all_read() {

        // Asks the server to mark the items for this project and flag as read. On success the
        // title shows 未查阅的(0), its right text is disabled, and every loaded row loses its
        // highlight locally without a reload. A failure leaves the screen as it was.
        ApiRequestService.getInstance(context).btn_all_read(projectId, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {

                    titleBuilder.setMiddleTitleText("未查阅的" + "(0)");
                    titleBuilder.setRightTextEnable(false);
                    if (adapter != null && adapter.getDataList() != null) {

                        for (ShenpiBean shenpiBean : adapter.getDataList()) {
                            shenpiBean.setHighlight_style(0);
                        }
                        recyclerAdapter.notifyDataSetChanged();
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
     * Fetches one page using last_id as the cursor and status as the filter. A last_id of 0 marks
     * a first page, whose response replaces the adapter contents instead of appending.
     */
    public void queryShenpi(int type, final int last_id, int status) {

        ApiRequestService.getInstance(context).query_shenpi_my_send(projectId, flag, last_id, status).

                enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResultArr() != null) {

                                List<ShenpiBean> shenpiBeanList = JSON.parseArray(result.getResultArr().toString(), ShenpiBean.class);
                                if (shenpiBeanList != null) {
                                    if (last_id == 0) {
                                        adapter.clear();
                                    }
                                    adapter.addAll(shenpiBeanList);
                                    // Ends whichever refresh or load-more indicator is showing, so
                                    // the user can pull or scroll again.
                                    mRecyclerView.refreshComplete(10);
                                }

                            } else {

                                // A success without an array is taken as the end of the data. A
                                // first page leaves the list empty, and the footer switches to its
                                // no-more state.
                                if (last_id == 0)
                                    adapter.clear();
                                mRecyclerView.refreshComplete(10);
                                mRecyclerView.setNoMore(true);

                            }

                        } else {
                            // On an unsuccessful result the list is emptied only for a first page,
                            // so rows already loaded survive a failed load-more.
                            if (last_id == 0)
                                adapter.clear();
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
     * Fetches the per-mode counts for the project and rewrites the title. The reference to the
     * pending call is kept in numCall.
     */
    private void loadShenpiNum(long project_id) {

        numCall = ApiRequestService.getInstance(context).queryShenpiNum(project_id);
        numCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                JSONObject jsonObject = response.body();

                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {

                    if (result.getResult() != null) {
                        if (filterType == 1) {
                            // optInt yields 0 when the key is missing, so the title then reads
                            // (0). Mode 0 reads no key and keeps its title.
                            count = result.getResult().optInt("master");
                            titleBuilder.setMiddleTitleText("我审批的" + "(" + count + ")");
                        } else if (filterType == 2) {
                            count = result.getResult().optInt("copy_user");
                            titleBuilder.setMiddleTitleText("抄送我的" + "(" + count + ")");
                        } else if (filterType == 3) {
                            count = result.getResult().optInt("report");
                            titleBuilder.setMiddleTitleText("我的申请" + "(" + count + ")");
                        }
                    }


                } else {
                    // The server's own message is shown when the result is not a success; the
                    // title keeps its previous count.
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
     * Refreshes the list when it receives a message whose what is 1; other messages go only to the
     * base class.
     */
    private class UpdateHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                recyclerAdapter.notifyDataSetChanged();

            }
        }

    }

}
