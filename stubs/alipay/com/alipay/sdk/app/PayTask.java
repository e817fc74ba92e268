// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. No payment can be
// made here: every order answers unpaid, status 6001 (the payment was not completed).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    static final String STATUS_NOT_PAID = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** pays the signed order; the answer has resultStatus, result and memo */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        // orderInfo and showPayLoading are ignored here, unlike the Alipay SDK, which pays the
        // given order.
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", STATUS_NOT_PAID);
        answer.put("result", "");
        answer.put("memo", "支付未完成");
        return answer;
    }
}
