package com.lanlevio.youneed.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state of the device.
 */
public class CheckHasNet {

	/** No network. */
	public static final int NET_NONE = 0;
	/** Wi-Fi. */
	public static final int NET_WIFI = 1;
	/** Mobile data (or any other connected network). */
	public static final int NET_MOBILE = 2;

	/** 0: not connected, 1: Wi-Fi, 2: mobile data. */
	public static int checkNet(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
	}

	public static boolean isNetWorkOk(Context context) {
		return checkNet(context) != NET_NONE;
	}

	/** True when the connection in use is mobile data, which costs the user money. */
	public static boolean isMobileNet(Context context) {
		return checkNet(context) == NET_MOBILE;
	}

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}
}
