/*
 * Posts message MSG_OPEN_CONTACT (0) to the shared handler with no payload, then replies at once
 * with a fixed label.
 */
package com.obrivia.command.initiator;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandInitiatorStartThirdApply extends BaseCommand {

    private static final int MSG_OPEN_CONTACT = 0;

	@Override
	public void do_result(Context ctx) {
		// sendMessage only queues the message, so the reply below can reach the caller before the
		// handler has acted.
		openContact(ctx);
		JSONObject obj = new JSONObject();
		try {
			obj.put("open_applt", "打开通讯录");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);
	}

	private void openContact(Context ctx){
		Message msg = new Message();
		msg.what = MSG_OPEN_CONTACT;
		getmHandler().sendMessage(msg);
	}
}
