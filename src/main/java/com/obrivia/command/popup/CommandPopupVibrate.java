/*
 * Runs a fixed vibration pattern once through the Vibrator service and replies with a fixed label.
 */
package com.obrivia.command.popup;

import android.content.Context;
import android.os.Vibrator;

import com.obrivia.BaseCommand;

import org.json.JSONObject;

public class CommandPopupVibrate extends BaseCommand {

	@Override
	public void do_result(Context ctx) {
		Vibrator mVibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		// The values alternate off and on in milliseconds: wait 3000, vibrate 1000, pause 2000,
		// vibrate 4000, about 10 seconds in all.
		long[] pattern = { 3000, 1000, 2000, 4000 };
		// -1：表示不重复
		mVibrator.vibrate(pattern, -1);
		
		// vibrate returns at once, so this reply is sent while the pattern is still playing.
		JSONObject obj = new JSONObject();

		try {
			obj.put("vibrate", "vibrate");
		} catch (Exception e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, obj);
		
		
		
	}

}
