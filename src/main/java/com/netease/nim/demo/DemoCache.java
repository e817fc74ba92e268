/*
 * In-memory, process-wide store for the chat account, which is set on login or auto-login, and for
 * a default status-bar notification config that is built lazily. Both are static, so they are lost
 * when the process restarts.
 */
package com.netease.nim.demo;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the chat side keeps in memory for the signed-in user: the chat account and the
 * status-bar notification settings a first login starts from.
 */
public class DemoCache {

    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /** The app's default status-bar notification settings: ring and vibrate, no quiet hours. */
    public static synchronized StatusBarNotificationConfig getNotificationConfig() {
        // Built on the first call only. The method is synchronized so two threads cannot each
        // create their own instance.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
            notificationConfig.ring = true;
            notificationConfig.vibrate = true;
            notificationConfig.downTimeToggle = false;
        }
        return notificationConfig;
    }
}
