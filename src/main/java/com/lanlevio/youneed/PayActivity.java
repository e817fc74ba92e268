/*
 * Screen that starts a WeChat payment. It reads a price and a service id from the launching intent
 * and registers with WeChat. On a button press it fetches a signed order for that service from the
 * server, caches it and hands it to the WeChat SDK as a payment request. A second button shows
 * whether the installed WeChat reports an API level at or above a fixed threshold. Once a fetch
 * succeeds, later presses reuse the cached order without contacting the server.
 */
package com.lanlevio.youneed;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 微信支付-支付页
 *
 */
public class PayActivity extends Activity {

    private IWXAPI api;

    private Button payButton;
    /**
     * Null until the first successful response, then reused by every later press.
     */
    private JSONObject orderInfo;

    /**
     * Both stay 0 when the intent lacks the matching extra.
     */
    private int realPrice;
    private int serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay);
        if(getIntent().hasExtra("real_price")){
            realPrice=getIntent().getIntExtra("real_price",0);
        }

        if(getIntent().hasExtra("s_id")){
            serviceId=getIntent().getIntExtra("s_id",0);
        }

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constant.wx_appId);

        // 将该app注册到微信
        api.registerApp(Constant.wx_appId);

        payButton = (Button) findViewById(R.id.appay_btn);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPayOrder();
            }
        });

        Button checkBtn = (Button) findViewById(R.id.check_pay_btn);
        checkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows true or false depending on whether the reported level reaches the fixed
                // threshold below.
                int wxSdkVersion = api.getWXAppSupportAPI();
                // 判断微信版本是否支持支付
                YUtils.showToast(String.valueOf(wxSdkVersion >= 570425345));
            }
        });
    }

    /**
     * 获取微信订单
     */
    private void requestPayOrder(){
        // The button stays disabled until the order is handled, so repeated taps can't start
        // parallel requests; each branch and the failure callback re-enable it.
        payButton.setEnabled(false);
        if(orderInfo == null){
            YUtils.showToast("获取订单中...");
            Map<String,String> paramsMap = new HashMap<>();
            // serviceId goes out as a string, so a missing s_id extra sends "0".
            paramsMap.put("poi_id",""+serviceId);
            ApiRequestService apiRequestService = ApiRequestService.getInstance(this);
            Call<JSONObject> call = apiRequestService.get("nsp/pay/create_wechatpay_str", paramsMap);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    HttpResult result = new HttpResult(response.body());
                    if(result.isSuccess()){
                        orderInfo = result.getResult();
                        // The order is cached before paying, so a later tap retries payment with
                        // the same order even if this attempt is cancelled.
                        startWeChatPay(orderInfo);
                        payButton.setEnabled(true);
                    } else {
                        YUtils.showToast(result.getMessage());
                        payButton.setEnabled(true);
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {
                    // A network failure re-enables the button without a message and leaves
                    // orderInfo null, so the next tap fetches again.
                    payButton.setEnabled(true);
                }
            });
        } else {
            startWeChatPay(orderInfo);
            payButton.setEnabled(true);
        }
    }

    /**
     * 调用微信进行支付
     */
    private void startWeChatPay(JSONObject data) {

        try {
            // An empty JSON object is treated like a missing one and reported as a server error.
            if (data != null && data.length() > 0) {
                PayReq request = new PayReq();
                // getString throws JSONException when a key is absent, and the catch below turns
                // that into a log line and a toast, so no request is sent.
                request.appId = data.getString("appid");
                request.partnerId = data.getString("partnerid");
                request.prepayId = data.getString("prepayid");
                request.nonceStr = data.getString("noncestr");
                request.timeStamp = data.getString("timestamp");
                request.packageValue = data.getString("package");
                request.sign = data.getString("sign");
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                YUtils.showToast("正常调起支付");
                api.sendReq(request);
            } else {
                Log.d("PAY_GET", "服务器请求错误");
                YUtils.showToast("服务器请求错误");
            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            YUtils.showToast("异常：" + e.getMessage());
        }
    }


}
