/*
 * Shows one project's name, icon, ID, subscription status and profile completeness, and opens the
 * screens that edit that project. In onCreate the project comes from the launching intent or from
 * saved state. It is fetched again from the server on every onResume, and a child screen's result
 * can also replace it; each of these paths then calls bindProjectInfo to redraw. Only the
 * project's manager sees the delete button, and a confirmed delete calls the server and closes the
 * screen. The most recently created instance is kept in a static field.
 */
package com.lanlevio.youneed.project.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.NewProjectMemberApplyActivity;
import com.lanlevio.youneed.contact.activity.SetManagerActivity;
import com.lanlevio.youneed.contact.adapter.ContactPersonAdapter;
import com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.user.activity.MyQrCodeActivity;

import java.text.NumberFormat;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that onClick serves as the click target for the rows wired by
 * its ViewBinder.
 */
public class ManageTeamActivity extends UI implements View.OnClickListener {
    @Bind(R.id.iv_org_icon)
    CircleImageView ivOrgIcon;
    @Bind(R.id.tv_org_name)
    TextView tvOrgName;
    @Bind(R.id.rl_proj_info)
    LinearLayout rlProjInfo;
    @Bind(R.id.rl_qrcode)
    LinearLayout rlQrcode;
    @Bind(R.id.rl_manage)
    LinearLayout rlManage;
    @Bind(R.id.rl_set_manager)
    LinearLayout rlSetManager;
    @Bind(R.id.rl_auth)
    LinearLayout rlAuth;
    @Bind(R.id.rl_dingyue)
    LinearLayout llDingyue;
    @Bind(R.id.delete_project)
    Button deleteProjectBtn;
    @Bind(R.id.tvusid)
    TextView tvusid;
    @Bind(R.id.tv_completed)
    TextView tvCompleted;
    /**
     * Holds the current project, or null when none was passed in or restored. While it is null,
     * bindProjectInfo draws nothing and the row handlers start no screen or delete.
     */
    private Project project = null;
    /**
     * Set by comparing the project's manager with the stored user uid. It is also true when no
     * project arrives at all.
     */
    private boolean isManager = false;
    private Drawable usingIcon;
    private Drawable subscribedIcon;
    private Drawable subscriptionExpiredIcon;
    private Drawable usageExpiredIcon;
    /**
     * Static reference set on each onCreate, so it points at the most recently created screen.
     */
    public static ManageTeamActivity instance;
    /**
     * Fallback id that onResume uses to fetch the project when none was passed or restored. It
     * stays 0 unless the intent carries 'project_id'.
     */
    private long projectId;
    MapView mapView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;

