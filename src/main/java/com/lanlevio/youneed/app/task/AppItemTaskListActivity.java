/*
 * Shows a pull-to-refresh list of the current project's tasks and lets the user switch between
 * task queries with a tab bar, open a task's detail, or start a new task. When the intent carries
 * the "formWorkTop" extra, the screen uses three work-center tabs, a different query endpoint,
 * unread counts on the tab labels, and long-press deletion. All paths share one taskItems list
 * that the adapter renders. queryTask either replaces it (last_id 0) or appends a page to it, and
 * delete and detail results edit it in place. initView must run before the first queryTask,
 * because the response callbacks use listView, adapter and emptyAlert.
 */
package com.lanlevio.youneed.app.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 任务
 */
public class AppItemTaskListActivity extends UI {

    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;

    private PullToRefreshListView listView;

    private AppItemTaskListAdapter adapter;

    private Lf_AlertView emptyAlert;

    private String flag;

    private List<TaskItem> taskItems = new ArrayList<>();

    /**
     * The selected tab, passed as the type argument of queryTask. It takes the values 0 and 1 in
     * normal mode and 0 to 2 in work-center mode.
     */
    private int tabIndex = 0;

    /**
     * Tells the adapter how to render rows. It is TASK_SEND only for the first tab in normal mode
     * and TASK_RECEIVE everywhere else.
     */
    private AppItemTaskListAdapter.CheckType checkType = AppItemTaskListAdapter.CheckType.TASK_SEND;

    /**
     * Forwarded to the detail screen as the "isMySend" extra.
     */
    private boolean isMySend = true;

    private TitleBuilder titleBuilder;

