/*
 * Base class for modal alerts built from the dialog_common layout. A subclass implements show()
 * and passes showDialog a title, a message, a button mode and optional listeners. showDialog fills
 * the views, hides any missing text, wires the buttons and shows the dialog. Each button dismisses
 * the dialog before calling its listener. The dialog ignores the back key and touches outside it,
 * so pressing a button is the only way to close it.
 */
package com.lanlevio.youneed.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/** 对话框的基类 */
public abstract class AbstractBaseAlert {
	
	/**
	 * The Activity that hosts the inflated views and the Dialog; its finishing state decides
	 * whether showDialog does anything.
	 */
	private Activity mBaseActivity;

	/** BUTTON按钮单一模式 */
	protected static final int BUTTON_MODE_OK = 1;
	/** BUTTON两个按钮模式 */
	protected static final int BUTTON_MODE_OK_CANCEL = 2;


	/**
	 * 构造函数
	 * 
	 * @param baseActivity
	 *            : 绑定上下文信息
	 */
	public AbstractBaseAlert(Activity baseActivity) {
		mBaseActivity = baseActivity;
	}

	/**
	 * 显示一个对话框
	 * 
	 * @param title
	 *            : 对话框标题
	 * @param message
	 *            : 对话框显示的内容
	 * @param buttonMode
	 *            : 几个按钮：
	 * @param okName
	 *            : 确定按钮的文字
	 * @param cancelName
	 *            : 取消按钮的文字
	 * 
	 */
	protected void showDialog(String title, String message, int buttonMode,
			String okName, String cancelName,
			final OnPressOKButtonListener pressOKButtonListener,
			final OnPressCancelButtonListener pressCancelButtonListener) {
		// When the Activity is finishing, nothing is built or shown, and neither listener is ever
		// called.
		if (!mBaseActivity.isFinishing()) {
			LayoutInflater layout = LayoutInflater.from(mBaseActivity);
			View dialogView = layout.inflate(R.layout.dialog_common, null);
			TextView titleTv = (TextView) dialogView
					.findViewById(R.id.dialog_title);
			TextView messageTv = (TextView) dialogView
					.findViewById(R.id.dialog_message);
			Button cancelBtn = (Button) dialogView
					.findViewById(R.id.dialog_cancel);
			Button sureBtn = (Button) dialogView.findViewById(R.id.dialog_sure);
			TextView line1Tv = (TextView) dialogView
					.findViewById(R.id.dialog_line1);
			TextView line2Tv = (TextView) dialogView
					.findViewById(R.id.dialog_line2);
			TextView line3Tv = (TextView) dialogView
					.findViewById(R.id.dialog_line3);
			final Dialog dialog = new Dialog(mBaseActivity, R.style.blank_dialog);
			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);

			// 标题样式
			if (title != null) {
				// A null title hides the title view; the first divider is hidden in both branches.
				titleTv.setText(title);
				line1Tv.setVisibility(View.GONE);
			} else {
				titleTv.setVisibility(View.GONE);
				line1Tv.setVisibility(View.GONE);
			}

			// 提示内容样式
			if (message != null) {
				// Same rule for the message: null hides it, and the second divider is hidden
				// either way.
				messageTv.setText(message);
				line2Tv.setVisibility(View.GONE);
			} else {
				messageTv.setVisibility(View.GONE);
				line2Tv.setVisibility(View.GONE);
			}

			// Mode 1 shows only OK; mode 2 shows OK, Cancel and the divider between them; any
			// other value builds the dialog but never shows it.
			switch (buttonMode) {
			case BUTTON_MODE_OK: {
				sureBtn.setVisibility(View.VISIBLE);
				cancelBtn.setVisibility(View.GONE);
				line3Tv.setVisibility(View.GONE);
				if (okName != null) {
					sureBtn.setText(okName);
				}
				sureBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dismissed before the listener runs; with a null listener the press just
						// closes the dialog.
						dialog.dismiss();
						if (pressOKButtonListener != null) {
							pressOKButtonListener.onOKButtonPressed();
						}
					}
				});
				// 设置对话框显示
				dialog.show();
				break;
			}
			case BUTTON_MODE_OK_CANCEL: {
				sureBtn.setVisibility(View.VISIBLE);
				cancelBtn.setVisibility(View.VISIBLE);
				line3Tv.setVisibility(View.VISIBLE);
				// A null name keeps the button text defined in the layout; the same holds for
				// cancelName below.
				if (okName != null) {
					sureBtn.setText(okName);
				}
				if (cancelName != null) {
					cancelBtn.setText(cancelName);
				}
				sureBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (pressOKButtonListener != null) {
							pressOKButtonListener.onOKButtonPressed();
						}
					}
				});
				cancelBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (pressCancelButtonListener != null) {
							pressCancelButtonListener.onCancelButtonPressed();
						}
					}
				});
				dialog.show();
				break;
			}
			}
		}
	}

	/**
	 * 显示对话框的方法
	 */
	abstract public void show();

	/** 确定按钮接口 */
	public interface OnPressOKButtonListener {
		public void onOKButtonPressed();
	}

	/** 取消按钮接口 */
	public interface OnPressCancelButtonListener {
		public void onCancelButtonPressed();
	}
}
