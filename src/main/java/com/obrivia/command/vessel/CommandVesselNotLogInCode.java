/*
 * Answers JavaScript at once, without the handler, with a success result whose login_code is a
 * fixed string literal, under this command's uuid.
 */
package com.obrivia.command.vessel;

import android.content.Context;

import com.obrivia.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取未登录的容器登录编码
 */
public class CommandVesselNotLogInCode extends BaseCommand {

	@Override
	public void do_result(Context context) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("login_code", "123456");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		returnToJs(getUuid(), true, jsonObj);

	}
}
