/*
 * Passes the command parameter to the shared handler as message code 3.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupConfirm extends BaseCommand {

	@Override
	public void do_result(Context ctx) {
		// sendMessage queues the message, and the handler runs it later on its own looper thread.
		Message msg = new Message();
		msg.what = 3;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);
		JSONObject obj = new JSONObject();

		try {
			obj.put("confirm", "confirm");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
