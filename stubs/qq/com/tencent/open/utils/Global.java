// Stand-in for the QQ SDK's shared state (com.tencent.open.utils), which no registry serves:
// the application the app runs in.
package com.tencent.open.utils;

import android.app.Application;

public class Global {

    public static String getPackageName() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? "" : app.getPackageName();
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
