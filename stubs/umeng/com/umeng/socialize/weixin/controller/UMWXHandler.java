// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;
    public final String appSecret;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /** whether this handler shares to the WeChat moments instead of a chat */
    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
