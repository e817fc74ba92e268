/*
 * Sends the command parameter to the handler as message 9, then replies under the key phone_num
 * with a fixed label.
 */
package com.obrivia.command.phone;

import android.content.Context;
import android.os.Message;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandPhone  extends BaseCommand{

	@Override
	public void do_result(Context ctx) {
		// This step sits outside the try below, so an exception here is not caught by it.
		Message msg = new Message();
		msg.what = 9;
		msg.obj = getParam();
		getmHandler().sendMessage(msg);

		try {
			JSONObject obj = new JSONObject();
			obj.put("phone_num", "打电话");
			returnToJs(getUuid(), true, obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
