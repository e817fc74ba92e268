/*
 * Maps the active network that ConnectivityManager reports to one of four integer codes;
 * isNetWorkOk reduces that code to connected or not.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state. checkNet codes (also handed to web pages as "network_type"):
 * 0 = none, 1 = Wi-Fi, 2 = mobile data, 3 = any other connection.
 */
public class CheckHasNet {

    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    public static int checkNet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the service the device counts as offline instead of the call throwing.
        if (cm == null) {
            return NET_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none, so isNetWorkOk is false
        // for it.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            // Any connected type that is neither Wi-Fi nor mobile, such as Ethernet, returns 3.
            default:
                return NET_OTHER;
        }
    }

    public static boolean isNetWorkOk(Context context) {
        return checkNet(context) != NET_NONE;
    }
}