        setContentView(R.layout.act_manage_team);
        // Views must be bound before restoreProject, which changes the delete button's visibility.
        ButterKnife.bind(this);
        restoreProject(savedInstanceState);
        // Passing the field as the default keeps its current value, 0 on a fresh instance, when
        // the extra is absent.
        projectId = getIntent().getLongExtra("project_id",projectId);
        // Icons are loaded and sized before bindProjectInfo, which attaches them to the ID text.
        initTitleAndIcons();
        bindProjectInfo();
    }

    /**
     * Redraws the header from the current project and runs after every change of project. It does
     * nothing while project is null, so the views keep their layout values.
     */
    private void bindProjectInfo() {
        if (project != null) {

            if (project.getIs_renzheng()) {

            }
            if (!TextUtils.isEmpty(project.getS_id() + "")) {
                tvusid.setText("项目ID：" + project.getS_id());
            }
            tvOrgName.setText(project.getName());

            GlideLoadUtils.getInstance().glideLoad(context, project.getIcon_url(), ivOrgIcon);
            // The delete button shows only when the project's manager equals the signed-in user's
            // uid stored in preferences.
            if (project.getManager() == MyPreferences.getUid(context)) {
                isManager = true;
                deleteProjectBtn.setVisibility(View.VISIBLE);
            } else {
                isManager = false;
                deleteProjectBtn.setVisibility(View.GONE);
            }
            // Picks one of four icons. When getIs_renzheng is true it uses the subscribed pair,
            // otherwise the usage pair, and enable_days of zero or less picks the expired one of
            // the pair. For example, false with 0 days gives usageExpiredIcon.
            if (project.getIs_renzheng()) {
                if (project.getEnable_days() <= 0) {                                                         //已过期
                    tvusid.setCompoundDrawables(null, null, subscriptionExpiredIcon, null);
                } else {
                    tvusid.setCompoundDrawables(null, null, subscribedIcon, null);
                }
            } else {
                if (project.getEnable_days() <= 0) {                                                         //已过期
                    tvusid.setCompoundDrawables(null, null, usageExpiredIcon, null);
                } else {
                    tvusid.setCompoundDrawables(null, null, usingIcon, null);
                }
            }
            // getInformation_perfect is scaled by 100 and printed with no decimals, so 0.456
            // becomes 45.6 and shows as '完整度 46%'.
            NumberFormat percent = NumberFormat.getNumberInstance();                                    //创建一个数值格式化对象
            percent.setMaximumFractionDigits(0);                                                    //设置数值的小数部分允许的最大位数
            
            tvCompleted.setText("完整度 " + percent.format(project.getInformation_perfect() * 100) + "%");
            // At 50 or below the text color switches to #c00000; above 50 the color is not changed
            // here.
            if ((project.getInformation_perfect() * 100) <= 50) {
                tvCompleted.setTextColor(Color.parseColor("#c00000"));
            }
        }
    }

    /**
     * Takes the project from saved state when the activity is being recreated, and from the
     * 'Project' intent extra otherwise. It then sets the delete button and isManager from it. With
     * no project at all, the button is shown and isManager is set to true.
     */
    private void restoreProject(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            project = (Project) getIntent().getSerializableExtra("Project");
        } else {
            project = (Project) savedInstanceState.getSerializable("Project");
        }
        if (project != null) {
            if (project.getManager() == MyPreferences.getUid(context)) {
                deleteProjectBtn.setVisibility(View.VISIBLE);
                isManager = true;

            } else {
                deleteProjectBtn.setVisibility(View.GONE);
            }
        } else {
            deleteProjectBtn.setVisibility(View.VISIBLE);
            isManager = true;
        }
    }

    // 在onSaveInstanceState方法中，程序可以把需要保存的数据放入Bundle管理。
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored under the same 'Project' key that restoreProject reads back after recreation.
        savedInstanceState.putSerializable("Project", project);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void initTitleAndIcons() {
        TitleBuilder titleBuilder = new TitleBuilder(this);
        titleBuilder.setLeftText("联系人");
        titleBuilder.setMiddleTitleText("项目组织管理");
        titleBuilder.setBack();

        usingIcon = context.getResources().getDrawable(R.drawable.lxr_shiyong);
        subscribedIcon = context.getResources().getDrawable(R.drawable.lxr_dingyue);
        subscriptionExpiredIcon = context.getResources().getDrawable(R.drawable.lxr_dingyueguoqi);
        usageExpiredIcon = context.getResources().getDrawable(R.drawable.lxr_shiyongguoqi);
        // setCompoundDrawables draws each drawable within the bounds already set on it. Without
        // these setBounds calls the icons would have empty bounds and not show.
        usingIcon.setBounds(0, 0, usingIcon.getMinimumWidth(), usingIcon.getMinimumHeight());
        subscribedIcon.setBounds(0, 0, subscribedIcon.getMinimumWidth(), subscribedIcon.getMinimumHeight());
        subscriptionExpiredIcon.setBounds(0, 0, subscriptionExpiredIcon.getMinimumWidth(), subscriptionExpiredIcon.getMinimumHeight());
        usageExpiredIcon.setBounds(0, 0, usageExpiredIcon.getMinimumWidth(), usageExpiredIcon.getMinimumHeight());
    }

    /**
     * Asks the server to delete the project by id. On success it shows a toast, and if the deleted
     * project is the one saved as current, it clears the stored title and sets the stored pid to
     * 0; then it closes the screen. A failed result or a network error is shown as a toast.
     */
    private void deleteProject(final long pid) {
        ApiRequestService.getInstance(context).deleteProject(pid).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject rtnData = response.body();
                HttpResult httpResult = new HttpResult(rtnData);
                if (httpResult.isSuccess()) {
                    YUtils.showToast("成功删除项目");
                    if (pid == MyPreferences.getPid(context)) {
                        TTJDApplication.getHolder().setPTitle(context, null);
                        TTJDApplication.getHolder().setSPPid(context, 0L);
                    }
                    finish();
                } else {
                    YUtils.showToast(httpResult);
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                YUtils.showToast(t);
            }
        });
    }

    @Override
    @OnClick({
            R.id.rl_proj_info,
            R.id.rl_manage,
            R.id.rl_auth,
            R.id.rl_dingyue,
            R.id.rl_set_manager,
            R.id.delete_project,
            R.id.rl_manager_requests,
            R.id.iv_me_frag_code
    })
    public void onClick(View v) {
        // Skips the click when YUtils.isFastDoubleClick reports a repeat tap.
        if (!YUtils.isFastDoubleClick()) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_me_frag_code:
                    if (project != null) {
                        startActivity(new Intent(context, MyQrCodeActivity.class)
                                .putExtra("isPerson", false)
                                .putExtra("pid", project.getS_id()));
                    }
                    break;
                case R.id.rl_proj_info:                                                             //项目资料
                    if (project != null) {
                        // Request code 1000 is answered in onActivityResult, where result code
                        // 1001 with a 'project' extra replaces the current project.
                        startActivityForResult(new Intent(context, ProjectInfoActivity.class)
                                .putExtra("project_id", project.getS_id())
                                .putExtra("isManage",true),1000);
                    }
                    break;
                case R.id.rl_manage:                                                                //成员管理
                    if (project != null) {
                        intent = new Intent(this, ContactProjectDepartmentActivity.class);
                        intent.putExtra("from", "manage");
                        intent.putExtra("is_manage_dosoming", true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("Project",project);
                        bundle.putSerializable("project_id",project.getS_id());
                        intent.putExtras(bundle);
                        // Stores the person show type in application-wide state before the member
                        // screen starts.
                        TTJDApplication.setType(ContactPersonAdapter.PersonShowType.SHOW_OFFICE_AND_EDITOR);
                        startActivity(intent);
                    }
                    break;
                case R.id.rl_set_manager:                                                           //设置管理人员
                    if (project != null) {
                        startActivity(new Intent(context, SetManagerActivity.class)
                                .putExtra("project", project));
                    }
                    break;
                case R.id.rl_manager_requests:                                                      //组织加入申请
                    if (project != null) {
                        startActivityForResult(new Intent(context, NewProjectMemberApplyActivity.class)
                                .putExtra("project_id", project.getS_id()), 1000);
                    }
                    break;
                case R.id.rl_auth:                                                                   //项目账户
                    if (project != null) {
                        startActivity(new Intent(context, ProjectAccountInfoActivity.class)
                                .putExtra("project_id", project.getS_id()));
                    }
                    break;
                case R.id.rl_dingyue:                                                                   //项目订阅
                    if (project != null) {
                        startActivity(new Intent(context, ProjectAccountSubscribeInfoActivity.class)
                                .putExtra("project_id", project.getS_id()));
                    }

                    break;
                case R.id.delete_project:
                    // Asks for confirmation first; the server call runs only when the dialog's
                    // confirm action fires and a project is loaded.
                    YUtils.okCancelAlert(
                            context,
                            "解散后所有成员将自动退出，项目数据将被清空，确定解散？",
                            "解散",
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog tipDialog, int index) {
                                    tipDialog.dismiss();
                                    if (project != null) {
                                        deleteProject(project.getS_id());
                                    }
                                }
                            }
                    );
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both launches with code 1000 land here. A result without code 1001 or without data
        // leaves the project unchanged. If the 'project' extra is missing, project becomes null
        // and nothing is redrawn.
        if (requestCode == 1000) {
            if (resultCode == 1001 && data!=null) {
                project = (Project) data.getSerializableExtra("project");

                if (project != null) {
                    bindProjectInfo();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Fetches the project again on every resume, including the first one after onCreate and
        // each return from a child screen. The loaded project's s_id takes priority over the
        // intent's project_id.
        if (project != null) {
            fetchProject(project.getS_id());
        }else {
            fetchProject(projectId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    /**
     * Loads the project by id and, on success, replaces project with the parsed result and
     * redraws. An unsuccessful result or a network failure leaves the screen as it is.
     */
    private void fetchProject(long id) {
        ApiRequestService.getInstance(context).getProjectById(id).enqueue(new retrofit2.Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult httpResult = new HttpResult(response.body());
                if (httpResult.isSuccess()) {
                    // fastjson maps the result JSON onto a new Project, so the current object is
                    // replaced rather than updated.
                    project = JSON.parseObject(httpResult.getResult().toString(), Project.class);
                    bindProjectInfo();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });

    }
}
