// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The session a panel works for: its screen, the other side and the session type. */
public class Container {
    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;

    public Container(Activity activity, String account, SessionTypeEnum sessionType) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
    }
}
