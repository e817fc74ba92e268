/*
 * Passes the command parameter to the handler as message 19 and replies with a fixed content
 * label.
 */
package com.obrivia.command.navigation;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandNavigationTouch_Off_Close extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// Any exception stops the block before the reply, and is only printed.
		try {
			Message msg = new Message();
			msg.what = 19;
			msg.obj = getParam();
			getmHandler().sendMessage(msg);

			JSONObject obj = new JSONObject();
			obj.put("content", "关闭导航栏");
			returnToJs(getUuid(), true, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
