/*
 * Requests a registration code for a phone number. onClick checks, in order: a fast double click,
 * the network, an empty number, spaces, and a length of 11. It then posts USER_REG_SEND_CODE with
 * "tel". On success it opens RegistInputCodeActivity with the number and finishes this screen.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

/**
 * 注册第一步：输入手机号，服务器发验证码，再到输入验证码界面。
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private EditText etTel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.old_regist);
		etTel = (EditText) findViewById(R.id.old_regist_tel);
		findViewById(R.id.old_regist_next).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (YUtils.isFastDoubleClick()) {
			return;
		}
		if (!CheckHasNet.isNetWorkOk(context)) {
			YUtils.showToast(context, "网络连接异常,请检查网络");
			return;
		}
		// The text is not trimmed, so a leading or trailing space is caught by the space check
		// rather than removed.
		final String tel = etTel.getText().toString();
		if ("".equals(tel)) {
			YUtils.showToast(context, "手机号码不能为空");
			return;
		}
		if (tel.contains(" ")) {
			YUtils.showToast(context, "手机号码不能包含空格");
			return;
		}
		// Only the character count is tested, so any 11 characters without a space pass. For
		// example, "1380013800" (10 characters) is refused.
		if (tel.length() != 11) {
			YUtils.showToast(context, "手机号码长度不正确");
			return;
		}
		HttpCallBackFactory.postRequest(HttpCallBackFactory.TYPE.USER_REG_SEND_CODE, new HttpCallResultBack() {
			@Override
			public void doResult(HttpResult result) {
				if (result.isSuccess()) {
					Intent intent = new Intent(context, RegistInputCodeActivity.class);
					intent.putExtra("tel", tel);
					startActivity(intent);
					finish();
				} else {
					// A refusal from the server shows its message and keeps this screen open with
					// the number.
					NeedApplication.showMessage(result);
				}
			}

			// A request failure gives no feedback here.
			@Override
			public void doFailure() {
			}
		}, "tel", tel);
	}
}
