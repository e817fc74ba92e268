/*
 * Sends the command's parameter to the handler as a Message with what code 30; do_result returns
 * once it is queued.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

/**
 * 扫一扫
 * 
 * 
 */
public class CommandBussinessScanner extends BaseCommand {

	
	@Override
	public void do_result(Context context) {

		Message msg = new Message();
		msg.what = 30;
		msg.obj=getParam();
		
		getmHandler().sendMessage(msg);// 通知主线程更新状态
	}

}
