/*
 * Passes the command parameter to the handler as message 15, then replies with a fixed content
 * label.
 */
package com.obrivia.command.navigation;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandNavigationSetLeft extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// Because Exception is caught, a failure anywhere in this block only prints a trace and no
		// reply is sent.
		try {
			Message msg = new Message();
			msg.what = 15;
			msg.obj = getParam();
			getmHandler().sendMessage(msg);

			JSONObject obj = new JSONObject();
			obj.put("content", "设置左侧导航栏");
			returnToJs(getUuid(), true, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
