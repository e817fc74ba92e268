/*
 * Account and security screen. onCreate inflates act_account_safe, binds views with ButterKnife,
 * shows the stored username in telTv, and builds a title bar whose back label depends on the
 * "from" intent extra. Tapping the change-password row opens ForgetPwdActivity with from set to
 * "Alter" and the stored username as "tel", which makes that screen prefill and lock the phone
 * field. onResume and onPause are forwarded to MobclickAgent.
 */
package com.lanlevio.youneed.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nim.uikit.common.activity.UI;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;

public class AccountSafeActivity extends UI {
	
	private Context context;
	/**
	 * Points to the most recently created instance; it is assigned in onCreate.
	 */
	public static AccountSafeActivity instance;
	@Bind(R.id.tel_tv)
	TextView telTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		instance = this;
		setContentView(R.layout.act_account_safe);
		// Must run after setContentView so that telTv can be found, and before telTv is used
		// below.
		ButterKnife.bind(this);
		initViews();
		String username = MyPreferences.getUsername(context);
		// The username kept in preferences serves as the displayed phone number and is also what
		// gets passed on as "tel" when the row is tapped.
		telTv.setText(username);
		new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("账号与安全");
	}

	private void initViews() {
	}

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@OnClick({R.id.lil_setting_change_psd})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.lil_setting_change_psd:
			
			// isFastDoubleClick stops rapid repeated taps from opening the password screen more
			// than once.
			if(!YUtils.isFastDoubleClick()){
				Intent intent = new Intent(getApplicationContext(), ForgetPwdActivity.class);
				intent.putExtra("from", "Alter");
				intent.putExtra("tel", MyPreferences.getUsername(context));
				startActivity(intent);
			}
			break;

		default:
			break;
		}
	}
	
	
}
