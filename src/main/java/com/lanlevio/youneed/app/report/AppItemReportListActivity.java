package com.lanlevio.youneed.app.report;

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
import retrofit2.Response;

/**
 * describe:AppItemReport  AppItemReportListActivity
 */
public class AppItemReportListActivity extends UI {

    /**
     * Project or item id from the intent; 0 when the extra is absent. It is passed to every
     * queryReport call.
     */
    private int itemId;
    private String flag;
    private PullToRefreshListView pullToRefreshListView;
    private TitleBuilder titleBuilder;
    private List<ReportBean> reportList;
    private AppItemReportListAdapter adapter;
    private AppItemReportListreceiveAdapter receiveAdapter;
    private AppItemReportList_New_Adapter sentAdapter;
    private ReportHandler handler;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    private Lf_AlertView alertView;
    /**
     * 0 requests all reports and 1 only unread ones. The sent-reports request ignores it.
     */
    private int filterType = 0;//获取报告列表方式，
    private boolean pendingLoad = true;
    private boolean isWorkCenter = false;
    private String title;//标题
    private boolean isSend = false;
    /**
     * Sent to the detail screen, and it picks which mode the item belongs to; set false only on
     * the received-reports path.
     */
    private boolean isMySend = true;//是否是我发出的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list);
        ButterKnife.bind(this);
        itemId = getIntent().getIntExtra("id", 0);
        flag = getIntent().getStringExtra("flag");
        isWorkCenter = getIntent().getBooleanExtra("formWorkTop", false);
        title = getIntent().getStringExtra("title");
        isSend = getIntent().getBooleanExtra("isSend", false);
        handler = new ReportHandler();
        setupViews();
    }

    private void setupViews() {
        titleBuilder = new TitleBuilder(AppItemReportListActivity.this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText(title != null ? title : "报告");
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv);
        // Pull down reloads from the first page and pull up loads the next page, so both
        // directions are enabled.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        alertView = new Lf_AlertView(this).initByTypeFlagThre(TypeFlagEnum.SHEN_PI_BAOXIAO, isWorkCenter, filterType, isSend).load(true);
        pullToRefreshListView.setEmptyView(alertView);
        // One list backs all three adapters, so clearing or filling it shows up in whichever
        // adapter is attached.
        reportList = new ArrayList<>();
        adapter = new AppItemReportListAdapter(this, reportList);
        sentAdapter = new AppItemReportList_New_Adapter(this, reportList);
        receiveAdapter = new AppItemReportListreceiveAdapter(this, reportList);
        // Three modes: the work center and received reports get the all/unread tabs and the
        // receive adapter; sent reports hide the tabs and use the sent adapter.
        if (isWorkCenter) {
            titleBuilder.setMiddleTitleText("我收到的报告");
            tabBarLf.init(Lf_BaseView.ShowLine.ALL)
                    .setTabText(new String[]{"全部报告", "未阅报告"})
                    .tabClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clear before the query so rows from the other filter don't stay
                            // visible while the first page loads.
                            reportList.clear();
                            filterType = 0;
                            queryReport(itemId, 0, filterType);
                            alertView.load(true);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportList.clear();
                            filterType = 1;
                            queryReport(itemId, 0, filterType);
                            alertView.load(true);


                        }
                    });
            pullToRefreshListView.setAdapter(receiveAdapter);
        } else if (isSend) {//是我的
            tabBarLf.setVisibility(View.GONE);
            isMySend = true;
            titleBuilder.setMiddleTitleText("我提交的报告");
            pullToRefreshListView.setAdapter(sentAdapter);

        } else {
            tabBarLf.setVisibility(View.VISIBLE);
            isMySend = false;
            titleBuilder.setMiddleTitleText("我收到的报告");
            tabBarLf.init(Lf_BaseView.ShowLine.ALL)
                    .setTabText(new String[]{"全部报告", "未阅报告"})
                    .tabClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportList.clear();
                            filterType = 0;
                            queryReport(itemId, 0, filterType);
                            alertView.load(true);

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reportList.clear();
                            filterType = 1;
                            queryReport(itemId, 0, filterType);
                            alertView.load(true);


                        }
                    });
            pullToRefreshListView.setAdapter(receiveAdapter);
        }
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryReport(itemId, 0, filterType);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is keyed by the id of the last loaded report; with an empty list it falls
                // back to the first page (last_id 0).
                if (reportList.size() > 0) {
                    queryReport(itemId, reportList.get(reportList.size() - 1).getId(), filterType);
                } else {
                    queryReport(itemId, 0, filterType);
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AppItemReportDetailActivity.class);
                // List positions run one ahead of reportList indices, so position - 1 maps a row
                // back to its report.
                intent.putExtra("id", reportList.get(position - 1).getId());
                intent.putExtra("position", position - 1);
                intent.putExtra("isMySend", isMySend);
                intent.putExtra("from", "workcenter");
                // Request code 1000 pairs with result code 1001 in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });
        if (isWorkCenter) {
            // Deleting by long press is offered only in work-center mode.
            pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    confirmDelete(reportList.get(position - 1), position - 1);
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns 1001 with the item's "position"; that item is marked read
        // (highlight style 2), which the adapters draw as the read icon.
        if (requestCode == 1000 && resultCode == 1001) {
            if (filterType!= 2) {
                int p = data.getIntExtra("position", 0);
                reportList.get(p).setHighlight_style(2);
                if(filterType==2){
                    sentAdapter.notifyDataSetChanged();
                }else {
                    receiveAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * 长按删除动态
     *
     * @param report
     * @param position
     */
    private void confirmDelete(final ReportBean report, final int position) {
        // Asks for confirmation before deleting on the server.
        YUtils.comfirmCleanAlert(context, new AbstractBaseAlert.OnPressOKButtonListener() {
            @Override
            public void onOKButtonPressed() {
                delete_report_for_work_center(report, position);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, including after returning from the detail screen, so the unread
        // count and the first page are always reloaded.
        queryUNReport();
        queryReport(itemId, 0, filterType);

    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 查询工作中心报告列表
     * <p/>
     * last_id//最后一条d，第一次传0
     * filter//0代表全部，1代表未阅读
     * itemId
     */
    public void queryReport(int itemId, final int last_id, final int filter) {
        Call<JSONObject> call;
        if (isWorkCenter) {
            call = ApiRequestService.getInstance(context).query_workbaogao_by_work_center(TTJDApplication.getHolder().getSPPid(context),
                    flag, filter, last_id);
        } else {
            if (isSend) {
                call = ApiRequestService.getInstance(context).query_work_baogao_my_send(
                        TTJDApplication.getHolder().getSPPid(context), flag, last_id);

            } else {
                call = ApiRequestService.getInstance(context).query_work_baogao_my_received(
                        TTJDApplication.getHolder().getSPPid(context), flag, last_id,filter);
            }
        }
        call.enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                // The empty view is reset to the general report type on each response, using the
                // filter and mode of this request.
                alertView.initByTypeFlagThre(TypeFlagEnum.BAO_GAO_TONGYONG, isWorkCenter, filter, isSend);
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<ReportBean> remoteLogs = JSON.parseArray(result.getResultArr().toString(), ReportBean.class);
                        if (remoteLogs != null) {
                            // A first-page response replaces the list; later pages append.
                            if (last_id == 0) {
                                reportList.clear();
                            }
                            reportList.addAll(remoteLogs);
                            // The adapter is chosen by isSend; work-center mode also uses the
                            // receive adapter.
                            if(isSend){
                                sentAdapter.notifyDataSetChanged();
                            }else {
                                receiveAdapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // An empty first page clears the list and shows the empty state. An empty
                        // later page leaves the loaded rows as they are.
                        if (last_id == 0) {
                            reportList.clear();
                            if (isSend) {
                                sentAdapter.notifyDataSetChanged();
                            } else {
                                receiveAdapter.notifyDataSetChanged();
                            }
                            alertView.load(false);
                        }
                    }

                } else {
                    if (last_id == 0) {
                        reportList.clear();
                        if (isSend) {
                            sentAdapter.notifyDataSetChanged();
                        } else {
                            receiveAdapter.notifyDataSetChanged();
                        }
                        alertView.load(false);
                    }
                }
                // Ends the refresh indicator on every response path; otherwise the pull gesture
                // would stay busy.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // On failure the list is left unchanged and only the indicator stops.
                pullToRefreshListView.onRefreshComplete();

            }
        });
    }

    /**
     * Fetches the unread count for the second tab label; optInt yields 0 when "unread_num" is
     * missing.
     */
    public void queryUNReport() {
        ApiRequestService.getInstance(context).query_work_baogao_unread(TTJDApplication.getHolder().getSPPid(context),
                flag)
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            if (result.getResult() != null) {
                                int unreadCount = result.getResult().optInt("unread_num");
                                Log.i("111", unreadCount + "");
                                tabBarLf.tab2Text("未阅报告（" + unreadCount + "）");
                            }
                            if (result.getResult() != null) {
                                int unreadCount = result.getResult().optInt("unread_num");
                                Log.i("111", unreadCount + "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {

                    }
                });
    }


    /**
     * The server delete is keyed by s_id, not id. The row is removed at index position, captured at long
     * press, so the list must not have changed since then.
     */
    public void delete_report_for_work_center(final ReportBean report, final int position) {
        ApiRequestService.getInstance(context).delete_workbaogao_by_work_center(
                TTJDApplication.getHolder().getSPPid(context),
                report.getS_id())
                .enqueue(new retrofit2.Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess()) {
                            reportList.remove(position);
                            // All three adapters share reportList, so each is told of the removal.
                            adapter.notifyDataSetChanged();
                            sentAdapter.notifyDataSetChanged();
                            receiveAdapter.notifyDataSetChanged();

                        } else {
                            YUtils.showToast("删除失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                    }
                });
    }

    /**
     * On message what == 1 it refreshes the adapter chosen by filterType; other messages are
     * ignored.
     */
    private class ReportHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (filterType == 2) {
                    sentAdapter.notifyDataSetChanged();

                } else {
                    receiveAdapter.notifyDataSetChanged();
                }
            }

        }
    }
}
