// Stand-in for the app's back end: the older generation's account paths (ns/user/*), which read
// their answers in another shape: {"userinfo", "companylist", "projectlist"}. Codes of the kind
// "android_mob" are sent by MobSMS's service in the app; it can't be had, so they are checked
// against the codes this store sent (Store.newSmsCode).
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
