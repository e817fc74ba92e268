/*
 * Shows a progress bar with a message in a dialog that outside touches do not close. The
 * constructors only store the title and message, and onCreate inflates the layout and writes them
 * into its views. setProgress turns a finished and total pair into a percentage of a bar whose
 * maximum is 100 and shows both amounts as text.
 */
package com.lanlevio.youneed.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class CustomProgressBarDialog extends Dialog {
	Context context;// 上下文
	String alertTile;// 标题
	String msgContent;// message内容
	TextView msgTitleTv, msgContentTv;
	TextView msgTv;
	ProgressBar progressBar;

	public CustomProgressBarDialog(Context context, String msgTitle,
			String msg) {
		super(context, R.style.blank_dialog);
		this.context = context;
		this.alertTile = msgTitle;
		this.msgContent = msg;
		this.setCanceledOnTouchOutside(false);
	}

	public CustomProgressBarDialog(Context context, String msg) {
		super(context, R.style.blank_dialog);
		this.context = context;
		this.msgContent = msg;
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_progressbar);
		msgTv = (TextView) findViewById(R.id.dialog_message);
		
		progressBar = (ProgressBar) findViewById(R.id.pbar);
		progressBar.setMax(100);
		

		msgTitleTv = (TextView) findViewById(R.id.dialog_title);
		msgContentTv = (TextView) findViewById(R.id.dialog_msg_big);
		// 传入了标题时才设置标题
		if (alertTile != null) {
			// The title is written into the view with id dialog_message, not into msgTitleTv.
			msgTv.setText(alertTile);
		}
		// 设置msg的内容
		msgContentTv.setText(msgContent);
	}

	/**
	 * 设置msg内容
	 * 
	 * @param msgs
	 */
	public void setMsgContent(String msgs) {
		// Both setters use views found in onCreate, so call them only after the dialog has been
		// shown.
		msgContentTv.setText(msgs);
	}

	/**
	 * 设置进度，并显示已完成和总量（kb）
	 * 
	 */
	public void setProgress(int finished, int total) {
		// The division is done in double so the fraction is not truncated to 0; for example, 512
		// of 2048 gives 0.25 × 100 = 25, with the text "512kb/2048kb".
		progressBar.setProgress((int) ((double) finished / total * 100));
		msgContentTv.setText(finished + "kb/" + total + "kb");
	}

}
