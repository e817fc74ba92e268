// Stand-in for Umeng analytics (com.umeng.analytics). The served com.umeng.umsdk:analytics
// 7.5.4/8.0.0 lacks updateOnlineConfig/getConfigParams, which the older screens call. No
// statistics leave the device: page and event calls are written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void updateOnlineConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    public static String getConfigParams(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }
}
