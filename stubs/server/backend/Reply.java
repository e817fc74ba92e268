// Stand-in for the app's back end: the answer envelope the app's HttpResult reads.
package backend;

import com.alibaba.fastjson.JSONObject;

public class Reply {
    final JSONObject body;
    /** A file answer and its content type. */
    byte[] data;
    String type;
    /** The HTTP status (the file storage answers refusals with 4xx). */
    int status = 200;

    private Reply(JSONObject body) {
        this.body = body;
    }

    public static Reply bytes(byte[] data, String type) {
        Reply r = new Reply(null);
        r.data = data;
        r.type = type;
        return r;
    }

    public static Reply ok(Object result) {
        return ok(result, "");
    }

    public static Reply ok(Object result, String message) {
        JSONObject b = new JSONObject(true);
        b.put("success", true);
        b.put("status_code", 0);
        b.put("message", message);
        b.put("dialog", 0);
        b.put("result", result);
        return new Reply(b);
    }

    /** status_code: 1 not logged in, 2-8 the message is shown. */
    public static Reply fail(int statusCode, String message) {
        JSONObject b = new JSONObject(true);
        b.put("success", false);
        b.put("status_code", statusCode);
        b.put("message", message);
        b.put("dialog", 0);
        JSONObject result = new JSONObject();
        result.put("msg", message);
        b.put("result", result);
        return new Reply(b);
    }

    public static Reply fail(String message) {
        return fail(2, message);
    }
}
