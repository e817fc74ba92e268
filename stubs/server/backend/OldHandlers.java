// Stand-in for the app's back end: the older generation's account paths (ns/user/*), which read
// their answers in another shape: {"userinfo", "companylist", "projectlist"}.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class OldHandlers {
    static void register(Server s) {
        s.open("ns/user/login", req -> {
            JSONObject user = req.store().userByTel(req.str("tel", ""));
            if (user == null || !req.store().checkPassword(user, req.str("password"))) {
                return Reply.fail("手机号或密码错误");
            }
            Server.login(req, user);
            JSONObject r = new JSONObject(true);
            r.put("userinfo", user);
            JSONArray companies = new JSONArray();
            companies.addAll(req.store().companies);
            r.put("companylist", companies);
            JSONArray projects = new JSONArray();
            for (JSONObject p : req.store().projectsOf(req.uid())) {
                JSONObject v = req.store().projectView(p, user);
                v.put("is_active", true);
                projects.add(v);
            }
            r.put("projectlist", projects);
            return Reply.ok(r, "登录成功");
        });
        s.open("ns/user/logout", req -> {
            if (req.sessionId != null) req.store().dropSession(req.sessionId);
            return Reply.ok(new JSONObject());
        });
    }
}
