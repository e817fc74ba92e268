// Stand-in for the app's back end: accounts (SMS codes, register, login, password), the app's
// start/close, the user's own info, app version and banners.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class UserHandlers {
    static void register(Server s) {
        s.open("nsp/sys/sendRegSmsCode", UserHandlers::sendSmsCode);
        s.open("nsp/sys/sendSmsCode", UserHandlers::sendSmsCode);
        s.open("nsp/sys/check_sms_code", req -> {
            String tel = req.str("tel");
            if (!req.store().checkSmsCode(tel, req.str("smscode"))) return Reply.fail("验证码错误");
            JSONObject r = new JSONObject();
            r.put("is_reg", req.store().userByTel(tel) != null);
            return Reply.ok(r);
        });
        s.open("nsp/user/register", req -> {
            String tel = req.str("tel");
            if (!req.store().checkSmsCode(tel, req.str("code"))) return Reply.fail("验证码错误");
            if (req.store().userByTel(tel) != null) return Reply.fail("该手机号已注册");
            if (req.str("password", "").length() < 6) return Reply.fail("密码至少6位");
            JSONObject user = req.store().addUser(tel, req.str("name", tel), req.str("password"));
            Server.login(req, user);
            return Reply.ok(user, "注册成功");
        });
        s.open("nsp/user/login", req -> {
            JSONObject user = req.store().userByTel(req.str("tel", ""));
            if (user == null || !req.store().checkPassword(user, req.str("password"))) {
                return Reply.fail("手机号或密码错误");
            }
            Server.login(req, user);
            return Reply.ok(user, "登录成功");
        });
        s.open("nsp/user/forget_password", req -> {
            JSONObject user = req.store().userByTel(req.str("tel", ""));
            if (user == null) return Reply.fail("该手机号未注册");
            if (!req.store().checkSmsCode(req.str("tel"), req.str("code"))) return Reply.fail("验证码错误");
            req.store().setPassword(user, req.str("password"));
            user.put("has_change_password", true);
            return Reply.ok(new JSONObject(), "密码已修改");
        });
        s.open("nsp/sys/check_app_version", req -> {
            JSONObject r = new JSONObject(true);
            JSONObject latest = req.store().appVersion;
            r.put("has_new", latest != null && latest.getIntValue("version_code") > req.lng("version"));
            r.put("version_info", latest);
            return Reply.ok(r);
        });
        s.open("nsp/sys/start_app", req -> {
            // A saved login starts the app without a session: the chat account and token name the user.
            if (req.user == null) {
                JSONObject user = req.store().userByIm(req.str("im_uid"), req.str("im_token"));
                if (user == null) return Reply.fail("请重新登录");
                Server.login(req, user);
            }
            req.user.put("start_time", System.currentTimeMillis());
            return Reply.ok(req.user);
        });
        s.route("nsp/sys/close_app", req -> {
            long start = req.user.getLongValue("start_time");
            if (start > 0) {
                long minutes = (System.currentTimeMillis() - start) / 60000L;
                req.user.put("time_value", req.user.getLongValue("time_value") + minutes);
                req.user.remove("start_time");
            }
            req.store().dropSession(req.sessionId);
            return Reply.ok(new JSONObject());
        });
        s.route("nsp/user/userInfo", req -> Reply.ok(req.user));
        s.route("nsp/user/updateUserinfo", req -> {
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().equals("s_id") && !e.getKey().equals("id") && !e.getKey().equals("tel")) req.user.put(e.getKey(), e.getValue());
            }
            if (req.params.containsKey("realname")) req.user.put("realname_and_title", req.user.getString("realname"));
            return Reply.ok(req.user);
        });
        s.route("nsp/user/query_user_by_hx", req -> Reply.ok(users(req, "hxusername")));
        s.route("nsp/user/query_user_by_id", req -> Reply.ok(users(req, "s_id")));
        s.route("nsp/sys/getBanner", req -> {
            JSONArray list = new JSONArray();
            list.addAll(req.store().banners);
            return Reply.ok(list);
        });
    }

    /** The users whose key is one of the comma-separated values of user_id. */
    private static JSONArray users(Request req, String key) {
        JSONArray out = new JSONArray();
        for (String v : req.str("user_id", "").split(",")) {
            for (JSONObject u : req.store().users) if (v.trim().equals(u.getString(key))) out.add(u);
        }
        return out;
    }

    private static Reply sendSmsCode(Request req) {
        String tel = req.str("tel", "");
        if (!tel.matches("1\\d{10}")) return Reply.fail("请输入正确手机号码");
        if ("true".equals(req.str("is_forgot")) && req.store().userByTel(tel) == null) return Reply.fail("该手机号未注册");
        req.store().newSmsCode(tel);
        return Reply.ok(new JSONObject(), "验证码已发送");
    }
}
