/*
 * Replies with a JSON object that only echoes the command's own uuid, so no device data is read.
 */
package com.obrivia.command.device;

import android.content.Context;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class CommandDeviceHeadingCode extends BaseCommand{

	@Override
	public void do_result(Context ctx) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("uuid", getUuid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSONException is only printed, so a reply is still sent after it.
		returnToJs(getUuid(), true, obj);
	}	

}
