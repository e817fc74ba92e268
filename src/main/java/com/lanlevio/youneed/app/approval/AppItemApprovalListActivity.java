/*
 * Shows a paged list of approval records in a pull-to-refresh list. The intent extras choose one
 * of three server queries: work-center mode, sent-by-me mode, or the default to-check list.
 * onCreate reads the extras and calls initViews, which wires the two tabs, the pull gestures, item
 * clicks and optional long-press delete; onResume then loads the first page and the pending count.
 * queryList, the tab handlers and delete_report_for_work_center all change shenpiList, the same
 * list object the adapter renders, and each follows a change with notifyDataSetChanged. Paging
 * uses a cursor: the id of the last loaded record is sent as sId, and 0 means start over.
 */
package com.lanlevio.youneed.app.approval;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.AbstractBaseAlert;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 审批列表页
 */
public class AppItemApprovalListActivity extends UI {

    private PullToRefreshListView listView;
    private TitleBuilder tb;
    /**
     * Rows shown by the adapter, which holds this same list object, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<ShenpiBean> shenpiList;
    private AppItemShenpiListAdapter adapter;
    /**
     * Empty view of the list. load(true) is called before a fresh load, and load(false) when a
     * first page comes back empty or unsuccessful.
     */
    private Lf_AlertView alertView;

    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;


    private int approvalId;

