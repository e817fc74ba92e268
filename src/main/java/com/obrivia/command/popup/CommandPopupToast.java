/*
 * Passes the command parameter to the handler as message 6, then replies with a fixed label under
 * the key toast.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupToast extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		// The message is queued, so the reply can reach the caller before the handler has acted.
		Message msg = new Message();
		msg.what = 6;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);
		JSONObject obj = new JSONObject();

		try {
			obj.put("toast", "toast");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);

	}

}
