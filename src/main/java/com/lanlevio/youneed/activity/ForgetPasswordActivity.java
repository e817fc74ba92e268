/*
 * Lets the user reset or change a password using a phone number and an SMS code. The from extra
 * picks the mode: Alter locks the phone field to the passed number, forget prefills it when one is
 * given. The button requests a code through SMSSDK and starts a countdown on timerHandler, after
 * which it turns into a resend button; forgetPass validates the three fields, posts them to the
 * server and returns to MyLoginActivity. SMSSDK is set up and an event handler registered in
 * onCreate, and all its handlers are unregistered in onDestroy.
 */
package com.lanlevio.youneed.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.utils.CheckHasNet;
import com.lanlevio.youneed.utils.YUtils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {

	private BaseActivity instence;
	private TextView message_title;
	private EditText et_forget_tel,et_forget_pass,et_forget_yanzheng;
	private Button btn_forget_pwd;
	private MyHandler getKeywordsAgainHandler;
	private Handler timerHandler;
	/**
	 * Seconds left in the resend countdown; startTimer and timerRunnable decrement it and the
	 * resend listener sets it back to 60.
	 */
	private int time = 60;
	private String from=null;
	/**
	 * Label the button shows once the countdown ends.
	 */
	private String reSendMsg ="获取验证码";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instence = this;
		setContentView(R.layout.forgetpassword);
		// 接收登录页面传来的账号Key代表来源
		from = getIntent().getStringExtra("from");
		message_title = (TextView) findViewById(R.id.message_title);
		et_forget_pass = (EditText)findViewById(R.id.et_forget_pass);
		et_forget_tel = (EditText)findViewById(R.id.et_forget_tel);
		et_forget_yanzheng = (EditText)findViewById(R.id.et_forget_yanzheng);
		btn_forget_pwd = (Button) findViewById(R.id.btn_forget_pwd);
		// from must be present, since equals is called on it directly. Only Alter and forget are
		// handled; any other value leaves the title and phone field as laid out.
		if(from.equals("Alter")){
			message_title.setText("修改密码");
			et_forget_tel.setText(""+getIntent().getStringExtra("tel"));
			et_forget_tel.setSelection(et_forget_tel.getText().length());
			// In Alter mode the number cannot be edited, so the code and the change go to the
			// number passed in.
			et_forget_tel.setEnabled(false);
			et_forget_tel.setFocusable(false);
		}else if(from.equals("forget")){
			message_title.setText("重置密码");
			if(getIntent().getStringExtra("tel")!=null&&!"".equals(getIntent().getStringExtra("tel"))){
				et_forget_tel.setText(""+getIntent().getStringExtra("tel"));
			}
			et_forget_tel.setSelection(et_forget_tel.getText().length());
		}
		getKeywordsAgainHandler = new MyHandler();
		btn_forget_pwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first tap is guarded against fast double clicks and logged; reSetTimer later
				// replaces this listener with one that does neither.
				if(!YUtils.isFastDoubleClick()){
					MobclickAgent.onEvent(context, "login-5-2");
					//获取验证码
					yanzhengFor();
				}
			}
		});
		
		initSDK();
	}

	/**
	 * Checks run in order and the first failure shows a toast and returns: network, phone,
	 * password, SMS code. The phone must be exactly 11 characters with no spaces, so a 12-digit
	 * entry is rejected; the password must be 6 to 16 characters, pass isAccountStandard and
	 * contain no Chinese.
	 */
	public void forgetPass(View view){
		if(!YUtils.isFastDoubleClick()){
			if(!CheckHasNet.isNetWorkOk(context)){
				YUtils.showToast(context, "网络连接异常,请检查网络");
				return;
			}
			
			final String uname = et_forget_tel.getText().toString();
			final String pwd = et_forget_pass.getText().toString();
			final String authorityCode = et_forget_yanzheng.getText().toString();
			if(!"".equals(uname)&&uname!=null){
				if(uname.contains(" ")){
					YUtils.showToast(context, "手机号码不能包含空格");
					return;
				}
				if (uname.length() != 11) {
					YUtils.showToast(context, "手机号码长度不正确");
					return;
				}
			}else{
				YUtils.showToast(context, "手机号码不能为空");
				return;
			}
			if(!"".equals(pwd)&&pwd!=null){
				if(pwd.contains(" ")){
					YUtils.showToast(context, "密码不能包含空格");
					return;
				}
				if(pwd.length()<6||pwd.length()>16){
					YUtils.showToast(context, "密码由6~16位‘字母’、‘数字’、‘_’组成！");
					return;
				}
				if(!YUtils.isAccountStandard(pwd)){
					YUtils.showToast(context, "密码由6~16位‘字母’、‘数字’、‘_’组成！");
					return;
				// 密码不能中文
				}else if(YUtils.hasChinese(pwd)){
					YUtils.showToast(context, "密码由6~16位‘字母’、‘数字’、‘_’组成！");
					return;
				}
			}else{
				YUtils.showToast(context, "密码不能为空");
				return;
			}
			if(!"".equals(authorityCode)&&authorityCode!=null){
			if("".equals(authorityCode)||authorityCode==null){
				YUtils.showToast(this, "验证码不能为空.");
				return;
			}
			}else{
				YUtils.showToast(context, "验证码不能为空");
				return;
			}
		
			MobclickAgent.onEvent(context, "login-5-3");
			
			// The phone number, SMS code and new password go in one POST body.
			RequestParams params = new RequestParams();
			params.addBodyParameter("tel", uname);
			params.addBodyParameter("sms_code", authorityCode);
			params.addBodyParameter("password", pwd);
			params.addBodyParameter("code_type", "android_mob");
			
			HttpCallBackSample callBackSample = HttpCallBackFactory.initRequest(
					HttpCallBackFactory.TYPE.FORGET_PASSWORD,
					new HttpCallResultBack() {
						@Override
						public void doResult(HttpResult result) {
							if (result.isSuccess()) {
								YUtils.showLToast(instence, "修改密码成功");
								
								// Reset mode returns to login with the number passed as forTel.
								if(from.equals("forget")){
									Intent intent=new Intent(instence,MyLoginActivity.class);
									intent.putExtra("forTel", uname);
									setResult(1, intent);
									startActivity(intent);
								}
								// Change mode also passes the main tab frame and the settings page
								// to the application's activity cache and finishes the cached
								// pages before opening login.
								if(from.equals("Alter")){
									Intent intent=new Intent(instence,MyLoginActivity.class);
									intent.putExtra("forTel", uname);
									setResult(1, intent);
								
									//清除PMTabFrameWork
									NeedApplication.addCacheActivity(PMTabFrameWork.instance);
									NeedApplication.addCacheActivity(SettingActivity.instance);
									NeedApplication.finishCaCheActivity();
									startActivity(intent);
									
								}
								
								// This page closes after a successful request in either mode.
								finish();
							} else {
								NeedApplication.showMessage(result);
							}
						}

						@Override
						public void doFailure() {
							
						}

					});

			callBackSample.setParams(params);
			// 执行POST的方法
			NeedApplication.post(callBackSample);
			
		}
		
	}

	public void yanzhengFor(){//获取验证码
		
		// The countdown starts before the code request, so the button locks whatever the request's
		// outcome; the trimmed number is sent with country code +86.
		startTimer();
		SMSSDK.getVerificationCode("+86", et_forget_tel.getText().toString().trim());	
		
		
	}
	/**
	 * 启动定时器
	 * */
	public void startTimer() {
		try {
			if (timerHandler == null) {
				timerHandler = new Handler();
			}
			// Worked timing: time starts at 60, this makes it 59, and the first run one second
			// later shows 重发 (59″) and sets 58; runs count down to 1, and the next run, at 0,
			// calls reSetTimer, about 60 seconds in all.
			time--;
			// Removing any pending run first keeps a single countdown chain when this is called
			// again.
			timerHandler.removeCallbacks(timerRunnable);
			timerHandler.postDelayed(timerRunnable, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/** 请求间隔 */
	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			try {
					// Each run re-posts itself one second later while time is positive, so the
					// chain ends only through reSetTimer.
					if (time > 0) {
						btn_forget_pwd.setClickable(false);
						btn_forget_pwd.setBackgroundColor(getResources()
								.getColor(R.color.reg_yifasong_color));
						btn_forget_pwd.setText("重发 (" + time + "″)");
						timerHandler.postDelayed(timerRunnable, 1000);
						time--;
					} else {
						reSetTimer();
					}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Restores the button and swaps its listener for a resend one that resets time to 60 before
	 * asking again; removing callbacks drops any run still queued.
	 */
	private void reSetTimer() {
		btn_forget_pwd.setClickable(true);
		btn_forget_pwd.setBackgroundColor(getResources().getColor(R.color.common_top_bar_dark));
		btn_forget_pwd.setText(reSendMsg);
		btn_forget_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					time = 60;
					yanzhengFor();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
		timerHandler.removeCallbacks(timerRunnable);
	}
	
	/**
	 * 初始化短信
	 */
	private void initSDK() {
		// 初始化短信SDK
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
				"YOUR_SMSSDK_APP_SECRET", true);
		// Receives SMSSDK results for every event; only a completed code request and failures
		// other than the user cancelling a code request are acted on, and here only by logging.
		final EventHandler eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// result 为 -1 表示成功，event 为 2 表示获取验证码
				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Log.e("发送成功", "---");
						// 是否通过智能验证
						boolean smart = (Boolean) data;
						Message msg = new Message();
						msg.arg1 = event;
						msg.arg2 = result;
						Log.e("验证码回调", result + "---" + event + "-----" + data.toString());
						msg.obj = data;
					}
				}
				// 用户取消获取验证码时不处理
				else if (!(event == SMSSDK.EVENT_GET_VERIFICATION_CODE && data instanceof UserInterruptException)) {
					// A failure's message is parsed as JSON; a non-empty detail field is logged
					// and ends handling, otherwise, or if parsing throws, the SDK's network-error
					// string id is looked up and logged when it exists.
					try {
						((Throwable) data).printStackTrace();
						Throwable throwable = (Throwable) data;
						String des = new JSONObject(throwable.getMessage())
								.optString("detail");
						if (!TextUtils.isEmpty(des)) {
							Log.e("zhixing_des", des+"");
							return;
						}
						
					} catch (Exception e) {
						SMSLog.getInstance().w(e);
					}
					int resId = com.mob.tools.utils.R.getStringRes(
							getApplicationContext(),
							"smssdk_network_error");
					if (resId > 0) {
						Log.e("zhixing_resid", resId+"");
						
					}
				}
			}

		};
		// Registered after initSDK so results of getVerificationCode reach it.
		SMSSDK.registerEventHandler(eventHandler);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters every SMSSDK event handler, including the one registered in initSDK.
		SMSSDK.unregisterAllEventHandler();
	}
	
	/**
	 * Message 1 shows its obj as a long toast; message 2 ends the countdown early and shows its
	 * obj as a short toast. obj must be a String or the cast throws.
	 */
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				String json = (String) msg.obj;
				YUtils.showLToast(instence, json);
			} else if (msg.what == 2) {
				reSetTimer();
				String json = (String) msg.obj;
				YUtils.showToast(ForgetPasswordActivity.this, json);
			}
		}

	}

}
