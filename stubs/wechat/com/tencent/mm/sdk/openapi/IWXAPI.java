// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** the API level of the WeChat on the device */
    int getWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /** reads WeChat's answer out of the intent that started the app's entry activity */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
