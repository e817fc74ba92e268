// Stand-in for the app's back end: the older generation's account paths (ns/user/*), which read
// their answers in another shape: {"userinfo", "companylist", "projectlist"}. Codes of the kind
// "android_mob" are sent by MobSMS's service in the app; it can't be had, so they are checked
// against the codes this store sent (Store.newSmsCode).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class OldHandlers {
    /** A project as the older model.Project reads it: is_active means not deleted. */
    static JSONObject view(Request req, JSONObject p) {
        JSONObject v = req.store().projectView(p, req.user);
        boolean member = req.store().member(p.getLongValue("s_id"), req.uid()) != null;
        v.put("is_active", true);
        v.put("does_user_in_project", member);
        v.put("is_guanzhu", !member);
        return v;
    }

    /** The projects and companies the user is a member of. */
    static JSONArray myProjects(Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject p : req.store().projectsOf(req.uid())) out.add(view(req, p));
        return out;
    }

    /** A project (type 0) or a company's organisation (type 1) the user creates and manages. */
    static JSONObject newProject(Request req, int type) {
        Map<String, String> fields = new HashMap<>(req.params);
        fields.remove("version");
        fields.put("project_type", String.valueOf(type));
        if (!fields.containsKey("address")) fields.put("address", "0");
        return view(req, req.store().createProject(req.user, fields));
    }

    /** The manager marks the project deleted (4) or takes it back (0). */
    static Reply setStatus(Request req, int status, String message) {
        JSONObject p = req.store().project(req.lng("project_id"));
        if (p == null) return Reply.fail("项目不存在");
        if (p.getLongValue("manager") != req.uid()) return Reply.fail("只有项目创建者可以操作");
        p.put("status", status);
        p.put("delete_project_time", status == 4 ? Store.now() : "");
        return Reply.ok(view(req, p), message);
    }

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
            r.put("projectlist", myProjects(req));
            return Reply.ok(r, "登录成功");
        });
        s.route("ns/user/current_user", req -> Reply.ok(req.user));
        s.route("ns/user/my_project2", req -> {
            JSONObject r = new JSONObject(true);
            r.put("resultlist", myProjects(req));
            r.put("have_new_data", new JSONArray());
            return Reply.ok(r);
        });
        s.route("ns/user/reg_project", req -> Reply.ok(newProject(req, 0), "创建成功"));
        s.route("cpp/sys/create_company", req -> {
            if (req.str("name", "").isEmpty()) return Reply.fail("公司名称不能为空");
            JSONObject company = newProject(req, 1);
            company.put("total_name", req.str("name"));
            return Reply.ok(company, "创建成功");
        });
        s.route("ns/project/delete_project", req -> setStatus(req, 4, "已提交删除，可在项目切换中撤回"));
        s.route("ns/project/cancel_delete_project", req -> setStatus(req, 0, "已撤回删除"));
        s.route("ns/project/flush_project_last_read_timeline", req -> Reply.ok(new JSONObject()));
        s.route("ns/user/query_project", req -> {
            String key = req.str("key", "");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject p : req.store().projects) {
                if (p.getIntValue("project_type") != 0 || p.getIntValue("status") == 3) continue;
                if ((p.getString("name") + p.getString("total_name")).contains(key)) found.add(p);
            }
            JSONArray out = new JSONArray();
            int start = (int) req.lng("start");
            for (int i = start; i < found.size() && i < start + 20; i++) out.add(view(req, found.get(i)));
            return Reply.ok(out);
        });
        s.open("ns/user/reg_send_sms_code", req -> {
            String tel = req.str("tel", "");
            if (req.store().userByTel(tel) != null) return Reply.fail("该手机号已注册");
            req.store().newSmsCode(tel);
            return Reply.ok(new JSONObject(), "验证码已发送");
        });
        s.open("ns/user/check_code_sms", req -> req.store().checkSmsCode(req.str("tel"), req.str("code"))
                ? Reply.ok(new JSONObject()) : Reply.fail("验证码错误"));
        s.open("ns/user/reg_user", req -> {
            String tel = req.str("tel", "");
            if (!req.store().checkSmsCode(tel, req.str("code"))) return Reply.fail("验证码错误");
            if (req.store().userByTel(tel) != null) return Reply.fail("该手机号已注册");
            if (req.str("password", "").length() < 6) return Reply.fail("密码至少6位");
            JSONObject user = req.store().addUser(tel, req.str("realname", req.str("name", tel)), req.str("password"));
            user.put("name", req.str("name", user.getString("realname")));
            return Reply.ok(user, "注册成功");
        });
        s.open("ns/user/forget_password", req -> {
            JSONObject user = req.store().userByTel(req.str("tel", ""));
            if (user == null) return Reply.fail("该手机号未注册");
            if (!req.store().checkSmsCode(req.str("tel"), req.str("sms_code"))) return Reply.fail("验证码错误");
            req.store().setPassword(user, req.str("password"));
            return Reply.ok(new JSONObject(), "密码已修改");
        });
        s.open("ns/user/logout", req -> {
            if (req.sessionId != null) req.store().dropSession(req.sessionId);
            return Reply.ok(new JSONObject());
        });
    }
}
