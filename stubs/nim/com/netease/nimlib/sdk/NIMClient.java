// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// Services keep their state on the device, in one SQLite database per account.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimCore.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return NimCore.getService(clazz);
    }

    public static StatusCode getStatus() {
        return NimCore.getStatus();
    }

    public static void toggleNotification(boolean on) {
        NimCore.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimCore.notificationConfig = config;
    }
}
