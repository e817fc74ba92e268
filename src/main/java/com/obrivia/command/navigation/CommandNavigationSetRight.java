/*
 * Passes the command parameter to the handler as message code 16, for the handler's side to act
 * on.
 */
package com.obrivia.command.navigation;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandNavigationSetRight extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// Any exception in this block is printed and then ignored.
		try {
			Message msg = new Message();
			msg.what = 16;
			msg.obj = getParam();
			getmHandler().sendMessage(msg);

			JSONObject obj = new JSONObject();
			obj.put("content", "设置右侧导航栏");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
