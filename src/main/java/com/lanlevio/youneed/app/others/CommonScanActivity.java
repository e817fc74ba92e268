/*
 * Shows the people who have and have not viewed one item, in two tabs that request status 1 and
 * status 0 lists from the server. The item id, flag and typeflag come from the launching intent;
 * onResume loads the status 1 list, and each tab tap reloads with its own status. For flag "push"
 * the request goes through loadScanList, which routes to loadReceiveUsers without refreshing
 * counts. For any other flag loadReceiveUsers runs and loadCounts writes the totals into the tab
 * labels. Every response callback rewrites the shared scanPersons list in place and then notifies
 * the adapter that wraps it.
 */
package com.lanlevio.youneed.app.others;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.CommonScanAdapter;
import com.lanlevio.youneed.app.others.bean.ScanPerson;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.lftools.Lf_BaseView;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommonScanActivity extends UI {
    /**
     * Holds this activity so anonymous callbacks can pass it as the Context for API calls,
     * preferences and the adapter.
     */
    private CommonScanActivity activity;
    private CommonScanAdapter adapter;
    private ListView listView;
    /**
     * Handed to the adapter when it is created. Callbacks clear and refill this same instance
     * before notifying the adapter.
     */
    private List<ScanPerson> scanPersons;
    private MessageHandler handler;

    /**
     * Read from the intent extra "id"; a missing extra gives 0, which is still sent in requests.
     */
    private int id;
    /**
     * May be null when the extra is absent. The comparisons are written constant-first, so a null
     * flag takes the non-push branch.
     */
    private String flag;//类型
    /**
     * Sent only with the receiver list and count requests.
     */
    private String typeFlag;

    @Bind(R.id.lf_tabbar)
    Lf_TabBarView tabBarLf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.act_common_scan);
        // Must follow setContentView so tabBarLf can be found in the inflated layout, and must
        // precede initView, which uses it.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id",0);
        flag = getIntent().getStringExtra("flag");
        typeFlag = getIntent().getStringExtra("typeflag");
        handler = new MessageHandler();
        initView();
    }

    private void initView() {
        new TitleBuilder(this).setBack().setMiddleTitleText("查阅记录");
        // The first tab requests status 1 with time shown; the second requests status 0 with time
        // hidden.
        tabBarLf.init(Lf_BaseView.ShowLine.BOTTOM).setTabText(new String[]{"已查阅","未查阅"}).tabClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter is created further down in initView; this listener runs only on a tap,
                // after that assignment.
                adapter.setShowTime(true);
                if("push".equals(flag)){
                    loadScanList(id,1);
                }else{
                    loadReceiveUsers(id,1);
                    // Counts are fetched again on each tab switch so both labels reflect the
                    // latest totals.
                    loadCounts(id);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.setShowTime(false);
                if("push".equals(flag)){
                    loadScanList(id,0);
                }else{
                    loadReceiveUsers(id,0);
                    loadCounts(id);
                }
            }
        });
        listView = (ListView) findViewById(R.id.lv);
        scanPersons = new ArrayList<>();
        adapter = new CommonScanAdapter(scanPersons,activity,true);
        // Push lists are shown with titles turned off.
        if("push".equals(flag)){
            adapter.setShowTitle(false);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so analytics sees the visible period.
        MobclickAgent.onResume(this);
        if("push".equals(flag)){
            // Each return to the foreground requests the status 1 list again.
            loadScanList(id,1);
        }else{
            loadReceiveUsers(id,1);
            loadCounts(id);
        }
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
     * Picks the endpoint by flag. A flag that matches none of these values sends no request and
     * leaves the list unchanged. status is passed straight to the server, except in
     * "gong_zuo_ren_wu", which maps it to separate calls. "push" asks the same receivers query
     * as the other flags.
     */
    private void loadScanList(int id, int status){
        if("jian_cha_yan_shou".equals(flag)){
            // This branch alone sends the flag, along with project id, item id and status.
            ApiRequestService.getInstance(activity).query_projectinspectcheck_users_by_id(MyPreferences.getPid(activity),flag,id,status)
                    .enqueue(new Callback<JSONObject>() {
                        // The list is cleared first, so an unsuccessful result or a missing result
                        // array both end with an empty list. A successful array replaces the
                        // contents with the parsed ScanPerson entries.
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                // Notifies after either outcome so the list redraws with the new
                                // or emptied contents.
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("gong_cheng_jian_cha".equals(flag)){
            // Keyed by project id, item id and status; the flag is not sent.
            ApiRequestService.getInstance(activity).query_gcjc_partcipate_users(MyPreferences.getPid(activity),id,status)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("shi_gong_yan_shou".equals(flag)){
            ApiRequestService.getInstance(activity).query_projectcheck_users_by_id(MyPreferences.getPid(activity),id,status)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("xiang_mu_gong_gao".equals(flag)){
            ApiRequestService.getInstance(activity).query_user_by_project_notice_id(MyPreferences.getPid(activity),id,status)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("report".equals(flag)){
            // Report and story queries take no project id, only the item id and status.
            ApiRequestService.getInstance(activity).query_workbaogao_user_by_baogao_id(id,status)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("dongtai".equals(flag)){
            ApiRequestService.getInstance(activity).query_story_user_by_story_id(id,status)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult result = new HttpResult(response.body());
                            scanPersons.clear();
                            if (result.isSuccess()) {
                                if(result.getResultArr()!=null){
                                    List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                    scanPersons.clear();
                                    if(list!=null){
                                        scanPersons.addAll(list);
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                scanPersons.clear();
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            YUtils.showToast(R.string.connect_failure);
                        }
                    });
        }else if("gong_zuo_ren_wu".equals(flag)){
            Call<JSONObject> call = null;
            // Status 0 selects unconfirmed users and turns the adapter's status display off.
            // Status 1 selects confirmed users and turns it on. Any other value returns before a
            // request, so call is never used while null.
            if(status==0){
                adapter.setHasStatus(false);
                call = ApiRequestService.getInstance(activity).query_do_user_no_confirm(MyPreferences.getPid(activity),id);
            }else if(status==1){
                adapter.setHasStatus(true);
                call = ApiRequestService.getInstance(activity).query_do_user_confirm(MyPreferences.getPid(activity),id);
            }else{
                return;
            }
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    scanPersons.clear();
                    if (result.isSuccess()) {
                        if(result.getResultArr()!=null){
                            List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                            scanPersons.clear();
                            if(list!=null){
                                scanPersons.addAll(list);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        scanPersons.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    YUtils.showToast(R.string.connect_failure);
                }
            });
        }else if("push".equals(flag)){
            // No loadCounts call follows here, so on the push path the tab labels keep their
            // initial text.
            loadReceiveUsers(id,status);
        }
    }

    /**
     * Fetches the receivers of the item filtered by status, sending flag and typeFlag with the
     * project id. The service takes status before id, the reverse of the other list queries.
     */
    private void loadReceiveUsers(int id, int status){
        ApiRequestService.getInstance(activity).query_receive_user_by_id(MyPreferences.getPid(activity),flag,typeFlag,status,id)
                .enqueue(new Callback<JSONObject>() {
                    @Override
                    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                        HttpResult result = new HttpResult(response.body());
                        scanPersons.clear();
                        if (result.isSuccess()) {
                            if(result.getResultArr()!=null){
                                List<ScanPerson> list = JSON.parseArray(result.getResultArr().toString(),ScanPerson.class);
                                scanPersons.clear();
                                if(list!=null){
                                    scanPersons.addAll(list);
                                }
                            }else{
                                scanPersons.clear();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            scanPersons.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailure(Call<JSONObject> call, Throwable t) {
                        YUtils.showToast(R.string.connect_failure);
                    }
                });
    }

    /**
     * Fetches the viewed and not-viewed totals for the item without a project id. The totals only
     * update the tab labels, never the list.
     */
    private void loadCounts(int id){
        ApiRequestService.getInstance(activity).query_receive_user_count_by_id(flag,typeFlag,id).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    if(result.getResult()!=null){
                        // optInt yields 0 for a missing key. For example, count 5 and uncount 2
                        // give labels ending in (5) and (2). An unsuccessful or empty result
                        // leaves the labels as they were.
                        int count = result.getResult().optInt("count");
                        int uncount = result.getResult().optInt("uncount");
                        tabBarLf.tab1Text("已查阅("+count+")");
                        tabBarLf.tab2Text("未查阅("+uncount+")");
                    }
                }
            }
            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure leaves the labels unchanged and shows a toast.
                YUtils.showToast(R.string.connect_failure);
            }
        });
    }

    /**
     * Created in onCreate on the main thread, so the no-argument Handler is tied to the main
     * looper and notifyDataSetChanged runs there. Only what == 1 is handled; other messages are
     * ignored.
     */
    private class MessageHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
