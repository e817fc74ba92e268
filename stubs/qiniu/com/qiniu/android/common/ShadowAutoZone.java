/*
 * Stand-in for Qiniu's zone lookup (the uc.qbox.me query behind com.qiniu.android.common.AutoZone,
 * through which the served Qiniu Android SDK picks its upload host): a Robolectric shadow,
 * registered for the whole build in robolectric.properties, that answers the lookup with the
 * server stand-in's address, read at each upload from the app's host setting
 * (MyPreferences.hostUrl, else Constant.BASEURL, as HttpControl reads it). The stand-in's file
 * storage (backend.QiniuHandlers) takes the upload there.
 */
package com.qiniu.android.common;

import android.net.Uri;
import android.text.TextUtils;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.constants.Constant;
import com.netease.nim.demo.TTJDApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AutoZone.class)
public class ShadowAutoZone {
    @Implementation
    public void preQuery(String token, Zone.QueryHandler complete) {
        if (upHost() == null) {
            complete.onFailure(com.qiniu.android.http.ResponseInfo.InvalidToken);
        } else {
            complete.onSuccess();
        }
    }

    @Implementation
    public boolean preQuery(String token) {
        return upHost() != null;
    }

    /**
     * All three arguments are ignored: the scheme comes from the host setting, and a frozen host
     * is given again. AutoZone instead picks by the token's bucket region and the https choice,
     * and skips the frozen domain.
     */
    @Implementation
    public String upHost(String token, boolean useHttps, String frozenDomain) {
        return upHost();
    }

    /** Scheme and address of the app's host, or null when it has none. */
    private static String upHost() {
        String host = TTJDApplication.getInstance() == null ? null : MyPreferences.hostUrl(TTJDApplication.getInstance());
        if (TextUtils.isEmpty(host)) host = Constant.BASEURL;
        Uri uri = Uri.parse(host);
        return uri.getScheme() == null || uri.getAuthority() == null ? null : uri.getScheme() + "://" + uri.getAuthority();
    }
}
