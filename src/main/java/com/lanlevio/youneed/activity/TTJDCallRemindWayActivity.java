/*
 * Lets the user pick one of three reminder ways (phone, SMS or in-app) and returns the choice to
 * TTJDCallActivity. Tapping a row shows its tick and hides the other two. OK reads which tick is
 * visible, puts its label in the reminder extra, and finishes with result code 1, which
 * TTJDCallActivity matches as REMINDER_WAY.
 */
package com.lanlevio.youneed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.base.BaseActivity;

/**
 * 
 * Class:TTJDCallRemindWayActivity
 * Description:TTJD信息提醒方式
 * 
 *
 */
public class TTJDCallRemindWayActivity extends BaseActivity implements View.OnClickListener{
	private TextView tvTitle;
	private Button btnOK;
	private LinearLayout llCall,llSms,llApp;
	private ImageView ivCall,ivSms,ivApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ttjdcallremindway);
		initViews();
	}
	
	private void initViews(){
		llCall = (LinearLayout)findViewById(R.id.ll_call);
		llSms = (LinearLayout)findViewById(R.id.ll_sms);
		llApp = (LinearLayout)findViewById(R.id.ll_app);
		ivApp = (ImageView)findViewById(R.id.iv_select_app);
		ivCall = (ImageView)findViewById(R.id.iv_select_call);
		ivSms = (ImageView)findViewById(R.id.iv_select_sms);
		btnOK = (Button)findViewById(R.id.btnSub);
		tvTitle = (TextView)findViewById(R.id.message_title);
		tvTitle.setText("提醒方式");
		btnOK.setText("确定");
		llCall.setOnClickListener(this);
		llSms.setOnClickListener(this);
		llApp.setOnClickListener(this);
		btnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnSub:
			// Ticks are checked in the order phone, SMS, in-app. If none is visible, no extra is
			// added, and the caller treats the null label as type 2.
			if(ivCall.getVisibility()==View.VISIBLE){
				intent.putExtra("reminder", "电话");
			}else if(ivSms.getVisibility()==View.VISIBLE){
				intent.putExtra("reminder", "短信");
			}else if (ivApp.getVisibility()==View.VISIBLE) {
				intent.putExtra("reminder", "应用内");
			}
			setResult(1, intent);
			finish();
			break;
		case R.id.ll_call:
			// Acts only while the tick is GONE, so tapping the row that is already chosen changes
			// nothing.
			if(ivCall.getVisibility() == View.GONE){
				ivCall.setVisibility(View.VISIBLE);
				ivApp.setVisibility(View.GONE);
				ivSms.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_sms:
			if(ivSms.getVisibility() == View.GONE){
				ivSms.setVisibility(View.VISIBLE);
				ivApp.setVisibility(View.GONE);
				ivCall.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_app:
			if(ivApp.getVisibility() == View.GONE){
				ivApp.setVisibility(View.VISIBLE);
				ivCall.setVisibility(View.GONE);
				ivSms.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Back finishes without calling setResult in this method.
	 */
	@Override
	public void onBackdialog(View view) {
		super.onBackdialog(view);
		finish();
	}
}
