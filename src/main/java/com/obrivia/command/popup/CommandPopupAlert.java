/*
 * Passes the command parameter to the handler as message 2, then replies with a fixed label under
 * the key alert.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupAlert extends BaseCommand {

	@Override
	public void do_result(Context ctx) {
		// The message is only queued here, so the reply does not wait for the handler.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);
		JSONObject obj = new JSONObject();

		try {
			obj.put("alert", "alert");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);

	}

}
