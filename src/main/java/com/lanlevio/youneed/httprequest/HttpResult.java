/*
 * Parses the response body once, in the constructor, into read-only fields. Every envelope key has
 * a default (false, 0, "" or null), so callers never get an exception from a missing key and only
 * need to check isSuccess and the null returns of getResult and getResultArr.
 */
package com.lanlevio.youneed.httprequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One answer of the old server, read from its envelope:
 * {"success":bool, "status_code":int, "message":str, "dialog":int, "result":X, "jifen":int, "jifen_msg":str}.
 * X is an array (getResultArr), an object (getResult), or an object whose "resultlist" array is
 * the list and whose other keys (such as "have_new_data") stay readable through getResult.
 * A body that is not JSON gives an unsuccessful result with empty fields.
 */
public class HttpResult {

	private boolean success;
	private int status_code;
	private String message;
	private int dialog;
	private int jifen;
	private String jifen_msg;
	private JSONObject result;
	private JSONArray resultArr;

	public HttpResult(String body) {
		JSONObject json;
		try {
			json = new JSONObject(body);
		} catch (JSONException | NullPointerException e) {
			json = new JSONObject();
		}
		success = json.optBoolean("success", false);
		status_code = json.optInt("status_code", 0);
		message = json.optString("message", "");
		dialog = json.optInt("dialog", 0);
		jifen = json.optInt("jifen", 0);
		jifen_msg = json.optString("jifen_msg", "");
		// opt returns null when "result" is absent, so neither branch runs and both result and
		// resultArr stay null. A JSON null value is neither a JSONArray nor a JSONObject, so it
		// gives the same outcome.
		Object value = json.opt("result");
		if (value instanceof JSONArray) {
			resultArr = (JSONArray) value;
		} else if (value instanceof JSONObject) {
			result = (JSONObject) value;
			// For {"result":{"resultlist":[1,2],"have_new_data":true}}, resultArr becomes [1,2]
			// while result remains the whole object. Without a "resultlist" key, resultArr stays
			// null.
			resultArr = result.optJSONArray("resultlist");
		}
	}

	public boolean isSuccess() {
		return success;
	}

	public int getStatus_code() {
		return status_code;
	}

	public String getMessage() {
		return message;
	}

	/** 0: the message is shown as a toast, 1: as an alert. */
	public int getDialog() {
		return dialog;
	}

	public int getJifen() {
		return jifen;
	}

	public String getJifen_msg() {
		return jifen_msg;
	}

	/** The result object; null when the result is an array or absent. */
	public JSONObject getResult() {
		return result;
	}

	/** The result array, or the "resultlist" array of a result object; null when there is none. */
	public JSONArray getResultArr() {
		return resultArr;
	}
}
