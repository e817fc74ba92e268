/*
 * Passes the command parameter to the handler as message 7 and answers at once with a placeholder.
 * The inner receiver later sends a second reply holding the intent's "data" text. Because the
 * receiver is an inner class, its getUuid and returnToJs calls use the enclosing command, so the
 * later reply carries the same uuid.
 */
package com.obrivia.command.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupActionSheet extends BaseCommand {

	@Override
	public void do_result(Context ctx) {

		Message msg = new Message();
		msg.what = 7;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);

		JSONObject obj = new JSONObject();
		try {
			obj.put("content", "content");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);
	}

	public class ActionSheetLocalBroadCastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "data" extra gives null, and JSONObject.put with a null value leaves the
			// object empty.
			String item = intent.getStringExtra("data");
			JSONObject obj = new JSONObject();
			try {
				obj.put("content", item);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("XXX",item);
			returnToJs(getUuid(), true, obj);
		}
	}

}
