/*
 * Shows a pull-to-refresh, paged list of work-center tasks for one project, filtered by the type
 * passed in the Intent, with a count in the title for types 1 to 3. onCreate reads the extras,
 * builds the title and the list, then starts two independent requests: loadTaskNum fills count and
 * the title, and queryTask fills the adapter's list. Paging is by cursor: a further page sends the
 * last row's id, while lastId 0 means a fresh first page that replaces the list. Deletions,
 * results from the detail screen and the mark-all-read call then adjust the list and count
 * locally.
 */
package com.lanlevio.youneed.app.task;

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
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskFilterListActivity extends UI {

    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;

    private List<TaskItem> taskItems = new ArrayList<>();
    private TaskRecyclerAdapter adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    private int taskId;
    /**
     * Also picks which title initTitle shows and which count key loadTaskNum reads; type 0 shows
     * no count.
     */
    private int type = 0;//0-全部
    private TitleBuilder titleBuilder;
    /**
     * Holds only the latest count request, since each loadTaskNum call overwrites it.
     */
    private Call<JSONObject> taskNumCall;
    /**
     * Task count shown in the title for types 1 to 3; set by loadTaskNum and adjusted locally
     * after a delete or after viewing an item.
     */
    private int count = 0;
    private long projectId = 0;
    private String flag;
    private RefreshHandler handler;

    /**
     * Created with the no-argument Handler constructor in onCreate, so it runs on the main
     * thread's looper; message code 1 redraws the list and any other code is ignored.
     */
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    recyclerAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind(this);
        // Defaults when an extra is absent: task id 0, the project id saved in preferences, type
        // keeps the field's value 0, and flag is null.
        taskId = getIntent().getIntExtra("id", 0);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        type = getIntent().getIntExtra("type", type);
        flag = getIntent().getStringExtra("flag");
        handler = new RefreshHandler();

        // initTitle also builds the list, so it must run before the two requests, whose callbacks
        // use titleBuilder, adapter and mRecyclerView.
        initTitle();
        loadTaskNum(projectId);
        queryTask(taskId, 0, type);
    }

    @Override
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Result code 1003 goes back to the caller on every back navigation; onActivityResult here
        // treats 1003 from request 1002 as a signal to reload.
        setResult(1003);
        finish();
    }

    private void initTitle() {
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .showMiddleTextRightImg();
        // Only type 3 shows a count at this point, and since count is still 0 it reads "我发布的(0)";
        // types 1 and 2 get their counts once loadTaskNum answers, and type 0 never shows one.
        switch (type) {
            case 0:
                titleBuilder.setMiddleTitleText("全部任务");
                break;
            case 1:
                titleBuilder.setMiddleTitleText("我执行的");
                break;
            case 2:
                titleBuilder.setMiddleTitleText("我督办的");
                break;
            case 3:
                titleBuilder.setMiddleTitleText("我发布的(" + count + ")");
                break;
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new TaskRecyclerAdapter(TaskFilterListActivity.this, new TaskRecyclerAdapter.ActionListner() {
            @Override
            public void onEdit(int position, TaskItem taskItem) {

            }

            // The task is removed only after the user confirms in the dialog, using the position
            // captured when delete was tapped.
            @Override
            public void onDelete(final int position, final TaskItem taskItem) {
                YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        deleteTask(position, taskItem);
                    }
                });
            }
        });
        // The adapter works on the taskItems list handed in here; recyclerAdapter wraps it and is
        // what the view is given, so change notifications in this class go to recyclerAdapter.
        adapter.setDataList(taskItems);
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(recyclerAdapter);
        DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.space_30)
                .setPadding(R.dimen.space_30)
                .setColorResource(R.color.common_bg_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clearing first keeps the list empty while the count and the new first page
                // (lastId 0) load.
                adapter.clear();
                recyclerAdapter.notifyDataSetChanged();
                loadTaskNum(projectId);
                queryTask(taskId, 0, type);
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore() {
                // With no rows there is no last id to page from, so a load-more request only marks
                // the end of the data.
                if (adapter == null || adapter.getItemCount() <= 0) {
                    mRecyclerView.setNoMore(true);
                } else {
                    int size = adapter.getItemCount();
                    // The last row's id is the cursor: if that row has id 57, queryTask sends 57
                    // as lastId, and because it is non-zero the page it gets is appended rather
                    // than replacing the list.
                    queryTask(taskId, adapter.getDataList().get(size - 1).getId(), type);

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
                // Opens the detail screen with request code 1000 and passes the row's position so
                // onActivityResult can update the same row.
                Intent intent = new Intent(context, AppItemTaskDetailActivity.class);
                intent.putExtra("id", adapter.getDataList().get(position).getId());
                intent.putExtra("position", position);
                if (type == 3) {
                    intent.putExtra("from", "workcenter");
                }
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
        // Result 1001 from the detail screen: the returned item, if any, replaces the row at
        // position and its highlight goes back to 0; for type 3 the count drops by one but never
        // below 0, so 3 becomes 2 while 0 stays 0.
        if (requestCode == 1000 && resultCode == 1001) {
            int read = data.getIntExtra("read_count", 0);
            int reply = data.getIntExtra("reply_count", 0);
            int news = data.getIntExtra("count", 0);
            int all = data.getIntExtra("all_count", 0);
            int position = data.getIntExtra("position", 0);
            TaskItem taskItem = (TaskItem) data.getSerializableExtra("object");
            if (taskItem != null) {
                adapter.getDataList().set(position, taskItem);
            }
            adapter.getDataList().get(position).setHighlight_style(0);
            recyclerAdapter.notifyDataSetChanged();
            if (type == 3) {
                if (count > 0) {
                    count--;
                    titleBuilder.setMiddleTitleText("未查阅的 (" + count + ")");
                }
            }
        } else if (requestCode == 1000 && resultCode == 1004) {
            // Result 1004 removes the row at the returned position, and the count is then reloaded
            // from the server rather than adjusted locally.
            int position = data.getIntExtra("position", 0);
            adapter.getDataList().remove(position);
            recyclerAdapter.notifyDataSetChanged();
            loadTaskNum(projectId);
            if (adapter.getDataList().size() == 0) {
            }
        } else if (requestCode == 1002 && resultCode == 1003) {
            // Request 1002 returning 1003 reloads both the count and the first page.
            loadTaskNum(projectId);
            queryTask(taskId, 0, type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and MobclickAgent.onPause in onPause are called as a pair
        // around each period the screen is visible.
        MobclickAgent.onResume(this);
    }

    /**
     * Marks everything read on the server for this project and flag; only on success does it set
     * the title count to 0, disable the title's right text and clear the highlight on every loaded
     * row. A failed call changes nothing.
     */
    public void btn_all_read() {
        ApiRequestService.getInstance(context).btn_all_read(projectId, flag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    titleBuilder.setMiddleTitleText("未查阅的(" + 0 + ")");
                    titleBuilder.setRightTextEnable(false);
                    if (adapter != null && adapter.getDataList() != null) {
                        for (TaskItem item : adapter.getDataList()) {
                            item.setHighlight_style(0);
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
     * Requests one page for the current project, flag and filter type; lastId 0 empties the list
     * before adding the page, and any other value appends to what is shown. refreshComplete ends
     * the spinning header or footer once a response is handled.
     */
    public void queryTask(final int id, final int lastId, int _type) {
        Call<JSONObject> call = ApiRequestService.getInstance(context)
                .work_center_query_task_receive(projectId, flag, lastId, _type);
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> arg0, Response<JSONObject> arg1) {
                HttpResult result = new HttpResult(arg1.body());
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        // This local list shadows the field taskItems and holds only the page just
                        // received, which is then added to the adapter.
                        List<TaskItem> taskItems = JSON.parseArray(result.getResultArr().toString(),
                                TaskItem.class);
                        if (taskItems != null) {
                            if (lastId == 0) {
                                adapter.clear();
                            }
                            adapter.addAll(taskItems);
                            mRecyclerView.refreshComplete(10);
                        }
                    } else {
                        // A success with no result array counts as the end of the data, so the
                        // load-more footer switches to its no-more state.
                        if (lastId == 0) {
                            adapter.clear();
                        }
                        mRecyclerView.refreshComplete(10);
                        mRecyclerView.setNoMore(true);
                    }
                } else {
                    // On a server-reported failure a first-page request still empties the list,
                    // while a failed later page keeps the rows already shown.
                    if (lastId == 0) {
                        adapter.clear();
                    }
                    mRecyclerView.refreshComplete(10);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
                YUtils.showToast(R.string.connect_failure);
                // On network failure, the refreshing state is ended so the user can retry.
                mRecyclerView.refreshComplete(10);
            }
        });
    }

    private void deleteTask(final int position, final TaskItem taskItem) {
        // The server identifies the task to cancel by its project and s_id rather than by id.
        Call<JSONObject> call = ApiRequestService.getInstance(context).cancel_task(
                taskItem.getProject(), taskItem.getS_id());
        call.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> arg0, Response<JSONObject> arg1) {
                HttpResult result = new HttpResult(arg1.body());
                if (result == null || !result.isSuccess()) {
                    YUtils.showToast(result);
                    return;
                }
                // Only types 1 to 3 keep a count in the title, so a delete under type 0 leaves
                // count alone; with type 2 and count 4, for example, the title becomes "我督办的(3)".
                if (type == 1) {
                    count--;
                    titleBuilder.setMiddleTitleText("我执行的(" + count + ")");
                } else if (type == 2) {
                    count--;
                    titleBuilder.setMiddleTitleText("我督办的(" + count + ")");
                } else if (type == 3) {
                    count--;
                    titleBuilder.setMiddleTitleText("我发布的(" + count + ")");
                }
                // The row is removed only after the server confirms, so a failed call leaves the
                // list as it was.
                adapter.remove(position);
                YUtils.showToast("删除成功");
                if (taskItems.size() == 0) {
                }
            }

            @Override
            public void onFailure(Call<JSONObject> arg0, Throwable arg1) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Fetches the counts for the project and reads the key that matches type; optInt gives 0 when
     * the key is missing, so the title then shows (0). Type 0 ignores the response. A failed
     * response shows the server's message, and a network failure shows the throwable.
     */
    private void loadTaskNum(long projectId) {
        taskNumCall = ApiRequestService.getInstance(context).queryTaskNum(projectId);
        taskNumCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        if (type == 1) {
                            count = result.getResult().optInt("zhi_xing");
                            titleBuilder.setMiddleTitleText("我执行的(" + count + ")");
                        } else if (type == 2) {
                            count = result.getResult().optInt("supervisor");
                            titleBuilder.setMiddleTitleText("我督办的(" + count + ")");
                        } else if (type == 3) {
                            count = result.getResult().optInt("publisher");
                            titleBuilder.setMiddleTitleText("我发布的(" + count + ")");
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
}
