/*
 * Adds to the shared network helper a check that the current connection is mobile data.
 */
package com.lanlevio.youneed.utils;

import android.content.Context;

/**
 * The older screens' name for common.utils.CheckHasNet (checkNet, isNetWorkOk), with the check
 * for a connection on mobile data, which costs the user money.
 */
public class CheckHasNet extends com.lanlevio.youneed.common.utils.CheckHasNet {

	public static boolean isMobileNet(Context context) {
		return checkNet(context) == NET_MOBILE;
	}
}
