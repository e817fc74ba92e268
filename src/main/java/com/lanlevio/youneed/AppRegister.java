/*
 * Registers the app with WeChat whenever this receiver gets a broadcast, creating an API instance
 * from the receiving context and registering the configured app id.
 */
package com.lanlevio.youneed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanlevio.youneed.constants.Constant;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        api.registerApp(Constant.wx_appId);
    }
}
