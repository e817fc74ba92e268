package com.lanlevio.youneed.app.approval;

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
import com.lanlevio.youneed.app.report.ReportBean;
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
import com.lanlevio.youneed.wroktop.activity.WorkItemInforeceiptListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovalListActivity extends UI {
    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    CircleImageView userIconView;
    TextView unreadReplyCountTv, doNumTv, superviseNumTv, publishNumTv;
    LinearLayout unreadReplyLayout;
    private List<ShenpiBean> shenpiList = new ArrayList<>();
    private String flag;

    private int listType = 0;
    private boolean canLoad = true;
    private long projectId;
    private ShenpiRecyclerAdapter shenpiAdapter;
    private LRecyclerViewAdapter lRecyclerAdapter;
    private boolean fromWorkTop = false;
    private TitleBuilder titleBuilder;
    private String title;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context =this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind(this);
        flag = getIntent().getStringExtra("flag");
        fromWorkTop = getIntent().getBooleanExtra("formWorkTop",false);
        projectId = getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        initTitleBar();
        loadData();
    }

    private void loadData(){
        loadShenpiNum(projectId);
        queryShenpi(0,listType);
        loadUnreadReply(projectId);
    }
    private void initTitleBar(){
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText(title == null ? "申请审批" : title)
                .setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            if (CheckHasNet.checkNet(context) == CheckHasNet.NET_NONE) {
                                YUtils.showToast(R.string.connect_failure);
                            } else {
                                ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(
                                        new Callback<JSONObject>() {
                                            @Override
                                            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                                JSONObject obj = response.body();
                                                HttpResult mHttpResult = new HttpResult(obj);
                                                if (mHttpResult.isSuccess()) {
                                                    if (mHttpResult.getResult() != null) {
                                                        if (mHttpResult.getResult().optBoolean("enable")) {
                                                            Intent intent = new Intent(context, AppItemApprovalIndexActivity.class).putExtra(
                                                                    "flag", flag).putExtra("type", 0);
                                                            startActivityForResult(intent, 1002);
                                                        } else {
                                                            YUtils.dismissProgressDialog();
                                                            YUtils.knownAlert(context, YUtils.filterMsg(mHttpResult.getResult()), "知道了", null);
                                                        }
                                                    }
                                                } else {
                                                    YUtils.showToast(YUtils.filterMsg(mHttpResult.getResult()));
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

    protected void initRecyclerView() {
        shenpiAdapter = new ShenpiRecyclerAdapter(this,listener);
        shenpiAdapter.setDataList(shenpiList);
        lRecyclerAdapter = new LRecyclerViewAdapter(shenpiAdapter);
        mRecyclerView.setAdapter(lRecyclerAdapter);
        final DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.space_30)
                .setPadding(R.dimen.space_30)
                .setColorResource(R.color.common_bg_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        View headerView = LayoutInflater.from(this).inflate(R.layout.lv_appitem_task_header, null);
        doNumTv = (TextView) headerView.findViewById(R.id.tv_do_num);
        TextView tv1 = (TextView) headerView.findViewById(R.id.tv1);
        tv1.setText("我审批的");
        headerView.findViewById(R.id.ll_do).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context, ApprovalFilterListActivity.class).putExtra("flag", flag).putExtra("type", 1)
                            .putExtra("from","task"), 1002);
                }
            }
        });
        superviseNumTv = (TextView) headerView.findViewById(R.id.tv_supervise);
        TextView tv2 = (TextView) headerView.findViewById(R.id.tv2);
        tv2.setText("抄送我的");
        headerView.findViewById(R.id.ll_supervise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context, ApprovalFilterListActivity.class).putExtra("flag", flag).putExtra("type", 2)
                            .putExtra("unread", Integer.valueOf(superviseNumTv.getText().toString())).putExtra("from","task"), 1002);
                }
            }
        });
        publishNumTv = (TextView) headerView.findViewById(R.id.tv_publish_num);
        TextView tv3 = (TextView) headerView.findViewById(R.id.tv3);
        tv3.setText("我的申请");
        headerView.findViewById(R.id.ll_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context, ApprovalFilterListActivity.class).putExtra("flag", flag).putExtra("type", 3)
                            .putExtra("from","task"), 1002);
                }
            }
        });

        userIconView = (CircleImageView)headerView.findViewById(R.id.user_iv);
        unreadReplyCountTv = (TextView)headerView.findViewById(R.id.unread_replay_count_tv);
        unreadReplyLayout = (LinearLayout) headerView.findViewById(R.id.unread_reply_ll);
        unreadReplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (projectId == 0){
                    return;
                }
                startActivityForResult(new Intent(context, WorkItemInforeceiptListActivity.class).putExtra("flag",
                        TypeFlagEnum.SHEN_PI_TONGYONG.getFlag()).putExtra("title", "审批信息").putExtra("isSample", true).putExtra("type", 0x03).putExtra("typeflag",TypeFlagEnum.SHEN_PI_TONGYONG.getTypeFlag()), 2001);
            }
        });

        lRecyclerAdapter.addHeaderView(headerView);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                shenpiAdapter.clear();
                lRecyclerAdapter.notifyDataSetChanged();
                loadData();
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (shenpiAdapter != null && shenpiAdapter.getItemCount() > 0) {
                    int itemCount = shenpiAdapter.getItemCount();
                    queryShenpi(shenpiAdapter.getDataList().get(itemCount - 1).getId(), listType);
                }else{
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
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");
        YUtils.closeDefaultAnimator(mRecyclerView);
        lRecyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, AppItemApprovalDetailActivity.class);
                intent.putExtra("id", shenpiAdapter.getDataList().get(position).getId());
                intent.putExtra("position", position);
                if (listType==3){
                    intent.putExtra("from", "workcenter");
                }
                startActivityForResult(intent, 1000);
            }
        });
        lRecyclerAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, final int position) {
            }
        });
    }

    ShenpiRecyclerAdapter.ActionListner listener = new ShenpiRecyclerAdapter.ActionListner() {
        @Override
        public void onEdit(int position, ReportBean bean) {

        }

        @Override
        public void onDelete(int position, ReportBean bean) {
            confirmDelete(bean, position);
        }
    };

    private Call<JSONObject> shenpiNumCall;
    private void loadShenpiNum(long projectId){
        shenpiNumCall = ApiRequestService.getInstance(context).queryShenpiNum(projectId);
        shenpiNumCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject obj = response.body();
                HttpResult mHttpResult = new HttpResult(obj);
                if (mHttpResult.isSuccess()){
                    if (mHttpResult.getResult() != null){
                        doNumTv.setText(""+mHttpResult.getResult().optInt("master"));
                        superviseNumTv.setText(""+mHttpResult.getResult().optInt("copy_user"));
                        publishNumTv.setText(""+mHttpResult.getResult().optInt("report"));
                    }
                }else{
                    YUtils.showToast(mHttpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001){
            int position = data.getIntExtra("position",0);
            ShenpiBean item = (ShenpiBean) data.getSerializableExtra("object");
            if (item !=null){
                if (position < shenpiAdapter.getDataList().size()){
                    shenpiAdapter.getDataList().set(position,item);
                    shenpiAdapter.getDataList().get(position).setHighlight_style(0);
                    lRecyclerAdapter.notifyDataSetChanged();
                }else{
                    shenpiAdapter.clear();
                    loadData();
                }
            }else{
                shenpiAdapter.clear();
                loadData();
            }
            loadUnreadReply(projectId);

        }else if (requestCode == 1000 && resultCode == 1004){
            int position = data.getIntExtra("position",0);
            shenpiAdapter.getDataList().remove(position);
            lRecyclerAdapter.notifyDataSetChanged();
            loadShenpiNum(projectId);
            loadUnreadReply(projectId);
            if (shenpiAdapter.getDataList().size() == 0){

            }
        }else if ((requestCode == 1002 || requestCode == 1000) && resultCode == 1003){
            shenpiAdapter.clear();
            loadData();
        }
        if (requestCode == 2001){
            loadUnreadReply(projectId);
        }
    }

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


    public void queryShenpi(final int lastid, int listType) {
        ApiRequestService.getInstance(context).query_shenpi_my_send(projectId, flag, lastid, listType).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult mHttpResult = new HttpResult(response.body());
                if (mHttpResult.isSuccess()) {
                    if (mHttpResult.getResultArr() != null) {
                        List<ShenpiBean> list = JSON.parseArray(mHttpResult.getResultArr().toString(), ShenpiBean.class);
                        if (list != null) {
                            if (lastid == 0)
                                shenpiAdapter.clear();
                            shenpiAdapter.addAll(list);
                        }
                        mRecyclerView.refreshComplete(10);
                    }else{
                        if (lastid == 0)
                            shenpiAdapter.clear();
                        mRecyclerView.setNoMore(true);
                    }
                    mRecyclerView.refreshComplete(10);
                } else {
                    if (lastid == 0)
                        shenpiAdapter.clear();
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

    public void deleteReport(ReportBean bean, final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("project_id", "" + projectId);
        map.put("baogao_id", "" + bean.getS_id());
        ApiRequestService.getInstance(context).post("nsp2/project/delete_baogao", map).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult mHttpResult = new HttpResult(response.body());
                if (mHttpResult.isSuccess()) {
                    shenpiAdapter.remove(position);
                } else {
                    YUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }



    private Call<JSONObject> unreadReplyCall;

    private void loadUnreadReply(long projectId) {
        unreadReplyCall = ApiRequestService.getInstance(context).query_noread_allreply_count(projectId, TypeFlagEnum.SHEN_PI_TONGYONG.getFlag(),TypeFlagEnum.SHEN_PI_TONGYONG.getTypeFlag());
        unreadReplyCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject obj = response.body();
                HttpResult mHttpResult = new HttpResult(obj);
                if (mHttpResult.isSuccess()) {
                    int userCount = mHttpResult.getResult().optInt("count");
                    String userIcon = mHttpResult.getResult().optString("user_icon_url");
                    if (userCount > 0) {
                        if (unreadReplyLayout != null)unreadReplyLayout.setVisibility(View.VISIBLE);
                        if (unreadReplyCountTv != null)unreadReplyCountTv.setText(userCount + "条新信息");
                        if (userIconView != null)GlideLoadUtils.getInstance().glideLoad(context, userIcon, userIconView);
                    } else {
                        if (unreadReplyLayout != null)unreadReplyLayout.setVisibility(View.GONE);
                    }
                } else {
                    YUtils.showToast(mHttpResult.getMessage());
                    if (unreadReplyLayout != null)unreadReplyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }
}
