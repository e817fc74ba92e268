// Stand-in for the app's back end: the user's projects (create, current project, list with groups),
// rights, trial days, the project's app list, the workbench's work dynamics and attendance prompt.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ProjectHandlers {
    static void register(Server s) {
        s.route("nsp/project/quickCreateProject", req -> {
            String name = req.str("name", "").trim();
            if (name.isEmpty()) return Reply.fail("请输入项目名称");
            Map<String, String> fields = new HashMap<>(req.params);
            fields.remove("app_user");
            JSONObject p = req.store().createProject(req.user, fields);
            String appUser = req.str("app_user");
            if (appUser != null && !appUser.isEmpty()) {
                JSONArray list = JSONArray.parseArray(appUser);
                for (int i = 0; i < list.size(); i++) {
                    JSONObject u = list.getJSONObject(i);
                    JSONObject member = u.containsKey("user_id") ? req.store().user(u.getLongValue("user_id")) : req.store().userByTel(u.getString("user_tel"));
                    if (member == null && u.getString("user_tel") != null) {
                        member = req.store().addUser(u.getString("user_tel"), u.getString("user_name"), null);
                    }
                    if (member != null) req.store().addMember(p, member, false);
                }
            }
            req.user.put("project", p.getLongValue("s_id"));
            return Reply.ok(req.store().projectView(p, req.user), "创建成功");
        });
        s.route("nsp/user/get_user_by_tels", req -> {
            // the registered users among the typed numbers, for a new project's members
            JSONArray list = new JSONArray();
            for (String tel : req.str("tels", "").split(",")) {
                JSONObject u = req.store().userByTel(tel.trim());
                if (u != null) list.add(u);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/queryFirstProject", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject p = st.member(pid, req.uid()) != null ? st.project(pid) : null;
            if (p == null) p = st.project(req.user.getLongValue("project"));
            if (p == null || st.member(p.getLongValue("s_id"), req.uid()) == null) {
                List<JSONObject> mine = st.projectsOf(req.uid());
                p = mine.isEmpty() ? null : mine.get(0);
            }
            if (p == null) return Reply.ok(null);
            req.user.put("project", p.getLongValue("s_id"));
            return Reply.ok(st.projectView(p, req.user));
        });
        s.route("nsp/project/getProjectById", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            return Reply.ok(req.store().projectView(p, req.user));
        });
        s.route("nsp/project/updateProject", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            JSONObject m = req.store().member(p.getLongValue("s_id"), req.uid());
            if (m == null || m.getIntValue("manager") != 1) return Reply.fail("只有管理员可以修改项目资料");
            for (Map.Entry<String, String> e : req.params.entrySet()) {
                if (!e.getKey().equals("project_id")) p.put(e.getKey(), e.getValue());
            }
            if (req.params.containsKey("address")) p.put("address", Store.parseInt(req.str("address")));
            return Reply.ok(req.store().projectView(p, req.user), "修改成功");
        });
        s.route("nsp/project/deleteProject", req -> {
            Store st = req.store();
            JSONObject p = st.project(req.lng("id"));
            if (p == null) return Reply.fail("项目不存在");
            long pid = p.getLongValue("s_id");
            JSONObject m = st.member(pid, req.uid());
            if (m == null || !m.getBooleanValue("is_super")) return Reply.fail("只有超级管理员可以解散项目");
            for (JSONObject member : st.members.remove(pid)) leave(st, pid, st.user(member.getLongValue("user_id")));
            st.projects.remove(p);
            st.groups.remove(pid);
            st.apps.remove(pid);
            return Reply.ok(new JSONObject(), "成功删除项目");
        });
        s.route("nsp/project/leaveProject", req -> {
            Store st = req.store();
            long pid = req.lng("id");
            JSONObject m = st.member(pid, req.uid());
            if (m == null) return Reply.fail("您不是该项目成员");
            if (m.getBooleanValue("is_super")) return Reply.fail("超级管理员不能退出项目");
            st.members.get(pid).remove(m);
            leave(st, pid, req.user);
            return Reply.ok(new JSONObject(), "退出项目成功");
        });
        s.route("nsp/project/query_my_project", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : req.store().projectsOf(req.uid())) list.add(req.store().projectView(p, req.user));
            return Reply.ok(list);
        });
        s.route("nsp/project/query_my_project_unread_num", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject p : req.store().projectsOf(req.uid())) {
                JSONObject n = new JSONObject(true);
                n.put("s_id", p.getLongValue("s_id"));
                n.put("unread_num", req.store().unreadCount(p.getLongValue("s_id"), req.uid(), null));
                list.add(n);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/find_project_list_is_unread", req -> {
            boolean unread = false;
            for (JSONObject p : req.store().projectsOf(req.uid())) {
                long pid = p.getLongValue("s_id");
                if (pid != req.user.getLongValue("project") && req.store().unreadCount(pid, req.uid(), null) > 0) unread = true;
            }
            JSONObject r = new JSONObject();
            r.put("is_unread", unread);
            return Reply.ok(r);
        });
        s.route("nsp/project/queryMyProjectAndGroup", req -> {
            Store st = req.store();
            JSONArray list = new JSONArray();
            for (JSONObject p : st.projectsOf(req.uid())) {
                long pid = p.getLongValue("s_id");
                JSONObject v = st.projectView(p, req.user);
                JSONArray gs = new JSONArray();
                for (JSONObject g : st.groups.get(pid)) {
                    JSONObject gv = new JSONObject(true);
                    gv.putAll(g);
                    JSONArray users = new JSONArray();
                    for (JSONObject m : st.members.get(pid)) {
                        if (m.getLongValue("group_id") == g.getLongValue("s_id")) users.add(st.user(m.getLongValue("user_id")));
                    }
                    gv.put("users", users);
                    gv.put("members_count", users.size());
                    gs.add(gv);
                }
                v.put("groups", gs);
                list.add(v);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/is_project_enable", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            JSONObject v = req.store().projectView(p, req.user);
            JSONObject r = new JSONObject(true);
            boolean enable = v.getBooleanValue("enable") && p.getIntValue("status") != 2;
            r.put("enable", enable);
            r.put("enable_days", v.getLongValue("enable_days"));
            r.put("msg", enable ? "" : "项目试用期已满，请续费后使用");
            return Reply.ok(r);
        });
        s.route("nsp/project/check_manager", req -> {
            long pid = req.lng("project_id");
            long uid = req.params.containsKey("id") ? req.lng("id") : req.uid();
            JSONObject m = req.store().member(pid, uid);
            if (m == null) return Reply.fail("您不是该项目成员");
            JSONObject r = new JSONObject(true);
            r.put("is_super", m.getBooleanValue("is_super"));
            r.put("is_manager", m.getIntValue("manager") == 1);
            return Reply.ok(r);
        });
        s.route("nsp/project/queryAppList", req -> {
            long pid = req.lng("project_id");
            if (req.store().member(pid, req.uid()) == null) return Reply.fail("您不是该项目成员");
            JSONArray list = new JSONArray();
            for (JSONObject app : req.store().apps.get(pid)) {
                JSONObject a = new JSONObject(true);
                a.putAll(app);
                a.put("unreadnum", unreadOfApp(req, pid, app));
                list.add(a);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/getWorkcenterList", req -> {
            long pid = req.lng("project_id");
            if (req.store().member(pid, req.uid()) == null) return Reply.fail("您不是该项目成员");
            JSONArray list = new JSONArray();
            for (JSONObject app : req.store().apps.get(pid)) {
                JSONObject latest = null;
                for (List<JSONObject> recs : req.store().records.values()) {
                    for (JSONObject r : recs) {
                        if (r.getLongValue("project_id") == pid && belongs(r, app)) latest = r;
                    }
                }
                if (latest == null) continue;
                JSONObject w = new JSONObject(true);
                w.put("typeflag", app.getString("typeflag"));
                w.put("title", app.getString("name"));
                w.put("icon_url", app.getString("icon_url"));
                w.put("num", unreadOfApp(req, pid, app));
                w.put("desc", GenericHandler.text(latest));
                w.put("sorttime", latest.getString("create_time"));
                list.add(w);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/btn_all_read", req -> {
            long pid = req.lng("project_id");
            String typeflag = req.str("typeflag", "");
            int n = 0;
            for (JSONObject app : req.store().apps.getOrDefault(pid, new java.util.ArrayList<JSONObject>())) {
                if (!typeflag.equals(app.getString("typeflag")) && !typeflag.equals(app.getString("flag"))) continue;
                for (List<JSONObject> recs : req.store().records.values()) {
                    for (JSONObject r : recs) {
                        JSONArray readBy = r.getJSONArray("read_by");
                        if (r.getLongValue("project_id") == pid && belongs(r, app) && readBy != null && !readBy.contains(req.uid())) {
                            readBy.add(req.uid());
                            n++;
                        }
                    }
                }
            }
            JSONObject r = new JSONObject();
            r.put("count", n);
            return Reply.ok(r);
        });
        s.route("nsp/project/daka_prompt", req -> {
            long pid = req.lng("project_id");
            Calendar now = Calendar.getInstance();
            String today = Store.now().substring(0, 10);
            JSONObject r = new JSONObject(true);
            boolean rest = false;
            for (JSONObject set : req.store().records("dakaset")) {
                if (set.getLongValue("project_id") != pid) continue;
                int day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // Monday = day1
                rest = "0".equals(set.getString("day" + day));
            }
            boolean free = false;
            for (JSONObject v : req.store().records("visa_exemption_preson")) {
                if (v.getLongValue("project_id") == pid && String.valueOf(req.uid()).equals(v.getString("user_id"))) free = true;
            }
            int count = 0;
            for (JSONObject d : req.store().records("dakadata")) {
                if (d.getLongValue("project_id") == pid && d.getLongValue("creator_id") == req.uid()
                        && d.getString("create_time").startsWith(today)) count++;
            }
            int hour = now.get(Calendar.HOUR_OF_DAY);
            r.put("is_rest", rest);
            r.put("is_free_sign", free);
            r.put("day_user", req.user.getString("realname"));
            r.put("daka_status", count == 0 ? 0 : count == 1 ? 1 : 3);
            r.put("time_status", hour < 9 ? 0 : hour < 12 ? 1 : hour < 18 ? 2 : 3);
            return Reply.ok(r);
        });
    }

    /** The user is out of the project: it is no longer his current one, and he may have none left. */
    private static void leave(Store st, long pid, JSONObject user) {
        if (user.getLongValue("project") == pid) user.put("project", 0L);
        user.put("has_project", !st.projectsOf(user.getLongValue("s_id")).isEmpty());
    }

    /** A record belongs to an app when it carries the app's flag or was made in the app's area. */
    static boolean belongs(JSONObject record, JSONObject app) {
        String flag = record.getString("flag");
        String area = record.getString("area");
        return (flag != null && flag.equals(app.getString("flag")))
                || (area != null && (area.equals(app.getString("typeflag")) || area.equals(app.getString("flag"))));
    }

    private static int unreadOfApp(Request req, long pid, JSONObject app) {
        int n = 0;
        for (List<JSONObject> recs : req.store().records.values()) {
            for (JSONObject r : recs) {
                if (r.getLongValue("project_id") != pid || r.getLongValue("creator_id") == req.uid() || !belongs(r, app)) continue;
                JSONArray readBy = r.getJSONArray("read_by");
                if (readBy == null || !readBy.contains(req.uid())) n++;
            }
        }
        return n;
    }
}
