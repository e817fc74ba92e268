/*
 * Behaves as MySettingActivity but sets itself as the static instance from onCreate until
 * onDestroy. It clears the instance only if no newer screen has replaced it.
 */
package com.lanlevio.youneed.activity;

import android.os.Bundle;

import com.lanlevio.youneed.user.activity.MySettingActivity;

/**
 * 设置：就是 MySettingActivity，另记下当前界面（改密码后和主界面一起关掉）。
 */
public class SettingActivity extends MySettingActivity {

	public static SettingActivity instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
