/*
 * Hands the command parameter to the handler as message 18 and replies with a fixed content label.
 */
package com.obrivia.command.navigation;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandNavigationSetIcon extends BaseCommand {

	@Override
	public void do_result(Context ctx) {
		// A JSONException skips the reply, but by then the message has already been sent.
		try {
			Message msg = new Message();
			msg.what = 18;
			msg.obj = getParam();
			getmHandler().sendMessage(msg);

			JSONObject obj = new JSONObject();
			obj.put("content", "设置ICON");
			returnToJs(getUuid(), true, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
