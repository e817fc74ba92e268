/*
 * Holds everything a two-button alert needs until show, which passes the title, message, button
 * mode, both labels and both listeners unchanged to AbstractBaseAlert.showDialog.
 */
package com.lanlevio.youneed.dialog;

import android.app.Activity;

public class DoubleAlert extends AbstractBaseAlert {

	private String title;
	private String message;
	/**
	 * Passed through as is; its meaning is decided by showDialog.
	 */
	private int buttonMode;
	private String okName;
	private String cancelName;
	private OnPressOKButtonListener pressOKButtonListener;
	private OnPressCancelButtonListener pressCancelButtonListener;

	public DoubleAlert(Activity activity,String title,String message,int buttonMode,String okName, String cancelName,
			OnPressOKButtonListener pressOKButtonListener,OnPressCancelButtonListener pressCancelButtonListener) {
		super(activity);
		this.title=title;
		this.message=message;
		this.buttonMode=buttonMode;
		this.okName=okName;
		this.cancelName=cancelName;
		this.pressOKButtonListener=pressOKButtonListener;
		this.pressCancelButtonListener=pressCancelButtonListener;

	}

	
	@Override
	public void show() {
		showDialog(title,message, buttonMode, okName, cancelName, pressOKButtonListener, pressCancelButtonListener);
	}

}
