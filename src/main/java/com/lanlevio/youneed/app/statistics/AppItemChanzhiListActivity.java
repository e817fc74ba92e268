/*
 * Shows a paged, pull-to-refresh list of "chanzhi" records for the project id kept in preferences,
 * and lets permitted users start a new record. Each time onResume runs, it reloads the first page,
 * asks the server whether the current user is super or manager, and fetches the project into a
 * field. Only for those roles does the title bar get a pencil button. That button opens the
 * new-record screen after network, project, start-date and project-enable checks. Tapping a row
 * opens a detail screen, and the counts it returns are written back into the matching list
 * element.
 */
package com.lanlevio.youneed.app.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.RoundProgressBar;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.CheckHasNet;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.lftools.Lf_AlertView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppItemChanzhiListActivity extends UI implements AppItemChanzhiListAdapter.ActionListner{

    /**
     * Both views are assigned by the generated ViewBinder during ButterKnife.bind, so they are
     * null before onCreate binds them.
     */
    @Bind(R.id.lv)PullToRefreshListView allPlv;
    @Bind(R.id.roundPrgBar)RoundProgressBar roundProgressBar;

    private AppItemChanzhiListAdapter adapter;
    /**
     * The adapter is given this same list object, so queryList and onActivityResult change the
     * rows by mutating it and then calling notifyDataSetChanged.
     */
    private List<ChanzhiBean> chanzhiList = new ArrayList<>();
    private Lf_AlertView emptyView;
    private long projectId;
    private TitleBuilder titleBuilder;
    private Date nowDate;
    private Project project;
    /**
     * Written only by checkManager's callback; either one being true is what adds the pencil
     * button.
     */
    private boolean isSuper,isManager;
    String currentDateText;
    /**
     * Today's date at day precision, compared with the project's start date before a new record
     * may be opened; it stays null if parsing fails.
     */
    Date currentDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the request callbacks and the ApiRequestService.getInstance calls
        // below all use context.
        context = this;
        setContentView(R.layout.act_appitem_chanzhi_index);
        // Must come after setContentView so the bound ids exist, and before initView, which
        // dereferences allPlv.
        ButterKnife.bind(this);

        projectId = MyPreferences.getPid(context);
        currentDateText = YUtils.getCurrentTime();
        // DateFormat.parse reads from the start of the text and need not consume all of it, so
        // anything after a yyyy-MM-dd prefix is ignored.
        currentDate = parseDate(currentDateText);

        initView();
    }

    /**
     * Returns null instead of throwing when the text does not start with a yyyy-MM-dd date, so
     * callers receive a possibly null Date.
     */
    private Date parseDate(String date){
        Date d = null;
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            d = s1.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    private void initView() {
        titleBuilder = new TitleBuilder(this)
                .setBack()
                .setLeftText("应用")
                .setMiddleTitleText("产值报表");
        // BOTH enables pull-down, which refreshes from the start, and pull-up, which loads the
        // next page.
        allPlv.setMode(PullToRefreshBase.Mode.BOTH);
        // Starts in load(true); queryList switches it to load(false) the first time a first-page
        // response arrives.
        emptyView = new Lf_AlertView(this).init("暂无填报记录").load(true);
        allPlv.setEmptyView(emptyView);
        adapter = new AppItemChanzhiListAdapter(this,chanzhiList,this);
        allPlv.setAdapter(adapter);

        allPlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // An afterId of 0 marks a first-page request, which replaces the list instead of
                // appending to it.
                queryList(projectId,"chanzhi",0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Paging is keyed on the id of the last row shown. If that id is 57, the request
                // asks for records after 57 and appends them. With an empty list it falls back to
                // a first-page load.
                if(chanzhiList.size()>0){
                    queryList(projectId,"chanzhi",chanzhiList.get(chanzhiList.size()-1).getId());
                }else {
                    queryList(projectId,"chanzhi",0);
                }
            }
        });
        allPlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(context,AppItemChanzhiDetailActivity.class);
                // The click position is shifted down by one to index chanzhiList, so row position
                // 1 maps to element 0. The shifted index is also passed on so the result can
                // update the same element.
                it.putExtra("id",chanzhiList.get(position-1).getId());
                it.putExtra("position",position-1);
                // Request code 1000 is the only one onActivityResult handles.
                startActivityForResult(it,1000);
            }
        });
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        nowDate = new Date();
        String nowDateStr = formatter2.format(nowDate);
    }

    /**
     * Every server response ends with onRefreshComplete so the pull indicator stops. A non-success
     * response, or one with no result array, empties the list only when afterId is 0. A network
     * failure only shows a toast and leaves the rows unchanged.
     */
    public void queryList(long projectId, String targetType, final int afterId){

        ApiRequestService.getInstance(context).query_chanzhi(projectId,targetType,afterId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if(httpResult.isSuccess()){
                    if(httpResult.getResultArr()!=null){
                        List<ChanzhiBean> list = JSON.parseArray(httpResult.getResultArr().toString(), ChanzhiBean.class);
                        if(list!=null){
                            // Clearing before addAll makes a refresh replace the rows; without it,
                            // pull-down would duplicate every record.
                            if(afterId == 0){
                                chanzhiList.clear();
                                emptyView.load(false);
                            }
                            chanzhiList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }else{
                        if(afterId == 0){
                            chanzhiList.clear();
                            emptyView.load(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }else{
                    if(afterId == 0){
                        chanzhiList.clear();
                        emptyView.load(false);
                    }
                    adapter.notifyDataSetChanged();
                }
                // If parseArray yields null, no row changes, but the refresh is still ended here.
                allPlv.onRefreshComplete();
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(R.string.connect_failure);
                allPlv.onRefreshComplete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkManager();
        queryList(projectId,"chanzhi",0 );
        loadProject(projectId);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen closing with result 1001 is handled. The new-record screen's code
        // 1002 is left to the reload in onResume.
        if(requestCode == 1000&&resultCode == 1001 ){
            // Missing extras default to 0, so a result without "position" updates element 0.
            int readCount = data.getIntExtra("read_count",0);
            int replyCount = data.getIntExtra("reply_count",0);
            int position = data.getIntExtra("position",0);
            int count = data.getIntExtra("count",0);
            int all_count = data.getIntExtra("all_count",0);
            chanzhiList.get(position).setFoot_count(readCount);
            chanzhiList.get(position).setReply_count(replyCount);
            chanzhiList.get(position).setCount(count);
            chanzhiList.get(position).setAllcount(all_count);
            adapter.notifyDataSetChanged();
            Log.i("123",readCount+"hhh"+replyCount);
        }
    }

    /**
     * Stores the parsed project for the pencil button's checks. On failure the previous value,
     * possibly null, is kept.
     */
    private void loadProject(long projectId){
        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if(httpResult.isSuccess()){
                    project = JSON.parseObject(httpResult.getResult().toString(),Project.class);
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {}
        });
    }

    @Override
    public void onDelete(ChanzhiBean bean, int position) {
        loadProject(projectId);
    }

    /**
     * Uses the pid and uid from preferences. The pencil button is added only when the server
     * reports super or manager; a non-success reply shows the server message instead.
     */
    private void checkManager(){
        ApiRequestService.getInstance(context).check_manager(MyPreferences.getPid(context), MyPreferences.getUid(context)).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if(httpResult.isSuccess()){
                    if(httpResult.getResult()!=null){
                        isSuper = httpResult.getResult().optBoolean("is_super");
                        isManager = httpResult.getResult().optBoolean("is_manager");
                        if(isSuper||isManager) {
                            titleBuilder.setRightImageRes(R.drawable.ic_pencil).setRightTextOrImgListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Skips repeated rapid taps so two new-record screens or
                                    // requests are not started.
                                    if(!YUtils.isFastDoubleClick()) {
                                        if (!CheckHasNet.isNetWorkOk(context)) {
                                            YUtils.showToast(R.string.connect_failure);
                                            return;
                                        }
                                        // A null project means loadProject has not finished or has
                                        // failed. It is requested again, and the user must tap
                                        // once more.
                                        if (project == null) {
                                            YUtils.showToast(R.string.connect_failure);
                                            loadProject(projectId);
                                            return;
                                        }
                                        // The start-date check is skipped when kg_date is empty or
                                        // "_". Otherwise, if TimeCompare returns true for today
                                        // against the parsed start date, the user only gets a
                                        // toast and no screen opens.
                                        if (!TextUtils.isEmpty(project.getKg_date())  && !project.getKg_date().equals("_") &&  YUtils.TimeCompare(currentDate, parseDate(project.getKg_date()))){
                                            YUtils.showToast("当前日期小于开工日期，无法填报产值");
                                        }else {
                                            // The server then decides whether the project accepts
                                            // entries. Only a success reply with "enable" true
                                            // opens NewAppItemChanzhiActivity.
                                            ApiRequestService.getInstance(context).is_project_enable(MyPreferences.getPid(context)).enqueue(new Callback<JSONObject>() {
                                                @Override
                                                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                                    JSONObject responseBody = response.body();
                                                    HttpResult httpResult = new HttpResult(responseBody);
                                                    if (httpResult.isSuccess()) {
                                                        if (httpResult.getResult() != null) {
                                                            if (httpResult.getResult().optBoolean("enable")) {
                                                                Intent it = new Intent(context, NewAppItemChanzhiActivity.class);
                                                                startActivityForResult(it, 1002);
                                                            } else {
                                                                YUtils.dismissProgressDialog();
                                                                // A disabled project shows the filtered server
                                                                // message in a dialog with a single acknowledge
                                                                // button.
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
                            });
                        }
                    }
                }else{
                    YUtils.showToast(httpResult.getMessage());
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }
}
