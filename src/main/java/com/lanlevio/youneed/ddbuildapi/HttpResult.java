/*
 * Wraps one parsed server reply and reads its success flag, result payload and message, treating a
 * null reply as a failed request with a fixed network-error message. The getters only read, so
 * their call order does not matter.
 */
package com.lanlevio.youneed.ddbuildapi;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器应答的外层：{"success":bool, "status_code":int, "message":str, "dialog":int, "result":对象或数组}。
 * 应答体为 null（网络或解析失败）时视为失败。
 */
public class HttpResult {
    private JSONObject json;

    public HttpResult(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        // A missing success key also counts as failure.
        return json != null && json.optBoolean("success", false);
    }

    public JSONObject getResult() {
        return json == null ? null : json.optJSONObject("result");
    }

    public JSONArray getResultArr() {
        return json == null ? null : json.optJSONArray("result");
    }

    public String getMessage() {
        if (json == null) return "网络异常，请稍后再试";
        return json.optString("message", "");
    }
}
