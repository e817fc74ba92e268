// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.business.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

public class UserPreferences {
    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";

    public static void setEarPhoneModeEnable(boolean on) {
        prefs().edit().putBoolean(KEY_EAR_PHONE_MODE, on).apply();
    }

    public static boolean isEarPhoneModeEnable() {
        return prefs().getBoolean(KEY_EAR_PHONE_MODE, false);
    }

    private static SharedPreferences prefs() {
        return NimUIKit.getContext().getSharedPreferences("UIKit." + NimUIKit.getAccount(), Context.MODE_PRIVATE);
    }
}
