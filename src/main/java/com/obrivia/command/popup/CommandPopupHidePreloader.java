/*
 * Passes the command parameter to the handler as message 42, then replies with a fixed label under
 * the key showPreloader.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupHidePreloader extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// The reply is sent without waiting for the handler to process this message.
		Message msg = new Message();
		msg.what = 42;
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
