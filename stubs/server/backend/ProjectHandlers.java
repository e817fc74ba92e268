// Stand-in for the app's back end: the user's projects (create, edit, delete, leave, current
// project, list with groups), rights, trial days, the project's app list, the workbench's work
// dynamics, information receipts, replies and attendance prompt.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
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
        // subscription: the offer, orders, the payment strings for Alipay and WeChat, the records;
        // no payment can be confirmed here, so an order stays unpaid and the project unsubscribed
        s.route("nsp/pay/query_payinfo", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            JSONObject r = new JSONObject(true);
            r.put("project_id", p.getLongValue("s_id"));
            r.put("project_name", p.getString("name"));
            r.put("active_price", MONTH_PRICE);
            r.put("start_time", Store.now().substring(0, 10));
            r.put("is_first_ding", !p.getBooleanValue("is_renzheng"));
            r.put("channel", p.getString("channel"));
            return Reply.ok(r);
        });
        s.route("nsp/pay/create_payorderinfo", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            int months = (int) req.lng("active_num");
            if (months < (p.getBooleanValue("is_renzheng") ? 6 : 12)) return Reply.fail("订阅时长不足");
            JSONObject o = new JSONObject(true);
            o.putAll(req.params);
            long id = req.store().newId();
            o.put("s_id", id);
            o.put("id", id);
            // under "project", not "project_id": an order is no news for the project's members
            o.remove("project_id");
            o.put("project", p.getLongValue("s_id"));
            o.put("order_num", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + id);
            o.put("real_price", months * MONTH_PRICE);
            o.put("active_days", months * 30);
            o.put("renzheng_starttime", req.str("active_start_time"));
            o.put("renzheng_endtime", req.str("active_end_time"));
            o.put("pay_type", 1);
            o.put("pay_status", 0);
            o.put("user_id", req.uid());
            o.put("user_realname", req.user.getString("realname"));
            o.put("create_time", Store.now());
            req.store().records("payorder").add(o);
            return Reply.ok(o, "订单已提交");
        });
        s.route("nsp/pay/create_alipay_str", req -> {
            JSONObject o = order(req, req.lng("order_id"));
            if (o == null) return Reply.fail("订单不存在");
            JSONObject r = new JSONObject();
            r.put("str", "out_trade_no=" + o.getString("order_num") + "&total_amount=" + o.getIntValue("real_price") / 100.0 + "&subject=软件订阅");
            return Reply.ok(r);
        });
        s.route("nsp/pay/create_wechatpay_str", req -> {
            JSONObject o = order(req, req.lng("poi_id"));
            if (o == null) return Reply.fail("订单不存在");
            JSONObject r = new JSONObject(true);
            r.put("appid", "wx-stand-in");
            r.put("partnerid", "stand-in");
            r.put("prepayid", "prepay" + o.getString("order_num"));
            r.put("noncestr", Long.toHexString(o.getLongValue("s_id") * 7919));
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("package", "Sign=WXPay");
            r.put("sign", Integer.toHexString(r.toJSONString().hashCode()));
            return Reply.ok(r);
        });
        s.route("nsp/pay/query_pay_record", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject o : req.store().records("payorder")) {
                if (o.getLongValue("project") == req.lng("project_id")) list.add(0, o);
            }
            return Reply.ok(list);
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
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject app : req.store().apps.get(pid)) {
                JSONObject latest = null;
                for (List<JSONObject> recs : req.store().records.values()) {
                    for (JSONObject r : recs) {
                        if (r.getLongValue("project_id") == pid && belongs(r, app)
                                && (latest == null || r.getLongValue("s_id") > latest.getLongValue("s_id"))) latest = r;
                    }
                }
                if (latest != null) items.add(workItem(app.getString("typeflag"), app.getString("name"), app.getString("icon_url"),
                        unreadOfApp(req, pid, app), GenericHandler.text(latest), latest));
            }
            List<JSONObject> receipts = receipts(req, pid);
            if (!receipts.isEmpty()) {
                int unread = 0;
                for (JSONObject r : receipts) unread += r.getIntValue("highlight_style");
                items.add(workItem("xin_xi_hui_zhi", "信息回执", null, unread, receipts.get(0).getString("desc"), receipts.get(0)));
            }
            // newest first
            items.sort((a, b) -> Long.compare(b.getLongValue("latest_id"), a.getLongValue("latest_id")));
            JSONArray list = new JSONArray();
            list.addAll(items);
            return Reply.ok(list);
        });
        s.route("nsp/project/query_inforeceipt_by_work_center", req -> {
            JSONArray list = new JSONArray();
            long lastId = req.lng("last_id");
            for (JSONObject r : receipts(req, req.lng("project_id"))) {
                if ((lastId == 0 || r.getLongValue("s_id") < lastId) && ("0".equals(req.str("type", "0")) || r.getIntValue("highlight_style") == 1)) list.add(r);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/query_inforeceipt_by_work_center_unread", req -> {
            int n = 0;
            for (JSONObject r : receipts(req, req.lng("project_id"))) n += r.getIntValue("highlight_style");
            JSONObject c = new JSONObject();
            c.put("unread_num", n);
            return Reply.ok(c);
        });
        s.route("nsp/project/active_inforeceipt_by_work_center", req -> receiptMark(req, "read_by"));
        s.route("nsp/project/delete_inforeceipt_by_work_center", req -> receiptMark(req, "receipt_deleted_by"));
        s.route("nsp/project/query_allreply", req -> {
            // the replies of the project under the app's flag, newest first, paged after the id given
            long pid = req.lng("project_id");
            long lastId = req.lng("id");
            List<JSONObject> replies = new ArrayList<>(req.store().records("allreply"));
            java.util.Collections.reverse(replies);
            JSONArray list = new JSONArray();
            for (JSONObject r : replies) {
                if (r.getLongValue("project_id") != pid || !req.str("type", "").equals(r.getString("flag"))
                        || (lastId > 0 && r.getLongValue("s_id") >= lastId) || list.size() == 20) continue;
                JSONObject c = new JSONObject(true);
                c.putAll(r);
                c.put("object_id", r.getLongValue("parent_id"));
                c.put("typeflag", r.getString("flag2"));
                c.put("content", r.getString("nickname"));
                c.put("user_id", r.getLongValue("creator_id"));
                c.put("user_realname", r.getString("creator_name"));
                c.put("user_icon_url", r.getString("creator_icon_url"));
                JSONArray readBy = r.getJSONArray("read_by");
                c.put("highlight_style", r.getLongValue("creator_id") != req.uid() && !readBy.contains(req.uid()) ? 1 : 0);
                list.add(c);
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

    /** The price of a month's subscription, in fen. */
    static final int MONTH_PRICE = 10000;

    private static JSONObject order(Request req, long id) {
        for (JSONObject o : req.store().records("payorder")) if (o.getLongValue("s_id") == id) return o;
        return null;
    }

    private static JSONObject workItem(String typeflag, String title, String icon, int num, String desc, JSONObject latest) {
        JSONObject w = new JSONObject(true);
        w.put("typeflag", typeflag);
        w.put("title", title);
        w.put("icon_url", icon);
        w.put("num", num);
        w.put("desc", desc);
        w.put("sorttime", latest.getString("create_time"));
        w.put("latest_id", latest.getLongValue("s_id"));
        return w;
    }

    /** The apps whose records reach every member and ask for a receipt: reports, approvals, tasks. */
    private static final List<String> RECEIPT_APPS = Arrays.asList("work_report", "shenpi", "task");

    /**
     * The user's information receipts in the project, newest first: each report, approval and task
     * another member sent, unread (highlight_style 1) until the user confirms or opens it.
     */
    static List<JSONObject> receipts(Request req, long pid) {
        List<JSONObject> out = new ArrayList<>();
        if (req.store().member(pid, req.uid()) == null) return out;
        for (JSONObject app : req.store().apps.get(pid)) {
            if (!RECEIPT_APPS.contains(app.getString("typeflag"))) continue;
            for (List<JSONObject> recs : req.store().records.values()) {
                for (JSONObject r : recs) {
                    JSONArray hidden = r.getJSONArray("receipt_deleted_by");
                    if (r.getLongValue("project_id") != pid || r.getLongValue("creator_id") == req.uid() || !belongs(r, app)
                            || (hidden != null && hidden.contains(req.uid()))) continue;
                    JSONObject c = new JSONObject(true);
                    c.put("s_id", r.getLongValue("s_id"));
                    c.put("id", r.getLongValue("s_id"));
                    c.put("object_id", r.getLongValue("s_id"));
                    c.put("project", pid);
                    c.put("typeflag", app.getString("typeflag"));
                    c.put("flag", app.getString("flag"));
                    c.put("type", r.getIntValue("type"));
                    c.put("user_id", r.getLongValue("creator_id"));
                    c.put("user_realname", r.getString("creator_name"));
                    c.put("user_icon_url", r.getString("creator_icon_url"));
                    c.put("create_time", r.getString("create_time"));
                    c.put("desc", r.getString("creator_name") + " 发来" + app.getString("name") + "：" + GenericHandler.text(r));
                    c.put("blue", Arrays.asList(r.getString("creator_name")));
                    JSONArray readBy = r.getJSONArray("read_by");
                    c.put("highlight_style", readBy != null && readBy.contains(req.uid()) ? 0 : 1);
                    out.add(c);
                }
            }
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("s_id"), a.getLongValue("s_id")));
        return out;
    }

    /** Puts the user on the receipt's record under the key: read (confirmed) or deleted for him. */
    private static Reply receiptMark(Request req, String key) {
        for (JSONObject r : receipts(req, req.lng("project_id"))) {
            if (r.getLongValue("s_id") != req.lng("info_id")) continue;
            for (List<JSONObject> recs : req.store().records.values()) {
                for (JSONObject record : recs) {
                    if (record.getLongValue("s_id") != r.getLongValue("s_id")) continue;
                    if (record.getJSONArray(key) == null) record.put(key, new JSONArray());
                    if (!record.getJSONArray(key).contains(req.uid())) record.getJSONArray(key).add(req.uid());
                }
            }
            return Reply.ok(new JSONObject(), "操作成功");
        }
        return Reply.fail("回执不存在");
    }

    /** A record belongs to an app when it carries the app's flag or was made in the app's area. */
    static boolean belongs(JSONObject record, JSONObject app) {
        String flag = record.getString("flag");
        String area = record.getString("area");
        if ("allreply".equals(area)) return false;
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
