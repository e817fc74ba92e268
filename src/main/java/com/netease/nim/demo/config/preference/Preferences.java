/*
 * Static wrappers over the private "Demo" SharedPreferences file that hold the chat account, token
 * and phone number as strings. Reads return null for a key that was never saved. Writes use apply,
 * so they are committed in the background. Every call needs the TTJDApplication instance to exist.
 */
package com.netease.nim.demo.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.demo.TTJDApplication;

/**
 * The chat login kept between starts: account, token and phone number.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_USER_TEL = "tel";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    public static void saveUserTel(String tel) {
        saveString(KEY_USER_TEL, tel);
    }

    public static String getUserTel() {
        return getString(KEY_USER_TEL);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Looks the file up through the application on each call, so it throws before
     * TTJDApplication.onCreate has set the instance.
     */
    static SharedPreferences getSharedPreferences() {
        return TTJDApplication.getInstance().getSharedPreferences("Demo", Context.MODE_PRIVATE);
    }
}