    private MessageHandler handler;
    /**
     * Type sent with each list request: 0 for the first tab, 1 for the second, or whatever the
     * "type" extra gave. A value of 3 also enables long-press delete and marks detail launches as
     * coming from the work center.
     */
    private int listType = 0;
    /**
     * Passed unchanged to every list and unread-count request.
     */
    private String flag;
    private String title;
    /**
     * When true, list, count and delete calls go to the work-center endpoints, long-press delete
     * is enabled and the second tab reads 待审批的. It takes priority over sendMode in queryList.
     */
    private boolean formWorkTop = false;
    /**
     * From the "isSend" extra. It hides the tabs and retitles the page, and unless formWorkTop is
     * set it queries the user's own submitted requests; it is also forwarded to the detail screen.
     */
    private boolean sendMode = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list);
        ButterKnife.bind(this);
        // Missing extras fall back to 0, null or false, which selects the default to-check list on
        // its first tab.
        approvalId = getIntent().getIntExtra("id", 0);
        flag = getIntent().getStringExtra("flag");
        listType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        handler = new MessageHandler();
        formWorkTop = getIntent().getBooleanExtra("formWorkTop", false);
        sendMode = getIntent().getBooleanExtra("isSend", false);

        // Must run after the extras are read, because the tab labels, title and listeners depend
        // on formWorkTop, sendMode and listType.
        initViews();
    }

    private void initViews() {
        // The left text comes from the "from" extra; the middle title set here is then replaced in
        // one of the branches below.
        tb = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText(title != null ? title : "审批");
        // The first tab switches to listType 0 and the second to 1. Each clears the rows at once,
        // so entries from the other tab do not show while the first page reloads.
        tabBarLf.init(Lf_BaseView.ShowLine.ALL).setTabText(new String[]{"全部流程", "已审批的"}).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenpiList.clear();
                adapter.notifyDataSetChanged();
                listType = 0;
                alertView.load(true);
                queryList(approvalId, 0, listType);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenpiList.clear();
                adapter.notifyDataSetChanged();
                listType = 1;
                alertView.load(true);
                queryList(approvalId, 0, listType);
                // Opening the second tab also refreshes the pending count on its label, using the
                // endpoint that matches the mode.
                if (formWorkTop) {
                    unwork_center_queryUnreadNum();
                } else {
                    unapp_queryUnreadNum();
                }
            }
        });
        // Sent-by-me mode hides the tabs. Work-center mode relabels the second tab, whose count is
        // then filled in by unwork_center_queryUnreadNum.
        if (sendMode) {
            tabBarLf.setVisibility(View.GONE);
            tb.setMiddleTitleText("我提交的申请");
        } else if (formWorkTop) {
            tb.setMiddleTitleText("我审批的流程");
            tabBarLf.setTabText(new String[]{"全部流程", "待审批的"});
        } else {
            tb.setMiddleTitleText("我审批的流程");
        }
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        // BOTH enables pull-down, which reloads from the start, and pull-up, which loads the next
        // page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        /* 填充列表 */
        shenpiList = new ArrayList<ShenpiBean>();
        adapter = new AppItemShenpiListAdapter(this, shenpiList);
        listView.setAdapter(adapter);

        // Initial loading state; listType here is still the value from the extra.
        alertView = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.SHEN_PI_BAOXIAO, formWorkTop, listType).load(true);
        listView.setEmptyView(alertView);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryList(approvalId, 0, listType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last row's id is the paging cursor: if the last row has id 31, the next
                // request sends sId 31. With no rows it falls back to a fresh load.
                if (shenpiList.size() > 0) {
                    queryList(approvalId, shenpiList.get(shenpiList.size() - 1).getId(), listType);
                } else {
                    queryList(approvalId, 0, listType);
                }

            }
        });
        // Positions reported by the list are one ahead of indexes into shenpiList, so 1 is
        // subtracted before looking up the row. The same offset applies in the click and
        // long-press handlers below.
        if (formWorkTop) {
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    confirmDelete(shenpiList.get(position - 1), position - 1);
                    return true;
                }
            });
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Started for result 1000 so onActivityResult can clear the row's new-item
                // highlight. The row's position is passed along so the detail screen can hand it
                // back.
                Intent intent = new Intent(context, AppItemApprovalDetailActivity.class);
                intent.putExtra("id", shenpiList.get(position - 1).getId());
                intent.putExtra("isSend", sendMode);
                intent.putExtra("position", position - 1);
                if (listType == 3) {
                    intent.putExtra("from", "workcenter");
                }
                startActivityForResult(intent, 1000);
            }
        });
        // listType 3 can only come from the "type" extra, since the tabs set 0 or 1, and this
        // check runs once at setup. The listener does the same as the work-center one above.
        if (listType == 3) {
            //工作中心 长按删除
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                    confirmDelete(shenpiList.get(position - 1), position - 1);
                    return true;
                }
            });
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A result of 1001 with the row's position sets highlight_style to 0, which makes the
            // adapter hide the new flag. A missing position extra defaults to row 0.
            if (resultCode == 1001 && data != null) {
                int position = data.getIntExtra("position", 0);
                shenpiList.get(position).setHighlight_style(0);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 确认删除
     */
    private void confirmDelete(final ShenpiBean bean, final int position) {
        // Deletion starts only after the user confirms the dialog. bean and position are the ones
        // captured at the time of the long press.
        YUtils.comfirmCleanAlert(context, new AbstractBaseAlert.OnPressOKButtonListener() {
            @Override
            public void onOKButtonPressed() {
                delete_report_for_work_center(bean, position);
            }
        });
    }

    @Override
    public void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        // Runs on every return to the screen, including after the detail screen closes, so the
        // first page and the pending count are reloaded each time.
        queryList(approvalId, 0, listType);
        if (formWorkTop) {
            unwork_center_queryUnreadNum();
        } else {
            unapp_queryUnreadNum();
        }
    }

    /**
     * 工作中心
     */
    public void unwork_center_queryUnreadNum() {
        ApiRequestService.getInstance(context).query_shenpi_by_work_center_unread(TTJDApplication.getHolder().getSPPid(context), flag).enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    int unreadCount = result.getResult().optInt("unread_num");
                    Log.i("111", unreadCount + "");
                    tabBarLf.tab2Text("待审批的" + "(" + unreadCount + ")");
                }
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Same as unwork_center_queryUnreadNum, but fetches the to-check count outside the work
     * center.
     */
    public void unapp_queryUnreadNum() {
        ApiRequestService.getInstance(context).query_shenpi_my_check_count(TTJDApplication.getHolder().getSPPid(context), flag).enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    int unreadCount = result.getResult().optInt("unread_num");
                    Log.i("111", unreadCount + "");
                    tabBarLf.tab2Text("待审批的" + "(" + unreadCount + ")");
                }
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 加载数据
     */
    public void queryList(int id, final int sId, final int type) {
        Call<JSONObject> call = null;
        if (formWorkTop) {
            call = ApiRequestService.getInstance(context).query_shenpi_by_work_center(TTJDApplication.getHolder().getSPPid(context), flag, sId, type);
        } else if (sendMode) {
            call = ApiRequestService.getInstance(context).query_shenpi_my_send(TTJDApplication.getHolder().getSPPid(context), flag, sId, type);
        } else {
            call = ApiRequestService.getInstance(context).query_shenpi_my_check(TTJDApplication.getHolder().getSPPid(context), flag, sId, type);
        }

        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // Re-initialises the empty view on each response. The flag is false only in
                // sent-by-me mode without formWorkTop: sendMode true with formWorkTop false gives
                // false, while neither set gives true.
                alertView.initByTypeFlag(TypeFlagEnum.SHEN_PI_BAOXIAO, !sendMode && !formWorkTop ? true : formWorkTop, type);
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<ShenpiBean> list = JSON.parseArray(result.getResultArr().toString(), ShenpiBean.class);
                        // sId 0 is a fresh load, so the rows are replaced; a non-zero sId appends
                        // the next page after the existing rows.
                        if (sId == 0) {
                            shenpiList.clear();
                        }
                        shenpiList.addAll(list);
                        adapter.notifyDataSetChanged();
                        // The empty state is shown only for an empty first page; an empty later
                        // page leaves the existing rows as they are.
                        if (sId == 0 && shenpiList.isEmpty())
                            alertView.load(false);
                    } else {
                        // A success without an array, or a failed result, empties the list only on
                        // a fresh load; a failed page load keeps what is shown.
                        if (sId == 0) {
                            shenpiList.clear();
                            adapter.notifyDataSetChanged();
                            alertView.load(false);
                        }
                    }
                } else {
                    if (sId == 0) {
                        shenpiList.clear();
                        adapter.notifyDataSetChanged();
                        alertView.load(false);
                    }

                }
                // Stops the pull indicator whichever branch ran.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure keeps the current rows and only shows a toast.
                YUtils.showToast(R.string.connect_failure);
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Deletes the record by its s_id on the work-center endpoint. On success it removes the row at
     * the captured position and refreshes the pending count; otherwise it shows a toast. position
     * must still point at bean when the response arrives.
     */
    public void delete_report_for_work_center(ShenpiBean bean, final int position) {
        ApiRequestService.getInstance(context).delete_shenpi_by_work_center(TTJDApplication.getHolder().getSPPid(context), bean.getS_id()).enqueue(new Callback<org.json.JSONObject>() {
            @Override
            public void onResponse(Call<org.json.JSONObject> call, Response<org.json.JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    shenpiList.remove(position);
                    unwork_center_queryUnreadNum();
                    adapter.notifyDataSetChanged();
                } else {
                    YUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<org.json.JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Refreshes the adapter when it receives a message whose what is 1; other messages only reach
     * the base handler.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
