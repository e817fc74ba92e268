/*
 * Shows the About screen: the installed version, a marker driven by SplashActivity.hasNew, and
 * rows that open web pages, the guide or an update check. onCreate inflates the layout, and
 * initView binds the views and registers this activity as their shared click listener. onClick
 * then dispatches on the clicked view's id. The update row installs its own listener before
 * forcing the check, so the result is reported through that listener instead of an automatic
 * popup.
 */
package com.lanlevio.youneed.activity;

import com.lanlevio.youneed.main.GuidingActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 系统设置-关于
 * 
 */
public class SystemAboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvVersion;
	private LinearLayout llNewVersion, llJieShao, llGuide, llProtocol;
	private TextView tv_new;
	private Button btnBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_system_about);
		initView();
		// 当前版本号
		String version = YUtils.GetVersion(SystemAboutActivity.this);
		tvVersion.setText(version);
	}

	private void initView() {
		// 自定义返回按钮
		btnBack = (Button) findViewById(R.id.btn_system_about_back);
		btnBack.setOnClickListener(this);

		tvVersion = (TextView) findViewById(R.id.tv_system_version);
		llJieShao = (LinearLayout) findViewById(R.id.ll_jieshao);
		llJieShao.setOnClickListener(this);
		llNewVersion = (LinearLayout) findViewById(R.id.ll_new_version);
		llNewVersion.setOnClickListener(this);
		llProtocol = (LinearLayout) findViewById(R.id.ll_protocol);
		llProtocol.setOnClickListener(this);
		llGuide = (LinearLayout) findViewById(R.id.ll_guide);
		llGuide.setOnClickListener(this);
		tv_new = (TextView) findViewById(R.id.tv_system_about_new);
		// The new-version marker is hidden when SplashActivity.hasNew is true and shown otherwise.
		if (SplashActivity.hasNew) {
			tv_new.setVisibility(View.INVISIBLE);
		} else
			tv_new.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 自定义返回按钮
		case R.id.btn_system_about_back:
			finish();
			break;
		// 功能介绍
		case R.id.ll_jieshao:
			// Both web rows reuse CommonWebViewActivity with a URL built on Convert.hosturl; only
			// this row also passes a type extra.
			Intent it = new Intent(SystemAboutActivity.this, CommonWebViewActivity.class);
			it.putExtra("url", Convert.hosturl + "version_introduce");
			it.putExtra("type", "banben");
			startActivity(it);
			break;
		// 使用协议
		case R.id.ll_protocol:
			Intent it2 = new Intent(SystemAboutActivity.this, CommonWebViewActivity.class);
			it2.putExtra("url", Convert.hosturl + "phone_fw_ht.html");
			startActivity(it2);
			break;
		// 查看新手指南
		case R.id.ll_guide:
			Intent it3 = new Intent(SystemAboutActivity.this, GuidingActivity.class);
			it3.putExtra("fromMe", true);
			startActivity(it3);
			break;
		// 新版本
		case R.id.ll_new_version:
			// Turning off the automatic popup leaves the listener below to decide what to show for
			// each status.
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						// 调用友盟api弹出更新提示
						UmengUpdateAgent.showUpdateDialog(context, updateInfo);
						break;
					case 1: // has no update
						YUtils.showToast(context, "没有更新");
						break;
					case 2: // none wifi
						YUtils.showToast(context, "没有wifi连接， 只在wifi下更新");
						break;
					case 3: // time out
						YUtils.showToast(context, "超时");
						break;
					}
				}
			});
			// 调用友盟api检查更新
			UmengUpdateAgent.forceUpdate(context);
			break;
		}
	}
}
