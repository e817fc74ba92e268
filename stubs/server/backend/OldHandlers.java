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
    /** The fields of model.UserInfo that the user may change on the profile screens. */
    static final List<String> PROFILE = java.util.Arrays.asList("realname", "name", "sex", "birthday", "address", "hkaddress",
            "xueli", "company", "department", "title", "zhicheng", "zhiyezigezheng", "email", "qq", "idnumber", "workage");

    /** The user's own card: the profile's text fields are "" when not filled in. */
    static JSONObject profile(JSONObject user) {
        JSONObject v = new JSONObject(true);
        for (String key : PROFILE) if (!key.equals("birthday")) v.put(key, "");
        v.put("sex", "");
        v.putAll(user);
        return v;
    }

    /** The company account and its projects: paths that name the company (cp/7/..., ns/7/...). */
    static void companyRoutes(Server s, long cid) {
        s.route("cp/" + cid + "/get_company_balance", req -> {
            int projects = 0;
            java.util.Set<Long> people = new java.util.HashSet<>();
            for (JSONObject p : req.store().projects) {
                if (p.getLongValue("company_id") != cid) continue;
                projects++;
                for (JSONObject m : req.store().members.get(p.getLongValue("s_id"))) people.add(m.getLongValue("user_id"));
            }
            JSONObject c = company(req.store(), cid);
            JSONObject r = new JSONObject(true);
            r.put("last_gold", String.valueOf(c.getIntValue("gold")));
            r.put("project_count", String.valueOf(projects));
            r.put("project_person_count", String.valueOf(people.size()));
            r.put("company_person_count", String.valueOf(people.size()));
            r.put("days", String.valueOf(Math.max(0, (System.currentTimeMillis() - Store.parseTime(c.getString("create_time"))) / 86400000L)));
            return Reply.ok(r);
        });
        s.route("ns/" + cid + "/reg_project_by_company", req -> {
            if (req.str("name", "").isEmpty()) return Reply.fail("工程简称不能为空");
            JSONObject p = newProject(req, 0);
            req.store().project(p.getLongValue("s_id")).put("company_id", cid);
            return Reply.ok(view(req, req.store().project(p.getLongValue("s_id"))), "创建成功");
        });
    }

    /** The companies with their branches (kept in the group company's "branches"). */
    static List<JSONObject> companies(Store st) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.companies) {
            out.add(c);
            JSONArray branches = c.getJSONArray("branches");
            if (branches != null) for (int i = 0; i < branches.size(); i++) {
                JSONObject b = new JSONObject(true);
                b.putAll(branches.getJSONObject(i));
                b.put("id", c.getLongValue("s_id") * 100 + i + 1);
                b.put("bigcompany", c.getLongValue("s_id"));
                b.put("bigcompany_name", c.getString("name"));
                out.add(b);
            }
        }
        return out;
    }

    static JSONObject company(Store st, long id) {
        for (JSONObject c : st.companies) if (c.getLongValue("s_id") == id) return c;
        return null;
    }

    /** A company's news of one column (column_flag), newest first, after last_news_id: {new_list}. */
    static Reply news(Request req) {
        JSONObject c = company(req.store(), req.lng("company_id"));
        JSONArray list = new JSONArray();
        JSONArray all = c == null ? null : c.getJSONArray("news");
        long last = req.lng("last_news_id");
        if (all != null) for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject n = all.getJSONObject(i);
            long id = c.getLongValue("s_id") * 1000 + i + 1;
            if (!n.getString("column").equals(req.str("column_flag", "QIYEZIXUN")) || last != 0 && id >= last) continue;
            JSONObject v = new JSONObject(true);
            v.putAll(n);
            v.put("id", id);
            v.put("company_id", c.getLongValue("s_id"));
            v.put("is_active", true);
            v.put("zan_num", String.valueOf(marks(n, "zan_by").size()));
            v.put("replay_num", String.valueOf(marks(n, "replies").size()));
            v.put("news_url", req.server.url() + "/cpp/company/" + c.getLongValue("s_id") + "/news/" + id);
            list.add(v);
        }
        JSONObject r = new JSONObject(true);
        r.put("new_list", list);
        return Reply.ok(r);
    }

    /** The news the request names (id or news_id). */
    static JSONObject newsById(Request req) {
        long id = req.lng("id") != 0 ? req.lng("id") : req.lng("news_id");
        JSONObject c = company(req.store(), id / 1000);
        if (c == null) return OldRecordHandlers.sysNews(req.store(), id);
        JSONArray all = c.getJSONArray("news");
        int i = (int) (id % 1000) - 1;
        return all != null && i >= 0 && i < all.size() ? all.getJSONObject(i) : null;
    }

    static JSONArray marks(JSONObject n, String key) {
        if (!n.containsKey(key)) n.put(key, new JSONArray());
        return n.getJSONArray(key);
    }

    /** The user likes or favourites the news (on), or takes it back. */
    static Reply mark(Request req, String key, boolean on, String message) {
        JSONObject n = newsById(req);
        if (n == null) return Reply.fail("资讯不存在");
        marks(n, key).remove((Object) req.uid());
        if (on) marks(n, key).add(req.uid());
        return Reply.ok(new JSONObject(), message);
    }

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
        s.route("ns/user/my_userinfo", req -> Reply.ok(profile(req.user)));
        s.route("ns/user/update_userinfo", req -> {
            if (req.params.containsKey("realname") && req.str("realname", "").trim().isEmpty()) return Reply.fail("姓名不能为空");
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (PROFILE.contains(e.getKey())) req.user.put(e.getKey(), e.getValue());
            }
            if (req.params.containsKey("realname")) req.user.put("realname_and_title", req.str("realname"));
            return Reply.ok(profile(req.user), "修改成功");
        });
        for (JSONObject c : s.store.companies) companyRoutes(s, c.getLongValue("s_id"));
        s.route("cpp/user/get_company_column_by_phone", req -> {
            JSONObject c = company(req.store(), req.lng("company_id"));
            JSONArray out = new JSONArray();
            JSONArray columns = c == null ? null : c.getJSONArray("columns");
            if (columns != null) for (int i = 0; i < columns.size(); i++) {
                JSONObject col = new JSONObject(true);
                col.putAll(columns.getJSONObject(i));
                col.put("id", c.getLongValue("s_id") * 100 + i + 1);
                col.put("company", c.getLongValue("s_id"));
                col.put("father", 0);
                col.put("index_num", i);
                out.add(col);
            }
            return Reply.ok(out);
        });
        s.route("cpp/user/get_company_news_by_flag", OldHandlers::news);
        s.route("cpp/user/get_company_news_by_phone", OldHandlers::news);
        s.route("cpp/user/query_news_favorite_zan", req -> {
            JSONObject n = newsById(req);
            if (n == null) return Reply.fail("资讯不存在");
            JSONObject r = new JSONObject(true);
            r.put("zan", marks(n, "zan_by").contains(req.uid()));
            r.put("favorite", marks(n, "favorite_by").contains(req.uid()));
            r.put("count", marks(n, "replies").size());
            return Reply.ok(r);
        });
        s.route("cpp/user/ding_news_by_id", req -> mark(req, "zan_by", true, "已点赞"));
        s.route("cpp/user/delete_ding_news_by_id", req -> mark(req, "zan_by", false, "已取消点赞"));
        s.route("cpp/user/favorite_news_by_id", req -> mark(req, "favorite_by", true, "收藏成功"));
        s.route("cpp/user/delete_favorite_news_by_id", req -> mark(req, "favorite_by", false, "已取消收藏"));
        s.route("cpp/user/count_replay_by_news_id", req -> {
            JSONObject n = newsById(req);
            if (n == null) return Reply.fail("资讯不存在");
            JSONObject r = new JSONObject();
            r.put("count", String.valueOf(marks(n, "replies").size()));
            return Reply.ok(r);
        });
        s.route("cpp/user/replay_news_by_id", req -> {
            JSONObject n = newsById(req);
            if (n == null) return Reply.fail("资讯不存在");
            if (req.str("content", "").trim().isEmpty()) return Reply.fail("评论内容不能为空");
            JSONObject reply = new JSONObject(true);
            reply.put("user_id", req.uid());
            reply.put("realname", req.user.getString("realname"));
            reply.put("content", req.str("content"));
            reply.put("create_time", Store.now());
            marks(n, "replies").add(reply);
            return Reply.ok(reply, "评论成功");
        });
        s.route("cpp/user/report_news", req -> {
            JSONObject n = newsById(req);
            if (n == null) return Reply.fail("资讯不存在");
            if (marks(n, "reported_by").contains(req.uid())) return Reply.fail("您已举报过该资讯");
            marks(n, "reported_by").add(req.uid());
            return Reply.ok(new JSONObject(), "举报成功，我们会尽快处理");
        });
        s.route("cpp/user/query_company_by_name", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : companies(req.store())) if (c.getString("name").contains(req.str("key", ""))) out.add(c);
            return Reply.ok(out);
        });
        s.route("cp/query_company_by_bigcompnay", req -> {
            JSONObject big = company(req.store(), req.lng("bigcompany_id"));
            JSONArray out = new JSONArray();
            for (JSONObject c : companies(req.store())) if (big != null && c.getLongValue("bigcompany") == big.getLongValue("s_id")) out.add(c);
            return Reply.ok(out);
        });
        s.route("cpp/user/get_project_by_company", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : req.store().projects) {
                if (p.getLongValue("company_id") == req.lng("company_id") && p.getLongValue("company_id") != 0) out.add(view(req, p));
            }
            JSONObject r = new JSONObject(true);
            r.put("resultlist", out);
            r.put("have_new_data", new JSONArray());
            return Reply.ok(r);
        });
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
