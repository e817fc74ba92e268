/*
 * Passes the command parameter to the handler as message 17 and replies with a fixed content
 * label.
 */
package com.obrivia.command.navigation;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandNavigationSetTitle extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// sendMessage queues work for the handler, so the reply can arrive before the handler has
		// run.
		try {
			Message msg = new Message();
			msg.what = 17;
			msg.obj = getParam();
			getmHandler().sendMessage(msg);

			JSONObject obj = new JSONObject();
			obj.put("content", "设置Title成功");
			returnToJs(getUuid(), true, obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
