package com.lanlevio.youneed.app.workpoint;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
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
import com.lanlevio.youneed.lftools.Lf_AlertView;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;
import com.lanlevio.youneed.lftools.TypeFlagEnum;
import com.lanlevio.youneed.wroktop.activity.WorkAllReplayListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemWorkPointListActivity extends UI implements AppItemWorkPointListAdapter.ActionListner {

    private File_Group fileGroup;

    private List<WorkPoint> workPoints;

    private AppItemWorkPointListAdapter adapter;
    private Handler handler;

    private String title;

    private TitleBuilder titleBuilder;

    private PullToRefreshListView listView;
    private boolean isWorkTop = false;
    private boolean isSuper = false, isManager = false;
    private Call<JSONObject> call;
    private boolean showAll = true;
    private boolean loaded = true;
    private int tabIndex = 0;//0 全部信息   1 未阅信息
    private int unreadCount = 0;

    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;
    private Lf_AlertView alertView;
    private long projectId=0;
    @Bind(R.id.unread_replay_count_tv)
    TextView unreadReplayCountTv;
    @Bind(R.id.unread_reply_ll)
    LinearLayout unreadReplyLl;
    @Bind(R.id.user_iv)
    CircleImageView userIv;
    private String flag;
    private ImageView noDataView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_appitem_dongtai_list);
        ButterKnife.bind(this);
        this.flag = getIntent().getStringExtra("flag");
        projectId=getIntent().getLongExtra("project_id",MyPreferences.getPid(context));
        initViews();
        checkManager();
        if (isWorkTop) {
            work_center_query_work_point_list(0);
        } else {
            queryWorkPointList(0);
        }

        loadUnreadReplyCount(projectId);
    }

    public void initViews() {
        noDataView = (ImageView) findViewById(R.id.no_data_project_default);
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).setTabText(new String[]{"全部信息", "未阅信息"}).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll = true;
                tabIndex = 0;
                workPoints.clear();
                adapter.notifyDataSetChanged();
                if (isWorkTop) {
                    work_center_query_work_point_list(0);
                } else {
                    queryWorkPointList(0);
                }
                alertView.load(true);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll = false;
                tabIndex = 1;
                workPoints.clear();
                adapter.notifyDataSetChanged();
                if (isWorkTop) {
                    work_center_query_work_point_list(0);
                } else {
                    queryWorkPointList(0);
                }
                alertView.load(true);
            }
        });
        handler = new Handler();
        new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        fileGroup = (File_Group) this.getIntent().getSerializableExtra("zfile_group");
        title = this.getIntent().getStringExtra("title");
        isWorkTop = getIntent().getBooleanExtra("formWorkTop", false);
        titleBuilder = new TitleBuilder(this).setBack().setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpHtmlUtils.startHtml(context, "work_point");
            }
        }).showMiddleTextRightImg().setMiddleTitleText("施工交底").setRightImageRes(R.drawable.ic_pencil).setRightTextOrImgListener(new
                                                                                                                                               View
                                                                                                                                                       .OnClickListener() {
                                                                                                                                                   @Override
                                                                                                                                                   public void onClick
                                                                                                                                                           (View v) {
                                                                                                                                                       if
                                                                                                                                                               (!isSuper
                                                                                                                                                                       &&
                                                                                                                                                                       !isManager)
                                                                                                                                                           YUtils
                                                                                                                                                                   .knownAlert
                                                                                                                                                                           (context,
                                                                                                                                                                           "只有管理员身份才能发布，请联系超级管理员进行授权",
                                                                                                                                                                           "知道了");
                                                                                                                                                       else
                                                                                                                                                           addNewRiZhi
                                                                                                                                                                   ();
                                                                                                                                                   }
                                                                                                                                               });
        listView = (PullToRefreshListView) this.findViewById(R.id.lv);

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        alertView = new Lf_AlertView(this).initByTypeFlag(TypeFlagEnum.JIAO_DI, isWorkTop, tabIndex).load(true);
        listView.setEmptyView(alertView);

        workPoints = new ArrayList<WorkPoint>();
        adapter = new AppItemWorkPointListAdapter(context, workPoints, this);
        listView.setAdapter(adapter);
        if (isWorkTop) {
            listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                    confirmDeleteWorkPoint(workPoints.get(position - 1));

                    return true;
                }
            });
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isWorkTop) {
                    work_center_query_work_point_list(0);
                } else {
                    queryWorkPointList(0);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isWorkTop) {
                    if (null != workPoints && workPoints.size() > 0) {
                        work_center_query_work_point_list(workPoints.get(workPoints.size() - 1).getId());
                    } else {
                        work_center_query_work_point_list(0);
                    }
                } else {
                    if (null != workPoints && workPoints.size() > 0) {
                        queryWorkPointList(workPoints.get(workPoints.size() - 1).getId());
                    } else {
                        queryWorkPointList(0);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (YUtils.isFastDoubleClick())
                    return;
                if (adapter.getItem(position - 1) == null) {
                    return;
                }
                WorkPoint workPoint = adapter.getItem(position - 1);
                Intent intent = new Intent();

                intent.putExtra("id", workPoint.getS_id());
                intent.putExtra("position", position - 1);
                intent.setClass(getApplicationContext(), AppItemWorkPointDetailActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000 && resultCode == 1001) {
            int count = data.getIntExtra("read_count", 0);
            int reply_count = data.getIntExtra("reply_count", 0);
            int position = data.getIntExtra("position", 0);
            int uncount = data.getIntExtra("count", 0);
            int unreply_count = data.getIntExtra("all_count", 0);
            workPoints.get(position).setFoot_count(count);
            workPoints.get(position).setReply_count(reply_count);
            workPoints.get(position).setHighlight_style(0);
            workPoints.get(position).setCount(uncount);
            workPoints.get(position).setAllcount(unreply_count);
            if (isWorkTop) {
                unreadCount -= 1;
                if (tabBarLf != null)
                    tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
            }
            adapter.notifyDataSetChanged();
            Log.i("123", count + "hhh" + reply_count);
        } else if (requestCode == 1000 && resultCode == 1004) {
            int position = data.getIntExtra("position", 0);
            if (isWorkTop && workPoints != null && workPoints.get(position).getHighlight_style() == 1) {
                unreadCount -= 1;
                if (tabBarLf != null)
                    tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
            }

            workPoints.remove(position);
            adapter.notifyDataSetChanged();
            if (workPoints.size() == 0) {
                alertView.load(false);
            }
        } else if (requestCode == 1002 && resultCode == 1003) {
            //发布成功
            if (isWorkTop) {
                work_center_query_work_point_list(0);
            } else {
                queryWorkPointList(0);
            }

        }

        switch (resultCode) {
            case 2001:
                loadUnreadReplyCount(projectId);
                break;
        }
    }

    //删除项目中心的施工交底
    private void confirmDeleteWorkPoint(final WorkPoint workPoint) {
        if (null != workPoint) {
            YUtils.comfirmCleanAlert(context, new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    dialog.dismiss();
                    removeWorkPoint(workPoint);
                }
            });
        }
    }

    private void removeWorkPoint(final WorkPoint workPoint) {
        ApiRequestService.getInstance(context).work_center_delete_work_point(MyPreferences.getPid(context), workPoint.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if (isWorkTop && workPoint.getHighlight_style() == 1) {
                        unreadCount -= 1;
                        tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                    }
                    workPoints.remove(workPoint);
                    if (workPoints.size() == 0) {
                        alertView.load(false);
                    }
                    adapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    public void getTodayTQ() {

        ApiRequestService.getInstance(context).get_today_weather(MyPreferences.getPid(context), 0).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());

                if (!result.isSuccess()) {
                    YUtils.showToast(result.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast("网络异常，无法获取天气信息。");
            }
        });
    }


    public void queryWorkPointList(final int last_id) {

        ApiRequestService.getInstance(context).query_work_point_list(MyPreferences.getPid(context), last_id, tabIndex).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                alertView.initByTypeFlag(TypeFlagEnum.JIAO_DI, isWorkTop, tabIndex);
                if (result.isSuccess()) {
                    if (null == result.getResultArr()) {

                        if (0 == last_id) {
                            adapter.notifyDataSetChanged();
                            alertView.load(false);
                        }

                    } else {
                        List<WorkPoint> tempWorkPoints = JSON.parseArray(result.getResultArr().toString(), WorkPoint.class);
                        if (null != tempWorkPoints) {
                            if (0 == last_id) {
                                workPoints.clear();
                                alertView.load(false);
                            }
                            workPoints.addAll(tempWorkPoints);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (last_id == 0) {
                                workPoints.clear();
                                adapter.notifyDataSetChanged();
                                alertView.load(false);
                            }

                        }
                    }
                } else {
                    if (last_id == 0) {
                        workPoints.clear();
                        adapter.notifyDataSetChanged();
                        alertView.load(false);
                    }
                }
                listView.onRefreshComplete();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                listView.onRefreshComplete();
            }
        });
    }


    public void work_center_query_work_point_list(final int last_id) {

        ApiRequestService.getInstance(context).work_center_query_work_point_list(MyPreferences.getPid(context), last_id, showAll ? 0 :
                1).enqueue
                (new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        alertView.initByTypeFlag(TypeFlagEnum.JIAO_DI, isWorkTop, tabIndex);
                        if (result.isSuccess()) {
                            if (null == result.getResultArr()) {

                                if (0 == last_id) {
                                    adapter.notifyDataSetChanged();
                                    alertView.load(false);
                                }

                            } else {
                                List<WorkPoint> tempWorkPoints = JSON.parseArray(result.getResultArr().toString(), WorkPoint
                                        .class);
                                if (null != tempWorkPoints) {
                                    if (0 == last_id) {
                                        workPoints.clear();
                                        alertView.load(false);
                                    }
                                    workPoints.addAll(tempWorkPoints);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            if (last_id == 0) {
                                workPoints.clear();
                                adapter.notifyDataSetChanged();
                                alertView.load(false);
                            }
                        }
                        listView.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        listView.onRefreshComplete();
                    }
                });
    }

    public void fillMySG_TQ_LOG() {


        new LoadWorkPointsTask().execute();
    }

    @Override
    public void onEdit(int position, WorkPoint workPoint) {

    }

    @Override
    public void onDelete(final int position, final WorkPoint workPoint) {

        YUtils.comfirmDeleteAlert(context, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();

                deleteWorkPoint(position, workPoint);

            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null)
            call.cancel();
    }

    public void addNewRiZhi() {
        if (YUtils.isFastDoubleClick()) {
            return;
        }
        if (0 == CheckHasNet.checkNet(context)) {
            YUtils.showToast(R.string.connect_failure);

        } else {
            ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    JSONObject jo = response.body();
                    HttpResult result = new HttpResult(jo);
                    if (result.isSuccess()) {
                        if (result.getResult() != null) {
                            if (result.getResult().optBoolean("enable")) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.putExtras(bundle);
                                intent.setClass(getApplicationContext(), NewAppItemWorkPointActivity.class);
                                startActivityForResult(intent, 1002);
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

    @Override
    public void onResume() {
        super.onResume();
        if (isWorkTop) {
            unwork_center_query_work_point_unread();
        } else {
            unquery_work_point_unread();
        }
        MobclickAgent.onResume(this);
    }

    //项目中心查询工地交底的未阅信息
    public void unwork_center_query_work_point_unread() {
        ApiRequestService.getInstance(context).work_center_query_work_point_unread(MyPreferences.getPid(context), "work_point")
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        if (result.isSuccess() && result.getResult() != null) {
                            unreadCount = result.getResult().optInt("unread_num");
                            tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                        }

                    }

                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        listView.onRefreshComplete();
                    }
                });
    }

    //项目
    public void unquery_work_point_unread() {
        ApiRequestService.getInstance(context).query_work_point_unread(MyPreferences.getPid(context), "work_point").enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    unreadCount = result.getResult().optInt("unread_num");
                    tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                }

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

    private void checkManager() {
        ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context), MyPreferences.getUid(context)).enqueue(new
                                                                                                                                            Callback<JSONObject>() {
                                                                                                                                        @Override
                                                                                                                                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                                                                                                                            HttpResult result = new HttpResult(response.body());
                                                                                                                                            if (result.isSuccess()) {
                                                                                                                                                if (result.getResult() != null) {
                                                                                                                                                    isSuper = result.getResult().optBoolean("is_super");
                                                                                                                                                    isManager = result.getResult().optBoolean("is_manager");
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                YUtils.showToast(result.getMessage());
                                                                                                                                            }
                                                                                                                                        }

                                                                                                                                        @Override
                                                                                                                                        public void onFailure(Call<JSONObject> call, Throwable t) {

                                                                                                                                        }
                                                                                                                                    });
    }

    @Override
    public void onBack(View v) {
        super.onBack(v);
    }

    class LoadWorkPointsTask extends AsyncTask<Void, Void, List<WorkPoint>> {
        List<WorkPoint> result = null;

        @Override
        protected List<WorkPoint> doInBackground(Void... arg0) {
            return loadData(arg0);
        }

        protected List<WorkPoint> loadData(Void... arg0) {

            return null;
        }

        @Override
        protected void onPostExecute(List<WorkPoint> t) {
            applyResult(t);
        }

        protected void applyResult(List<WorkPoint> result) {
            if (null != result) {
                workPoints.clear();
                workPoints.addAll(result);
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }
        }
    }

    public void deleteWorkPoint(final int position, final WorkPoint workPoint) {

        ApiRequestService.getInstance(context).delete_work_point(workPoint.getProject(), workPoint.getS_id()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

                HttpResult result = new HttpResult(response.body());

                if (null != result && result.isSuccess()) {
                    if (isWorkTop && workPoint.getHighlight_style() == 1) {
                        unreadCount -= 1;
                        tabBarLf.tab2Text("未阅信息(" + unreadCount + ")");
                    }
                    workPoints.remove(position);
                    adapter.notifyDataSetChanged();
                    if (workPoints.size() == 0) {
                        alertView.load(false);
                    }
                    YUtils.showToast("删除成功");
                } else {
                    YUtils.showToast(result);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });


    }

    private void loadUnreadReplyCount(long projectId) {
        call = ApiRequestService.getInstance(context).query_noread_allreply_count(projectId, TypeFlagEnum.JIAO_DI.getFlag(),
                TypeFlagEnum.JIAO_DI.getTypeFlag());
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult result = new HttpResult(json);
                if (result.isSuccess()) {
                    int count = result.getResult().optInt("count");
                    String iconUrl = result.getResult().optString("user_icon_url");
                    if (count > 0) {
                        if (unreadReplyLl != null)
                            unreadReplyLl.setVisibility(View.VISIBLE);
                        if (unreadReplayCountTv != null) {
                            unreadReplayCountTv.setText(count + "条评论信息");
                        }

                        if (userIv != null) {
                            GlideLoadUtils.getInstance().glideLoad(context, iconUrl, userIv, 0);
                        }

                    } else {
                        if (unreadReplyLl != null)
                            unreadReplyLl.setVisibility(View.GONE);
                    }

                } else {
                    YUtils.showToast(result.getMessage());
                    if (unreadReplyLl != null)
                        unreadReplyLl.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    @OnClick({R.id.unread_reply_ll})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.unread_reply_ll:
                //未阅信息
                if (projectId != 0)
                    startActivityForResult(new Intent(context, WorkAllReplayListActivity.class).putExtra("from", "workpoint")
                            .putExtra("flag", TypeFlagEnum.JIAO_DI.getFlag())
                            .putExtra("typeflag", TypeFlagEnum.JIAO_DI.getTypeFlag()), 2001);
                break;

        }
    }

}
