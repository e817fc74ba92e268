/*
 * Shows the user's level page: avatar, name, a two-digit level and a rank derived from that level.
 * onCreate reads the icon and real name from preferences and the level from the "lv" extra, then
 * draws them with showProfile. Only when the stored icon or name is null does it call getMyInfo,
 * which fetches the user, stores it in the application holder and calls showProfile again with the
 * fetched values. showProfile reads the level field, so level must be set before any call to it.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我的等级
public class MyLevelActivity extends UI {

    /**
     * Set to the most recently created activity in onCreate; nothing in this class clears it.
     */
    public static MyLevelActivity instance;
    @Bind(R.id.head_riv)
    CircleImageView headRiv;
    @Bind(R.id.user_name_tv)
    TextView userNameTv;
    @Bind(R.id.level_tv)
    TextView levelTv;
    private Context context;
    private int level;
    @Bind(R.id.jd_level_tv)
    TextView jdlevelTv;
    /**
     * Last user fetched by getMyInfo; it stays null until a request succeeds.
     */
    private UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        instance = this;

        setContentView(R.layout.act_jd_level);
        ButterKnife.bind(this);

        MyPreferences.getUsername(context);
        String m_usericon = MyPreferences.getUserIcon(context);
        String realName = MyPreferences.getRealname(context);

        // level is still 0 here, so 0 is the fallback when "lv" is absent.
        level = getIntent().getIntExtra("lv", level);

        showProfile(m_usericon, realName);

        new TitleBuilder(this).setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from"))).setMiddleTitleText("等级");

        // Only null triggers a fetch; an empty stored string does not.
        if (m_usericon == null || realName == null) {
            getMyInfo();
        }
    }

    /**
     * A null or empty icon shows the default drawable; otherwise Glide loads the icon into the
     * avatar. Levels below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private void showProfile(String httpicon, String name) {
        userNameTv.setText(name);
        if (!TextUtils.isEmpty(httpicon)) {
            if (headRiv != null) {
                GlideLoadUtils.getInstance().glideLoad(context, httpicon, headRiv, 0);
            }
        } else {
            headRiv.setImageResource(R.drawable.ic_user);
        }

        if (this.level < 10) {
            levelTv.setText("0" + level);
        } else {
            levelTv.setText(level + "");
        }

        // The tens digit selects the rank. For example, 37 / 10 = 3 gives 三段. Levels of 100 or
        // more match no case, so the rank text keeps whatever it showed before.
        switch (level / 10) {
            case 0:
                jdlevelTv.setText("建道段位：初段");
                break;
            case 1:
                jdlevelTv.setText("建道段位：一段");
                break;
            case 2:
                jdlevelTv.setText("建道段位：二段");
                break;
            case 3:
                jdlevelTv.setText("建道段位：三段");
                break;
            case 4:
                jdlevelTv.setText("建道段位：四段");
                break;
            case 5:
                jdlevelTv.setText("建道段位：五段");
                break;
            case 6:
                jdlevelTv.setText("建道段位：六段");
                break;
            case 7:
                jdlevelTv.setText("建道段位：七段");
                break;
            case 8:
                jdlevelTv.setText("建道段位：八段");
                break;
            case 9:
                jdlevelTv.setText("建道段位：九段");
                break;
        }
    }

    /**
     * On a successful result, the user is stored in the application holder and the profile is
     * redrawn with the fetched icon and name while keeping the existing level. An unsuccessful
     * result shows the server message as a toast, and onFailure does nothing.
     */
    public void getMyInfo() {
        ApiRequestService.getInstance(this).getUserInfo().enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                JSONObject body = response.body();
                HttpResult hr = new HttpResult(body);
                if (hr.isSuccess() && hr.getResult() != null) {
                    userInfo = JSON.parseObject(hr.getResult().toString(), UserInfo.class);
                    if (userInfo != null) {
                        TTJDApplication.getHolder().setUser(userInfo, context);
                        showProfile(userInfo.getIcon_url(), userInfo.getName());
                    }

                } else {
                    YUtils.showToast(hr.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
            }
        });
    }

    /**
     * Paired with onPause so the analytics agent can measure how long the page is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Only forwards to the superclass; the page handles no results itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
