/*
 * Shows a project's work reports as a pull-to-refresh, load-more list below a header with three
 * count tiles and an unread-review banner. onCreate reads the flag and project id from the intent
 * and builds the title bar, the list and the header. loadData then sends three independent
 * requests for the counts, the first page of reports and the unread review count, and each
 * callback writes into the header views or into the adapter's rows. Paging sends the id of the
 * last loaded report as minId, with 0 meaning a fresh first page. Child screens are started for a
 * result, and onActivityResult patches, removes or reloads rows depending on the request and
 * result codes.
 */
package com.lanlevio.youneed.app.report;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.wroktop.activity.WorkAllReplayListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 工作汇报列表
 */

public class ReportListActivity extends UI {

    /**
     * Filled in by ReportListActivity$$ViewBinder during ButterKnife.bind in onCreate, and set
     * back to null by its unbind.
     */
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    @Bind(R.id.list)
    LRecyclerView mRecyclerView;

    /**
     * Screen flag from the launching intent, passed on unchanged to the report query and to every
     * create, filter and detail screen started from here.
     */
    private String flag;
    private String title;
    private TitleBuilder titleBuilder;
    /**
     * Project whose reports and counts are loaded; it falls back to the stored project id when the
     * intent carries no project_id extra.
     */
    private long projectId;
    private ReportRecyclerAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Latest count and unread-reply calls; each reload replaces the reference with a new call.
     */
    private Call<JSONObject> baogaoNumCall;
    private Call<JSONObject> noReadReplyCall;
    private QMUIDialog menuDialog;

    /**
     * Count views of the three header tiles, created in initRecyclerView and written by the
     * loadReportCount callback.
     */
    TextView doNumView;
    TextView superviseNumView;
    TextView publishNumView;
    /**
     * Handed to the adapter as its data list in initRecyclerView.
     */
    private List<ReportBean> dataList = new ArrayList<>();
    /**
     * Report category sent with every queryBaogao call; the item click adds from=workcenter to the
     * detail intent only when it equals 3.
     */
    private int type = 0;
    private boolean loadingEnabled = true;
    private boolean fromWorkTop = false;

