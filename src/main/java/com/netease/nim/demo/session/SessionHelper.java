/*
 * Opens NIM UIKit chats after an empty-id check that shows a toast instead. The static block runs
 * once, the first time the class is used and before any start call here runs. It installs shared
 * P2P and team session customizations, so every chat screen opened afterwards gets one more-icon
 * button. That button launches the matching settings activity with the session id.
 */
package com.netease.nim.demo.session;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.activity.HXGroupdetailActivity;
import com.lanlevio.youneed.contact.activity.TtjdPersonSettingActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;

import java.util.ArrayList;

/**
 * Opens a chat: one-to-one with a chat account, or a team (group) chat. The chat screen's title
 * button opens the chat's settings: TtjdPersonSettingActivity for one person, HXGroupdetailActivity
 * for a group.
 */
public class SessionHelper {

    static {
        NimUIKit.setCommonP2PSessionCustomization(customization(new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                // The settings screen receives the chat account under the extra "hx"; the group
                // screen receives the team id under "hxGroupId".
                context.startActivity(new Intent(context, TtjdPersonSettingActivity.class).putExtra("hx", sessionId));
            }
        }));
        NimUIKit.setCommonTeamSessionCustomization(customization(new SessionCustomization.OptionsButton() {
            @Override
            public void onClick(Context context, View view, String sessionId) {
                context.startActivity(new Intent(context, HXGroupdetailActivity.class).putExtra("hxGroupId", sessionId));
            }
        }));
    }

    /**
     * Returns a new customization per call, holding only the given button with its icon set, so
     * the P2P and team customizations share no list.
     */
    private static SessionCustomization customization(SessionCustomization.OptionsButton button) {
        SessionCustomization customization = new SessionCustomization();
        button.iconId = R.drawable.ic_more;
        customization.buttons = new ArrayList<>();
        customization.buttons.add(button);
        return customization;
    }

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
