/*
 * Shows applications to join a project, reloaded from the server each time the screen resumes.
 * When the intent carries a nonzero "project_id", only that project's applications are requested;
 * otherwise the same endpoint is queried without parameters.
 */
package com.lanlevio.youneed.contact.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.adapter.NewMemberApplyAdapter;
import com.lanlevio.youneed.contact.bean.MemberApply;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *加入项目的成员申请列表
 */
public class NewProjectMemberApplyActivity extends UI {

    private NewProjectMemberApplyActivity activity;
    private ListView applyListView;
    private NewMemberApplyAdapter applyAdapter;
    private List<MemberApply> applies = new ArrayList<MemberApply>();
    /**
     * 0 means no project was given and selects the unfiltered query.
     */
    private long projectId = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newproject_member_apply);
        // Stays 0 when the extra is missing.
        projectId = getIntent().getLongExtra("project_id", projectId);
        activity = this;
        initView();
    }

    private void initView() {
        new TitleBuilder(this).setBack().setMiddleTitleText("成员申请");
        applyListView = (ListView) findViewById(R.id.lv_newapply);
        applyAdapter = new NewMemberApplyAdapter(activity, applies);
        applyListView.setAdapter(applyAdapter);
        applyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        loadApplies();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadApplies() {
        // Cleared first so old rows vanish while the request runs.
        applies.clear();
        applyAdapter.notifyDataSetChanged();
        Call<JSONObject> call = null;
        // For example, project id 42 sends {"project_id": "42"} to the endpoint.
        if (projectId != 0) {
            Map<String, String> params = new HashMap<>();
            params.put("project_id", projectId + "");
            call = ApiRequestService.getInstance(activity).get("nsp2/project/query_apply_join_project_items", params);
        } else {
            call = ApiRequestService.getInstance(activity).get("nsp2/project/query_apply_join_project_items");
        }
        call.enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject json = response.body();
                HttpResult httpResult = new HttpResult(json);

                if (httpResult.isSuccess()) {
                    if (httpResult.getResultArr() != null) {
                        List<MemberApply> memberApplyList = new ArrayList<>();
                        memberApplyList = JSON.parseArray(httpResult.getResultArr().toString(), MemberApply.class);
                        // An empty or unparseable result leaves the list empty.
                        if (memberApplyList == null || memberApplyList.size() <= 0) {
                            return;
                        }
                        applies.addAll(memberApplyList);
                        applyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                // A network failure is only reported as a toast built from the throwable.
                YUtils.showToast(t);
            }
        });

    }
}
