// Stand-in for Testin crash reporting (com.testin.agent), which no registry serves. Nothing is
// sent anywhere: init notes the app key, and crashes go to the platform's own handler.
package com.testin.agent;

import android.content.Context;
import android.util.Log;

public class TestinAgent {

    public static void init(Context context, String appKey) {
        Log.i("TestinAgent", "crash reporting is not connected (app key " + appKey + ")");
    }

    /** crashes already go to the log through the platform's handler */
    public static void setLocalDebug(boolean debug) {
    }
}
