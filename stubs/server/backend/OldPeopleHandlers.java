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
        s.route("ns/project/add_person_by_tel", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以邀请成员");
            JSONArray send = new JSONArray(), add = new JSONArray(), error = new JSONArray(), users = new JSONArray();
            for (String tel : req.str("tel", "").split(",")) {
                if (!tel.matches("1\\d{10}")) {
                    error.add(tel);
                    continue;
                }
                JSONObject u = req.store().userByTel(tel);
                if (u == null) {
                    send.add(tel);
                } else if (req.store().member(p.getLongValue("s_id"), u.getLongValue("s_id")) != null) {
                    users.add(tel);
                } else {
                    req.store().addMember(p, u, false);
                    JSONObject m = req.store().member(p.getLongValue("s_id"), u.getLongValue("s_id"));
                    m.put("group_id", groupOrNone(req.store(), p, req.lng("group_id")));
                    m.put("timeline", req.store().newId());
                    add.add(tel);
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("sendlist", send);
            r.put("addlist", add);
            r.put("error_tel", error);
            r.put("userlist", users);
            r.put("message", req.user.getString("realname") + "邀请您加入项目“" + p.getString("name") + "”，下载注册后即可加入");
            return Reply.ok(r);
        });
        s.route("ns/user/add_user_to_group", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以调整分组");
            for (String id : req.str("user_ids", "").split(",")) {
                JSONObject m = id.isEmpty() ? null : req.store().member(p.getLongValue("s_id"), Long.parseLong(id));
                if (m != null) moved(req.store(), m, groupOrNone(req.store(), p, req.lng("group_id")));
            }
            return Reply.ok(new JSONObject(), "添加成功");
        });
        s.route("ns/user/delete_user_from_group", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以调整分组");
            for (String id : req.str("user_ids", "").split(",")) {
                JSONObject m = id.isEmpty() ? null : req.store().member(p.getLongValue("s_id"), Long.parseLong(id));
                if (m != null && m.getLongValue("group_id") == req.lng("group_id")) moved(req.store(), m, 0);
            }
            return Reply.ok(new JSONObject(), "移除成功");
        });
        s.route("ns/user/add_group", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以添加部门");
            if (req.str("name", "").isEmpty()) return Reply.fail("部门名称不能为空");
            JSONObject g = new JSONObject(true);
            long id = req.store().newId();
            g.put("s_id", id);
            g.put("id", id);
            g.put("name", req.str("name"));
            g.put("hxgroupid", "g" + id);
            g.put("project", p.getLongValue("s_id"));
            g.put("is_active", true);
            g.put("type", "");
            long parent = req.lng("parent_id");
            if (parent != 0) g.put("parent", parent);
            req.store().groups.get(p.getLongValue("s_id")).add(g);
            return Reply.ok(groupView(req, p, id), "添加成功");
        });
        s.route("ns/user/update_group", req -> {
            JSONObject p = managed(req);
            JSONObject g = p == null ? null : department(req.store(), p, req.lng("group_id"));
            if (g == null) return Reply.fail("只有管理员可以修改部门");
            if (req.str("name", "").isEmpty()) return Reply.fail("部门名称不能为空");
            g.put("name", req.str("name"));
            return Reply.ok(groupView(req, p, g.getLongValue("s_id")), "修改成功");
        });
        s.route("ns/user/delete_group", req -> {
            JSONObject p = managed(req);
            JSONObject g = p == null ? null : department(req.store(), p, req.lng("group_id"));
            if (g == null) return Reply.fail("只有管理员可以删除部门");
            for (JSONObject m : req.store().members.get(p.getLongValue("s_id"))) {
                if (m.getLongValue("group_id") == g.getLongValue("s_id")) moved(req.store(), m, 0);
            }
            req.store().groups.get(p.getLongValue("s_id")).remove(g);
            deleted(p, "old_deleted_groups").add(g.getLongValue("s_id"));
            return Reply.ok(groupView(req, p, g.getLongValue("s_id")), "删除成功");
        });
        s.route("ns/project/get_userinfo", req -> userInfo(req));
        s.route("ns/project/get_applyproject_user_infomation", req -> userInfo(req));
        s.route("ns/project/remove_person", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以移除成员");
            long uid = req.lng("user_id");
            if (uid == p.getLongValue("manager")) return Reply.fail("不能移除项目创建者");
            JSONObject m = req.store().member(p.getLongValue("s_id"), uid);
            if (m == null) return Reply.fail("该成员不在项目中");
            req.store().members.get(p.getLongValue("s_id")).remove(m);
            deleted(p, "old_removed_members").add(uid);
            return Reply.ok(new JSONObject(), "移除成功");
        });
        s.route("ns/project/set_project_manage", req -> {
            JSONObject p = managed(req);
            if (p == null) return Reply.fail("只有管理员可以设置管理员");
            for (String id : req.str("user_id", "").split(",")) {
                JSONObject m = id.isEmpty() ? null : req.store().member(p.getLongValue("s_id"), Long.parseLong(id));
                if (m != null && !m.getBooleanValue("is_super")) {
                    m.put("manager", "1".equals(req.str("manager")) ? 1 : 0);
                    m.put("timeline", req.store().newId());
                }
            }
            return Reply.ok(new JSONObject(), "设置成功");
        });
        s.route("ns/project/change_power_by_person", req -> {
            JSONObject p = managed(req);
            JSONObject m = p == null ? null : req.store().member(p.getLongValue("s_id"), req.lng("user_id"));
            if (m == null) return Reply.fail("只有管理员可以设置权限");
            m.put("powers", req.str("powers", "[]"));
            m.put("timeline", req.store().newId());
            return Reply.ok(new JSONObject(), "保存成功");
        });
        s.route("ns/project/change_power_by_group", req -> {
            JSONObject p = managed(req);
            JSONObject g = p == null ? null : department(req.store(), p, req.lng("group_id"));
            if (g == null) return Reply.fail("只有管理员可以设置权限");
            g.put("powers", req.str("powers", "[]"));
            return Reply.ok(new JSONObject(), "保存成功");
        });
        s.route("ns/project/change_user_group", req -> {
            JSONObject p = managed(req);
            JSONObject m = p == null ? null : req.store().member(p.getLongValue("s_id"), req.lng("user_id"));
            if (m == null) return Reply.fail("只有管理员可以调整分组");
            moved(req.store(), m, "join".equals(req.str("do")) ? groupOrNone(req.store(), p, req.lng("group_id")) : 0);
            return Reply.ok(new JSONObject(), "设置成功");
        });
        s.route("ns/user/request_friend", req -> {
            JSONObject to = req.str("friend_id") != null ? req.store().user(req.lng("friend_id")) : req.store().userByTel(req.str("friend_tel", ""));
            if (to == null) return Reply.fail("该用户还没有注册");
            if (to.getLongValue("s_id") == req.uid()) return Reply.fail("不能添加自己为好友");
            JSONObject r = new JSONObject(true);
            long id = req.store().newId();
            r.put("id", id);
            r.put("from_id", req.uid());
            r.put("to_id", to.getLongValue("s_id"));
            r.put("content", req.str("content", ""));
            r.put("status", 0);
            r.put("timeline", id);
            req.store().records("old_friend_request").add(r);
            return Reply.ok(friendApply(req.store(), r), "已发送");
        });
        s.route("ns/user/query_friend_request", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject r : req.store().records("old_friend_request")) {
                if (r.getLongValue("to_id") == req.uid() && r.getLongValue("timeline") > req.lng("timeline")) out.add(friendApply(req.store(), r));
            }
            return Reply.ok(out);
        });
        s.route("ns/user/do_friend_request", req -> {
            for (JSONObject r : req.store().records("old_friend_request")) {
                if (r.getLongValue("id") != req.lng("request_id") || r.getLongValue("to_id") != req.uid()) continue;
                r.put("status", "1".equals(req.str("accept")) ? 1 : 2);
                r.put("timeline", req.store().newId());
                return Reply.ok(friendApply(req.store(), r), "已添加");
            }
            return Reply.fail("好友申请不存在");
        });
        s.route("ns/sys/check_user_registered_or_friends", req -> {
            JSONArray users = new JSONArray(), friends = new JSONArray();
            for (String tel : req.str("tel", "").split(",")) {
                JSONObject u = req.store().userByTel(tel);
                if (u == null) continue;
                users.add(tel);
                if (isFriend(req.store(), req.uid(), u.getLongValue("s_id"))) friends.add(tel);
            }
            JSONObject r = new JSONObject(true);
            r.put("user_tel", users);
            r.put("friend_tel", friends);
            r.put("resultlist", users);
            return Reply.ok(r);
        });
        s.route("ns/hxgroup/create_hxgroup", req -> {
            JSONObject g = new JSONObject(true);
            long id = req.store().newId();
            g.put("id", id);
            g.put("hxgroupid", "hx" + id);
            g.put("user", req.uid());
            g.put("is_sys", false);
            g.put("is_manage", true);
            List<Long> ids = new ArrayList<>();
            ids.add(req.uid());
            for (String u : req.str("userids", "").split(",")) if (!u.isEmpty() && !ids.contains(Long.parseLong(u))) ids.add(Long.parseLong(u));
            g.put("members", ids);
            StringBuilder name = new StringBuilder();
            for (Long u : ids) name.append(name.length() == 0 ? "" : "、").append(req.store().user(u).getString("realname"));
            g.put("name", req.str("name", name.toString()));
            g.put("timeline", id);
            req.store().records("old_hxgroup").add(g);
            return Reply.ok(hxGroup(req, g), "创建成功");
        });
        s.route("ns/hxgroup/query_my_hxgroup", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : req.store().records("old_hxgroup")) {
                if (g.getJSONArray("members").contains(req.uid()) || g.getLongValue("timeline") > req.lng("timeline") && g.containsKey("gone")) out.add(hxGroup(req, g));
            }
            return Reply.ok(out);
        });
        s.route("ns/hxgroup/get_hxgroup_info_by_hx", req -> {
            JSONObject g = hx(req);
            return g == null ? Reply.fail("群组不存在") : Reply.ok(hxGroup(req, g));
        });
        s.route("ns/hxgroup/update_hxgroup", req -> {
            JSONObject g = hx(req);
            if (g == null) return Reply.fail("群组不存在");
            if (g.getLongValue("user") != req.uid()) return Reply.fail("只有群主可以修改群组");
            if (req.str("name") != null) g.put("name", req.str("name"));
            if (req.str("group_owner") != null) g.put("user", req.lng("group_owner"));
            g.put("timeline", req.store().newId());
            return Reply.ok(hxGroup(req, g), "修改成功");
        });
        s.route("ns/hxgroup/modify_user_to_hxgroup", req -> {
            JSONObject g = hx(req);
            if (g == null) return Reply.fail("群组不存在");
            JSONArray members = g.getJSONArray("members");
            for (String u : req.str("userids", "").split(",")) {
                if (u.isEmpty()) continue;
                Long id = Long.parseLong(u);
                if ("join".equals(req.str("do"))) {
                    if (!members.contains(id)) members.add(id);
                } else if (g.getLongValue("user") == req.uid()) {
                    members.remove(id);
                }
            }
            g.put("timeline", req.store().newId());
            return Reply.ok(hxGroup(req, g), "修改成功");
        });
        s.route("ns/hxgroup/quite_hxgroup", req -> {
            JSONObject g = hx(req);
            if (g == null) return Reply.fail("群组不存在");
            g.getJSONArray("members").remove((Object) req.uid());
            g.put("timeline", req.store().newId());
            return Reply.ok(hxGroup(req, g), "已退出群组");
        });
        s.route("ns/hxgroup/del_hxgroup", req -> {
            JSONObject g = hx(req);
            if (g == null) return Reply.fail("群组不存在");
            if (g.getLongValue("user") != req.uid()) return Reply.fail("只有群主可以解散群组");
            g.put("gone", true);
            g.put("members", new JSONArray());
            g.put("timeline", req.store().newId());
            return Reply.ok(hxGroup(req, g), "群组已解散");
        });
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
        for (Object id : deleted(p, "old_deleted_groups")) {
            JSONObject gone = group(st, p, ((Number) id).longValue(), "", "", root, me);
            gone.put("is_active", false);
            out.add(gone);
        }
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

    /** The request's project (project_id) when the user manages it, else null. */
    static JSONObject managed(Request req) {
        JSONObject p = req.store().project(req.lng("project_id"));
        JSONObject m = p == null ? null : req.store().member(p.getLongValue("s_id"), req.uid());
        return m != null && (m.getIntValue("manager") == 1 || m.getBooleanValue("is_super")) ? p : null;
    }

    /** One group of the project as model.Group reads it. */
    static JSONObject groupView(Request req, JSONObject p, long gid) {
        for (Object o : groups(req.store(), p.getLongValue("s_id"), req.user)) {
            if (((JSONObject) o).getLongValue("id") == gid) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject department(Store st, JSONObject p, long gid) {
        for (JSONObject g : st.groups.get(p.getLongValue("s_id"))) if (g.getLongValue("s_id") == gid) return g;
        return null;
    }

    /** The member joins the group (0: none); a new timeline so that the app reloads the row. */
    static void moved(Store st, JSONObject m, long gid) {
        m.put("group_id", gid);
        m.put("timeline", st.newId());
    }

    /** The ids kept on the project under key (deleted groups, removed members). */
    static JSONArray deleted(JSONObject p, String key) {
        if (!p.containsKey(key)) p.put(key, new JSONArray());
        return p.getJSONArray(key);
    }

    /** A user's card as model.PersonInfo reads it, with the title held in the project. */
    static Reply userInfo(Request req) {
        JSONObject u = req.store().user(req.lng("user_id"));
        if (u == null) return Reply.fail("用户不存在");
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        v.put("id", u.getLongValue("s_id"));
        v.remove("hxpassword");
        JSONObject m = req.store().member(req.lng("project_id"), u.getLongValue("s_id"));
        if (m != null && m.getString("title") != null) v.put("title", m.getString("title"));
        return Reply.ok(v);
    }

    static JSONObject friendApply(Store st, JSONObject r) {
        JSONObject from = st.user(r.getLongValue("from_id"));
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        v.put("friend_id", from.getLongValue("s_id"));
        v.put("friend_realname", from.getString("realname"));
        v.put("friend_nickname", from.getString("name"));
        v.put("friend_icon_url", from.getString("icon_url"));
        v.put("friend_hxusername", from.getString("hxusername"));
        return v;
    }

    /** Two users are friends once one's request to the other is accepted. */
    static boolean isFriend(Store st, long a, long b) {
        for (JSONObject r : st.records("old_friend_request")) {
            if (r.getIntValue("status") == 1 && (r.getLongValue("from_id") == a && r.getLongValue("to_id") == b
                    || r.getLongValue("from_id") == b && r.getLongValue("to_id") == a)) return true;
        }
        return false;
    }

    /** The chat group the request names (hxgroupid: its id or its EaseMob id). */
    static JSONObject hx(Request req) {
        String key = req.str("hxgroupid", "");
        for (JSONObject g : req.store().records("old_hxgroup")) {
            if (key.equals(g.getString("id")) || key.equals(g.getString("hxgroupid"))) return g;
        }
        return null;
    }

    /** A chat group as model.HX_Group reads it, with its members as UsersEntity. */
    static JSONObject hxGroup(Request req, JSONObject g) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "hxgroupid", "name", "user", "is_sys", "timeline"}) v.put(k, g.get(k));
        JSONArray users = new JSONArray();
        for (Object id : g.getJSONArray("members")) {
            JSONObject u = req.store().user(((Number) id).longValue());
            JSONObject e = new JSONObject(true);
            for (String k : new String[]{"id", "realname", "name", "icon_url", "hxusername"}) e.put(k, u.get(k));
            users.add(e);
        }
        v.put("users", users);
        v.put("num", users.size());
        v.put("is_active", !g.containsKey("gone"));
        v.put("is_acitve", !g.containsKey("gone"));
        v.put("is_manage", g.getLongValue("user") == req.uid());
        v.put("display_name", g.getString("name"));
        v.put("icon_logo", "");
        return v;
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
        for (Object id : deleted(st.project(pid), "old_removed_members")) {
            if (st.member(pid, ((Number) id).longValue()) != null) continue;
            JSONObject gone = new JSONObject(true);
            gone.put("user_id", id);
            JSONObject v = person(st, pid, gone);
            v.put("is_active", false);
            out.add(v);
        }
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
