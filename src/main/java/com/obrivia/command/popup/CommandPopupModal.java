/*
 * Passes the command parameter to the handler as message 8, then replies with a fixed label under
 * the key modal.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupModal extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// The message is only queued, so the reply can arrive before the handler runs.
		Message msg = new Message();
		msg.what = 8;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);

		JSONObject obj = new JSONObject();

		try {
			obj.put("modal", "modal");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);
	}

}
