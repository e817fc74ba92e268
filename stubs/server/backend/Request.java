// Stand-in for the app's back end: one parsed request (path, query and form values, session user).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Request {
    final Server server;
    public String path;
    public Map<String, String> params;
    /** Uploaded files of a multipart request, by field name. */
    public Map<String, byte[]> files = new HashMap<>();
    String sessionId;
    String newSession;
    /** The logged-in user, or null. */
    public JSONObject user;

    Request(Server server) {
        this.server = server;
    }

    public Store store() {
        return server.store;
    }

    /** Last path segment, e.g. "login" for nsp/user/login. */
    public String name() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String str(String key) {
        return params.get(key);
    }

    public String str(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public long lng(String key) {
        String v = params.get(key);
        if (v == null || v.isEmpty()) return 0;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(v.trim());
        }
    }

    public long uid() {
        return user == null ? 0 : user.getLongValue("s_id");
    }
}
