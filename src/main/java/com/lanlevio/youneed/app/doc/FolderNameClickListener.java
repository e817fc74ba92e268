/*
 * Dialog button handler that reads the name typed into nameEdit and asks activity to rename its
 * folder. It shows a toast instead when the name is empty or equal to activity.title; both fields
 * must be set before the dialog is clicked.
 */
package com.lanlevio.youneed.app.doc;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lanlevio.youneed.common.utils.YUtils;

/**
 * 文件夹名称弹窗点击事件
 */
class FolderNameClickListener implements DialogInterface.OnClickListener {
    AppItemDocGroupListActivity activity;
    EditText nameEdit;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String folderName = nameEdit.getText().toString();
        if (folderName.equals("")) {
            YUtils.showToast("文件夹名称不能为空！");
        } else {
            if (activity.title != null && activity.title.equals(folderName)) {
                YUtils.showToast("文件夹名称未修改！");
            } else {
                activity.modify_folder_name(activity.folderId + "", folderName);
            }
        }
    }
}
