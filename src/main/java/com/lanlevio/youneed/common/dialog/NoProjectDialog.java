/*
 * Full-screen dialog with two choices and a close icon, built from R.layout.noproject_dialog in
 * onCreate. onClick always dismisses the dialog first. The create-project button then calls the OK
 * listener and the add-to-existing-project button calls the cancel listener, if one is set. The
 * close icon only dismisses. Listeners are read when a click happens, so they can be set before or
 * after show().
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.lanlevio.youneed.R;

/**
 * The button and image fields stay null until onCreate has run.
 */
public class NoProjectDialog extends Dialog implements View.OnClickListener {

    private Button createProjectButton,addProjectButton;
    private ImageView cancelButton;
    private AlertDialogOKListener okListener;
    private AlertDialogCancelListener cancelListener;

    /**
     * 确定按钮事件监听接口
     */
    public interface AlertDialogOKListener {
        void onOKClick();
    }
    /**
     * 取消按钮事件监听接口
     */
    public interface AlertDialogCancelListener {
        void onCancelClick();
    }

    public NoProjectDialog(Context context) {
        super(context, R.style.dialog);
    }

    public NoProjectDialog(Context context, int theme) {
        super(context, theme);
    }
    /**
     * Each branch calls dismiss() before the callback, so the dialog is already closing when the
     * listener runs, and the listener may open another dialog. The close icon gives no callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_creatpro: //创建项目
                dismiss();
                 /*
                 * 关闭对话框，若确定按钮Listener不为null则回调
                 */
                if (okListener != null) {
                    okListener.onOKClick();
                }
                break;
            case R.id.bt_addpro:   //加入现有项目
                dismiss();
           /*
                 * 关闭对话框，若取消按钮Listener不为null则回调
                 */
                if (cancelListener != null) {
                    cancelListener.onCancelClick();
                }
                break;
            case R.id.cancel: //取消
                dismiss();
                break;
        }
    }

    /**
     * 判断字符串是否为null
     *
     */
    public static boolean isNull(String str) {
        if (str == null)
            return true;
        else
            return false;
    }

    /**
     * requestWindowFeature must come before any content is set, so it runs before super.onCreate
     * and setContentView. Clearing the decor view's padding and setting both window sizes to
     * MATCH_PARENT makes the layout fill the whole screen. The views exist only after
     * setContentView, so the lookups and click wiring must follow it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Window window = getWindow(); // 得到对话框的窗口．
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setContentView(R.layout.noproject_dialog);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口大小
        window.setAttributes(wl);
        createProjectButton = (Button) findViewById(R.id.bt_creatpro);
        addProjectButton = (Button) findViewById(R.id.bt_addpro);
        cancelButton = (ImageView) findViewById(R.id.cancel);
        createProjectButton.setOnClickListener(this);
        addProjectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Touching outside does not close the dialog. Back still can, and that path triggers
        // neither listener.
        setCanceledOnTouchOutside(false); //点击边框不消失
    }

    @Override
    public void show() {
        super.show();

    }

        /**
         * 设置取消按钮的监听
         *
         * @param listener
         */
        public void setOnCancelListener(
                NoProjectDialog.AlertDialogCancelListener listener) {
            this.cancelListener = listener;
        }

        /**
         * 设置取消按钮的监听，str 不被使用
         *
         * @param listener
         */
        public void setOnCancelListener(String str,
                                        NoProjectDialog.AlertDialogCancelListener listener) {
            this.cancelListener = listener;
        }

        /**
         * 设置确定按钮的监听
         *
         * @param listener
         */
        public void setOnOKListener(

                NoProjectDialog.AlertDialogOKListener listener) {
            this.okListener = listener;
        }


        /**
         * 设置确定按钮的监听，str 不被使用
         *
         * @param str
         * @param listener
         */
        public void setOnOKListener(String str,

                                    NoProjectDialog.AlertDialogOKListener listener) {
            this.okListener = listener;
        }
    }
