/*
 * Decides whether the current user may read or change a file group and whether the current project
 * allows work at all. File checks use the group's permission code from 0 to 3, show the server's
 * permission message as a toast when they deny, and return a boolean. The project check reads the
 * project status from the application holder and shows a dialog when the project is closed or in
 * arrears.
 */
package com.lanlevio.youneed.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.demo.TTJDApplication;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.project.activity.ProjectAccountSubscribeInfoActivity;

/**
 *Desc:流程（文件）操作权限判断类
 * 先由于根据项目是是否关闭，是否欠费先做个特殊判断。
 * 文件也有有无权限情况，特殊处理
 */

public class QueryPowerUtils {

    /**
     * Codes 1 and 2 allow reading. Codes 0 and 3 deny with the group's message, and any other code
     * returns false with no toast; file must not be null.
     */
    public static boolean canReadPowers(File_Group file, Context context) {
        boolean res = false;
        switch (file.getPermissions()) {
            case 0:
                YUtils.showToast(file.getPermissions_message());
                break;
            case 1:
                res = true;
                break;
            case 2:
                res = true;
                break;
            case 3:
                YUtils.showToast(file.getPermissions_message());
                break;
        }
        return res;
    }



    /**
     * Only code 2 allows writing, and codes 0, 1 and 3 deny with a toast. A null file returns
     * false with no toast.
     */
    public static boolean canWritePowers(File_Group file, Context context) {
        boolean res = false;
        if(file != null) {
            switch (file.getPermissions()) {
                case 0:
                    YUtils.showToast(file.getPermissions_message());
                    break;
                case 1:
                    YUtils.showToast(file.getPermissions_message());
                    break;
                case 2:
                    res = true;
                    break;
                case 3:
                    YUtils.showToast(file.getPermissions_message());
                    break;
            }
        }
        return res;
    }

    /**
     * Status 2 means closed and status 1 means in arrears; any other status returns true.
     */
    public static boolean isProjectOk(final Activity activity){
        boolean res = true;
        //项目欠费和项目关闭提示
        if(TTJDApplication.getHolder().getProject().getStatus() == 2){
            // The result is returned at once and does not wait for the user to dismiss the dialog.
            res =false;
            YUtils.knownAlert(activity,activity.getString(R.string.project_closed),"知道了",null);
        }else if(TTJDApplication.getHolder().getProject().getStatus() == 1){
            // The arrears dialog's button opens ProjectAccountSubscribeInfoActivity so the user
            // can recharge.
            YUtils.knownAlert(activity, activity.getString(R.string.project_arrears), activity.getString(R.string.txt_chongzhi), new QMUIDialogAction.ActionListener() {
                @Override
                public void onClick(QMUIDialog dialog, int index) {
                    Intent intent = new Intent(activity, ProjectAccountSubscribeInfoActivity.class);
                    activity.startActivity(intent);
                }
            });
            res = false;
        }
        return res;
    }
}
