/*
 * Shows a paged list of SG_TQ_Log entries for one project, under a header filled by two separate
 * network calls, with a title-bar button that opens the new-log screen. onCreate binds the views,
 * resolves projectId from the intent or stored preferences, builds the list and header, and then
 * requests the first page with queryLog(0). Pull-to-refresh clears the list and reloads from 0.
 * Load-more passes the id of the last loaded entry as the next start. Tapping a row opens
 * SgLogActivity for that entry, and returning from the new-log screen with result 1003 reloads
 * from the start.
 */
package com.lanlevio.youneed.app.sglog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SgTqLogActivity extends UI{

    TextView appDescView;
    ImageView iconView;
    TextView appNameView;
    TextView scanAllNumView;
    TextView zujiNumView;
    /**
     * loadAppInfo and loadFootIcons both assign this field, so after initViews it refers to the
     * foot-icon request.
     */
    private Call<JSONObject> call;
    private Handler handler;
    private TitleBuilder titleBuilder;
    @Bind(R.id.lf_tabbar)
    Lf_TabBarView lfTabbar;
    @Bind(R.id.list)
    LRecyclerView mRecyclerView;
    private SgTqLogAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter;
    /**
     * This list is handed to the adapter in setupRecyclerView; onBack iterates it.
     */
    private List<SG_TQ_Log> dataList = new ArrayList<> ();
    private Lf_ReceiverPersonView receiverPersonView;//人员的布局
    /**
     * Holds the stored pid when the launching intent has no project_id extra.
     */
    private long projectId=0;
    /**
     * Null unless the launching intent carried a zfile_group extra; only then are fg_id and
     * file_group forwarded to SgLogActivity.
     */
    private File_Group fileGroup;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.act_appitem_dongtai_list_recycler);
        ButterKnife.bind (this);
        // projectId is resolved before initViews because the header requests and queryLog all send
        // it.
        projectId=getIntent().getLongExtra("project_id", MyPreferences.getPid(context));
        initViews ();
        // A start of 0 is the first page; the response handler clears the adapter only for this
        // value.
        queryLog(0);
    }


    public void initViews(){
        handler = new Handler ();
        lfTabbar.setVisibility(View.GONE);
        // Read here and used later only by the row click handler.
        fileGroup= (File_Group) getIntent().getSerializableExtra("zfile_group");
        titleBuilder = new TitleBuilder (this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText ("施工日志")
                .setRightImageRes(R.drawable.ic_pencil)
                .setRightTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addNewRiZhi();
                    }
                });
        // Creates the header views that loadAppInfo and loadFootIcons fill in when their responses
        // arrive.
        setupRecyclerView();
        //加载应用基本信息
        loadAppInfo(projectId);
        loadFootIcons(projectId);
    }


    /** 初始化recyclerView */
    private void setupRecyclerView() {

        adapter = new SgTqLogAdapter (this);
        adapter.setDataList(dataList);
        //包装Adapter
        recyclerViewAdapter = new LRecyclerViewAdapter (adapter);
        mRecyclerView.setAdapter(recyclerViewAdapter);

        // 设置分割线
        final DividerDecoration divider = new DividerDecoration.Builder (this)
                .setHeight(R.dimen.space_30)
                .setPadding(R.dimen.space_30)
                .setColorResource(R.color.common_bg_color)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager (this));
        mRecyclerView.setRefreshProgressStyle(23);
        mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        mRecyclerView.setLoadingMoreProgressStyle(22);
        // Inflated with a null parent, so layout params declared on the header layout's root are
        // not applied.
        View header = LayoutInflater.from (this).inflate (R.layout.lv_appitem_sgtqlog_header, null);
        receiverPersonView = (Lf_ReceiverPersonView) header.findViewById (R.id.lf_receiver_person);
        receiverPersonView.init(Lf_BaseView.ShowLine.HIDE);
        receiverPersonView.setRightTxt("每周足迹榜");
        // 初始化头部view

        iconView = (ImageView) header.findViewById (R.id.iv_icon);
        appNameView = (TextView) header.findViewById (R.id.tv_app_name);
        scanAllNumView = (TextView) header.findViewById (R.id.tv_scan_all_num);
        zujiNumView = (TextView) header.findViewById (R.id.tv_zuji_num);
        appDescView = (TextView) header.findViewById (R.id.tv_app_desc);
        recyclerViewAdapter.addHeaderView(header);
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying first empties the screen at once; queryLog(0) clears
                // again when the new page arrives.
                adapter.clear();
                recyclerViewAdapter.notifyDataSetChanged();
                queryLog(0);
            }
        });
        mRecyclerView.setLoadMoreEnabled(true);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener () {
            @Override
            public void onLoadMore() {
                // The last entry's id is the paging cursor; e.g. if it is 57, the next call is
                // queryLog(57). An empty list has no cursor, so paging is marked finished instead.
                if (adapter != null&&adapter.getItemCount()>0){
                    int itemCount=adapter.getItemCount();
                    SG_TQ_Log lastData=adapter.getDataList().get(itemCount-1);
                    queryLog(lastData.getId());
                }else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        // recyclerView刷新颜色
        mRecyclerView.setHeaderViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewColor(R.color.blue_theme, R.color.blue_dark, R.color.common_bg_color);
        mRecyclerView.setFooterViewHint("拼命加载中", null, "网络不给力啊，点击再试一次吧");
        YUtils.closeDefaultAnimator (mRecyclerView);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener () {
            @Override
            public void onItemClick(View view, int position) {
                // Quick repeated taps are ignored, and the position is used as the index into the
                // adapter's data list.
                if(!YUtils.isFastDoubleClick() && adapter.getDataList()!=null&&adapter.getDataList().get(position)!=null){
                    SG_TQ_Log tq_log = adapter.getDataList().get(position);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The whole entry is passed serialized, with its date and list position as
                    // separate extras.
                    bundle.putSerializable("sg_tq_log",tq_log);
                    bundle.putString("date", tq_log.getDate());
                    bundle.putInt("position",position);
                    if(fileGroup!=null){
                        intent.putExtra("fg_id",fileGroup.getId());
                        intent.putExtra("file_group",fileGroup);
                    }

                    intent.putExtras(bundle);
                    intent.setClass(getApplicationContext(), SgLogActivity.class);
                   startActivityForResult(intent,1000);
                }
            }
        });
        recyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener () {
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       // Only the new-log screen's request 1002 returning result 1003 reloads the list from the
       // first page.
       if(requestCode==1000&&resultCode==1001){
       }else  if(requestCode==1002&&resultCode==1003){
           //刷新数据
           queryLog(0);
       }
    }

    /**
     * Fetches one page of entries for projectId, using start as the cursor, and applies the result
     * in the callback on response.
     */
    public void queryLog(final int start) {
        Call<JSONObject> call = ApiRequestService.getInstance (context).query_tq_log_list (projectId, start);
        call.enqueue (new Callback<JSONObject> () {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body ();
                HttpResult httpResult = new HttpResult (body);
                if (httpResult.isSuccess ()) {
                   if(httpResult.getResultArr()!=null){
                       // The result array is turned back into a string and parsed by fastjson into
                       // SG_TQ_Log objects.
                       List<SG_TQ_Log> sg_tq_logList = JSON.parseArray(httpResult.getResultArr().toString(),SG_TQ_Log.class);
                       if(sg_tq_logList!=null){
                           // Only the first page replaces the rows; later pages are appended after
                           // the existing ones.
                           if(start==0){
                               adapter.clear();
                           }
                           adapter.addAll(sg_tq_logList);
                           // Ends the pull-to-refresh or load-more indicator once the new rows are
                           // in.
                           mRecyclerView.refreshComplete(20);
                       }else {
                           // A null result array or a null parse marks paging as finished.
                           mRecyclerView.setNoMore(true);
                       }
                   }else {
                       mRecyclerView.setNoMore(true);
                   }

                } else {
                    // On an unsuccessful result the server message is shown, the indicator is
                    // stopped and the current rows stay.
                    YUtils.showToast(httpResult.getMessage());
                    mRecyclerView.refreshComplete(20);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast (t);
                mRecyclerView.refreshComplete(20);
            }
        });
    }


    /**
     * Before opening the new-log screen, checks connectivity locally and then asks the server
     * whether the project is enabled. Only an enable value of true launches
     * NewAppItemSgLogActivity, with request code 1002; a 1003 result from there makes
     * onActivityResult reload the list.
     */
    public void addNewRiZhi() {
        if (!YUtils.isFastDoubleClick ()) {
            // A checkNet result of 0 is treated as no connection, and no request is sent.
            if(CheckHasNet.checkNet(context)==0){
                YUtils.showToast(R.string.connect_failure);
            }else {
                Call<JSONObject> checkHasEnable = ApiRequestService.getInstance(context).is_project_enable(projectId);
                checkHasEnable.enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        JSONObject body = response.body();
                        HttpResult httpResult = new HttpResult(body);
                        if (httpResult.isSuccess()) {
                            if (httpResult.getResult() != null) {
                                // optBoolean yields false when the enable key is missing, so a
                                // missing key shows the alert rather than opening the screen.
                                boolean enabled = httpResult.getResult().optBoolean("enable");
                                if (enabled) {
                                    // The requestCode extra 2001 travels inside the intent,
                                    // separate from the 1002 code that routes the result back.
                                    startActivityForResult(new Intent(SgTqLogActivity.this.context, NewAppItemSgLogActivity.class).putExtra("enum", TypeFlagEnum.RI_ZHI)
                                                    .putExtra("requestCode", 2001),
                                            1002);
                                } else {
                                    YUtils.dismissProgressDialog();
                                    // The alert text is built by filterMsg from the result object.
                                    YUtils.knownAlert(context, YUtils.filterMsg(httpResult.getResult()), "知道了", null);
                                }
                            }
                        } else {
                            YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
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


    @Override
    public void onResume() {
        super.onResume ();
        // MobclickAgent's onResume here is paired with its onPause in onPause.
        MobclickAgent.onResume (this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public void onPause() {
        super.onPause ();
        MobclickAgent.onPause (this);
    }

    /**
     * Before the default back handling runs, flags every unread entry in dataList as read in
     * memory and collects those entries into updateList.
     */
    @Override
    public void onBack(View v) {
        List<SG_TQ_Log> updateList = new ArrayList<>();
        for (SG_TQ_Log tq_log : dataList) {
            if (!tq_log.isIs_read()) {
                tq_log.setIs_read(true);
                updateList.add(tq_log);
            }
        }

        super.onBack(v);
    }
    private void loadAppInfo(long pid) {

        // Requests the project's group for the RI_ZHI type and flag; a null result or a null parse
        // leaves the header unchanged.
        call = ApiRequestService.getInstance(context).queryAppListName(pid, TypeFlagEnum.RI_ZHI.getTypeFlag(), TypeFlagEnum.RI_ZHI.getFlag());
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult httpResult = new HttpResult(body);
                if (httpResult.isSuccess()) {
                    if (httpResult.getResult() != null) {
                        // This local fileGroup shadows the field, so the one from the intent is
                        // left untouched.
                        File_Group fileGroup = JSON.parseObject(httpResult.getResult().toString(), File_Group.class);
                        if (fileGroup != null) {
                            GlideLoadUtils.getInstance().glideLoad(context, fileGroup.getIcon_url(), iconView);
                            appNameView.setText(fileGroup.getName());
                            appDescView.setText(fileGroup.getMark_top());
                            // The counts are concatenated with an empty string so setText gets a
                            // CharSequence; a bare int would be taken as a string resource id.
                            scanAllNumView.setText(fileGroup.getModel_count() + "");
                            zujiNumView.setText(fileGroup.getFoot_count() + "");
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
     * 加载头部的图标
     */
    private void loadFootIcons(long pid) {
        // Sends the same RI_ZHI type and flag as loadAppInfo, this time for the header's row of
        // icons.
        call = ApiRequestService.getInstance(context).queryFootIcon(pid,TypeFlagEnum.RI_ZHI.getTypeFlag(),TypeFlagEnum.RI_ZHI.getFlag());
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult httpResult = new HttpResult(body);
                if (httpResult.isSuccess()) {
                    // icon_urls holds a JSON array string of image URLs, which is parsed into a
                    // list for the receiver person view.
                    if (httpResult.getResult() != null && httpResult.getResult().optString("icon_urls") != null) {
                        List<String> imgList = JSON.parseArray(httpResult.getResult().optString("icon_urls"), String.class);
                        if (imgList != null) {
                            receiverPersonView.setData(imgList);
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

}
