// Stand-in for Umeng's self-update (com.umeng.update), which no registry serves. There is no
// update server here, so a check always answers "no update" (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check(context);
    }

    public static void forceUpdate(Context context) {
        check(context);
    }

    private static void check(Context context) {
        UpdateResponse response = new UpdateResponse();
        response.hasUpdate = false;
        if (listener != null) listener.onUpdateReturned(STATUS_NO_UPDATE, response);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        if (response == null || !response.hasUpdate) return;
        // Umeng's dialog offers to download the new version, while this one shows only the version
        // and log, with an OK button that just closes it.
        new AlertDialog.Builder(context)
                .setTitle(response.version)
                .setMessage(response.updateLog)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
