// Stand-in for the app's back end: contacts and chat groups. A project's organisation (departments
// and members, invited numbers that are not registered yet, the seat limit), administrators and
// sign-in exemptions, requests to join a project, friends and friend requests, people search,
// chat groups (the discussion groups the app creates and each project's own group) and the QR
// card images. Field names are ServiceAPI's; values are read as the app's callers fill them
// (e.g. addUserToGroup's "id" carries the project and "project_id" the department).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

class ContactHandlers {
    /** Members a project may have: on trial, and once subscribed (is_renzheng). */
    static final int TRIAL_MEMBERS = 10;
    static final int SUBSCRIBED_MEMBERS = 200;
    /** Administrators a project may have, the super administrator included. */
    static final int MAX_MANAGERS = 10;

    /** What these handlers keep, per store. */
    private static class State {
        final List<JSONObject> friendRequests = new ArrayList<>();
        final List<long[]> friends = new ArrayList<>();
        final List<JSONObject> imGroups = new ArrayList<>();
        final List<JSONObject> applies = new ArrayList<>();
    }

    private static final Map<Store, State> STATES = new WeakHashMap<>();

    private static State state(Request req) {
        State s = STATES.get(req.store());
        if (s == null) {
            s = new State();
            STATES.put(req.store(), s);
        }
        return s;
    }

