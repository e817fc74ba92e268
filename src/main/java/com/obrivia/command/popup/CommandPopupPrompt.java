/*
 * Posts message 4 with the command parameter and sends no immediate reply. The inner receiver
 * answers later with the intent's "data" text under the key content, using the enclosing command's
 * uuid.
 */
package com.obrivia.command.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupPrompt extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		Message msg = new Message();
		msg.what = 4;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);

	}

	public class PromptLocalBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields null, which JSONObject.put treats as removing the key, so the
			// reply is then an empty object.
			String text = intent.getStringExtra("data");
			JSONObject obj = new JSONObject();
			try {
				obj.put("content", text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			returnToJs(getUuid(), true, obj);

		}
	}
}
