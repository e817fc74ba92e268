/*
 * Shows a QR code for either the signed-in user or one project, as chosen by the isPerson intent
 * extra, together with that user's or project's avatar, name and id. onCreate reads the extras,
 * starts loading the code image, and in project mode prepares four status badges. Each onResume
 * then re-fetches the user info or the project. The response callback stores the result and calls
 * setView to fill the header. The personalMode flag set in onCreate therefore decides both the
 * image URL and which request onResume sends.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpControl;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.Project;
import com.lanlevio.youneed.greendao.gen.UserInfo;

import java.net.HttpCookie;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyQrCodeActivity extends UI {

    @Bind(R.id.head_riv)
    CircleImageView headRiv;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.id_tv)
    TextView idTv;
    @Bind(R.id.tip_tv)
    TextView topTv;
    @Bind(R.id.iv_code)
    ImageView ivCode;

    /**
     * Filled from the user-info response and stored in the application holder before setView reads
     * it.
     */
    UserInfo user = null;
    /**
     * Defaults to true, so a caller that passes no isPerson extra gets the personal code.
     */
    private boolean personalMode = true;
    private Project project;
    /**
     * Stays zero unless the pid extra is present. It is used only in project mode, both in the QR
     * URL and in the project request.
     */
    private long projectId;

    /**
     * Badges drawn to the right of the id text. They are created only in project mode, which is
     * also the only mode in which setView reads them.
     */
    private Drawable usageBadge;
    private Drawable subscribedBadge;
    private Drawable expiredSubscribedBadge;
    private Drawable expiredUsageBadge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_myqrcode);
        personalMode = getIntent().getBooleanExtra("isPerson",personalMode);
        projectId = getIntent().getLongExtra("pid",projectId);
        TitleBuilder titleBuilder = new TitleBuilder(MyQrCodeActivity.this);
        titleBuilder.setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText(personalMode?"我的二维码":"项目二维码");
        ButterKnife.bind(this);

        // Finds the sessionid cookie and formats it as name=value for a Cookie header. If several
        // cookies match, the last one wins; if none does, sessionId stays null.
        List<HttpCookie> cookies = HttpControl.getInstance(context).getCookieStore().getCookies();
        String sessionId = null;
        if (cookies != null) {
            for (HttpCookie httpCookie : cookies) {
                if ("sessionid".equalsIgnoreCase(httpCookie.getName())) {
                    sessionId = httpCookie.getName() + "=" + httpCookie.getValue();
                }
            }
        }

        if(personalMode) {
            // The personal code URL carries the user id and type=0 and is loaded without extra
            // headers.
            GlideLoadUtils.getInstance().glideLoad(context, Constant.BASEURL + "/nsp2/project/qrcode_create_img?user_id=" + MyPreferences.getUid(this) + "&type=0", ivCode, 0);
            topTv.setText("在天天建道上扫码，加我为好友");
        }
        else {
            // 项目二维码需要带上会话 Cookie 才能获取
            GlideUrl img = new GlideUrl(Constant.BASEURL + "/nsp2/project/qrcode_create_img?project_id=" + projectId + "&type=1", new LazyHeaders.Builder().addHeader("Cookie", sessionId).build());
            GlideLoadUtils.getInstance().glideLoad(context, img, ivCode);

            topTv.setText("在天天建道上扫码，快速进入项目");

            usageBadge = context.getResources().getDrawable(R.drawable.lxr_shiyong);
            subscribedBadge = context.getResources().getDrawable(R.drawable.lxr_dingyue);
            expiredSubscribedBadge = context.getResources().getDrawable(R.drawable.lxr_dingyueguoqi);
            expiredUsageBadge = context.getResources().getDrawable(R.drawable.lxr_shiyongguoqi);
            // setBounds gives each drawable its minimum size. setCompoundDrawables needs these
            // bounds to draw the badge.
            usageBadge.setBounds(0, 0, usageBadge.getMinimumWidth(), usageBadge.getMinimumHeight());
            subscribedBadge.setBounds(0, 0, subscribedBadge.getMinimumWidth(), subscribedBadge.getMinimumHeight());
            expiredSubscribedBadge.setBounds(0, 0, expiredSubscribedBadge.getMinimumWidth(), expiredSubscribedBadge.getMinimumHeight());
            expiredUsageBadge.setBounds(0, 0, expiredUsageBadge.getMinimumWidth(), expiredUsageBadge.getMinimumHeight());

        }

    }

    /**
     * Called from the two response callbacks after they store user or project. It fills the header
     * from whatever the last response stored.
     */
    public void setView() {
        if(personalMode) {

            user = TTJDApplication.getHolder().getUser();
            GlideLoadUtils.getInstance().glideLoad(context, user.getIcon_url(), headRiv, 0);
            // A real name held as the literal text "null" is treated as absent, and the account
            // name is shown instead.
            if (user.getRealname() != null && !"null".equals(user.getRealname()))
                nameTv.setText(user.getRealname());
            else
                nameTv.setText(user.getName());
            idTv.setText("建道号:" + user.getS_id());
            GlideLoadUtils.getInstance().glideLoad(context, TTJDApplication.getHolder().getUser().getIcon_url(), headRiv, 0);
        }
        else {
            nameTv.setText(project.getName());
            // A project s_id of 0 leaves the id text unset, but the badge is still attached below.
            if (project.getS_id() != 0L)
                idTv.setText("项目ID:" + project.getS_id());
            GlideLoadUtils.getInstance().glideLoad(context, project.getIcon_url(), headRiv, 0);
            // getIs_renzheng true picks the subscribed pair, otherwise the usage pair is used. An
            // enable_days of 0 or less picks the expired badge of that pair; for example, true
            // with 0 days shows expiredSubscribedBadge.
            if (project.getIs_renzheng()) {
                if (project.getEnable_days() <= 0)
                    idTv.setCompoundDrawables(null,null,expiredSubscribedBadge,null);
                else
                    idTv.setCompoundDrawables(null,null,subscribedBadge,null);
            } else {
                if (project.getEnable_days() <= 0)
                    idTv.setCompoundDrawables(null,null,expiredUsageBadge,null);
                else
                    idTv.setCompoundDrawables(null,null,usageBadge,null);
            }
        }
    }

    /**
     * Parses a successful non-null result into UserInfo, stores it in the application holder, then
     * redraws. An unsuccessful response shows the server message, and a failed request is silent.
     */
    public void getMyInfo()
    {
        ApiRequestService.getInstance(this).getUserInfo().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject responseObj = response.body();
                HttpResult httpResult = new HttpResult(responseObj);
                if (httpResult.isSuccess() && httpResult.getResult() != null) {
                    user = JSON.parseObject(httpResult.getResult().toString(), UserInfo.class);
                    if (user != null) {
                        TTJDApplication.getHolder().setUser(user, context);
                        setView();
                    }
                } else {
                    YUtils.showToast(httpResult.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the project by projectId and redraws on success. An unsuccessful or failed request
     * leaves the current view as it is.
     */
    private void loadProject()
    {
        ApiRequestService.getInstance(context).getProjectById(projectId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    project = JSON.parseObject(result.getResult().toString(), Project.class);
                    setView();
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every resume, so returning to the screen refreshes the header with current data.
        if(personalMode)
            getMyInfo();
        else
            loadProject();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
