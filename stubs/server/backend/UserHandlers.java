// Stand-in for the app's back end: accounts (SMS codes, register, login, password), the app's
// start/close with the starts and the time used per day (growth and time value), the user's own
// info and professional skills, app version and banners.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

class UserHandlers {
    private static final long DAY = 86400000L;

    static void register(Server s) {
        // user id -> day (yyyy-MM-dd) -> {starts, seconds used}
        Map<Long, Map<String, long[]>> days = new HashMap<>();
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
            user.put("sex", true);
            Server.login(req, user);
            started(days, user);
            return Reply.ok(fresh(user), "注册成功");
        });
        s.open("nsp/user/login", req -> {
            JSONObject user = req.store().userByTel(req.str("tel", ""));
            if (user == null || !req.store().checkPassword(user, req.str("password"))) {
                return Reply.fail("手机号或密码错误");
            }
            Server.login(req, user);
            started(days, user);
            return Reply.ok(fresh(user), "登录成功");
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
            boolean hasNew = latest != null && latest.getIntValue("version_code") > req.lng("version");
            r.put("has_new", hasNew);
            // The app marks a new version whenever version info comes, so it comes only with one.
            if (hasNew) r.put("version_info", latest);
            return Reply.ok(r);
        });
        s.open("nsp/sys/start_app", req -> {
            // A saved login starts the app without a session: the chat account and token name the user.
            if (req.user == null) {
                JSONObject user = req.store().userByIm(req.str("im_uid"), req.str("im_token"));
                if (user == null) return Reply.fail("请重新登录");
                Server.login(req, user);
            }
            started(days, req.user);
            return Reply.ok(fresh(req.user));
        });
        s.route("nsp/sys/close_app", req -> {
            long start = req.user.getLongValue("start_time");
            if (start > 0) {
                day(days, req.user, 0)[1] += (System.currentTimeMillis() - start) / 1000L;
                req.user.put("time_value", usedSeconds(days, req.user) / 60);
                req.user.remove("start_time");
            }
            req.store().dropSession(req.sessionId);
            return Reply.ok(new JSONObject());
        });
        s.route("nsp/user/userInfo", req -> Reply.ok(fresh(req.user)));
        s.route("nsp/user/updateUserinfo", req -> {
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().equals("s_id") && !e.getKey().equals("id") && !e.getKey().equals("tel")) req.user.put(e.getKey(), e.getValue());
            }
            if (req.params.containsKey("realname")) req.user.put("realname_and_title", req.user.getString("realname"));
            if (req.params.containsKey("sex")) req.user.put("sex", "1".equals(req.str("sex")) || "true".equals(req.str("sex")));
            return Reply.ok(fresh(req.user), "修改成功");
        });
        s.route("nsp/sys/getAllSkills", req -> {
            JSONArray mine = req.user.getJSONArray("skill_valus");
            JSONArray out = new JSONArray();
            for (JSONObject skill : req.store().skills) {
                JSONObject t = new JSONObject(true);
                t.putAll(skill);
                boolean checked = false;
                if (mine != null) for (int i = 0; i < mine.size(); i++) checked |= mine.getJSONObject(i).getIntValue("id") == skill.getIntValue("id");
                t.put("checked", checked);
                out.add(t);
            }
            return Reply.ok(out);
        });
        s.route("nsp/user/update_user_skills", req -> {
            JSONArray mine = new JSONArray();
            for (String id : req.str("param", "").split(",")) {
                for (JSONObject skill : req.store().skills) {
                    if (id.trim().equals(skill.getString("id"))) {
                        JSONObject t = new JSONObject(true);
                        t.putAll(skill);
                        t.put("checked", true);
                        mine.add(t);
                    }
                }
            }
            req.user.put("skill_valus", mine);
            return Reply.ok(mine, "保存成功");
        });
        s.route("nsp/user/get_growth", req -> {
            JSONObject r = new JSONObject(true);
            JSONArray items = new JSONArray();
            long total = 0;
            for (Map.Entry<String, long[]> e : days.computeIfAbsent(req.uid(), k -> new HashMap<>()).entrySet()) total += e.getValue()[0];
            for (int back = 0; back < 7; back++) {
                JSONObject item = new JSONObject(true);
                item.put("date", date(back));
                item.put("start_count", day(days, req.user, back)[0]);
                items.add(item);
            }
            r.put("yesterday_growth", day(days, req.user, 1)[0]);
            r.put("total_growth", req.user.getIntValue("growth_value"));
            r.put("reg_timspan_days", regDays(req.user));
            r.put("total_start_count", total);
            r.put("growth_item", items);
            return Reply.ok(r);
        });
        s.route("nsp/user/get_used_timespan", req -> {
            // The session still open counts towards today.
            long start = req.user.getLongValue("start_time");
            long open = start > 0 ? (System.currentTimeMillis() - start) / 1000L : 0;
            JSONObject r = new JSONObject(true);
            JSONArray items = new JSONArray();
            for (int back = 0; back < 7; back++) {
                JSONObject item = new JSONObject(true);
                item.put("date", date(back));
                item.put("timespan_seconds", day(days, req.user, back)[1] + (back == 0 ? open : 0));
                items.add(item);
            }
            long total = usedSeconds(days, req.user) + open;
            r.put("total_used_timespan_seconds", total);
            r.put("total_used_timespan_minute", total / 60);
            r.put("reg_timspan_days", regDays(req.user));
            r.put("yesterday_used_timespan_seondes", day(days, req.user, 1)[1]);
            r.put("timespan_items", items);
            return Reply.ok(r);
        });
        s.route("nsp/user/query_user_by_hx", req -> Reply.ok(users(req, "hxusername")));
        s.route("nsp/user/query_user_by_id", req -> Reply.ok(users(req, "s_id")));
        s.route("nsp/sys/getBanner", req -> {
            JSONArray list = new JSONArray();
            list.addAll(req.store().banners);
            return Reply.ok(list);
        });
    }

    /** A start of the app (ending one still open): counted for today, a growth point, and the time used runs from now. */
    private static void started(Map<Long, Map<String, long[]>> days, JSONObject user) {
        long open = user.getLongValue("start_time");
        if (open > 0) day(days, user, 0)[1] += (System.currentTimeMillis() - open) / 1000L;
        user.put("time_value", usedSeconds(days, user) / 60);
        day(days, user, 0)[0]++;
        user.put("growth_value", user.getIntValue("growth_value") + 1);
        user.put("start_time", System.currentTimeMillis());
    }

    /** The user's {starts, seconds used} of the day that many days back. */
    private static long[] day(Map<Long, Map<String, long[]>> days, JSONObject user, int back) {
        return days.computeIfAbsent(user.getLongValue("s_id"), k -> new HashMap<>()).computeIfAbsent(date(back), k -> new long[2]);
    }

    private static long usedSeconds(Map<Long, Map<String, long[]>> days, JSONObject user) {
        long total = 0;
        for (long[] d : days.computeIfAbsent(user.getLongValue("s_id"), k -> new HashMap<>()).values()) total += d[1];
        return total;
    }

    private static String date(int back) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - back * DAY));
    }

    private static long regDays(JSONObject user) {
        return (System.currentTimeMillis() - Store.parseTime(user.getString("create_time"))) / DAY;
    }

    /** The user with the age in whole years from the birthday (0 without one). */
    private static JSONObject fresh(JSONObject user) {
        int age = 0;
        String birthday = user.getString("birthday");
        if (birthday != null && !birthday.isEmpty()) {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(Store.parseTime(birthday));
            Calendar now = Calendar.getInstance();
            age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        }
        user.put("age", String.valueOf(age));
        return user;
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
