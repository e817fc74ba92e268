/*
 * Shows one message under the 温馨提示 title with a single button whose text defaults to 确定. Nothing
 * is displayed until show is called, which hands the message, the button text and the OK listener
 * to the base's showDialog in BUTTON_MODE_OK, with no cancel listener.
 */
package com.lanlevio.youneed.common.dialog;

import android.content.Context;

/**
 * One-button alert ("温馨提示") with a caller-chosen button text.
 */
public class OkAlertDialog extends AbstractBaseAlert {

    private String mMessage;
    private String mOkName;
    private OnPressOKButtonListener mOKListener;

    public OkAlertDialog(Context context, String message, OnPressOKButtonListener OKListener) {
        this(context, message, "确定", OKListener);
    }

    public OkAlertDialog(Context context, String message, String okName, OnPressOKButtonListener OKListener) {
        super(context);
        this.mMessage = message;
        this.mOkName = okName;
        this.mOKListener = OKListener;
    }

    @Override
    public void show() {
        showDialog("温馨提示", mMessage, BUTTON_MODE_OK, mOkName, "取消", mOKListener, null);
    }
}
