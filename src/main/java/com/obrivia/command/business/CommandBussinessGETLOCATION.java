/*
 * Queues a Message carrying the command's parameter, tagged with what code 49, on the handler from
 * getmHandler. sendMessage only enqueues it, so the handling happens later on that handler's
 * thread.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

/**
 * 定位当前用户的位置
 * 
 */
public class CommandBussinessGETLOCATION extends BaseCommand {

	
	@Override
	public void do_result(Context context) {

		Message msg = new Message();
		msg.what = 49;
		msg.obj=getParam();
		
		getmHandler().sendMessage(msg);// 通知主线程更新状态

		try {
			JSONObject resObj = new JSONObject();
			resObj.put("content", "定位");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