    /**
     * Unread-review banner views in the list header, filled or hidden by loadUnreadReply.
     */
    CircleImageView userIcon;
    TextView unreadReplayCount;
    LinearLayout unreadReplyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is assigned before anything reads it: the title listener, the adapters, the
        // dialogs and every request use it.
        context = this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        fromWorkTop = getIntent().getBooleanExtra("formWorkTop", false);
        // If project_id is absent the stored pid is used, so projectId is 0 only when both are 0,
        // which disables the review banner click.
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));

        // setupTitle also builds the list and its header, so it runs before loadData; the count
        // and unread callbacks write into header views that exist only after that.
        setupTitle();
        loadData();
    }

    private void loadData() {
        // The three requests run in parallel and can finish in any order; each callback touches
        // only its own views or the adapter.
        loadReportCount(projectId);
        queryBaogao(0, type);
        loadUnreadReply(projectId);
    }

    private void setupTitle() {
        // The left text is derived from the from extra; title is used when set, otherwise the
        // fixed label is shown.
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText(title != null ? title : "工作报告")
                .setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Double taps are ignored. With no network only a toast appears; otherwise
                        // the server is asked whether the stored project is enabled before the
                        // create menu opens.
                        if (!YUtils.isFastDoubleClick()) {
                            int checkHasNet = CheckHasNet.checkNet(context);
                            if (checkHasNet == CheckHasNet.NET_NONE) {//没有网络
                                YUtils.showToast(R.string.connect_failure);
                            } else {
                                ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        JSONObject returnS = response.body();
                                        HttpResult result = new HttpResult(returnS);
                                        if (result.isSuccess()) {
                                            if (result.getResult() != null) {
                                                // Only enable=true opens the menu; false or a
                                                // missing key shows the server message in an alert.
                                                // A success with a null result object does nothing.
                                                if (result.getResult().optBoolean("enable")) {
                                                    showMenu();
                                                } else {
                                                    YUtils.dismissProgressDialog();
                                                    YUtils.knownAlert(context, YUtils.filterMsg(result.getResult()), "知道了", null);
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

        initRecyclerView();
    }

    /**
     * Builds the four-item create menu once and reuses it afterwards. Each item opens the report
     * editor with type 0 (daily), 1 (weekly), 2 (monthly) or 3 (topic) under request 1002, and a
     * 1003 result reloads the whole list.
     */
    private void showMenu() {
        if (menuDialog == null) {
            menuDialog = new QMUIDialog.MenuDialogBuilder(context)
                    .addItem("工作日报", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, NewAppItemReportActivity.class)
                                    .putExtra("flag", flag)
                                    .putExtra("type", 0);
                            startActivityForResult(intent, 1002);
                        }
                    })
                    .addItem("工作周报", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, NewAppItemReportActivity.class)
                                    .putExtra("flag", flag)
                                    .putExtra("type", 1);
                            startActivityForResult(intent, 1002);
                        }
                    })
                    .addItem("工作月报", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, NewAppItemReportActivity.class)
                                    .putExtra("flag", flag)
                                    .putExtra("type", 2);
                            startActivityForResult(intent, 1002);
                        }
                    })
                    .addItem("专题报告", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, NewAppItemReportActivity.class)
                                    .putExtra("flag", flag)
                                    .putExtra("type", 3);
                            startActivityForResult(intent, 1002);
                        }
                    })
                    .create();
        }
        // Prevents a second show call while the reused dialog is already on screen.
        if (!menuDialog.isShowing()) {
            menuDialog.show();
        }
    }

    private void initRecyclerView() {
        // Deleting from a row goes through a confirmation dialog before the server call.
        adapter = new ReportRecyclerAdapter(this, new ReportRecyclerAdapter.ActionListner() {
            @Override
            public void onEdit(int id, ReportBean bean) {

            }

            @Override
            public void onDelete(int position, ReportBean bean) {
                confirmDelete(bean, position);
            }
        });
        adapter.setDataList(dataList);
        // The wrapper adds header and footer rows around adapter, so the header, click listeners
        // and notifyDataSetChanged calls go to lRecyclerViewAdapter, while the rows themselves are
        // read from adapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(lRecyclerViewAdapter);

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

        // The header reuses the task header layout with new labels. Each tile opens
        // ReportFilterListActivity under request 1002, with type 1 for sent to me, 2 for copied to
        // me and 3 for my reports.
        View header = LayoutInflater.from(this).inflate(R.layout.lv_appitem_task_header, null);
        doNumView = (TextView) header.findViewById(R.id.tv_do_num);
        TextView tv1 = (TextView) header.findViewById(R.id.tv1);
        tv1.setText("主送我的");
        header.findViewById(R.id.ll_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context, ReportFilterListActivity.class)
                            .putExtra("flag", flag)
                            .putExtra("type", 1)
                            .putExtra("from", "task"), 1002);
                }
            }
        });
        superviseNumView = (TextView) header.findViewById(R.id.tv_supervise);
        TextView tv2 = (TextView) header.findViewById(R.id.tv2);
        tv2.setText("抄送我的");
        header.findViewById(R.id.ll_supervise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    // The copied tile forwards its displayed number as the unread extra, so it
                    // relies on loadReportCount having already written a number into that view.
                    startActivityForResult(new Intent(context, ReportFilterListActivity.class)
                            .putExtra("flag", flag)
                            .putExtra("type", 2)
                            .putExtra("unread", Integer.valueOf(superviseNumView.getText().toString()))
                            .putExtra("from", "task"), 1002);
                }
            }
        });
        publishNumView = (TextView) header.findViewById(R.id.tv_publish_num);
        TextView tv3 = (TextView) header.findViewById(R.id.tv3);
        tv3.setText("我的汇报");
        header.findViewById(R.id.ll_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context, ReportFilterListActivity.class)
                            .putExtra("flag", flag)
                            .putExtra("type", 3)
                            .putExtra("from", "task"), 1002);
                }
            }
        });

        userIcon = (CircleImageView) header.findViewById(R.id.user_iv);
        unreadReplayCount = (TextView) header.findViewById(R.id.unread_replay_count_tv);
        unreadReplyLayout = (LinearLayout) header.findViewById(R.id.unread_reply_ll);
        unreadReplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The review list opens only when a project id is known; returning from it under
                // request 2001 refreshes the unread banner.
                if (projectId != 0) {

                    startActivityForResult(new Intent(context, WorkAllReplayListActivity.class)
                            .putExtra("flag", TypeFlagEnum.BAO_GAO_DAY.getFlag())
                            .putExtra("isSample", true)
                            .putExtra("title", "批阅信息")
                            .putExtra("typeflag", TypeFlagEnum.BAO_GAO_DAY.getTypeFlag()), 2001);

                }
            }
        });
        // Added after all the header views are wired, so the header sits above the first report
        // row.
        lRecyclerViewAdapter.addHeaderView(header);

        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the rows at once and then reruns all three loads; queryBaogao
                // with minId 0 refills the list.
                adapter.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                loadData();
            }
        });

        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is keyed by the last row's id. If the last loaded report has id 57, the
                // next request sends minId 57. An empty list has nothing to page from, so the
                // footer switches to its no-more state.
                if (adapter != null && adapter.getItemCount() > 0) {
                    int count = adapter.getItemCount();
                    int id = adapter.getDataList().get(count - 1).getId();
                    queryBaogao(id, type);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });


        mRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                Log.e("RecyclerView", "x: " + distanceX + ",y: " + distanceY);
            }

            @Override
            public void onScrollStateChanged(int state) {

            }

        });


        // Spinner colours for the header and footer, followed by the footer's loading, end-of-list
        // and retry texts.
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");

        YUtils.closeDefaultAnimator(mRecyclerView);

        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the tapped report's detail under request 1000 and passes position back and
                // forth, so the result can patch that same row.
                Intent intent = new Intent(context, AppItemReportDetailActivity.class);
                intent.putExtra("id", adapter.getDataList().get(position).getId());
                intent.putExtra("position", position);
                if (type == 3) {
                    intent.putExtra("from", "workcenter");
                }
                startActivityForResult(intent, 1000);
            }
        });

        lRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Fills the three header tiles from the result's master, copy_user and report values; optInt
     * shows 0 for a missing key. An unsuccessful result shows the server message, and a network
     * failure shows a toast.
     */
    private void loadReportCount(long projectId) {
        baogaoNumCall = ApiRequestService.getInstance(context).queryBaogaoNum(projectId);
        baogaoNumCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult result = new HttpResult(jsonObject);
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        doNumView.setText("" + result.getResult().optInt("master"));
                        superviseNumView.setText("" + result.getResult().optInt("copy_user"));
                        publishNumView.setText("" + result.getResult().optInt("report"));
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For 1000/1001 the detail screen returns its row position. The row is replaced when an
        // object comes back, its highlight is cleared in both cases, and then the unread banner is
        // refreshed.
        if (requestCode == 1000 && resultCode == 1001) {
            int position = data.getIntExtra("position", 0);
            ReportBean bean = (ReportBean) data.getSerializableExtra("object");
            if (bean != null) {
                adapter.getDataList().set(position, bean);
            }
            adapter.getDataList().get(position).setHighlight_style(0);
            lRecyclerViewAdapter.notifyDataSetChanged();
            loadUnreadReply(projectId);
        } else if (requestCode == 1000 && resultCode == 1004) {//删除
            int position = data.getIntExtra("position", 0);
            adapter.getDataList().remove(position);
            lRecyclerViewAdapter.notifyDataSetChanged();
            loadReportCount(projectId);
            loadUnreadReply(projectId);
            if (adapter.getDataList().size() == 0) {
            }
        } else if (requestCode == 1002 && resultCode == 1003) {
            adapter.clear();
            loadData();
        }
        // Checked apart from the chain above, so any result from the review list refreshes the
        // banner.
        if (requestCode == 2001) {
            loadUnreadReply(projectId);
        }
    }

    /**
     * The row is removed only after the user confirms and the server reports success in
     * deleteReport.
     */
    private void confirmDelete(final ReportBean bean, final int position) {
        YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteReport(bean, position);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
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
     * Loads one page of reports keyed by minId, where 0 means a first page. The type parameter
     * hides the field of the same name. A null result array ends paging through setNoMore, and
     * every path, failure included, calls refreshComplete(10) so the refresh or load-more
     * indicator stops.
     */
    public void queryBaogao(final int minId, int type) {
        Call<JSONObject> call = ApiRequestService.getInstance(context).query_work_baogao_my_received(projectId, flag, minId, type);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<ReportBean> works = JSON.parseArray(result.getResultArr().toString(), ReportBean.class);
                        if (works != null) {
                            // A first page replaces whatever rows are present when the response
                            // arrives; later pages are appended after them.
                            if (minId == 0) {
                                adapter.clear();
                            }
                            adapter.addAll(works);
                        }
                        mRecyclerView.refreshComplete(10);
                    } else {
                        if (minId == 0) {
                            adapter.clear();
                        }
                        mRecyclerView.setNoMore(true);
                    }
                    mRecyclerView.refreshComplete(10);
                } else {
                    // An unsuccessful first-page response still clears the list, so old rows don't
                    // stay on screen beside a failed refresh.
                    if (minId == 0) {
                        adapter.clear();
                    }
                    mRecyclerView.refreshComplete(10);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                mRecyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * Deletes on the server by the report's s_id, not by the id used for paging and detail. The
     * row at position is removed from the adapter only when the server reports success.
     */
    public void deleteReport(final ReportBean bean, final int position) {
        Map<String, String> data = new HashMap<>();
        data.put("project_id", "" + projectId);
        data.put("baogao_id", "" + bean.getS_id());
        Call<JSONObject> call = ApiRequestService.getInstance(context).post("nsp2/project/delete_baogao", data);
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                if (result.isSuccess()) {
                    adapter.remove(position);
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
     * Counts unread reviews for the general report type. A positive count shows the banner, with 3
     * giving "3条批阅信息", and loads the reviewer's avatar; a count of zero or an unsuccessful
     * response hides the banner. The header views are null-checked before each use.
     */
    private void loadUnreadReply(long project_id) {
        noReadReplyCall = ApiRequestService.getInstance(context).query_noread_allreply_count(project_id, TypeFlagEnum.BAO_GAO_TONGYONG.getFlag(), TypeFlagEnum.BAO_GAO_TONGYONG.getTypeFlag());
        noReadReplyCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject returnS = response.body();
                HttpResult httpResult = new HttpResult(returnS);
                if (httpResult.isSuccess()) {
                    int count = httpResult.getResult().optInt("count");
                    String userIconUrl = httpResult.getResult().optString("user_icon_url");
                    if (count > 0) {
                        if (unreadReplyLayout != null) {
                            unreadReplyLayout.setVisibility(View.VISIBLE);
                        }
                        if (unreadReplayCount != null) {
                            unreadReplayCount.setText(count + "条批阅信息");
                        }
                        if (userIcon != null) {
                            GlideLoadUtils.getInstance().glideLoad(context, userIconUrl, userIcon);
                        }
                    } else {
                        if (unreadReplyLayout != null) {
                            unreadReplyLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                    if (unreadReplyLayout != null) {
                        unreadReplyLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

}
