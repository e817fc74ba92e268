// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.session.SessionCustomization;

import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** The kit's entry: its context, the account logged in, and opening a chat session. */
public class NimUIKit {
    private static Context context;
    private static String account;
    private static SessionCustomization p2pCustomization;
    private static SessionCustomization teamCustomization;

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        p2pCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        teamCustomization = customization;
    }

    /** The app's additions to a chat screen of this kind, or null. */
    public static SessionCustomization getCommonCustomization(SessionTypeEnum sessionType) {
        return sessionType == SessionTypeEnum.Team ? teamCustomization : p2pCustomization;
    }

    public static void init(Context c) {
        // Only the context is kept; the NIM UIKit's init also sets up its caches and providers.
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    public static String getAccount() {
        return account;
    }

    public static void startP2PSession(Context c, String account) {
        startChatting(c, account, SessionTypeEnum.P2P);
    }

    public static void startTeamSession(Context c, String teamId) {
        startChatting(c, teamId, SessionTypeEnum.Team);
    }

    public static void startChatting(Context c, String id, SessionTypeEnum sessionType) {
        Intent intent = new Intent(c, MessageActivity.class);
        intent.putExtra(MessageActivity.EXTRA_ACCOUNT, id);
        intent.putExtra(MessageActivity.EXTRA_TYPE, sessionType);
        if (!(c instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }
}
