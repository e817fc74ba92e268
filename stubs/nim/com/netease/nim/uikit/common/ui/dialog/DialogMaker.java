// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** One progress dialog at a time. */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean canCancelable,
                                                    DialogInterface.OnCancelListener listener) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(canCancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
        return progressDialog;
    }

    public static void updateLoadingMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // the window went away with its activity
                }
            }
            progressDialog = null;
        }
    }
}
