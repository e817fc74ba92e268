package com.netease.nim.demo.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.main.GuidingActivity;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.login.LoginActivity;

/**
 * 欢迎界面: the launcher. The first run shows the guide, then the login screen; a saved login
 * goes straight to the main screen.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!MyPreferences.getFistStartFlag(this)) {
            startActivity(new Intent(this, GuidingActivity.class));
        } else if (TextUtils.isEmpty(Preferences.getUserAccount()) || TextUtils.isEmpty(Preferences.getUserToken())) {
            LoginActivity.start(this);
        } else {
            PMTabFrameWork.start(this);
        }
        finish();
    }
}
