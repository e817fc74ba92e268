package com.lanlevio.youneed.app.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.NewsTitleTextView;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.viewbadger.BadgeView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.dongtai.AppItemDongtaiDetailActivity;
import com.lanlevio.youneed.app.others.bean.AppItem_file;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 检查验收反馈列表
 */
public class AppItemInspectCheckListActivity extends UI implements
        View.OnClickListener {
    private AppItemInspectCheckListActivity activity;
    private PullToRefreshListView listView;
    private LayoutInflater inflater;
    private TitleBuilder titleBuilder;
    private RefreshHandler handler;
    private List<AppItem_file> items;
    private AppItemInspectCheckListAdapter adapter;

    private String flag;
    private int type = 0;
    private NewsTitleTextView allTab;
    private NewsTitleTextView checkTab;
    private NewsTitleTextView responseTab;

    private NewsTitleTextView attendTab;
    private ImageView noDataImage;
    private ImageView noDataImageFallback;

    BadgeView checkBadge;
    private boolean isAllSelected = true;
    private String title;
    private boolean formWorkTop = false;
    @Bind(R.id.ll_youhao)
    LinearLayout llYouhao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_appitem_inspectcheck_list);
        ButterKnife.bind(this);
        // type picks the list. Values 0 to 3 are the four tabs of the normal view, 4 is received
        // feedback and 5 is items the user was asked to follow. The tab handlers never change 4 or
        // 5, so those stay for the screen's lifetime.
        type = getIntent().getIntExtra("type", 0);
        flag = getIntent().getStringExtra("flag");
        title = getIntent().getStringExtra("title");
        formWorkTop = getIntent().getBooleanExtra("formWorkTop", false);
        handler = new RefreshHandler();
        initView();
        queryLog(0, type);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the detail screen. Result 1001 returns the updated read and reply counts
        // for the row at position and clears its highlight. Result 1004 means the entry was
        // deleted there, so it is dropped locally without reloading.
        if (requestCode == 1000 && resultCode == 1001) {// 详情页--》列表
            int readCount = data.getIntExtra("read_count", 0);
            int replyCount = data.getIntExtra("reply_count", 0);
            int position = data.getIntExtra("position", 0);
            this.items.get(position).setRead_count(readCount);
            this.items.get(position).setReply_count(replyCount);
            this.items.get(position).setHighlight_style(0);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1000 && resultCode == 1004) {// 详情页--》列表
            // 删除
            int position = data.getIntExtra("position", 0);
            items.remove(position);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == 1003) {// 新建-->列表
            queryLog(0, type);
        }
    }

    private void initView() {
        inflater = LayoutInflater.from(this);
        titleBuilder = new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setRightText("新建")
                .setRightTextOrImgListener(new View.OnClickListener() {// 新建
                    @Override
                    public void onClick(View v) {
                        // The button is disabled while the project-enabled check is in flight, so
                        // repeated taps don't start several checks. The reply paths below turn it
                        // back on.
                        if (!YUtils.isFastDoubleClick()) {
                            titleBuilder.setRightTextEnable(false);
                            if (!CheckHasNet.isNetWorkOk(activity)) {
                                YUtils.showToast(R.string.connect_failure);
                                titleBuilder.setRightTextEnable(true);
                            } else {
                                ApiRequestService.getInstance(activity).is_project_enable(
                                        MyPreferences.getPid(activity)).enqueue(new Callback<JSONObject>() {

                                    @Override
                                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        JSONObject object = response.body();
                                        HttpResult httpResult = new HttpResult(object);
                                        if (httpResult.isSuccess()) {
                                            if (httpResult.getResult() != null) {
                                                // The create screen opens only when the server
                                                // reports the project as enabled. Otherwise the
                                                // server's message is shown in an alert.
                                                if(httpResult.getResult().optBoolean("enable")) {
                                                    Intent intent = new Intent(
                                                            AppItemInspectCheckListActivity.this,
                                                            NewAppItemInspectCheckActivity.class);
                                                    intent.putExtra("flag", flag);
                                                    startActivityForResult(intent, 1002);
                                                    titleBuilder.setRightTextEnable(true);
                                                } else {
                                                    YUtils.dismissProgressDialog();
                                                    YUtils.knownAlert(activity, YUtils.filterMsg(httpResult.getResult()), "知道了", null);
                                                    titleBuilder.setRightTextEnable(true);
                                                }
                                            }
                                        } else {
                                            YUtils.showToast(YUtils.filterMsg(httpResult.getResult()));
                                            YUtils.dismissProgressDialog();
                                            titleBuilder.setRightTextEnable(true);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<JSONObject> call, Throwable t) {
                                        YUtils.showToast(R.string.connect_failure);
                                        YUtils.dismissProgressDialog();
                                        titleBuilder.setRightTextEnable(true);
                                    }
                                });
                            }
                        }
                    }
                });

        noDataImage = (ImageView) findViewById(R.id.no_data_project_default);
        noDataImageFallback = (ImageView) findViewById(R.id.no_data_project_defaultf);
        allTab = (NewsTitleTextView) findViewById(R.id.tv_all);
        allTab.setOnClickListener(this);
        allTab.setTextColor(getResources().getColor(R.color.blue_theme));
        allTab.setIsHorizontaline(true);
        checkTab = (NewsTitleTextView) findViewById(R.id.tv_my_check);
        checkTab.setOnClickListener(this);
        responseTab = (NewsTitleTextView) findViewById(R.id.tv_my_response);
        responseTab.setOnClickListener(this);
        attendTab = (NewsTitleTextView) findViewById(R.id.tv_my_attend);
        attendTab.setOnClickListener(this);

        checkBadge = new BadgeView(this, checkTab);



        // For types 4 and 5 only the first two tabs are shown, reused as "all" and "unread"
        // filters, and the create button is hidden.
        if (type == 4) {
            findViewById(R.id.ll_top_tab).setVisibility(View.VISIBLE);//显示筛选条目
            responseTab.setVisibility(View.GONE);
            attendTab.setVisibility(View.GONE);
            allTab.setText("全部信息");
            checkTab.setText("未确认信息");
            titleBuilder.setMiddleTitleText("我收到的反馈信息");
            titleBuilder.setRightTvVisible(false);
        } else if (type == 5) {
            findViewById(R.id.ll_top_tab).setVisibility(View.VISIBLE);//显示筛选条目
            responseTab.setVisibility(View.GONE);
            attendTab.setVisibility(View.GONE);
            allTab.setText("全部信息");
            checkTab.setText("未阅信息");
            titleBuilder.setMiddleTitleText("提醒我关注的信息");
            titleBuilder.setRightTvVisible(false);
        } else {
            // Without a title extra the default heading is used; otherwise it is the title
            // followed by "反馈".
            titleBuilder.setMiddleTitleText(title != null ? title
                    + "反馈" : "检查验收反馈");
        }
        listView = (PullToRefreshListView) this.findViewById(R.id.lv);
        // Types 4 and 5 allow only pull-down refresh. Other types can also page by pulling up.
        if (type == 5 || type == 4) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        items = new ArrayList<AppItem_file>();
        adapter = new AppItemInspectCheckListAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                queryLog(0, type);
            }


            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (items != null && items.size() > 0) {
                    // The paging cursor is the id of the last loaded row. With no rows it falls
                    // back to a first-page load.
                    queryLog(items.get(items.size() - 1).getId(), type);
                } else {
                    queryLog(0, type);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (type == 4 || type == 5) {
                    Intent intent = null;
                    // List view positions are one ahead of the indexes in items, so every lookup
                    // uses position - 1.
                    if ("project_inspect_check".equals(items.get(position - 1).getTypeflag())) {
                        intent = new Intent(activity,
                                AppItemInspectCheckDetailActivity.class);
                    } else if ("dongtai".equals(items.get(position - 1).getTypeflag())) {
                        intent = new Intent(activity,
                                AppItemDongtaiDetailActivity.class);
                    }
                    // 其他类型没有详情页
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("id", items.get(position - 1).getId());
                    // The index goes to the detail screen and comes back in onActivityResult, so
                    // that screen's changes land on the same row.
                    intent.putExtra("position", position - 1);
                    intent.putExtra("from", "wrokcenter");
                    startActivityForResult(intent, 1000);
                } else {
                    Intent intent = new Intent(activity,
                            AppItemInspectCheckDetailActivity.class);
                    intent.putExtra("id", items.get(position - 1).getId());
                    intent.putExtra("position", position - 1);
                    intent.putExtra("flag", position - 1);
                    startActivityForResult(intent, 1000);
                }
            }

        });
        // Long-press deletion exists only for the work-center lists (types 4 and 5).
        if (type == 4 || type == 5) {
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showDeleteConfirm(items.get(position - 1), position - 1);
                    return true;
                }
            });
        }
    }

    /**
     * Asks for confirmation before deleting. The item and its index are captured when the row is
     * pressed.
     */
    private void showDeleteConfirm(final AppItem_file item, final int position) {
        //确认删除提醒
        YUtils.comfirmCleanAlert(activity, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                delete_alert_for_work_center(item, position);
            }
        });
    }

    /**
     * Picks the delete call from the list type and the row's typeflag, and identifies the entry by
     * the row's s_id. A combination with no matching call sends nothing. The row leaves the local
     * list only after the server reports success.
     */
    public void delete_alert_for_work_center(AppItem_file item, final int position) {
        Call<JSONObject> call = null;
        if (type == 4) {//我收到的反馈信息
            if ("project_inspect_check".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_projectinspectcheck_work_alert(MyPreferences.getPid(activity), item.getS_id());
            }
            if ("project_check".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_projectcheck_work_alert(MyPreferences.getPid(activity), item.getS_id());
            } else if ("gongchengjiancha".equals(item.getTypeflag())) {//工程检查
                call = ApiRequestService.getInstance(activity).delete_gongchengjiancha_work_alert(MyPreferences.getPid(activity), item.getS_id());
            }
        } else if (type == 5) {//提醒我关注的信息
            if ("project_inspect_check".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_projectcheck_attention_alert(MyPreferences.getPid(activity), item.getS_id());
            } else if ("project_check".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_projectcheck_attention_alert(MyPreferences.getPid(activity), item.getS_id());
            } else if ("gongchengjiancha".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_gongchengjiancha_attention_alert(MyPreferences.getPid(activity), item.getS_id());
            } else if ("dongtai".equals(item.getTypeflag())) {
                call = ApiRequestService.getInstance(activity).delete_dongtai_for_work_center(MyPreferences.getPid(activity), item.getS_id(), 1);
            }
        }
        if (call != null) {
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    if (result.isSuccess()) {
                        items.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        YUtils.showToast(result.
                                getMessage());
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Puts the unread count in brackets after the second tab's label for the received-feedback
     * list, e.g. 3 unread gives "未确认信息(3)".
     */
    public void get_workcenter_work_alert_unread() {//显示我收到的反馈未确认信息数目
        ApiRequestService.getInstance(activity).get_workcenter_work_alert_unread(MyPreferences.getPid(activity)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        int number = result.getResult().optInt("unread_num");
                        Log.i("111", "" + number);
                        if (number == 0) {
                            checkTab.setText("未确认信息" + ("(" + number + ")"));
                        } else {
                            checkTab.setText("未确认信息" + ("(" + number + ")"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Same as above for the followed-items list, using the "未阅信息" label.
     */
    public void get_workcenter_attention_alert_unread() {//显示提醒我关注的信息未阅数目
        ApiRequestService.getInstance(activity).get_workcenter_attention_alert_unread(MyPreferences.getPid
                (activity)).enqueue(new Callback<JSONObject>
                () {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (result.getResult() != null) {
                        int number = result.getResult().optInt("unread_num");
                        Log.i("111", "" + number);
                        if (number == 0) {
                            checkTab.setText("未阅信息" + ("(" + number + ")"));
                        } else {
                            checkTab.setText("未阅信息" + ("(" + number + ")"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Unread counts are fetched again on every resume, so they reflect reads made in the detail
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (type == 4) {
            get_workcenter_work_alert_unread();//显示我收到的反馈未确认信息数目
        } else if (type == 5) {
            get_workcenter_attention_alert_unread();//显示提醒我关注的信息未阅数目
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                isAllSelected = true;
                allTab.setTextColor(getResources().getColor(R.color.blue_theme));
                allTab.setIsHorizontaline(true);
                checkTab.setTextColor(getResources().getColor(R.color.black50));
                checkTab.setIsHorizontaline(false);
                responseTab.setTextColor(getResources().getColor(R.color.black50));
                responseTab.setIsHorizontaline(false);
                attendTab.setTextColor(getResources().getColor(R.color.black50));
                attendTab.setIsHorizontaline(false);
                // For types 4 and 5, switching tabs only changes isAllSelected, which queryLog
                // reads. Other types map the tab to a query type: 0 all, 1 my check, 2 my
                // response, 3 my attend.
                if (type == 4 || type == 5) {
                } else {
                    type = 0;
                }
                queryLog(0, type);
                break;
            case R.id.tv_my_check:
                isAllSelected = false;
                checkTab.setTextColor(getResources().getColor(R.color.blue_theme));
                checkTab.setIsHorizontaline(true);
                allTab.setTextColor(getResources().getColor(R.color.black50));
                allTab.setIsHorizontaline(false);
                responseTab.setTextColor(getResources().getColor(R.color.black50));
                responseTab.setIsHorizontaline(false);
                attendTab.setTextColor(getResources().getColor(R.color.black50));
                attendTab.setIsHorizontaline(false);
                if (type == 4 || type == 5) {
                } else {
                    type = 1;
                }
                queryLog(0, type);
                break;
            case R.id.tv_my_response:
                checkTab.setTextColor(getResources().getColor(R.color.black50));
                checkTab.setIsHorizontaline(false);
                allTab.setTextColor(getResources().getColor(R.color.black50));
                allTab.setIsHorizontaline(false);
                responseTab.setTextColor(getResources().getColor(R.color.blue_theme));
                responseTab.setIsHorizontaline(true);
                attendTab.setTextColor(getResources().getColor(R.color.black50));
                attendTab.setIsHorizontaline(false);
                type = 2;
                queryLog(0, type);
                break;
            case R.id.tv_my_attend:
                checkTab.setTextColor(getResources().getColor(R.color.black50));
                checkTab.setIsHorizontaline(false);
                allTab.setTextColor(getResources().getColor(R.color.black50));
                allTab.setIsHorizontaline(false);
                responseTab.setTextColor(getResources().getColor(R.color.black50));
                responseTab.setIsHorizontaline(false);
                attendTab.setTextColor(getResources().getColor(R.color.blue_theme));
                attendTab.setIsHorizontaline(true);
                type = 3;
                queryLog(0, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only message 1 is handled; it redraws the list from items.
     */
    private class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Loads one page for the given type. lastId 0 asks for the first page and replaces the list;
     * any other value is the id of the last shown row, and the result is appended after it. Types
     * 4 and 5 use the work-center endpoints, whose last argument is 0 for the "all" tab and 1 for
     * the unread tab. Every other type goes to the inspect-check query together with flag.
     */
    public void queryLog(final int lastId, final int mtype) {
        Call<JSONObject> mcall = null;
        if (mtype == 4) {
            mcall = ApiRequestService.getInstance(activity).get_workcenter_work_alert_list_and_num(MyPreferences.getPid(activity), lastId, isAllSelected ? 0 : 1);
        } else if (mtype == 5) {
            mcall = ApiRequestService.getInstance(activity).get_workcenter_attention_alert_list_and_num(MyPreferences.getPid(activity), lastId, isAllSelected ? 0 : 1);
        } else {
            mcall = ApiRequestService.getInstance(activity)
                    .queryProjectInspectcheck(MyPreferences.getPid(activity),
                            flag, lastId, mtype);
        }
        mcall.enqueue(new Callback<JSONObject>() {

            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());

                if (result.isSuccess()) {
                    if (result.getResultArr() != null) {
                        List<AppItem_file> subItems = JSON
                                .parseArray(result.getResultArr().toString(),
                                        AppItem_file.class);
                        if (null != subItems) {
                            // Only a first-page load clears the list. A paged load keeps the
                            // existing rows, so an empty page leaves the list as it was.
                            if (lastId == 0) {
                                items.clear();
                            }
                            items.addAll(subItems);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (lastId == 0) {
                                items.clear();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (lastId == 0) {
                            items.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (lastId == 0) {
                        items.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                // The empty view depends on the whole list after merging, not on this page alone.
                if (items != null && items.size() > 0) {
                    llYouhao.setVisibility(View.GONE);
                } else {
                    // When opened from the work-center top, type 4 gets one empty picture and
                    // other types get another, whatever the tab. Otherwise the picture is chosen
                    // from mtype.
                    if (formWorkTop) {
                        //筛选数据
                        if (isAllSelected) {//所有
                            if (mtype == 4) {
                                noDataImage.setBackgroundResource(R.drawable.no_data_project_defaultf);
                            } else {
                                noDataImage.setBackgroundResource(R.drawable.no_data_project_default);
                            }
                        } else {
                            if (mtype == 4) {
                                noDataImage.setBackgroundResource(R.drawable.no_data_project_defaultf);
                            } else {
                                noDataImage.setBackgroundResource(R.drawable.no_data_project_default);
                            }
                        }
                    } else {
                        //普通数据
                        YUtils.showImageBrackground(mtype, noDataImage, 1);
                    }
                    llYouhao.setVisibility(View.VISIBLE);
                }
                // This runs on every outcome, including failure, so that the pull-to-refresh
                // header leaves its loading state.
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
