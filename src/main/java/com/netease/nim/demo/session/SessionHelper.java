package com.netease.nim.demo.session;

import android.content.Context;
import android.text.TextUtils;

import com.lanlevio.youneed.common.utils.YUtils;
import com.netease.nim.uikit.api.NimUIKit;

/**
 * Opens a chat: one-to-one with a chat account, or a team (group) chat.
 */
public class SessionHelper {

    public static void startP2PSession(Context context, String account) {
        if (TextUtils.isEmpty(account)) {
            YUtils.showToast("该用户暂未开通聊天");
            return;
        }
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        if (TextUtils.isEmpty(teamId)) {
            YUtils.showToast("该群组暂未开通聊天");
            return;
        }
        NimUIKit.startTeamSession(context, teamId);
    }
}
