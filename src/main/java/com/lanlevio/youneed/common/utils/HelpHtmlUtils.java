/*
 * Opens the web view screen on a server help page chosen by typeFlag.
 */
package com.lanlevio.youneed.common.utils;

import android.content.Context;
import android.content.Intent;

import com.lanlevio.youneed.common.AppWebViewActivity;
import com.lanlevio.youneed.constants.Constant;

public class HelpHtmlUtils {
    public static void startHtml(Context mContext, String typeFlag) {
        Intent intent = new Intent(mContext, AppWebViewActivity.class);
        // typeFlag is appended as-is to the query string, so it must already be URL-ready.
        intent.putExtra("url", Constant.BASEURL + "/nsph/sys/app_help_html?typeflag=" + typeFlag);
        mContext.startActivity(intent);
    }
}