    /**
     * Read from the intent key "formWorkTop", spelled exactly that way. It selects the tab set,
     * the query endpoint, the unread-count requests and the long-press delete.
     */
    private boolean fromWorkTop = false;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list);

        ButterKnife.bind(this);

        // Sent with every work-center request; normal mode does not use it.
        flag = getIntent().getStringExtra("flag");
        fromWorkTop = getIntent().getBooleanExtra("formWorkTop",false);
        title = getIntent().getStringExtra("title");
        // Created here, but only a message with what == 1 makes it refresh the adapter.
        refreshHandler = new RefreshHandler();

        initView();

        // Loads the first page (last_id 0) for the initial tab.
        queryTask(0, tabIndex);
    }

    private void initView() {
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText(title!=null? title : "协作任务").setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that come too close together are ignored, so one tap cannot start
                        // two checks or two new-task screens.
                        if (!YUtils.isFastDoubleClick()) {
                            // A result of 0 means there is no connection, and no request is sent.
                            if (CheckHasNet.checkNet(context) == 0) {
                                YUtils.showToast(R.string.connect_failure);
                            } else {
                                // Asks the server whether the project is enabled before opening
                                // the new-task screen. Request code 1002 pairs with the reload in
                                // onActivityResult when that screen returns 1003.
                                ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new retrofit2.Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        JSONObject jo = response.body();
                                        HttpResult result = new HttpResult(jo);
                                        if (result.isSuccess()) {
                                            // If the successful response has no result object,
                                            // nothing happens.
                                            if (result.getResult() != null) {
                                                boolean enable = result.getResult().optBoolean("enable");
                                                if (enable) {
                                                    Intent intent = new Intent(context, NewAppItemTaskActivity.class);
                                                    startActivityForResult(intent, 1002);
                                                } else {
                                                    YUtils.dismissProgressDialog();
                                                    YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()),"知道了",null);
                                                }
                                            }
                                        } else {
                                            YUtils.showToast(YUtils.filterMsg(result.getResult()));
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
                });
        // Normal mode has two tabs. Each listener sets checkType, isMySend and tabIndex, then
        // clears and redraws the list so the previous tab's rows vanish before the new query
        // answers.
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).setTabText(new String[]{"我指派的", "我执行的"}).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(fromWorkTop){
                    checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
                    isMySend = false;
                }else{
                    checkType = AppItemTaskListAdapter.CheckType.TASK_SEND;
                    isMySend = true;
                }
                tabIndex = 0;
                emptyAlert.load(true);
                adapter.setType(checkType);
                taskItems.clear();
                adapter.notifyDataSetChanged();
                queryTask(0, tabIndex);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
                adapter.setType(checkType);
                taskItems.clear();
                adapter.notifyDataSetChanged();
                tabIndex = 1;
                emptyAlert.load(true);
                isMySend = false;
                queryTask(0, tabIndex);
            }
        });
        // Work-center mode replaces the tab labels and listeners with three tabs. All three use
        // TASK_RECEIVE, and they differ only in the tabIndex (0, 1 or 2) that is sent as the query
        // type.
        if(fromWorkTop){
            isMySend = false;
            tabBarLf.setTabText(new String[]{"全部任务", "未完成的", "未确认的"}).tabClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
                    isMySend = false;
                    tabIndex = 0;
                    emptyAlert.load(true);
                    adapter.setType(checkType);
                    taskItems.clear();
                    adapter.notifyDataSetChanged();
                    queryTask(0, tabIndex);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
                    adapter.setType(checkType);
                    taskItems.clear();
                    adapter.notifyDataSetChanged();
                    tabIndex = 1;
                    emptyAlert.load(true);
                    isMySend = false;
                    queryTask(0, tabIndex);
                }
            },new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
                    adapter.setType(checkType);
                    taskItems.clear();
                    adapter.notifyDataSetChanged();
                    tabIndex = 2;
                    emptyAlert.load(true);
                    isMySend = false;
                    queryTask(0, tabIndex);
                }
            });
            // Set before the adapter is built further down, so the adapter starts in receive mode
            // on this screen.
            checkType = AppItemTaskListAdapter.CheckType.TASK_RECEIVE;
            titleBuilder.setMiddleTitleText("我执行的任务");
        }
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which fetches the
        // next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new AppItemTaskListAdapter(this, taskItems, checkType);
        listView.setAdapter(adapter);

        // Built with the starting tabIndex. Each response reinitializes it with the type that was
        // actually queried.
        emptyAlert = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.REN_WU,fromWorkTop,tabIndex).load(true);
        listView.setEmptyView(emptyAlert);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                queryTask(0, tabIndex);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (taskItems != null && taskItems.size() > 0) {
                    // Pages by the id of the last loaded item. For example, if the list ends with
                    // the task whose id is 57, the request passes last_id 57 and the returned rows
                    // are appended.
                    queryTask(taskItems.get(taskItems.size() - 1).getId() , tabIndex);
                } else {
                    // With nothing loaded, a pull-up behaves like a first-page load.
                    queryTask(0, tabIndex);
                }
            }

        } );

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, AppItemTaskDetailActivity.class);
                // The click position counts one leading row ahead of the data, so position 1 maps
                // to taskItems index 0. The detail screen gets that index back as "position" to
                // report changes.
                intent.putExtra("id", taskItems.get(position - 1).getId());
                intent.putExtra("position", position - 1);
                // The extra is set only for tabs 0 and 1, so on the third work-center tab the
                // detail screen receives no "isMySend".
                if (tabIndex == 0) {
                    intent.putExtra("isMySend", isMySend);
                }
                if (tabIndex == 1) {
                    intent.putExtra("isMySend", isMySend);
                }
                if(fromWorkTop){
                    intent.putExtra("from","workcenter");
                }
                startActivityForResult(intent, 1000);
            }
        });
        if(fromWorkTop){
            // Attached to the inner ListView. It uses the same one-row offset as the click
            // handler, and returning true keeps the long press from also counting as a click.
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    final TaskItem item = taskItems.get(i - 1);
                    showDeleteDialog(item,i - 1);
                    return true;
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001 and 1002 are handled the same way: the row at the returned position
        // loses its highlight and takes the returned status. A missing position defaults to 0,
        // which touches the first row.
        if (requestCode == 1000 && resultCode == 1001) {
            int pos = data.getIntExtra("position", 0);
            int status = data.getIntExtra("status", 0);
            taskItems.get(pos).setHighlight_style(0);
            taskItems.get(pos).setDouser_status(status);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1000 && resultCode == 1002) {//刷新列表状态
            int pos = data.getIntExtra("position", 0);
            int status = data.getIntExtra("status", 0);
            taskItems.get(pos).setHighlight_style(0);
            taskItems.get(pos).setDouser_status(status);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1003) {
            queryTask(0, tabIndex);
        }
    }
    /**
     * Deletion runs only after the user confirms in the dialog; index is the row's place in
     * taskItems.
     */
    private void showDeleteDialog(final TaskItem item, final int ip) {
        YUtils.comfirmCleanAlert(context, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                delete_dongtai_for_work_center(item,ip);
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    /**
     * Fetches an unread count for one status and writes it into a tab label. In work-center mode,
     * type 1 updates the second tab and type 2 the third. For example, unread_num 3 gives
     * "未完成的(3)", while 0 leaves the plain label.
     */
    public void unwork_center_query_task_unread(final int type) {
        ApiRequestService.getInstance(context).work_center_query_task_unread(MyPreferences.getPid(context),flag,type).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if(result.isSuccess()){
                    if(result.getResult() != null){
                        int unread_num = result.getResult().optInt("unread_num");
                        if(fromWorkTop){
                            if(type ==1){//查询2状态的未读数
                                tabBarLf.tab2Text("未完成的"+(unread_num>0 ? "("+unread_num+")":""));
                            }
                            if(type ==2){//查询3状态的未读数
                                tabBarLf.tab3Text("未确认的"+(unread_num>0 ? "("+unread_num+")":""));
                            }
                        }else{
                            tabBarLf.tab3Text("我执行的"+(unread_num>0 ? "("+unread_num+")":""));
                        }


                    }
                }

            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A failed count request only ends the refresh animation; the labels keep their
                // old text.
                listView.onRefreshComplete();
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
     * Issues one page request and merges the result into taskItems. In work-center mode, every
     * call also refreshes both unread counts. In normal mode, type 0 queries sent tasks and type 1
     * received tasks; any other type returns without sending a request.
     */
    public void queryTask(final int last_id, final int type) {
        Call<JSONObject> call = null;
        if(fromWorkTop){
            unwork_center_query_task_unread(1);//查询2状态的未读数
            unwork_center_query_task_unread(2);//查询3状态的未读数
            call = ApiRequestService.getInstance(context).work_center_query_task_receive(MyPreferences.getPid(context),flag,last_id,type);
        }else{
            if (type == 0) {//我指派的
                call = ApiRequestService.getInstance(context).query_task_send(MyPreferences.getPid(context), last_id);
            } else if (type == 1) {//我执行的
                call = ApiRequestService.getInstance(context).query_task_receive(MyPreferences.getPid(context), last_id);
            } else {
                return;
            }
        }


        call.enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jo = response.body();
                HttpResult result = new HttpResult(jo);
                // Reconfigured per response so the empty view matches the tab that was queried,
                // even if the user has switched tabs since.
                emptyAlert.initByTypeFlag(TypeFlagEnum.REN_WU,fromWorkTop,type);
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<TaskItem> pageItems = null;
                        // Parses the result array into TaskItem objects with fastjson.
                        pageItems = JSON.parseArray(result.getResultArr().toString(), TaskItem.class);

                        if (pageItems != null) {

                            // A first-page response replaces the list; a later page is appended
                            // after the existing rows.
                            if (last_id == 0) {
                                taskItems.clear();
                                emptyAlert.load(false);
                            }
                            taskItems.addAll(pageItems);

                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A successful response with no array empties the list only for a
                        // first-page request; a missing later page changes nothing.
                        if (last_id == 0) {
                            taskItems.clear();
                            emptyAlert.load(false);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // On a failed result, a first-page request empties the list, while a paging
                    // request keeps the rows already shown.
                    if (last_id == 0) {
                        taskItems.clear();
                        emptyAlert.load(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Ends the pull animation on every response path, whether it succeeded or not.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });
    }


    /**
     * 工作中心  删除任务的某个动态
     */
    public void delete_dongtai_for_work_center(TaskItem item,final int index) {
        // Deletes by the item's s_id. On success, the row is removed locally by index, so the list
        // is not reloaded. A network failure is silently ignored.
        ApiRequestService.getInstance(context).delete_task_attention_alert(MyPreferences.getPid(context),item.getS_id()).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if(result.isSuccess()){
                    taskItems.remove(index);
                    adapter.notifyDataSetChanged();
                }else{
                    YUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }
    private RefreshHandler refreshHandler;

    /**
     * Refreshes the list display when it receives a message whose what is 1; other messages only
     * reach the base Handler.
     */
    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
