/*
 * Final registration step, where the user sets a password for a phone number. The number,
 * verification code, nickname and real name arrive as intent extras, and the number is shown. The
 * register button posts all of them with the password as a USER_REGISTER request. A successful
 * reply stores the returned user in the application holder, then opens the login screen with the
 * number and closes this one. A failed reply shows the server message.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.model.UserInfo;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

public class PasswordSettingActivity extends BaseActivity {

	private Button btnReg;
	private EditText etPwd, etPwdRepeat;
	private TextView tvTel, tvTitle;
	/**
	 * Filled once from the intent in initViews and sent unchanged with the request; tel is also
	 * passed on to the login screen.
	 */
	private String tel, code, nickname, realname;
	private PasswordSettingActivity context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.passwordsetting);
		initViews();
	}

	private void initViews() {
		tvTitle = (TextView) findViewById(R.id.message_title);
		tvTitle.setText(getResources().getString(R.string.setpwd));
		tel = getIntent().getStringExtra("tel");
		code = getIntent().getStringExtra("code");
		nickname = getIntent().getStringExtra("nickname");
		realname = getIntent().getStringExtra("realname");

		tvTel = (TextView) findViewById(R.id.tv_tel);
		tvTel.setText(tel);
		etPwd = (EditText) findViewById(R.id.et_pwd_set_pwd);
		etPwdRepeat = (EditText) findViewById(R.id.et_pwd_set_pwd_repeat);
		btnReg = (Button) findViewById(R.id.btn_reg);

		btnReg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				regUserHtp();

			}
		});
	}

	// 提交注册Http
	private void regUserHtp() {
		// The network is checked first, so no dialog or request starts while offline.
		if (!CheckHasNet.isNetWorkOk(context)) {
			YUtils.showToast(context, "网络连接异常,请检查网络");
		} else {
			String pwd = etPwd.getText().toString().trim();
			String pwdRepeat = etPwdRepeat.getText().toString().trim();
			// Both entries are trimmed before comparing, so leading and trailing spaces are
			// ignored, and two empty fields pass this check.
			if (!pwd.equals(pwdRepeat)) {
				YUtils.showToast(context, "两次验证码不一样，请重新输入");
			} else {
				MobclickAgent.onEvent(context, "login-4-2");
				NeedApplication.showDialog("温馨提示", "正在注册...", context);
				RequestParams params = new RequestParams();
				params.addBodyParameter("tel", tel);
				// The field is read and trimmed again, giving the same value compared above.
				params.addBodyParameter("password", etPwd.getText().toString()
						.trim());
				params.addBodyParameter("code", code);
				params.addBodyParameter("name", nickname);
				params.addBodyParameter("realname", realname);
				HttpCallBackSample httpCallBackSample = HttpCallBackFactory
						.initRequest(HttpCallBackFactory.TYPE.USER_REGISTER,
								new HttpCallResultBack() {
									@Override
									public void doResult(HttpResult result) {
										if (result.isSuccess()) {
											UserInfo user;
											try {
												// A parse or holder error is only logged; the
												// success toast and the move to the login screen
												// still follow.
												user = JSON.parseObject(result
														.getResult().toString(),
														UserInfo.class);
										
												NeedApplication.getHolder()
														.updateLoginUserInfo(user);
											} catch (Exception e) {
												e.printStackTrace();
											}

											YUtils.showLToast(context, "注册成功");
											// 注册成功，跳转到登录界面并关闭当前界面
											NeedApplication.hideDialog();
											Intent mainIntent = new Intent(
													context,
													MyLoginActivity.class);
											// The number is sent under both "regTel" and "tel".
											mainIntent.putExtra("regTel", tel);
											mainIntent.putExtra("tel", tel);
											// Result code 0 has the same value as RESULT_CANCELED.
											// The login screen is also started directly and reads
											// the number under "tel".
											context.setResult(0, mainIntent);

											context.startActivity(mainIntent);

											context.finish();
										} else {
											// On a failed reply the server message is shown and
											// the screen stays open, so the user can submit again.
											NeedApplication
													.showMessage(result);
											NeedApplication.hideDialog();
										}
									}

									@Override
									public void doFailure() {
										// A request failure only hides the progress dialog,
										// leaving the form as it was.
										NeedApplication.hideDialog();

									}
								});
				httpCallBackSample.setLoading_auto(false);
				httpCallBackSample.setParams(params);
				NeedApplication.post(httpCallBackSample);
			}
		}

	}
}
