/*
 * Second sign-up step, which verifies the SMS code sent to the number passed in as "tel". Next
 * requires at least four characters and posts a CHECK_CODE request; on success it opens
 * PersonInfoSettingActivity with the code and number. The resend text asks for confirmation, then
 * requests a code through SMSSDK and starts a countdown. While the countdown runs, timerRunnable
 * keeps the text unclickable. The SMSSDK event handler is registered in initViews and removed in
 * onDestroy.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;
import cn.smssdk.utils.SMSLog;

import com.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.base.BaseActivity;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.httprequest.HttpCallBackSample;
import com.lanlevio.youneed.httprequest.HttpCallResultBack;
import com.lanlevio.youneed.httprequest.HttpResult;
import com.lanlevio.youneed.utils.YUtils;

import org.json.JSONObject;

/**
 * 功能：注册输入验证码界面
 */
public class RegistInputCodeActivity extends BaseActivity {
	private TextView tvTel;
	private TextView tvCode;
	private TextView tvTitle;
	private Button btnNext;
	private RegistInputCodeActivity context;
	private GridPasswordView etCode;
	private String tel;
	/**
	 * Seconds left before a resend is allowed. It is shared by startTimer, timerRunnable and the
	 * reset listener.
	 */
	private int time=60;
	private Handler timerHandler;
	/**
	 * Label shown again once the countdown reaches zero.
	 */
	private String reSendMsg="获取验证码";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.registinputcode);
		tel=getIntent().getStringExtra("tel");
		initViews();
	}

	private void initViews() {
		// Registers the SMS event handler before any code can be requested.
		initSDK();
		tvCode=(TextView)findViewById(R.id.tv_regist_inputcode_code);
		tvTitle=(TextView)findViewById(R.id.message_title);
		tvTitle.setText(getResources().getString(R.string.yanzhengma));
		tvTel=(TextView)findViewById(R.id.tv_regist_inputcode_tel);
		btnNext=(Button)findViewById(R.id.btn_next);
		etCode=(GridPasswordView)findViewById(R.id.code);
		tvTel.setText(tel);
		//下一步
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//验证输入的验证码是否可以
				if(etCode.getPassWord().toString().trim().length()<4){
					YUtils.showToast(context, "请输入正确验证码");
				}else{
					checkCodeHttp();
				}
			}
		});
		//重新发送验证码
		tvCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Repeated fast taps are ignored, so only one dialog opens.
				if(!YUtils.isFastDoubleClick()){
					MobclickAgent.onEvent(context, "login-4-1");
					//弹出取消按钮的提示框
					OkCancelAlertDialog aDialog=new OkCancelAlertDialog(context, "我们将发送验证码短信到这个号码：\n+86 "+tel,"确定",new AbstractBaseAlert.OnPressOKButtonListener() {
						@Override
						public void onOKButtonPressed() {
							yanzheng();
						}
					});
					aDialog.show();
				}
			}
		});
	}
	
	private void yanzheng(){
		startTimer();
		SMSSDK.getVerificationCode("+86",tel );//获取验证码
	}

	
	/**
	 * time drops once here and again after each tick. From 60, the first tick one second later
	 * shows 59 and the last shows 1; at 0 the timer resets. Removing pending callbacks first keeps
	 * only one tick scheduled if this is called again.
	 */
	public void startTimer() {
		try {
			if (timerHandler == null) {
				timerHandler = new Handler();
			}
			time--;
			// 定时调用
			timerHandler.removeCallbacks(timerRunnable);
			timerHandler.postDelayed(timerRunnable, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private Runnable timerRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Each tick reposts itself while time is positive, so the chain stops only through
				// reSetTimer.
				if (time > 0) {
					tvCode.setClickable(false);
					tvCode.setTextColor( getResources().getColor(R.color.reg_yifasong_color) );
					tvCode.setText("重发 ("+time+"″)");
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

	private void reSetTimer(){
		tvCode.setClickable(true);
		tvCode.setTextColor( getResources().getColor(R.color.reg_fasong_color) );
		tvCode.setText(reSendMsg);
		// Replaces the original listener. Later taps skip the confirmation dialog and the
		// double-click check and resend straight away.
		tvCode.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				try {
					// Without this reset time would still be 0, and the first tick would end the
					// countdown at once.
					time=60;
					yanzheng();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		//移除任务
		timerHandler.removeCallbacks(timerRunnable);
	}
	
	private void initSDK() {
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY","YOUR_SMSSDK_APP_SECRET",true);
		// A completed event for a code request is only logged. Other failures, except a user
		// interrupt on a code request, are treated as a Throwable whose message is parsed as JSON;
		// a non-empty "detail" returns early.
		EventHandler eventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				if (result == SMSSDK.RESULT_COMPLETE) { // 回调完成
					if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) { // 获取验证码
						Log.e("发送成功", "---");
						((Boolean) data).booleanValue();
						Message msg = new Message();
						msg.arg1 = event;
						msg.arg2 = result;
						Log.e("验证码回调", result + "---" + event + "-----" + data.toString());
						msg.obj = data;
					}
				} else if (!(event == SMSSDK.EVENT_GET_VERIFICATION_CODE && data != null && data instanceof UserInterruptException)) {
					try{
						((Throwable) data).printStackTrace();
						Throwable throwable = (Throwable) data;
						JSONObject object = new JSONObject(throwable.getMessage());
						String des = object.optString("detail");
						if (!TextUtils.isEmpty(des))return;
					} catch (Exception e) {
						SMSLog.getInstance().w(e);
					}
					com.mob.tools.utils.R.getStringRes(RegistInputCodeActivity.this.getApplicationContext(),  "smssdk_network_error");
				}
			}
		};
		SMSSDK.registerEventHandler(eventHandler); // 注册短信回调
	}
	
	
	/**
	 * 验证码验证接口
	 */
	private void checkCodeHttp(){
		// The server checks the entered code against the number, marked with code type
		// "android_mob".
		RequestParams params=new RequestParams();
		params.addBodyParameter("code", etCode.getPassWord().toString().trim());
		params.addBodyParameter("tel", tel);
		params.addBodyParameter("code_type", "android_mob");
		
		HttpCallBackSample callBackSample=HttpCallBackFactory.initRequest(HttpCallBackFactory.TYPE.CHECK_CODE,
				new HttpCallResultBack() {
					@Override
					public void doResult(HttpResult result) {
						// Failed results go to NeedApplication.failureResult. Only success moves
						// on, carrying the code read again from the grid.
						if(!result.isSuccess()){
							NeedApplication.failureResult(result);
						}else{
							Intent intent =new Intent(context,PersonInfoSettingActivity.class);
							intent.putExtra("code", etCode.getPassWord().toString().trim());
							intent.putExtra("tel", tel);
							startActivity(intent);
						}
					}
					@Override
					public void doFailure() {
						
					}
		});
		callBackSample.setParams(params);
		NeedApplication.post(callBackSample);
	}
	@Override
	    public void onDestroy() {
	        super.onDestroy();
	        // Removes every registered SMSSDK handler so no callbacks reach this destroyed screen.
	        SMSSDK.unregisterAllEventHandler();
	    
	}

}
