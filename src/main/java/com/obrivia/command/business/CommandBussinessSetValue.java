/*
 * Posts the command's parameter to the handler under what code 45, then calls returnToJs with this
 * command's uuid, a true flag and a fixed content label; that reply is skipped if building the
 * JSON throws.
 */
package com.obrivia.command.business;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

/**
 * 存储
 *
 */
public class CommandBussinessSetValue extends BaseCommand {

	
	@Override
	public void do_result(Context context) {

		Message msg = new Message();
		msg.what = 45;
		msg.obj=getParam();
		
		getmHandler().sendMessage(msg);// 通知主线程更新状态

		try {
			JSONObject resObj = new JSONObject();
			resObj.put("content", "存储");
			returnToJs(this.getUuid(), true, resObj);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
