// Stand-in for Umeng's online parameters (com.umeng.onlineconfig), which no registry serves.
// There is no Umeng console here: a parameter is read from the app's own setting
// "umeng_online_config" (SharedPreferences), and is "" when it was never set.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    static final String PREFS = "umeng_online_config";

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    /** nothing to fetch: the parameters are the local setting */
    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
