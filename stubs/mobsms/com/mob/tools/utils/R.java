// Stand-in for MobTools (com.mob.tools), which comes with MobSMS and no registry serves.
package com.mob.tools.utils;

import android.content.Context;

public class R {
    /** the id of the app's string resource of that name, 0 if it has none */
    public static int getStringRes(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
