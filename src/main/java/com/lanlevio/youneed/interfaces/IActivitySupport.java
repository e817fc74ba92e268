/*
 * Contract an activity offers its helpers: context, progress dialog, application object, storage
 * and connectivity checks, toasts, an exit prompt and notification setup.
 */
package com.lanlevio.youneed.interfaces;

import android.app.ProgressDialog;
import android.content.Context;

import com.lanlevio.youneed.application.NeedApplication;

public interface IActivitySupport {
    Context getContext();

    ProgressDialog getProgressDialog();

    NeedApplication getEimApplication();

    void checkMemoryCard();

    boolean hasLocationGPS();

    boolean hasLocationNetWork();

    boolean hasInternetConnected();

    boolean validateInternet();

    void showToast(String text);

    void showToast(String text, int duration);

    void isExit();

    void setNotiType(int type, String title, String content, Class activity, String url);
}
