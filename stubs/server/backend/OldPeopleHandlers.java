// Stand-in for the app's back end: the older generation's people paths (ns/project, ns/user,
// ns/hxgroup, ns/sys): a project's department tree and members, invitations, join applications,
// friends and chat groups, in the shapes of the older models (model.Group, model.Person,
// model.UserInfo). The tree is the store's project groups under a root (type "root", the
// project's name) with a "sys_wfz" group (未分组) for members in no department.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class OldPeopleHandlers {
    static void register(Server s) {
        s.route("ns/project/query_group", req -> Reply.ok(groups(req.store(), req.lng("project_id"), req.user)));
        s.route("ns/project/query_person", req -> Reply.ok(persons(req.store(), req.lng("project_id"))));
        s.route("ns/user/apply_project", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            if (req.store().member(p.getLongValue("s_id"), req.uid()) != null) return Reply.fail("您已经是该项目的成员");
            JSONObject a = new JSONObject(true);
            long id = req.store().newId();
            a.put("id", id);
            a.put("project", p.getLongValue("s_id"));
            a.put("user_id", req.uid());
            a.put("user_name", req.user.getString("realname"));
            a.put("icon_url", req.user.getString("icon_url"));
            a.put("text", req.str("text", ""));
            a.put("status", null);
            a.put("create_time", Store.now());
            a.put("timeline", id);
            req.store().records("old_apply").add(a);
            return Reply.ok(a, "申请已提交");
        });
        s.route("ns/project/get_all_applyproject", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject a : req.store().records("old_apply")) {
                if (a.getLongValue("project") == req.lng("project_id") && a.getLongValue("timeline") > req.lng("timeline")) out.add(a);
            }
            return Reply.ok(out);
        });
        s.route("ns/project/change_applyproject", req -> {
            JSONObject a = null;
            for (JSONObject r : req.store().records("old_apply")) if (r.getLongValue("id") == req.lng("apply_id")) a = r;
            if (a == null) return Reply.fail("申请不存在");
            if (a.get("status") != null) return Reply.fail(4, "该申请已处理");
            JSONObject p = req.store().project(a.getLongValue("project"));
            JSONObject m = req.store().member(p.getLongValue("s_id"), req.uid());
            if (m == null || (m.getIntValue("manager") != 1 && !m.getBooleanValue("is_super"))) return Reply.fail("只有管理员可以审批");
            boolean agree = "true".equals(req.str("do"));
            a.put("status", agree);
            a.put("checker_id", req.uid());
            a.put("timeline", req.store().newId());
            if (agree) {
                req.store().addMember(p, req.store().user(a.getLongValue("user_id")), false);
                JSONObject joined = req.store().member(p.getLongValue("s_id"), a.getLongValue("user_id"));
                joined.put("group_id", groupOrNone(req.store(), p, req.lng("group_id")));
            }
            return Reply.ok(a, agree ? "已同意" : "已拒绝");
        });
    }

    /** The id of the project's root or 未分组 group (kept on the project, made on first use). */
    static long special(Store st, JSONObject project, String key) {
        if (!project.containsKey(key)) project.put(key, st.newId());
        return project.getLongValue(key);
    }

    /** The project's groups as model.Group: the root, its departments and 未分组. */
    static JSONArray groups(Store st, long pid, JSONObject me) {
        JSONArray out = new JSONArray();
        JSONObject p = st.project(pid);
        if (p == null) return out;
        long root = special(st, p, "old_root_group");
        long wfz = special(st, p, "old_wfz_group");
        out.add(group(st, p, root, p.getString("name"), "root", 0, me));
        List<JSONObject> list = st.groups.get(pid);
        for (int i = 0; i < list.size(); i++) {
            JSONObject g = list.get(i);
            String type = g.containsKey("type") ? g.getString("type") : i == 0 ? "sys_xmjl" : "";
            JSONObject v = group(st, p, g.getLongValue("s_id"), g.getString("name"), type, g.containsKey("parent") ? g.getLongValue("parent") : root, me);
            v.put("sorted", i + 1);
            v.put("hxgroup_id", g.getString("hxgroupid"));
            v.put("is_needhx", true);
            v.put("powers", g.containsKey("powers") ? g.getString("powers") : "[]");
            out.add(v);
        }
        JSONObject w = group(st, p, wfz, "未分组", "sys_wfz", root, me);
        w.put("sorted", list.size() + 1);
        out.add(w);
        return out;
    }

    private static JSONObject group(Store st, JSONObject p, long id, String name, String type, long parent, JSONObject me) {
        long pid = p.getLongValue("s_id");
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("project", pid);
        g.put("name", name);
        g.put("type", type);
        g.put("parent", parent);
        g.put("display_parent", parent);
        g.put("user", p.getLongValue("manager"));
        g.put("is_active", true);
        g.put("powers", "[]");
        List<Long> ids = new ArrayList<>();
        for (JSONObject m : st.members.get(pid)) {
            if (inGroup(st, p, m, id)) ids.add(m.getLongValue("user_id"));
        }
        g.put("members", ids.toString().replace(" ", ""));
        g.put("is_my_group", me != null && ids.contains(me.getLongValue("s_id")));
        return g;
    }

    /** A member is in its own group, the root holds every member, 未分组 those of no group. */
    static boolean inGroup(Store st, JSONObject p, JSONObject m, long gid) {
        long own = m.getLongValue("group_id");
        if (gid == p.getLongValue("old_root_group")) return true;
        if (gid == p.getLongValue("old_wfz_group")) return own == 0 || own == gid;
        return own == gid;
    }

    /** A department of the project, or 0 (未分组) for the root, 未分组 or an unknown id. */
    static long groupOrNone(Store st, JSONObject p, long gid) {
        for (JSONObject g : st.groups.get(p.getLongValue("s_id"))) if (g.getLongValue("s_id") == gid) return gid;
        return 0;
    }

    /** The project's members as model.Person. */
    static JSONArray persons(Store st, long pid) {
        JSONArray out = new JSONArray();
        List<JSONObject> list = st.members.get(pid);
        if (list == null) return out;
        for (JSONObject m : list) out.add(person(st, pid, m));
        return out;
    }

    static JSONObject person(Store st, long pid, JSONObject m) {
        JSONObject u = st.user(m.getLongValue("user_id"));
        JSONObject v = new JSONObject(true);
        v.put("id", u.getLongValue("s_id"));
        v.put("project", pid);
        v.put("realname", u.getString("realname"));
        v.put("title", m.getString("title") != null ? m.getString("title") : u.getString("title"));
        v.put("icon_url", u.getString("icon_url"));
        v.put("hxusername", u.getString("hxusername"));
        v.put("tel", u.getString("tel"));
        v.put("is_active", true);
        v.put("is_manager", m.getIntValue("manager") == 1 || m.getBooleanValue("is_super"));
        v.put("powers", m.containsKey("powers") ? m.getString("powers") : "[]");
        v.put("create_time", u.getString("create_time"));
        v.put("timeline", m.getLongValue("timeline"));
        return v;
    }
}
