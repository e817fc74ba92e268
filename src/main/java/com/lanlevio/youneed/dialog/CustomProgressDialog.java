/*
 * Shows a loading dialog with an optional title and a message, which outside touches do not close.
 * The constructors store the texts, and onCreate inflates the layout and writes them into its
 * views.
 */
package com.lanlevio.youneed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class CustomProgressDialog extends Dialog {
	Context context;// 上下文
	String alertTile;// 标题
	String msgContent;// 内容
	TextView msgTitleTv,msgContentTv;
	public CustomProgressDialog(Context context,String msgTitle,String msg) {
		super(context,R.style.blank_dialog);
		this.context = context;
		this.alertTile = msgTitle;
		this.msgContent = msg;
		this.setCanceledOnTouchOutside(false);
	}
	public CustomProgressDialog(Context context,String msg) {
		super(context,R.style.blank_dialog);
		this.context = context;
		this.msgContent = msg;
		this.setCanceledOnTouchOutside(false);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		// The title goes into the dialog_title_login view.
		msgTitleTv=(TextView)findViewById(R.id.dialog_title_login);
		msgContentTv=(TextView)findViewById(R.id.dialog_msg_big);
		//传入了标题时才设置msg标题
		if(alertTile!=null){
			msgTitleTv.setText(alertTile);
		}
		//设置msg的内容
		msgContentTv.setText(msgContent);
	}
	/**
	 * 设置msg内容
	 * @param msgs
	 */
	public void setMsgContent(String msgs){
		// msgContentTv exists only after onCreate, so call this after the dialog has been shown.
		msgContentTv.setText(msgs);
	}

}
