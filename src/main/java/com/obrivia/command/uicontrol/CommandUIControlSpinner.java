/*
 * Asks the host to show a selection component by sending message 32, carrying the command
 * parameters, to the command's handler.
 */
package com.obrivia.command.uicontrol;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

/**
 * 页面输入框操作#弹出选择组件#获取选择组件结果的广播
 */
public class CommandUIControlSpinner extends BaseCommand {

	@Override
	public void do_result(Context context) {
		// 调用显示选择组件
		
		Message msg = new Message();
		msg.what = 32;
		msg.obj = this.getParam();
		this.getmHandler().sendMessage(msg);
		
	}
}
