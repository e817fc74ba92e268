/*
 * Shows a one-button alert through AbstractBaseAlert with a fixed title, the stored message,
 * BUTTON_MODE_OK and the OK listener.
 */
package com.lanlevio.youneed.dialog;

import android.app.Activity;

public class OkAlertDialog extends AbstractBaseAlert {

	private String mMessage;
	private OnPressOKButtonListener mOKListener;
	
	public OkAlertDialog(Activity activity,String message,OnPressOKButtonListener OKListener) {
		super(activity);
		this.mMessage=message;
		this.mOKListener=OKListener;
	}
	
	@Override
	public void show() {
		// No cancel listener is passed.
		showDialog("温馨提示",mMessage,BUTTON_MODE_OK, "确定", "取消", mOKListener,null);
	}

}