    static void register(Server s) {
        // ---- the organisation: departments and members
        s.route("nsp/project/querySubGroupAndMembersByGroup", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            if (st.member(pid, req.uid()) == null) return Reply.fail("您不是该项目成员");
            long gid = req.lng("group_id");
            JSONArray groups = new JSONArray();
            for (JSONObject g : st.groups.get(pid)) if (g.getLongValue("parent") == gid) groups.add(groupView(st, pid, g));
            JSONArray members = new JSONArray();
            for (JSONObject m : st.members.get(pid)) if (m.getLongValue("group_id") == gid) members.add(person(st, pid, m));
            JSONObject r = new JSONObject(true);
            r.put("sub_groups", groups);
            r.put("sub_members", members);
            return Reply.ok(r);
        });
        s.route("nsp/project/queryProjectParentGroup", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject p = st.project(pid);
            if (p == null) return Reply.fail("项目不存在");
            JSONObject root = new JSONObject(true);
            root.put("s_id", 0);
            root.put("id", 0);
            root.put("name", p.getString("name"));
            root.put("project", pid);
            root.put("members_count", st.members.get(pid).size());
            List<JSONObject> chain = new ArrayList<>();
            for (JSONObject g = group(st, pid, req.lng("group_id")); g != null; g = group(st, pid, g.getLongValue("parent"))) {
                chain.add(0, groupView(st, pid, g));
            }
            JSONObject r = new JSONObject(true);
            JSONArray parent = new JSONArray();
            if (!chain.isEmpty()) {
                parent.add(root);
                parent.addAll(chain.subList(0, chain.size() - 1));
            }
            r.put("parent", parent);
            r.put("current", chain.isEmpty() ? root : chain.get(chain.size() - 1));
            return Reply.ok(r);
        });
        s.route("nsp/project/addGroup", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能操作");
            String name = req.str("name", "").trim();
            if (name.isEmpty()) return Reply.fail("请输入部门名称");
            long gid = st.newId();
            JSONObject g = new JSONObject(true);
            g.put("s_id", gid);
            g.put("id", gid);
            g.put("name", name);
            g.put("project", pid);
            g.put("parent", req.lng("parent_id"));
            g.put("hxgroupid", "g" + gid);
            g.put("is_active", true);
            st.groups.get(pid).add(g);
            return Reply.ok(groupView(st, pid, g), "创建成功");
        });
        // updateGroupName and deleteGroup: "group_id" carries the project, "project_id" the department
        s.route("nsp/project/updateGroupName", req -> {
            Store st = req.store();
            long pid = req.lng("group_id");
            JSONObject g = group(st, pid, req.lng("project_id"));
            if (g == null) return Reply.fail("部门不存在");
            if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能操作");
            String name = req.str("name", "").trim();
            if (name.isEmpty()) return Reply.fail("请输入部门名称");
            g.put("name", name);
            return Reply.ok(groupView(st, pid, g), "修改成功");
        });
        s.route("nsp/project/deleteGroup", req -> {
            Store st = req.store();
            long pid = req.lng("group_id");
            JSONObject g = group(st, pid, req.lng("project_id"));
            if (g == null) return Reply.fail("部门不存在");
            if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能操作");
            List<Long> gone = new ArrayList<>();
            collect(st, pid, g.getLongValue("s_id"), gone);
            for (JSONObject m : st.members.get(pid)) if (gone.contains(m.getLongValue("group_id"))) m.put("group_id", 0);
            st.groups.get(pid).removeIf(x -> gone.contains(x.getLongValue("s_id")));
            return Reply.ok(new JSONObject(), "删除成功");
        });
        s.route("nsp/project/get_project_user_limit", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject p = st.project(pid);
            if (p == null) return Reply.fail("项目不存在");
            JSONArray tels = new JSONArray();
            JSONArray ids = new JSONArray();
            for (JSONObject m : st.members.get(pid)) {
                JSONObject u = st.user(m.getLongValue("user_id"));
                tels.add(u.getString("tel"));
                ids.add(u.getLongValue("s_id"));
            }
            JSONObject r = new JSONObject(true);
            r.put("max_num", maxMembers(p));
            r.put("dingyue_num", SUBSCRIBED_MEMBERS);
            r.put("is_renzheng", p.getBooleanValue("is_renzheng"));
            r.put("last", maxMembers(p) - ids.size());
            r.put("tels", tels.toJSONString());
            r.put("ids", ids.toJSONString());
            return Reply.ok(r);
        });
        // addUserToGroup and add_person_by_tels_v2: "id" carries the project, "project_id" the department
        s.route("nsp/project/addUserToGroup", req -> {
            Store st = req.store();
            List<JSONObject> users = new ArrayList<>();
            for (String id : req.str("user_id", "").split(",")) {
                JSONObject u = id.trim().isEmpty() ? null : st.user(Long.parseLong(id.trim()));
                if (u != null) users.add(u);
            }
            return addMembers(req, req.lng("id"), req.lng("project_id"), users, null);
        });
        s.route("nsp/project/add_person_by_tels_v2", req -> {
            Store st = req.store();
            JSONArray list = JSON.parseArray(req.str("tels_names", "[]"));
            List<JSONObject> users = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                JSONObject t = list.getJSONObject(i);
                String tel = t.getString("tel");
                if (tel == null || !tel.matches("1\\d{10}")) return Reply.fail("请正确输入11位手机号码");
                JSONObject u = st.userByTel(tel);
                if (u == null) u = st.addUser(tel, t.getString("realname") == null ? tel : t.getString("realname"), null);
                users.add(u);
                titles.add(t.getString("title"));
            }
            return addMembers(req, req.lng("id"), req.lng("project_id"), users, titles);
        });
        // removePerson: "group_id" carries the project; removeUnregPerson: "id" the project, "tel" the user id
        s.route("nsp/project/removePerson", req -> removeMember(req, req.lng("group_id"), req.lng("friend_id")));
        s.route("nsp/project/removeUnregPerson", req -> removeMember(req, req.lng("id"), req.lng("tel")));
        // updateExPersonByProject: "id" is the member's user id; the fields are the ones edited
        s.route("nsp/project/updateExPersonByProject", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject m = st.member(pid, req.lng("id"));
            if (m == null) return Reply.fail("该成员不在项目中");
            if (!manages(st, pid, req.uid()) && req.lng("id") != req.uid()) return Reply.fail("只有管理员才能操作");
            for (String key : new String[]{"realname", "title", "department"}) {
                String v = req.str(key);
                if (v != null && !v.trim().isEmpty()) m.put(key, v.trim());
            }
            return Reply.ok(person(st, pid, m), "修改成功");
        });
        s.route("nsp/project/setUserGroup", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject m = st.member(pid, req.lng("user_id"));
            if (m == null) return Reply.fail("该成员不在项目中");
            if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能操作");
            long gid = Long.parseLong(req.str("group_ids", "0").split(",")[0].trim());
            if (gid != 0 && group(st, pid, gid) == null) return Reply.fail("部门不存在");
            m.put("group_id", gid);
            return Reply.ok(person(st, pid, m), "修改成功");
        });

        // ---- people
        s.route("nsp/user/getUserinfo", req -> {
            Store st = req.store();
            JSONObject u = null;
            if (req.lng("user_id") != 0) u = st.user(req.lng("user_id"));
            else if (req.str("tel") != null) u = st.userByTel(req.str("tel"));
            else if (req.str("hxusername") != null) u = userByIm(st, req.str("hxusername"));
            if (u == null) return Reply.fail("不存在此用户");
            return Reply.ok(userView(st, u));
        });
        s.route("nsp/user/query_user_by_text", req -> {
            Store st = req.store();
            String text = req.str("text", "").trim();
            for (JSONObject u : st.users) {
                if (st.registered(u) && (text.equals(u.getString("uid")) || text.equals(u.getString("tel")))) return Reply.ok(userView(st, u));
            }
            return Reply.fail("该用户不存在");
        });
        s.route("nsp/user/query_user_and_hxgroup_by_text", req -> {
            Store st = req.store();
            String text = req.str("text", "").trim();
            JSONArray users = new JSONArray();
            JSONArray groups = new JSONArray();
            if (!text.isEmpty()) {
                for (JSONObject u : known(req)) {
                    if (u.getString("realname").contains(text) || u.getString("tel").contains(text)) users.add(userView(st, u));
                }
                for (JSONObject g : imGroupsOf(req)) {
                    if (g.getString("name").contains(text)) groups.add(g);
                }
            }
            JSONObject r = new JSONObject(true);
            r.put("user_list", users);
            r.put("hxgroup_list", groups);
            return Reply.ok(r);
        });

        // ---- roles: administrators and sign-in exemptions
        s.route("nsp/project/queryManagerByProject", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            if (st.member(pid, req.uid()) == null) return Reply.fail("您不是该项目成员");
            JSONArray out = new JSONArray();
            for (JSONObject m : st.members.get(pid)) if (m.getIntValue("manager") == 1) out.add(person(st, pid, m));
            return Reply.ok(out);
        });
        s.route("nsp/project/setProjectManage", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject me = st.member(pid, req.uid());
            if (me == null || !me.getBooleanValue("is_super")) return Reply.fail("只有超级管理员才可授权管理员");
            int manager = (int) req.lng("manager");
            List<JSONObject> targets = new ArrayList<>();
            for (String id : req.str("user_id", "").split(",")) {
                JSONObject m = id.trim().isEmpty() ? null : st.member(pid, Long.parseLong(id.trim()));
                if (m == null) return Reply.fail("该成员不在项目中");
                if (m.getBooleanValue("is_super") && manager != 1) return Reply.fail("不能删除超级管理员");
                if (!m.getBooleanValue("is_super")) targets.add(m);
            }
            int count = 0;
            for (JSONObject m : st.members.get(pid)) if (m.getIntValue("manager") == 1 && !targets.contains(m)) count++;
            if (manager == 1 && count + targets.size() > MAX_MANAGERS) return Reply.fail("管理员人数已达上限");
            for (JSONObject m : targets) {
                m.put("manager", manager == 1 ? 1 : 0);
                m.put("is_manager_time", Store.now());
            }
            return Reply.ok(new JSONObject(), "设置成功");
        });
        // one record a user in the area the sign-in prompt reads (ProjectHandlers' daka_prompt)
        s.route("nsp/project/query_visa_exemption_preson", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONArray out = new JSONArray();
            for (JSONObject v : st.records("visa_exemption_preson")) {
                JSONObject m = v.getLongValue("project_id") == pid ? st.member(pid, v.getLongValue("user_id")) : null;
                if (m != null) out.add(person(st, pid, m));
            }
            return Reply.ok(out);
        });
        s.route("nsp/project/create_visa_exemption_preson", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            if (!manages(st, pid, req.uid())) return Reply.fail("非管理员不可操作");
            for (String id : req.str("user_id", "").split(",")) {
                if (id.trim().isEmpty() || st.member(pid, Long.parseLong(id.trim())) == null) continue;
                if (exempt(st, pid, id.trim()) != null) continue;
                JSONObject v = new JSONObject(true);
                long rid = st.newId();
                v.put("s_id", rid);
                v.put("id", rid);
                v.put("project_id", pid);
                v.put("user_id", id.trim());
                v.put("creator_id", req.uid());
                v.put("create_time", Store.now());
                st.records("visa_exemption_preson").add(v);
            }
            return Reply.ok(new JSONObject(), "设置成功");
        });
        s.route("nsp/project/Cancel_visa_free", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            if (!manages(st, pid, req.uid())) return Reply.fail("非管理员不可操作");
            for (String id : req.str("user_id", "").split(",")) st.records("visa_exemption_preson").remove(exempt(st, pid, id.trim()));
            return Reply.ok(new JSONObject(), "取消成功");
        });

        // the sign-in settings screen (the way to the exemptions): the last saved settings and the exemption count
        s.route("nsp/project/query_dakaset", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject r = new JSONObject(true);
            for (JSONObject set : st.records("dakaset")) {
                if (set.getLongValue("project_id") != pid) continue;
                for (int d = 1; d <= 7; d++) r.put("day" + d, "1".equals(set.getString("day" + d)));
                r.put("first_time", set.getString("work_start_time"));
                r.put("second_time", set.getString("work_end_time"));
            }
            int count = 0;
            for (JSONObject v : st.records("visa_exemption_preson")) if (v.getLongValue("project_id") == pid) count++;
            r.put("count", count);
            return Reply.ok(r);
        });

        // ---- requests to join a project
        s.route("nsp2/project/apply_for_add_proejct", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject p = st.project(pid);
            if (p == null) return Reply.fail("项目不存在");
            if (st.member(pid, req.uid()) != null) return Reply.fail("您已是该项目成员");
            for (JSONObject a : state(req).applies) {
                if (a.getLongValue("project") == pid && a.getLongValue("user") == req.uid() && a.getBooleanValue("is_active")) {
                    a.put("customer_apply_info", req.str("apply_info"));
                    return Reply.ok(a, "申请已发送，请等待管理员审核");
                }
            }
            JSONObject a = new JSONObject(true);
            long id = st.newId();
            a.put("id", id);
            a.put("s_id", id);
            a.put("project", pid);
            a.put("user", req.uid());
            a.put("realname", req.user.getString("realname"));
            a.put("icon_url", req.user.getString("icon_url"));
            a.put("customer_apply_info", req.str("apply_info"));
            a.put("sys_apply_info", "申请加入" + p.getString("name"));
            a.put("is_active", true);
            a.put("create_time", Store.now());
            state(req).applies.add(a);
            return Reply.ok(a, "申请已发送，请等待管理员审核");
        });
        s.route("nsp2/project/query_apply_join_project_items", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONArray out = new JSONArray();
            for (JSONObject a : state(req).applies) {
                long ap = a.getLongValue("project");
                if ((pid == 0 || ap == pid) && manages(st, ap, req.uid())) out.add(0, a);
            }
            return Reply.ok(out);
        });
        s.route("nsp2/project/accept_apply_join_project", req -> {
            Store st = req.store();
            for (JSONObject a : state(req).applies) {
                if (a.getLongValue("s_id") != req.lng("s_id")) continue;
                long pid = a.getLongValue("project");
                if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能操作");
                if (!a.getBooleanValue("is_active")) return Reply.fail("该申请已处理");
                JSONObject p = st.project(pid);
                if (st.members.get(pid).size() >= maxMembers(p)) return Reply.fail("项目人数已到上限，订阅后可添加更多成员");
                JSONObject u = st.user(a.getLongValue("user"));
                st.addMember(p, u, false);
                st.member(pid, u.getLongValue("s_id")).put("group_id", 0);
                if (u.getLongValue("project") == 0) u.put("project", pid);
                a.put("is_active", false);
                return Reply.ok(a, "添加成功");
            }
            return Reply.fail("申请不存在");
        });

        // ---- friends
        s.route("nsp/user/requestFriend", req -> {
            Store st = req.store();
            JSONObject to = req.str("friend_id") != null ? st.user(req.lng("friend_id")) : st.userByTel(req.str("friend_tel", ""));
            if (to == null || !st.registered(to)) return Reply.fail("该用户不存在");
            if (to.getLongValue("s_id") == req.uid()) return Reply.fail("不能添加自己为好友");
            if (isFriend(req, to.getLongValue("s_id"))) return Reply.fail("你们已经是好友了");
            JSONObject r = pending(req, req.uid(), to.getLongValue("s_id"));
            if (r == null) {
                r = new JSONObject(true);
                long id = req.store().newId();
                r.put("id", id);
                r.put("s_id", id);
                r.put("from", req.uid());
                r.put("to", to.getLongValue("s_id"));
                r.put("status", 0);
                state(req).friendRequests.add(r);
            }
            r.put("content", req.str("content"));
            r.put("timeline", System.currentTimeMillis() / 1000);
            return Reply.ok(friendApply(st, r), "请求已发送");
        });
        s.route("nsp/user/queryFriendRequest", req -> {
            Store st = req.store();
            JSONArray out = new JSONArray();
            for (JSONObject r : state(req).friendRequests) if (r.getLongValue("to") == req.uid()) out.add(0, friendApply(st, r));
            return Reply.ok(out);
        });
        s.route("nsp/user/deleteFriendRequest", req -> {
            state(req).friendRequests.removeIf(r -> r.getLongValue("s_id") == req.lng("id") && r.getLongValue("to") == req.uid());
            return Reply.ok(new JSONObject(), "删除成功");
        });
        // accepts: "id" names the request (the new-friends list), else "user_id" its sender (a person's card)
        s.route("nsp/user/doFriendRequest", req -> {
            JSONObject r = null;
            for (JSONObject x : state(req).friendRequests) {
                if (x.getLongValue("s_id") == req.lng("id") && x.getLongValue("to") == req.uid()) r = x;
            }
            if (r == null) r = pending(req, req.lng("user_id"), req.uid());
            if (r == null) return Reply.fail("好友请求不存在");
            r.put("status", 1);
            if (!isFriend(req, r.getLongValue("from"))) state(req).friends.add(new long[]{r.getLongValue("from"), req.uid()});
            return Reply.ok(friendApply(req.store(), r), "添加成功");
        });
        s.route("nsp/user/queryMyFriends", req -> {
            JSONArray out = new JSONArray();
            for (long[] f : state(req).friends) {
                long other = f[0] == req.uid() ? f[1] : f[1] == req.uid() ? f[0] : 0;
                if (other != 0) out.add(userView(req.store(), req.store().user(other)));
            }
            return Reply.ok(out);
        });
        s.route("nsp/user/checkFriendById", req -> {
            JSONObject r = new JSONObject(true);
            r.put("is_friend", isFriend(req, req.lng("id")));
            r.put("is_send", pending(req, req.lng("id"), req.uid()) != null);
            return Reply.ok(r);
        });
        s.route("nsp/user/deleteFriend", req -> {
            state(req).friends.removeIf(f -> (f[0] == req.uid() && f[1] == req.lng("id")) || (f[1] == req.uid() && f[0] == req.lng("id")));
            return Reply.ok(new JSONObject(), "已解除好友关系");
        });

        // ---- chat groups
        // createIMGroup: "hx_group" carries the member ids, "project_name" the group's name
        s.route("nsp/project/createIMGroup", req -> {
            Store st = req.store();
            JSONArray users = new JSONArray();
            users.add(req.uid());
            for (String id : req.str("hx_group", "").split(",")) {
                JSONObject u = id.trim().isEmpty() ? null : st.user(Long.parseLong(id.trim()));
                if (u != null && !users.contains(u.getLongValue("s_id"))) users.add(u.getLongValue("s_id"));
            }
            if (users.size() < 3) return Reply.fail("讨论组至少需要三人");
            JSONObject g = new JSONObject(true);
            long id = st.newId();
            g.put("id", id);
            g.put("s_id", id);
            g.put("name", req.str("project_name", "讨论组"));
            g.put("hxgroupid", "t" + id);
            g.put("user", req.uid());
            g.put("members", users);
            g.put("timeline", System.currentTimeMillis() / 1000);
            state(req).imGroups.add(g);
            return Reply.ok(imGroupView(req, g), "创建成功");
        });
        // modifyUserToIMGroup: "hx_group" is the group's id, "hx_ids" the action (join/remove), "flag" the user ids
        s.route("nsp/project/modifyUserToIMGroup", req -> {
            JSONObject g = imGroup(req, "id", req.str("hx_group"));
            if (g == null) return Reply.fail("讨论组不存在");
            JSONArray users = g.getJSONArray("members");
            if (!users.contains(req.uid())) return Reply.fail("您不在该讨论组中");
            boolean join = "join".equals(req.str("hx_ids"));
            if (!join && g.getLongValue("user") != req.uid()) return Reply.fail("只有群主才能移除成员");
            for (String id : req.str("flag", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                long uid = Long.parseLong(id.trim());
                if (join && !users.contains(uid) && req.store().user(uid) != null) users.add(uid);
                if (!join && uid != g.getLongValue("user")) users.remove(uid);
            }
            return Reply.ok(imGroupView(req, g), join ? "添加成功" : "移除成功");
        });
        s.route("nsp/project/queryMyGroupByType", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject g : imGroupsOf(req)) if (g.getBooleanValue("is_sys") == (req.lng("type") == 1)) out.add(g);
            return Reply.ok(out);
        });
        s.route("nsp/project/get_imgroup_info_by_imgroupid", req -> {
            for (JSONObject g : imGroupsOf(req)) {
                if (g.getString("hxgroupid").equals(req.str("hx_group_id"))) return Reply.ok(g);
            }
            return Reply.fail("群组不存在");
        });
        s.route("nsp/project/update_imgroup", req -> {
            JSONObject g = imGroup(req, "id", req.str("hx_group_id"));
            if (g == null || !g.getJSONArray("members").contains(req.uid())) return Reply.fail("讨论组不存在");
            String name = req.str("hx_group_name", "").trim();
            if (name.isEmpty()) return Reply.fail("请输入群组名称");
            g.put("name", name);
            return Reply.ok(imGroupView(req, g), "修改成功");
        });
        s.route("nsp/project/quit_imgroup", req -> {
            JSONObject g = imGroup(req, "id", req.str("im_group_id"));
            if (g == null || !g.getJSONArray("members").contains(req.uid())) return Reply.fail("讨论组不存在");
            if (g.getLongValue("user") == req.uid()) return Reply.fail("群主不能退出，请解散讨论组");
            g.getJSONArray("members").remove(req.uid());
            return Reply.ok(new JSONObject(), "已退出");
        });
        s.route("nsp/project/delHxGroup", req -> {
            JSONObject g = imGroup(req, "id", req.str("hx_group_id"));
            if (g == null) return Reply.fail("讨论组不存在");
            if (g.getLongValue("user") != req.uid()) return Reply.fail("只有群主才能解散群组");
            state(req).imGroups.remove(g);
            return Reply.ok(new JSONObject(), "已解散");
        });

        // ---- QR cards: ttjd://{"type":2,"info":{"user_id"}} for a user, type 3 with project_id for a project
        s.route("nsp2/project/qrcode_create_img", req -> {
            JSONObject code = new JSONObject(true);
            JSONObject info = new JSONObject(true);
            boolean project = req.lng("type") == 1;
            if (project && req.store().project(req.lng("project_id")) == null) return Reply.fail("项目不存在");
            if (!project && req.store().user(req.lng("user_id")) == null) return Reply.fail("不存在此用户");
            code.put("type", project ? 3 : 2);
            info.put(project ? "project_id" : "user_id", req.lng(project ? "project_id" : "user_id"));
            code.put("info", info);
            return Reply.bytes(qrPng("ttjd://" + code.toJSONString()), "image/png");
        });
    }

    // ---- the organisation

    /** Whether the user may ask to join: 0 yes, 2 a member already, 3 the project is full, 4 asked already. */
    static int joinCode(Store st, JSONObject p, JSONObject user) {
        long pid = p.getLongValue("s_id");
        if (st.member(pid, user.getLongValue("s_id")) != null) return 2;
        if (st.members.get(pid).size() >= maxMembers(p)) return 3;
        State s = STATES.get(st);
        if (s != null) {
            for (JSONObject a : s.applies) {
                if (a.getLongValue("project") == pid && a.getLongValue("user") == user.getLongValue("s_id") && a.getBooleanValue("is_active")) return 4;
            }
        }
        return 0;
    }

    static int maxMembers(JSONObject project) {
        return project.getBooleanValue("is_renzheng") ? SUBSCRIBED_MEMBERS : TRIAL_MEMBERS;
    }

    static boolean manages(Store st, long pid, long uid) {
        JSONObject m = st.member(pid, uid);
        return m != null && (m.getBooleanValue("is_super") || m.getIntValue("manager") == 1);
    }

    private static JSONObject group(Store st, long pid, long gid) {
        List<JSONObject> list = st.groups.get(pid);
        if (list != null) for (JSONObject g : list) if (g.getLongValue("s_id") == gid && gid != 0) return g;
        return null;
    }

    /** The department and all below it. */
    private static void collect(Store st, long pid, long gid, List<Long> out) {
        out.add(gid);
        for (JSONObject g : st.groups.get(pid)) if (g.getLongValue("parent") == gid) collect(st, pid, g.getLongValue("s_id"), out);
    }

    private static JSONObject groupView(Store st, long pid, JSONObject g) {
        List<Long> ids = new ArrayList<>();
        collect(st, pid, g.getLongValue("s_id"), ids);
        int n = 0;
        for (JSONObject m : st.members.get(pid)) if (ids.contains(m.getLongValue("group_id"))) n++;
        JSONObject v = new JSONObject(true);
        v.putAll(g);
        v.put("members_count", n);
        return v;
    }

    /** A member as the organisation shows it: the user, with the name and post the project gave. */
    private static JSONObject person(Store st, long pid, JSONObject m) {
        JSONObject v = userView(st, st.user(m.getLongValue("user_id")));
        JSONObject g = group(st, pid, m.getLongValue("group_id"));
        if (m.getString("realname") != null) v.put("realname", m.getString("realname"));
        v.put("name", v.getString("realname"));
        v.put("title", m.getString("title"));
        v.put("realname_and_title", v.getString("realname") + (m.getString("title") == null || m.getString("title").isEmpty() ? "" : "·" + m.getString("title")));
        v.put("groupstr", g != null ? g.getString("name") : m.getString("department") != null ? m.getString("department") : "未分组");
        v.put("is_super", m.getBooleanValue("is_super"));
        v.put("is_manager", m.getIntValue("manager") == 1);
        v.put("is_manager_time", m.getString("is_manager_time"));
        v.put("project", pid);
        return v;
    }

    private static Reply addMembers(Request req, long pid, long gid, List<JSONObject> users, List<String> titles) {
        Store st = req.store();
        JSONObject p = st.project(pid);
        if (p == null) return Reply.fail("项目不存在");
        if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能添加成员");
        if (gid != 0 && group(st, pid, gid) == null) return Reply.fail("部门不存在");
        if (users.isEmpty()) return Reply.fail("没有可添加的成员");
        int added = 0;
        for (JSONObject u : users) if (st.member(pid, u.getLongValue("s_id")) == null) added++;
        if (st.members.get(pid).size() + added > maxMembers(p)) return Reply.fail("项目人数已到上限，订阅后可添加更多成员");
        JSONArray out = new JSONArray();
        for (int i = 0; i < users.size(); i++) {
            JSONObject u = users.get(i);
            if (st.member(pid, u.getLongValue("s_id")) == null) {
                st.addMember(p, u, false);
                JSONObject m = st.member(pid, u.getLongValue("s_id"));
                m.put("group_id", gid);
                String title = titles == null ? null : titles.get(i);
                if (title != null && !title.isEmpty()) m.put("title", title);
                if (u.getLongValue("project") == 0) u.put("project", pid);
            }
            out.add(person(st, pid, st.member(pid, u.getLongValue("s_id"))));
        }
        return Reply.ok(out, "添加成功");
    }

    private static Reply removeMember(Request req, long pid, long uid) {
        Store st = req.store();
        JSONObject m = st.member(pid, uid);
        if (m == null) return Reply.fail("该成员不在项目中");
        if (!manages(st, pid, req.uid())) return Reply.fail("只有管理员才能删除成员");
        if (m.getBooleanValue("is_super")) return Reply.fail("不能删除超级管理员");
        st.members.get(pid).remove(m);
        return Reply.ok(new JSONObject(), "删除成功");
    }

    private static JSONObject exempt(Store st, long pid, String uid) {
        for (JSONObject v : st.records("visa_exemption_preson")) {
            if (v.getLongValue("project_id") == pid && uid.equals(v.getString("user_id"))) return v;
        }
        return null;
    }

    // ---- people and friends

    /** A user as others see it: no password token; "unreg" for an invited number not registered yet. */
    static JSONObject userView(Store st, JSONObject u) {
        JSONObject v = new JSONObject(true);
        v.putAll(u);
        v.remove("hxpassword");
        v.remove("start_time");
        v.put("unreg", !st.registered(u));
        v.put("name", u.getString("realname"));
        return v;
    }

    private static JSONObject userByIm(Store st, String account) {
        for (JSONObject u : st.users) if (account.equals(u.getString("hxusername"))) return u;
        return null;
    }

    /** People the user may find: friends and the members of the user's projects. */
    private static List<JSONObject> known(Request req) {
        Store st = req.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.projectsOf(req.uid())) {
            for (JSONObject m : st.members.get(p.getLongValue("s_id"))) {
                JSONObject u = st.user(m.getLongValue("user_id"));
                if (u.getLongValue("s_id") != req.uid() && st.registered(u) && !out.contains(u)) out.add(u);
            }
        }
        for (long[] f : state(req).friends) {
            long other = f[0] == req.uid() ? f[1] : f[1] == req.uid() ? f[0] : 0;
            JSONObject u = other == 0 ? null : st.user(other);
            if (u != null && !out.contains(u)) out.add(u);
        }
        return out;
    }

    private static boolean isFriend(Request req, long other) {
        for (long[] f : state(req).friends) {
            if ((f[0] == req.uid() && f[1] == other) || (f[1] == req.uid() && f[0] == other)) return true;
        }
        return false;
    }

    private static JSONObject pending(Request req, long from, long to) {
        for (JSONObject r : state(req).friendRequests) {
            if (r.getLongValue("from") == from && r.getLongValue("to") == to && r.getIntValue("status") == 0) return r;
        }
        return null;
    }

    /** A request as its receiver reads it: "friend_*" describe the sender. */
    private static JSONObject friendApply(Store st, JSONObject r) {
        JSONObject from = st.user(r.getLongValue("from"));
        JSONObject v = new JSONObject(true);
        v.put("id", r.getLongValue("s_id"));
        v.put("content", r.getString("content"));
        v.put("status", r.getIntValue("status"));
        v.put("timeline", r.getLongValue("timeline"));
        v.put("friend_id", from.getLongValue("s_id"));
        v.put("friend_hxusername", from.getString("hxusername"));
        v.put("friend_icon_url", from.getString("icon_url"));
        v.put("friend_nickname", from.getString("name"));
        v.put("friend_realname", from.getString("realname"));
        return v;
    }

    // ---- chat groups

    private static JSONObject imGroup(Request req, String key, String value) {
        for (JSONObject g : state(req).imGroups) if (g.getString(key).equals(value)) return g;
        return null;
    }

    private static JSONObject imGroupView(Request req, JSONObject g) {
        Store st = req.store();
        JSONArray users = new JSONArray();
        for (Object id : g.getJSONArray("members")) users.add(groupUser(st, st.user(((Number) id).longValue())));
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : g.entrySet()) if (!e.getKey().equals("members")) v.put(e.getKey(), e.getValue());
        v.put("display_name", g.getString("name"));
        v.put("is_active", true);
        v.put("is_sys", false);
        v.put("is_manage", g.getLongValue("user") == req.uid());
        v.put("group_type", "discuss");
        v.put("num", users.size());
        v.put("users", users);
        return v;
    }

    private static JSONObject groupUser(Store st, JSONObject u) {
        JSONObject v = new JSONObject(true);
        for (String key : new String[]{"id", "s_id", "hxusername", "realname", "realname_and_title", "icon_url", "name"}) v.put(key, u.get(key));
        return v;
    }

    /** The user's chat groups: each project's own group (is_sys), then the discussion groups. */
    private static List<JSONObject> imGroupsOf(Request req) {
        Store st = req.store();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.projectsOf(req.uid())) {
            long pid = p.getLongValue("s_id");
            JSONObject v = new JSONObject(true);
            JSONArray users = new JSONArray();
            for (JSONObject m : st.members.get(pid)) {
                JSONObject u = st.user(m.getLongValue("user_id"));
                if (st.registered(u)) users.add(groupUser(st, u));
            }
            v.put("id", pid);
            v.put("s_id", pid);
            v.put("project", pid);
            v.put("name", p.getString("name"));
            v.put("display_name", p.getString("name"));
            v.put("hxgroupid", p.getString("hxgroupid"));
            v.put("user", p.getLongValue("manager"));
            v.put("is_active", true);
            v.put("is_sys", true);
            v.put("is_manage", manages(st, pid, req.uid()));
            v.put("group_type", "project");
            v.put("num", users.size());
            v.put("users", users);
            out.add(v);
        }
        for (JSONObject g : state(req).imGroups) if (g.getJSONArray("members").contains(req.uid())) out.add(imGroupView(req, g));
        return out;
    }

    private static byte[] qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
