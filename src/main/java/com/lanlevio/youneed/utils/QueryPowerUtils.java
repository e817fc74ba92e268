/*
 * Checks a File_Group's permission code and the current project's status, and tells the user why
 * access is refused. canReadPowers allows codes 1 and 2, and canWritePowers allows only code 2.
 * Refused known codes show the group's permissions message as a toast. isProjectOk shows a dialog
 * for status 2 or status 1 and returns true only for other statuses.
 */
package com.lanlevio.youneed.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.CommonWebViewActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.dialog.AbstractBaseAlert;
import com.lanlevio.youneed.dialog.OkAlertDialog;
import com.lanlevio.youneed.dialog.OkCancelAlertDialog;
import com.lanlevio.youneed.model.File_Group;

/**
 * 通用权限查询工具
 */
public class QueryPowerUtils {
    /***
     * 查询可读权限
     */
    public static boolean canReadPowers(File_Group fg, Context c) {
        // A code outside 0 to 3 matches no case and returns false without a toast.
        boolean flag = false;
        switch (fg.getPermissions()) {
            case 0:
                YUtils.showToast(c, fg.getPermissions_message());
                flag = false;
                break;
            case 1:
                flag = true;
                break;
            case 2:
                flag = true;
                break;
            case 3:
                YUtils.showToast(c, fg.getPermissions_message());
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * 查询是否可写
     */
    public static boolean canWritePowers(File_Group fg, Context c) {
        boolean flag = false;
        switch (fg.getPermissions()) {
            case 0:
                YUtils.showToast(c, fg.getPermissions_message());
                flag = false;
                break;
            // Code 1 can be read but not written, so a write attempt shows the message here.
            case 1:
                YUtils.showToast(c, fg.getPermissions_message());
                flag = false;
                break;
            case 2:
                flag = true;
                break;
            case 3:
                YUtils.showToast(c, fg.getPermissions_message());
                flag = false;
                break;
        }
        return flag;
    }
    public static boolean isProjectOk(final Activity context){
        boolean flag = false;
        // The status is read from the holder's project again in each branch.
        if (NeedApplication.getHolder().getProject().getStatus() == 2) {
            OkAlertDialog alertDialog = new OkAlertDialog(context,
                    context.getString(R.string.xiangmuyiguanbi),
                    new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {
                        }
                    });
            alertDialog.show();
        } else if (NeedApplication.getHolder().getProject().getStatus() == 1) {
            // The OK button opens CommonWebViewActivity with the extra type "chongzhi".
            OkCancelAlertDialog alertDialog = new OkCancelAlertDialog(context,
                    context.getString(R.string.xiangmuyiqianfei),
                    context.getString(R.string.txt_chongzhi),
                    new AbstractBaseAlert.OnPressOKButtonListener() {
                        @Override
                        public void onOKButtonPressed() {
                            // The Intent is built with the application context but started from
                            // the Activity.
                            Intent it = new Intent(context.getApplicationContext(), CommonWebViewActivity.class);
                            it.putExtra("type", "chongzhi");
                            context.startActivity(it);
                        }
                    });
            alertDialog.show();
        }else{
            // Both dialogs are shown without waiting for the user, so the call returns false at
            // once whenever a dialog appears.
            flag=true;
        }
        return flag;
    }
}
