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
