package com.lanlevio.youneed.app.dongtai;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.lanlevio.youneed.common.lrecyclerview.adapter.DongTaiListAdapter;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.HelpHtmlUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_ReceiverPersonView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.wroktop.activity.WorkAllReplayListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for the project's dongtai feed. A header shows app info, counters, a footprint row and an
 * unread-reply banner. The list pages by the id of the last loaded item, and the detail, filter,
 * publish and reply screens report back through request codes 1000, 1002 and 2001.
 */
public class DongTaiListActivity extends UI implements DongTaiListAdapter.ActionListner{
    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    private DongTaiListAdapter adapter;
    private List<DongtaiBean>dataList=new ArrayList<DongtaiBean>();
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private TitleBuilder titleBuilder;
    CircleImageView userAvatar;
    TextView unreadReplyCountTv;
    LinearLayout unreadReplyLayout;
    private Call<JSONObject> noReadReplyCall;
    private Call<JSONObject> infoCall;
    private Call<JSONObject> dongtaiNumCall;
    ImageView appIcon;
    TextView appNameTv,scanAllNumTv,footNumTv;
    TextView appDescTv;
    TextView publishNumTv;
    TextView attendNumTv;
    TextView unreadNumTv;
    private Lf_ReceiverPersonView receiverPersonView;
    private String sourceFlag;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    private int tabType = 0;
    private int appItemId;
    private int unreadCount=0;
    private long projectId=0;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initTitle and loadAll, because every request, toast and intent below
        // is built from context.
        context=this;
        setContentView(R.layout.act_appitem_dongtai_list_recycler);
        // Binds tabBarLf and mRecyclerView, so it has to run before initTitle, which touches both.
        ButterKnife.bind(this);
       appItemId= getIntent().getIntExtra("id",0);
        // With no project_id extra, the project stored in preferences is used.
        projectId= getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        sourceFlag= getIntent().getStringExtra("flag");
        title=getIntent().getStringExtra("title");
        // initTitle also creates the adapter and header views through initRecyclerView, so it must
        // come before loadAll, whose callbacks write into them.
        initTitle();
        loadAll();
    }

    /**
     * Fires five independent requests whose replies may arrive in any order. A lastId of 0 asks
     * for the first page, which replaces the list instead of appending to it.
     */
    private void loadAll() {
        loadAppInfo(projectId);
        loadDongtaiNum(projectId);
        loadFootIcons(projectId);
        queryDongtai(appItemId,0,tabType);
        queryNoReadReplyCount(projectId);
    }

    private void initTitle() {
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTextListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HelpHtmlUtils.startHtml(context,"dongtai");
                    }
                }).showMiddleTextRightImg();
        if(title!=null){
            titleBuilder.setMiddleTitleText(title);
        }
        // Each tab empties the list and repaints it before asking for the first page of its
        // tabType (0, 1 or 2). Rows from the previous tab are therefore never shown under the new
        // one while the request is pending.
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataList.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                tabType = 0;
                queryDongtai(appItemId,0,tabType);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataList.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                tabType = 1;
                queryDongtai(appItemId,0,tabType);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataList.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                tabType=2;
                queryDongtai(appItemId,0,tabType);
            }
        });
        tabBarLf.setVisibility(View.GONE);
        titleBuilder.setMiddleTitleText("施工动态");
        // Must run before any tab listener or loadAll callback uses lRecyclerViewAdapter or the
        // header views.
        initRecyclerView();
        // The pencil opens the publish screen only after a double-tap guard, a network check and
        // the server confirming the project is enabled. It uses request code 1002, and a 1003
        // result reloads everything.
        titleBuilder.setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!YUtils.isFastDoubleClick()) {
                            if (!CheckHasNet.isNetWorkOk(context)) {
                                YUtils.showToast(R.string.connect_failure);
                            }else {
                                ApiRequestService.getInstance(context).is_project_enable(projectId).enqueue(new Callback<JSONObject>() {
                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        JSONObject jsonObject = response.body();
                                        HttpResult httpResult = new HttpResult(jsonObject);
                                        if (httpResult.isSuccess()) {
                                            // A successful reply with no result object does
                                            // nothing, so no screen opens and no message is shown.
                                            if(httpResult.getResult()!=null){
                                                if(httpResult.getResult().optBoolean("enable")){
                                                    Intent intentRelease=new Intent(context,
                                                            NewAppItemDongtaiActivity.class);
                                                    intentRelease.putExtra("enum",TypeFlagEnum.DONG_TAI);
                                                    startActivityForResult(intentRelease,1002);
                                                }else {
                                                    YUtils.dismissProgressDialog();
                                                    // When the project is disabled, the server's message
                                                    // is shown in a dialog instead of opening the
                                                    // editor.
                                                    YUtils.knownAlert(context,YUtils.filterMsg(httpResult.getResult()),"知道了",null);
                                                    return;
                                                }
                                            }
                                        } else {
                                            YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
                                            YUtils.dismissProgressDialog();
                                            return;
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
    }
    private void initRecyclerView(){
        adapter=new DongTaiListAdapter(this,this);
        adapter.setDataList(dataList);
        lRecyclerViewAdapter=new LRecyclerViewAdapter(adapter);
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
        View HeadView= LayoutInflater.from(DongTaiListActivity.this).inflate(R.layout.lv_appitem_dongtai_header,null);
        receiverPersonView=(Lf_ReceiverPersonView)HeadView.findViewById(R.id.lf_receiver_person);
        receiverPersonView.init(Lf_BaseView.ShowLine.HIDE).setArrowVisible(false);
        // Six empty slots keep the footprint row at its full width until loadFootIcons replaces
        // them with real avatars.
        List<String> icons = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            icons.add("");
        }
        receiverPersonView.setData(icons);
        receiverPersonView.setRightTxt("每周足迹榜");
        // The row itself is disabled, and taps are taken by the v_cover view on top of it, which
        // opens the weekly ranking.
        receiverPersonView.setEnabled(false);
        HeadView.findViewById(R.id.v_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, WeekRankListActivity.class)
                        .putExtra("project_id", projectId)
                        .putExtra("typeflag",sourceFlag)
                        .putExtra("flag",TypeFlagEnum.DONG_TAI.getFlag()));
            }
        });
        appIcon=((ImageView) HeadView.findViewById(R.id.iv_icon));
        appNameTv=((TextView) HeadView.findViewById(R.id.tv_app_name));
        scanAllNumTv=((TextView) HeadView.findViewById(R.id.tv_scan_all_num));
        footNumTv=((TextView) HeadView.findViewById(R.id.tv_zuji_num));
        appDescTv=((TextView) HeadView.findViewById(R.id.tv_app_desc));
        publishNumTv=((TextView) HeadView.findViewById(R.id.tv_publish_num));
        // The three header counters open the same filter list with type 1 (published), 2
        // (attended) or 3 (unread). They all use request code 1002, so a 1003 result reloads the
        // screen.
        HeadView.findViewById(R.id.ll_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context,DongTaiFilterListActivity.class)
                                    .putExtra("flag", sourceFlag)
                                    .putExtra("type", 1)
                            .putExtra("from","dongtai")
                            ,1002);
                }
            }
        });
        attendNumTv=((TextView) HeadView.findViewById(R.id.tv_attend_num));
        HeadView.findViewById(R.id.ll_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!YUtils.isFastDoubleClick()) {
                    startActivityForResult(new Intent(context,DongTaiFilterListActivity.class)
                            .putExtra("flag", sourceFlag)
                            .putExtra("type",2)
                            .putExtra("from","dongtai")
                            ,1002);
                }
            }
        });
        unreadNumTv=((TextView) HeadView.findViewById(R.id.tv_unread_num));
        HeadView.findViewById(R.id.ll_unread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!YUtils.isFastDoubleClick()){
                    startActivityForResult(new Intent(context,DongTaiFilterListActivity.class)
                            .putExtra("flag",sourceFlag)
                            .putExtra("type",3)
                            .putExtra("unread",Integer.valueOf(unreadNumTv.getText().toString()))
                            .putExtra("from","dongtai")
                            ,1002);
                }
            }
        });
        userAvatar = ((CircleImageView) HeadView.findViewById(R.id.user_iv));
        unreadReplyCountTv = ((TextView) HeadView.findViewById(R.id.unread_replay_count_tv));
        unreadReplyLayout = ((LinearLayout) HeadView.findViewById(R.id.unread_reply_ll));
        unreadReplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens when a project id is known. Request code 2001 refreshes the reply
                // banner on return, whatever the result code.
                if(projectId!=0){
                    startActivityForResult(new Intent(context, WorkAllReplayListActivity.class)
                            .putExtra("from","dongtai")
                            .putExtra("flag", TypeFlagEnum.DONG_TAI.getFlag())
                            .putExtra("typeflag", TypeFlagEnum.DONG_TAI.getTypeFlag()),2001);
                }
            }
        });
        lRecyclerViewAdapter.addHeaderView(HeadView);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh empties the list first and then reloads the header and the
                // first page.
                adapter.clear();
                lRecyclerViewAdapter.notifyDataSetChanged();
                loadAll();
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The cursor for the next page is the id of the last loaded item. For example,
                // with 20 rows loaded, the id of row 19 is sent. An empty list means there is
                // nothing to page from, so loading more is switched off.
                if(adapter!=null&&adapter.getItemCount()>0){
                    int count=adapter.getItemCount();
                    queryDongtai(appItemId,adapter.getDataList().get(count-1).getId(),tabType);
                }else {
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
                Log.e("appNameTv", "y: " + appNameTv.getY());
                Log.e("appNameTv", "PivotY: " + appNameTv.getPivotY());
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", "已到基础底板", "网络不给力啊，点击再试一次吧");
        YUtils.closeDefaultAnimator(mRecyclerView);
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The clicked position goes to the detail screen and comes back as "position", so
                // the row can be updated in place under request 1000.
                Intent intent = new Intent(context, AppItemDongtaiDetailActivity.class);
                intent.putExtra("id", adapter.getDataList().get(i).getId());
                intent.putExtra("position", i);
                if (tabType==3) {
                    intent.putExtra("from", "workcenter");
                }
                startActivityForResult(intent,1000);
            }
        });
        lRecyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }

    /**
     * Result 1001 from the detail screen updates one row. A returned bean replaces the row;
     * otherwise only its counters change. In both cases highlight_style is set to 0 so the row
     * shows as read. Result 1004 removes the row. Result 1003 from a 1002 screen reloads
     * everything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == 1001) {
            int readCount = data.getIntExtra("read_count", 0);
            int replyCount = data.getIntExtra("reply_count", 0);
            int count = data.getIntExtra("count", 0);
            int allCount = data.getIntExtra("all_count", 0);
            int position = data.getIntExtra("position", 0);
            DongtaiBean dongtaiBean= (DongtaiBean) data.getSerializableExtra("object");
            if(dongtaiBean!=null){
                // Guards against the list having shrunk, for example by a refresh, while the
                // detail screen was open.
                if (position < adapter.getDataList().size()) {
                    adapter.getDataList().set(position, dongtaiBean);
                    adapter.getDataList().get(position).setHighlight_style(0);
                    }
                }else {
                if (position < adapter.getDataList().size()) {
                    adapter.getDataList().get(position).setFoot_count(readCount);
                    adapter.getDataList().get(position).setReply_count(replyCount);
                    adapter.getDataList().get(position).setCount(count);
                    adapter.getDataList().get(position).setAllcount(allCount);
                    adapter.getDataList().get(position).setHighlight_style(0);
                }
            }
            // The header counts and footprints change when an item is read, so they are reloaded
            // along with the row.
            lRecyclerViewAdapter.notifyDataSetChanged();
            loadAppInfo(projectId);
            loadDongtaiNum(projectId);
            loadFootIcons(projectId);
        } else if (requestCode == 1000 && resultCode == 1004) {
            int position = data.getIntExtra("position", 0);
            adapter.getDataList().remove(position);
            lRecyclerViewAdapter.notifyDataSetChanged();
            loadAppInfo(projectId);
            loadDongtaiNum(projectId);
            loadFootIcons(projectId);
            if(adapter.getDataList().size()==0){
            }
        }else if(requestCode==1002&&resultCode==1003){
            adapter.clear();
            loadAll();
        }
        // Checked apart from the chain above, so the reply count is refreshed for any result from
        // the reply list.
        if(requestCode==2001){
            queryNoReadReplyCount(projectId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //未阅动态
    public void unapp_center_query_notice_list(){
        ApiRequestService.getInstance(context).query_dongtai_by_work_center_unread(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject=response.body();
                HttpResult httpResult=new HttpResult(jsonObject);
                if(httpResult.isSuccess()){
                    if(httpResult.getResult()!=null){
                        unreadCount=httpResult.getResult().optInt("unread_num");
                        tabBarLf.tab2Text("未阅动态("+unreadCount+")");
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                mRecyclerView.forceToRefresh();
            }
        });
    }
    //全部已阅
    public void btn_all_read(){
        ApiRequestService.getInstance(context).btn_all_read(MyPreferences.getPid(context),sourceFlag).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject=response.body();
                HttpResult httpResult=new HttpResult(jsonObject);
                if(httpResult.isSuccess()){
                    unreadCount = 0;
                    tabBarLf.tab2Text("未阅动态(" + unreadCount + ")");
                    if(dataList!=null&&dataList.size()>0){
                        for (DongtaiBean dongtaiBean : dataList) {
                            dongtaiBean.setHighlight_style(0);
                        }
                        lRecyclerViewAdapter.notifyDataSetChanged();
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
    public void onEdit(int position, DongtaiBean dongtaiBean) {

    }

    @Override
    public void onDelete(final int position, final DongtaiBean dongtaiBean) {
        YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteDongtai(position,dongtaiBean);
            }
        });
    }

    /**
     * 获取 列表数据
     * @param lastId
     * @param tabType
     */
    public void queryDongtai(int appItemId,final int lastId, final int tabType){
        ApiRequestService.getInstance(context).query_dongtai(projectId,lastId,tabType).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
             JSONObject jsonObject=response.body();
                HttpResult httpResult=new HttpResult(jsonObject);
                if(httpResult.isSuccess()){
                    if(httpResult.getResultArr()!=null){
                        List<DongtaiBean>listTemp= JSON.parseArray(httpResult.getResultArr().toString(),DongtaiBean.class);
                        if(listTemp!=null){
                            if(lastId==0){
                                adapter.clear();
                            }
                            adapter.addAll(listTemp);
                        }
                        mRecyclerView.refreshComplete(10);
                    }else {
                        if(lastId==0) {
                            adapter.clear();
                            mRecyclerView.refreshComplete(10);
                        }
                        mRecyclerView.setNoMore(true);
                    }
                }else {
                    if(lastId==0){
                        adapter.clear();
                    }
                    mRecyclerView.refreshComplete(10);
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                // On network failure the refresh state is ended.
                mRecyclerView.refreshComplete(10);
            }
        });
    }

    //动态删除
    public void delete_dongtai_for_work_center(final DongtaiBean dongtaiModel, final int position){
        ApiRequestService.getInstance(context).delete_dongtai_for_work_center(MyPreferences.getPid(context),dongtaiModel.getS_id(),0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject=response.body();
                HttpResult httpResult=new HttpResult(jsonObject);
                if(httpResult.isSuccess()){
                    if (dongtaiModel.getHighlight_style() == 1) {
                        unreadCount--;
                        tabBarLf.tab2Text("未阅动态("
                                + unreadCount + ")");
                    }
                    adapter.remove(position);
                    if (dataList.size() == 0) {
                    }
                }else {
                    YUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }
    //动态删除
    private void deleteDongtai(final int position, final DongtaiBean dongtaiBean) {
        ApiRequestService.getInstance(context).delete_dongtai(dongtaiBean.getProject(),dongtaiBean.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult != null && httpResult.isSuccess()) {
                    adapter.remove(adapter.getDataList().indexOf(dongtaiBean));
                    loadAppInfo(projectId);
                    loadDongtaiNum(projectId);
                    YUtils.showToast("删除成功");
                    if(dataList.size()==0){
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the pending reply-count request from updating the header after the
        // activity is destroyed.
        if (noReadReplyCall != null) {
            noReadReplyCall.cancel();
        }
    }
    /**
     * 查询未读回复数目
     * @param projectId
     */
    private void queryNoReadReplyCount(long projectId) {
        noReadReplyCall = ApiRequestService.getInstance(context).query_noread_allreply_count(projectId, TypeFlagEnum.DONG_TAI.getFlag(),TypeFlagEnum.DONG_TAI.getTypeFlag());
        noReadReplyCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult httpResult = new HttpResult(jsonObject);
                if (httpResult.isSuccess()) {
                    int count = httpResult.getResult().optInt("count");
                    String userIconUrl = httpResult.getResult().optString("user_icon_url");
                    if (count > 0) {
                        if (unreadReplyLayout != null) {
                            unreadReplyLayout.setVisibility(View.VISIBLE);
                        }
                        if(unreadReplyCountTv!=null){
                            unreadReplyCountTv.setText(count+"条评论信息");
                        }
                        if(userAvatar!=null){
                            GlideLoadUtils.getInstance().glideLoad(context,userIconUrl,userAvatar);
                        }
                    }else {
                        if (unreadReplyLayout != null) {
                            unreadReplyLayout.setVisibility(View.GONE);
                        }
                    }
                }else {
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

    /**
     * Fills the header's icon, name, description, item count and footprint count. infoCall is also
     * assigned in loadFootIcons, so it holds whichever of the two was started last.
     */
    private void loadAppInfo(long projectId) {
        infoCall =  ApiRequestService.getInstance(context).queryAppListName(projectId, TypeFlagEnum.DONG_TAI.getTypeFlag(), TypeFlagEnum.DONG_TAI.getFlag());
        infoCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult httpResult = new HttpResult(jsonObject);
                if (httpResult.isSuccess()) {
                    if(httpResult.getResult()!=null){
                        File_Group group= JSON.parseObject(httpResult.getResult().toString(),File_Group.class);
                        if(group!=null){
                            GlideLoadUtils.getInstance().glideLoad(context,group.getIcon_url(),appIcon,0);
                            appNameTv.setText(group.getName());
                            appDescTv.setText(group.getMark_top());
                            scanAllNumTv.setText(""+group.getModel_count());
                            footNumTv.setText(""+group.getFoot_count());
                        }
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * 加载头像
     * @param projectId
     */
    private void loadFootIcons(long projectId) {
        infoCall = ApiRequestService.getInstance(context).queryFootIcon(projectId, TypeFlagEnum.DONG_TAI.getTypeFlag(), TypeFlagEnum.DONG_TAI.getFlag());
        infoCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult httpResult = new HttpResult(jsonObject);
                if (httpResult.isSuccess()) {
                    if(httpResult.getResult()!=null&&httpResult.getResult().optString("icon_urls")!=null){
                        List<String> icons= JSON.parseArray(httpResult.getResult().optString("icon_urls"),String.class);
                        if(icons!=null){
                            // Pads the list to six slots so the row keeps its width. For example,
                            // 2 avatars get 4 blanks. A list of six or more is left as it is.
                            int missing = 6 - icons.size();
                            if (missing > 0) {
                                for (int i = 0; i < missing; i++) {
                                    icons.add("");
                                }
                            }
                            receiverPersonView.setDataNoReverse(icons);
                        }
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    /**
     * 各种动态数目加载
     *
     * @param projectId
     */
    private void loadDongtaiNum(long projectId) {
        dongtaiNumCall = ApiRequestService.getInstance(context).queryDongtaiNum(projectId);
        dongtaiNumCall.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject jsonObject = response.body();
                HttpResult httpResult = new HttpResult(jsonObject);
                if (httpResult.isSuccess()) {
                    if(httpResult.getResult()!=null){
                        publishNumTv.setText(""+httpResult.getResult().optInt("publish"));
                        attendNumTv.setText(""+httpResult.getResult().optInt("guanzhu"));
                        unreadNumTv.setText(""+httpResult.getResult().optInt("wei_chayue"));
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }
}
