/*
 * A checkout screen for a software subscription. onCreate reads the price, month count, service id
 * and order id from the launching intent and fills the labels, and onClick lets the user pick
 * Alipay or WeChat Pay and start paying. For Alipay, the service id is sent to the server for an
 * order string, and PayTask runs that string on a worker thread. payHandler then gets the result
 * on the main thread and opens WXPayEntryActivity with the status code. For WeChat, the server
 * returns payment parameters that are cached in wxPayParams and sent to the WeChat client through
 * wxApi.
 */
package com.lanlevio.youneed.project.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayResult;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.common.activity.UI;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.TTJDTipTextUtils;
import com.lanlevio.youneed.common.utils.TitleBuilder;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;
import com.lanlevio.youneed.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectPayInfoActivity extends UI {
    //购买商品相关
    @Bind(R.id.tv_droductname)
    TextView tv_droductname;
    @Bind(R.id.tv_orderid)
    TextView tvOrderId;
    @Bind(R.id.tv_droductpricenumber)
    TextView tv_droductpricenumber;
    @Bind(R.id.tv_droductget)
    TextView tv_droductget;
    @Bind(R.id.payzb)
    Button payzb;
    @Bind(R.id.paywx)
    Button paywx;
    @Bind(R.id.btn_subscribe)
    Button btn_subscribe;
    /**
     * Set only on the Alipay path. It is cleared by a server error, a network failure, or the
     * handler receiving the pay result. While it is true, onClick ignores every button, including
     * the two method toggles.
     */
    private boolean isProcessing = false;

    int defaultCode = 6;
    String defaultSetting = "0";


    private IWXAPI wxApi;
    /**
     * Filled by the first successful WeChat order request and reused by later taps, so after one
     * fetch this screen instance requests no new WeChat order.
     */
    private JSONObject wxPayParams;
    // 0：支付宝，1：微信
    private int payMethod = 0;
    /**
     * Read from the "real_price" extra. Every label shows it multiplied by 0.01 and passed to
     * formatFloatVal with 2, so an extra of 19900 becomes 199.0 before formatting.
     */
    private int realPrice = 0;
    private int months = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_project_payinfo);
        TTJDApplication.getInstance().addCacheActivity(this);
        ButterKnife.bind(this);
        new TitleBuilder(this)
                .setBack()
                .setLeftText(TTJDTipTextUtils.backTipTextFromFlag(getIntent().getStringExtra("from")))
                .setMiddleTitleText("天天建道收银台")
                .setLeftTextOrImgListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (! YUtils.isFastDoubleClick())
                            onBackPressed();
                    }
                });
        // Without the extra, realPrice stays 0 and the price label and pay button keep the text
        // set by the layout.
        if(getIntent().hasExtra("real_price")){
            realPrice = getIntent().getIntExtra("real_price",0);
            tv_droductpricenumber.setText(YUtils.formatFloatVal(realPrice * 0.01, 2) + "元");
            btn_subscribe.setText("支付宝支付￥" + YUtils.formatFloatVal(realPrice * 0.01, 2));
        }
        months = getIntent().getIntExtra("month",months);
        // The shown duration is months times 30 days, so a "month" extra of 3 gives "-90天". A
        // missing extra keeps months at 0.
        tv_droductname.setText("天天建道软件订阅" + "-"+months*30+"天");
        if(getIntent().hasExtra("s_id")){
            serviceId = getIntent().getIntExtra("s_id",0);
        }
        if(getIntent().hasExtra("oid")){
            tvOrderId.setText(getIntent().getStringExtra("oid"));
        }
    }

    @OnClick({R.id.payzb,R.id.paywx,R.id.btn_subscribe})

    public void onClick(View view) {
        if ( isProcessing )
            return;
        switch ( view.getId() ) {
            case R.id.paywx://微信支付
                // The guard makes a tap on the already-selected method do nothing. Switching swaps
                // the two backgrounds and rewrites the pay button, so its label matches payMethod.
                if(payMethod == 0) {
                    payzb.setBackgroundResource(R.drawable.checkbox_pressed_gray);
                    paywx.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
                    btn_subscribe.setText("微信支付￥" + YUtils.formatFloatVal(realPrice * 0.01, 2));
                    payMethod = 1;
                }
                break;

            case R.id.payzb://支付宝支付
                if(payMethod == 1) {
                    paywx.setBackgroundResource(R.drawable.checkbox_pressed_gray);
                    payzb.setBackgroundResource(R.drawable.btn_set_groups_yuan_on);
                    btn_subscribe.setText("支付宝支付￥" + YUtils.formatFloatVal(realPrice * 0.01, 2));
                    payMethod = 0;
                }
                break;
            case R.id.btn_subscribe://买下按钮
                // Alipay marks the screen busy before its request. WeChat instead relies on
                // requestWeChatOrder disabling the pay button, and it builds and registers a new
                // wxApi on each tap before checking client support.
                if(payMethod == 0){

                    isProcessing = true;
                    requestAlipayOrder(serviceId);
                }else if (payMethod == 1) {
                    wxApi = WXAPIFactory.createWXAPI(this, Constant.wx_appId);
                    wxApi.registerApp(Constant.wx_appId);
                    startWeChatPay();
                }
                break;
            default:
                break;
        }
    }
    private void startWeChatPay() {
        // 微信客户端需支持支付接口
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 553713665;
        if ( isPaySupported ) {
            requestWeChatOrder();
        } else {
            YUtils.showToast("请检查微信版本");
        }
    }

    private void requestWeChatOrder() {
        // The button stays disabled while the order is fetched. It is re-enabled on every outcome:
        // the cached branch, a server error, and a network failure, which shows no message.
        btn_subscribe.setEnabled(false);
        if ( wxPayParams == null ) {
            YUtils.showToast("获取订单中...");
            Map<String, String> params = new HashMap<>();
            params.put("poi_id",""+serviceId);
            ApiRequestService.getInstance(this).get("nsp/pay/create_wechatpay_str",params)
                    .enqueue(new Callback<JSONObject>() {
                        @Override
                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                            HttpResult r = new HttpResult(response.body());
                            if(r.isSuccess()){
                                wxPayParams = r.getResult();
                                sendWeChatRequest(wxPayParams);
                                btn_subscribe.setEnabled(true);
                            }else{
                                YUtils.showToast(r.getMessage());
                                btn_subscribe.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<JSONObject> call, Throwable t) {
                            btn_subscribe.setEnabled(true);
                        }
                    });
        } else {
            sendWeChatRequest(wxPayParams);
            btn_subscribe.setEnabled(true);
        }
    }


    private void sendWeChatRequest(JSONObject order_info) {
        try {
            // Null or empty parameters are only logged. All seven keys must be present: getString
            // throws on a missing one, the catch logs it, and sendReq is never reached.
            if (order_info != null && order_info.length() > 0) {
                PayReq request = new PayReq();
                request.appId = order_info.getString("appid");
                request.partnerId = order_info.getString("partnerid");
                request.prepayId = order_info.getString("prepayid");
                request.nonceStr = order_info.getString("noncestr");
                request.timeStamp = order_info.getString("timestamp");
                request.packageValue = order_info.getString("package");
                request.sign = order_info.getString("sign");
                wxApi.sendReq(request);
            } else {
                Log.d("PAY_GET", "服务器请求错误");
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }

    /**
     * 提交订单成功得到的订单信息
     */
    String payResultOrderInfo;
    int serviceId = 0;//产品服务的ID
    /**
     * The response's "str" field is the order string handed to paperValue. On a server error or
     * network failure, isProcessing is reset so the user can tap again. On success it stays set
     * until payHandler gets the pay result.
     */
    private void requestAlipayOrder(int getServiceId) {
        ApiRequestService.getInstance(context).create_alipay_str(getServiceId).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                HttpResult r = new HttpResult(response.body());
                if(r.isSuccess()){
                    payResultOrderInfo = r.getResult().optString("str");
                    paperValue(payResultOrderInfo);
                }else{
                    YUtils.showToast(r.getMessage());
                    isProcessing = false;
                }
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                isProcessing = false;
            }
        });
    }

    /**
     * 将订单信息带入支付宝支付
     */
    public void paperValue(final String orderInfo){
        // payV2 blocks until the Alipay flow finishes, so it runs on a new thread. Its result map
        // travels back inside a Message with what set to SDK_PAY_FLAG, the only case payHandler
        // acts on.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ProjectPayInfoActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created in a field initializer, this Handler binds to the looper of the thread that builds
     * the activity. handleMessage therefore runs there, where isProcessing is reset and the result
     * screen is started.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    isProcessing = false;
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // "succed" carries the status as the int the result screen reads.
                        startActivity(new Intent(context, WXPayEntryActivity.class).putExtra("succed", 9000));
                    } else {
                        // Any other status is parsed as an int and passed the same way, so the
                        // result screen receives the exact code Alipay returned.
                        startActivity(new Intent(context,WXPayEntryActivity.class).putExtra("succed",Integer.parseInt(resultStatus)));
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
