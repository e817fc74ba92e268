/*
 * Queues a Message carrying the command's parameter, tagged with what code 47, on the handler from
 * getmHandler. sendMessage only enqueues it, so the handling happens later on that handler's
 * thread.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

/**
 * 创建呼叫
 * 
 * 
 */
public class CommandBussinessCreateCall extends BaseCommand {

	
	@Override
	public void do_result(Context context) {

		Message msg = new Message();
		msg.what = 47;
		msg.obj=getParam();
		
		getmHandler().sendMessage(msg);// 通知主线程更新状态

		try {
			JSONObject resObj = new JSONObject();
			resObj.put("content", "创建CALL");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
