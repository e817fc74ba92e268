/*
 * Shows the account details of one project. onCreate reads the project id from the intent and
 * binds the views, and onResume asks the API for that project each time the screen comes into
 * view. The callback parses the reply into a Project and fills the text views through showProject.
 * The project field is the only state that the callback and showProject share, and when a call
 * fails or returns an unsuccessful result the views keep what they showed before.
 */
package com.lanlevio.youneed.project.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 云空间--项目账户信息
 */
public class ProjectAccountInfoActivity extends UI {
    private long projectId;
    private Project project;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.pname_tv)
    TextView pnameTv;
    @Bind(R.id.paddress_tv)
    TextView paddressTv;
    @Bind(R.id.sgdw_tv)
    TextView sgdwTv;
    @Bind(R.id.xmjl_tv)
    TextView xmjlTv;
    @Bind(R.id.super_manager_tv)
    TextView superManagerTv;
    @Bind(R.id.createtime_tv)
    TextView createtimeTv;
    @Bind(R.id.pid_tv)
    TextView pidTv;
    @Bind(R.id.zhsx_tv)
    TextView zhsxTv;
    @Bind(R.id.zhzt_tv)
    TextView zhztTv;
    @Bind(R.id.yhsx_tv)
    TextView yhsxTv;
    @Bind(R.id.storesize_tv)
    TextView storesizeTv;
    @Bind(R.id.start_usedate_tv)
    TextView startUsedateTv;
    @Bind(R.id.stop_usedate_tv)
    TextView stopUsedateTv;
    @Bind(R.id.last_day_tv)
    TextView lastDayTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_account_info);
        // Without the project_id extra the id stays 0, and that value is still sent to the API on
        // resume.
        if (getIntent().hasExtra("project_id")) {
            projectId = getIntent().getLongExtra("project_id", 0);
        }
        ButterKnife.bind(this);
        new TitleBuilder(this).setBack().setMiddleTitleText("云空间");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Loading here rather than in onCreate refreshes the details whenever the user comes back
        // from another screen.
        loadProject(projectId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void loadProject(long projectId) {
        // Retrofit on Android delivers these callbacks on the main thread, which lets showProject
        // set the views directly.
        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess()) {
                    // The result payload is turned back into text and parsed by fastjson into a
                    // Project, which replaces any earlier one.
                    project = JSON.parseObject(result.getResult().toString(), Project.class);
                    showProject();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    private void showProject() {
        if (project != null) {
            /*项目账户信息*/
            /*
                项目名称；
                项目地址；
                施工单位；
                项目经理；
                超级管理员姓名（电话）
                创建时间；
                项目ID；
                认证试用期限；
                认证状态；
                用户剩余时间（正常，订阅/试用到期）；（单位）
                可用用户数量（当前数量（剩余用户量））；
                可用云盘大小；
                使用期限开始时间；
                使用期限结束时间；
             */
            pnameTv.setText(project.getName());
            paddressTv.setText(project.getAddress_name());
            sgdwTv.setText(project.getSgdw());
            xmjlTv.setText(project.getXmjl());
            superManagerTv.setText(project.getManager_name() + "（" + project.getManager_tel() + "）");
            createtimeTv.setText(project.getCreate_time());
            // Concatenating with an empty string passes setText a String, so the id is shown as
            // text.
            pidTv.setText("" + project.getId());
            // Both branches fill zhsxTv the same way. Only a certified project also turns the
            // status text blue, before the expiry check below runs.
            if (project.getIs_renzheng()) {
                zhztTv.setTextColor(getResources().getColor(R.color.blue_theme));
                zhsxTv.setText(project.getProject_days());
            } else {
                zhsxTv.setText(project.getProject_days());
            }
            // Status 2 is the expired case. It sets the colour to red and picks the wording by
            // certification: a certified project shows 订阅到期 and an uncertified one shows 试用到期. Any
            // other status shows 正常 and keeps the colour set above, which is blue for a certified
            // project.
            if (project.getEnable_days_status() == 2) {
                zhztTv.setTextColor(getResources().getColor(R.color.red));
                if (project.getIs_renzheng()) {
                    zhztTv.setText("订阅到期");
                } else {
                    zhztTv.setText("试用到期");
                }
            } else {
                zhztTv.setText("正常");
            }
            // Shows available seats against current members; for example, 10 available seats with
            // 3 members reads 10人（已有3人）.
            yhsxTv.setText(project.getEnable_user_count() + "人（已有" + project.getMembers_count() + "人）");
            storesizeTv.setText(project.getCloud_disk());

            startUsedateTv.setText(project.getUse_start_date());
            stopUsedateTv.setText(project.getUse_end_date());
            lastDayTv.setText(project.getKe_yong_tian_shu() + "天");
        }
    }

}
