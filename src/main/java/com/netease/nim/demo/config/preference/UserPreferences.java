/*
 * Per-account alert settings, kept in a SharedPreferences file named "Demo." plus the current
 * DemoCache account. The status-bar config is stored as fastjson text, and its quiet-hours flag is
 * also stored as a separate boolean that overrides the JSON copy when read back. DemoCache's
 * account must be set before any call; otherwise reads and writes go to the file "Demo.null".
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The signed-in user's message alert settings: notifications on/off and the status-bar config
 * (ring, vibrate, quiet hours), kept per chat account.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_DOWNTIME_TOGGLE = "down_time_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static void setNotificationToggle(boolean on) {
        saveBoolean(KEY_NOTIFICATION_TOGGLE, on);
    }

    public static boolean getNotificationToggle() {
        // Notifications count as on until they are turned off explicitly.
        return getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * Writes only the separate flag, which getStatusConfig then uses even when the stored JSON
     * says otherwise.
     */
    public static void setDownTimeToggle(boolean on) {
        saveBoolean(KEY_DOWNTIME_TOGGLE, on);
    }

    /** The saved config, null before the first save. */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (json == null) {
            return null;
        }
        // fastjson maps the stored JSON fields onto a new StatusBarNotificationConfig.
        StatusBarNotificationConfig config = JSON.parseObject(json, StatusBarNotificationConfig.class);
        if (config != null) {
            // the quiet-hours switch is also kept on its own
            config.downTimeToggle = getBoolean(KEY_DOWNTIME_TOGGLE, config.downTimeToggle);
        }
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // Null removes the saved JSON, so getStatusConfig returns null again; the separate
        // quiet-hours flag keeps its value.
        if (config == null) {
            getSharedPreferences().edit().remove(KEY_STATUS_BAR_NOTIFICATION_CONFIG).apply();
            return;
        }
        // Both values go through one editor, so the JSON and the flag are applied together.
        getSharedPreferences().edit()
                .putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, JSON.toJSONString(config))
                .putBoolean(KEY_DOWNTIME_TOGGLE, config.downTimeToggle)
                .apply();
    }

    /**
     * value is the default returned when key is absent.
     */
    private static boolean getBoolean(String key, boolean value) {
        return getSharedPreferences().getBoolean(key, value);
    }

    private static void saveBoolean(String key, boolean value) {
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }

    static SharedPreferences getSharedPreferences() {
        return TTJDApplication.getInstance().getSharedPreferences("Demo." + DemoCache.getAccount(), Context.MODE_PRIVATE);
    }
}
