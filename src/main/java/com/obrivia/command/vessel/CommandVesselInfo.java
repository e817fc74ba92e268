/*
 * Answers JavaScript at once, without the handler, with a success result holding the fixed pair
 * {"is_ttjd": "ttjd"} under this command's uuid.
 */
package com.obrivia.command.vessel;

import android.content.Context;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动前获取容器信息#容器渠道辨析
 */
public class CommandVesselInfo extends BaseCommand {

	@Override
	public void do_result(Context context) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("is_ttjd", "ttjd");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, jsonObj);

	}
}
