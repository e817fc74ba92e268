/*
 * Launcher that routes by stored state. Before the first-start flag is set it opens the guide.
 * Without a saved chat account and token it opens login. Otherwise it sends them to start_app and
 * waits. A successful reply stores the user through the holder and opens the main screen; any
 * other reply or a network failure opens login. The activity finishes at once in the first two
 * cases, but only after the reply in the third.
 */
package com.netease.nim.demo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.greendao.gen.UserInfo;
import com.lanlevio.youneed.main.GuidingActivity;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LoginActivity;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 欢迎界面: the launcher. The first run shows the guide, then the login screen; a saved login
 * starts the app on the server (start_app) and goes to the main screen, or to the login screen
 * when the server no longer knows it.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A false flag sends the user to the guide, whatever login is saved.
        if (!MyPreferences.getFistStartFlag(this)) {
            startActivity(new Intent(this, GuidingActivity.class));
        } else if (TextUtils.isEmpty(Preferences.getUserAccount()) || TextUtils.isEmpty(Preferences.getUserToken())) {
            LoginActivity.start(this);
        } else {
            // The return skips the finish below; the callback finishes the activity once the
            // server answers.
            startApp();
            return;
        }
        finish();
    }

    private void startApp() {
        // The chat account and token saved by LoginActivity serve as the credentials for
        // start_app.
        ApiRequestService.getInstance(this).start_app(Preferences.getUserAccount(), Preferences.getUserToken()).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult result = new HttpResult(response.body());
                if (result.isSuccess() && result.getResult() != null) {
                    TTJDApplication.getHolder().setUser(JSON.parseObject(result.getResult().toString(), UserInfo.class), WelcomeActivity.this);
                    PMTabFrameWork.start(WelcomeActivity.this);
                } else {
                    // A rejected start keeps the saved account and token, so the next launch calls
                    // start_app again.
                    LoginActivity.start(WelcomeActivity.this);
                }
                finish();
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                LoginActivity.start(WelcomeActivity.this);
                finish();
            }
        });
    }
}
