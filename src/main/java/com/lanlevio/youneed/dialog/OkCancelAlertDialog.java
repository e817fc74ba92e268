/*
 * Shows an OK and cancel alert through AbstractBaseAlert with a fixed title and cancel label, a
 * caller-chosen OK label and the stored listeners.
 */
package com.lanlevio.youneed.dialog;

import android.app.Activity;

public class OkCancelAlertDialog extends AbstractBaseAlert {

	private String mMessage;
	private String ok;
	private OnPressOKButtonListener mOKListener;
	private OnPressCancelButtonListener cancelButtonListener;
	
	/**
	 * This constructor leaves cancelButtonListener null, so showDialog receives null for the
	 * cancel listener.
	 */
	public OkCancelAlertDialog(Activity activity,String message,String okTxt,OnPressOKButtonListener OKListener) {
		super(activity);
		this.mMessage=message;
		this.ok = okTxt;
		this.mOKListener=OKListener;
	}
	public OkCancelAlertDialog(Activity activity,String message,String okTxt,OnPressOKButtonListener OKListener,OnPressCancelButtonListener cOnPressCancelButtonListener) {
		super(activity);
		this.mMessage=message;
		this.ok = okTxt;
		this.mOKListener=OKListener;
		this.cancelButtonListener = cOnPressCancelButtonListener;
	}
	@Override
	public void show() {
		// BUTTON_MODE_OK_CANCEL asks the base class for both buttons.
		showDialog("温馨提示",mMessage,BUTTON_MODE_OK_CANCEL, ok, "取消", mOKListener,cancelButtonListener);
	}

}
