/*
 * Passes the command parameter to the handler as message 5, then replies with a fixed label under
 * the key showPreloader.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupShowPreloader extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// The reply is sent right after queuing, without waiting for the handler.
		Message msg = new Message();
		msg.what = 5;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);
		JSONObject obj = new JSONObject();
		try {
			obj.put("showPreloader", "showPreloader");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);
	}
}
