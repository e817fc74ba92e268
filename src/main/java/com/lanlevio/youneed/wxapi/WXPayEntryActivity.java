/*
 * Shows the result of a subscription payment on the pay_result layout, by one of two paths. If the
 * starting intent carries the int extra "succed", its code picks a success or failure image and
 * message right away. Otherwise the WeChat API is created with the app id and dispatches the
 * intent, so onResp sets the same views. The button registers this activity with the application's
 * cache and then asks it to finish the cached activities.
 */
package com.lanlevio.youneed.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.constants.Constant;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	ImageView payHead;
	TextView payStatus;
	TextView alertInfo;
	Button subscribeButton;
	
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        // The views are looked up first because both result paths below write into them.
        initViews();

        if(getIntent().hasExtra("succed")){
        	int succ=getIntent().getIntExtra("succed",0);
        	// Only 9000 counts as success, and every other code takes the failure branch.
        	if(succ==9000){
        		payHead.setBackgroundResource(R.drawable.paysuc);
        		payStatus.setText("订阅成功");
        		
        		ImageSpan span=new ImageSpan(this, R.drawable.ic_ring);
        		SpannableString spannableString = new SpannableString("点击确定返回软件服务订阅\n在\"铃铛\"查看订阅记录");  
        		// Indices 15 to 16 cover the single character 铃 (twelve characters, the newline, 在
        		// and the quote come first), so the ring icon replaces it in the shown text and 铛
        		// stays as text.
        		spannableString.setSpan(span,15 , 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        		alertInfo.setText(spannableString);
        	}else{
        		payHead.setBackgroundResource(R.drawable.payfail);
        		// Each known code gets its own message, and any other code, including the 0
        		// default, falls to the last case.
        		switch (succ) {
        		case 8000:
        			payStatus.setText("正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
					break;
				case 4000:
					payStatus.setText("订单支付失败");
					break;
				case 5000:
					payStatus.setText("重复请求");
					break;
				case 6001:
					payStatus.setText("用户中途取消");
					break;
				case 6002:
					payStatus.setText("网络连接出错");
					break;
				case 6004:
					payStatus.setText("支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
					break;
				default:
					payStatus.setText("请检查支付宝是否安装");
					break;
				}
        		
        		ImageSpan span=new ImageSpan(this, R.drawable.ic_ring);
        		SpannableString spannableString = new SpannableString("点击确定返回软件服务订阅\n在\"铃\"查看订阅记录"); 
        		// The span covers index 15, which in this string is 铃 alone, so the icon replaces
        		// the whole bracketed word.
        		spannableString.setSpan(span,15 , 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        		alertInfo.setText(spannableString);
        	}
        }else{
	        // With no "succed" extra, the intent is passed to the WeChat API, which calls back
	        // onReq or onResp on this activity.
	        wxApi = WXAPIFactory.createWXAPI(this, Constant.wx_appId);
	        wxApi.handleIntent(getIntent(), this);
        }
    }
    
    /**
     * Must run after setContentView, because findViewById searches the layout that is already set.
     */
    private void initViews(){
    	payHead=(ImageView) findViewById(R.id.payhead);
    	payStatus=(TextView) findViewById(R.id.payzt);
    	alertInfo=(TextView) findViewById(R.id.alert_info_tv);
    	subscribeButton=(Button) findViewById(R.id.btn_subscribe);
    	
    	subscribeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TTJDApplication.getInstance().addCacheActivity(WXPayEntryActivity.this);
				TTJDApplication.getInstance().finishCaCheActivity();
			}
		});
    	
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, not the one that started
        // the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResp(BaseResp resp) {
		Log.d("MicroMsg.SDKSample.WXPayEntryActivity", "onPayFinish,errCode=" + resp.errCode);

        // Only pay responses change the views, while other response types are just logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			// ERR_OK shows success, and any other error code shows one generic failure message.
			if(resp.errCode==BaseResp.ErrCode.ERR_OK){
				payHead.setBackgroundResource(R.drawable.paysuc);
				payStatus.setText("订阅成功");
			}else{
				payHead.setBackgroundResource(R.drawable.payfail);
				payStatus.setText("订阅失败");
			}
        }
	}
}
