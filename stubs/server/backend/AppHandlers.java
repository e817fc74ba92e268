// Stand-in for the app's back end: the app centre's apps, answered from the store in the shapes their
// screens and beans read: approvals (审批: kinds, requests with approvers in order and copies,
// approve/refuse, revoke, urge), comments on any app's record (allreply), inspections and
// acceptance, documents and drawings, the construction feed with its themes and weekly ranking,
// personal notes and project notices.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class AppHandlers {
    /** The approval kinds the server offers: title, form title, the form's type number. */
    private static final String[][] KINDS = {
            {"请假", "请假申请", "1"}, {"报销", "报销申请", "2"}, {"采购", "采购申请", "3"},
            {"出差", "出差申请", "4"}, {"外出", "外出申请", "5"}, {"通用", "通用申请", "0"}};

    static void register(Server s) {
        approvals(s);
        comments(s);
        shared(s);
        notices(s);
        feed(s);
        notes(s);
        inspections(s);
        documents(s);
    }

    // ---- approvals (审批): record status 0 sent, 3 under way, 1 passed, 2 refused, 4 revoked;
    // an approver's status 0 waiting, 3 their turn, 1 agreed, 2 refused, 4 revoked on their turn

    private static void approvals(Server s) {
        s.route("nsp/ios/get_ios_dataone_all", req -> {
            JSONArray list = new JSONArray();
            for (String[] k : KINDS) {
                JSONObject kind = new JSONObject(true);
                kind.put("title", k[0]);
                kind.put("createTitle", k[1]);
                kind.put("shenPiType", Integer.parseInt(k[2]));
                kind.put("flag", "gong_zuo_shen_pi");
                list.add(kind);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/create_shenpi", req -> {
            String[] checkers = req.str("check_user_ids", "").split(",");
            if (checkers[0].isEmpty()) return Reply.fail("请选择审批人");
            JSONObject r = record(req, "shenpi");
            int type = (int) req.lng("type");
            r.put("type", type);
            for (String[] k : KINDS) if (Integer.parseInt(k[2]) == type) r.put("title", k[1]);
            r.put("shenpi_tit", r.getString("title"));
            r.put("status", 0);
            JSONArray users = new JSONArray();
            for (int i = 0; i < checkers.length; i++) {
                JSONObject c = person(req.store(), Long.parseLong(checkers[i].trim()));
                long id = req.store().newId();
                c.put("id", id);
                c.put("s_id", id);
                c.put("shenpi", r.getLongValue("s_id"));
                c.put("index", i);
                c.put("status", i == 0 ? 3 : 0);
                c.put("update_time", i == 0 ? r.getString("create_time") : "");
                users.add(c);
            }
            r.put("check_users", users);
            List<String> names = new ArrayList<>();
            for (String id : req.str("copy_user_ids", "").split(",")) {
                if (!id.trim().isEmpty()) names.add(person(req.store(), Long.parseLong(id.trim())).getString("user_realname"));
            }
            r.put("copy_user", names.isEmpty() ? "" : "抄送人：" + String.join("、", names));
            r.put("files", files(req.store(), req.str("fileids")));
            return Reply.ok(r, "提交成功");
        });
        s.route("nsp/project/query_shenpi_my_send", req -> {
            // the app sends the last row's id as page_size and the list (0 all, 1 mine to approve,
            // 2 copied to me, 3 my requests) as page_num
            int list = (int) req.lng("page_num");
            long lastId = req.lng("page_size");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "shenpi")) {
                if (lastId > 0 && r.getLongValue("s_id") >= lastId) continue;
                boolean in = list == 1 ? reached(r, req.uid()) : list == 2 ? copied(r, req.uid())
                        : list == 3 ? r.getLongValue("creator_id") == req.uid()
                        : reached(r, req.uid()) || copied(r, req.uid()) || r.getLongValue("creator_id") == req.uid();
                if (in && out.size() < 10) out.add(shenpiView(r, req.uid()));
            }
            return Reply.ok(new JSONArray(new ArrayList<Object>(out)));
        });
        s.route("nsp/project/queryShenpiNum", req -> {
            int master = 0, copies = 0, mine = 0;
            for (JSONObject r : newestFirst(req, "shenpi")) {
                JSONObject me = checker(r, req.uid());
                if (me != null && me.getIntValue("status") == 3 && r.getIntValue("status") != 4) master++;
                if (copied(r, req.uid()) && !r.getJSONArray("read_by").contains(req.uid())) copies++;
                if (r.getLongValue("creator_id") == req.uid()) mine++;
            }
            JSONObject n = new JSONObject(true);
            n.put("master", master);
            n.put("copy_user", copies);
            n.put("report", mine);
            return Reply.ok(n);
        });
        s.route("nsp/project/query_shenpi_by_id", req -> {
            JSONObject r = find(req, "shenpi", req.lng("id"));
            if (r == null) return Reply.fail("审批不存在");
            if (!r.getJSONArray("read_by").contains(req.uid())) r.getJSONArray("read_by").add(req.uid());
            return Reply.ok(shenpiView(r, req.uid()));
        });
        s.route("nsp/project/check_shenpi", req -> {
            JSONObject r = find(req, "shenpi", req.lng("id"));
            JSONObject me = r == null ? null : checker(r, req.uid());
            if (me == null || me.getIntValue("status") != 3 || r.getIntValue("status") == 4) return Reply.fail("当前不是您审批");
            boolean agree = req.lng("type") == 1;
            String now = Store.now();
            me.put("status", agree ? 1 : 2);
            me.put("reason", req.str("yijian", ""));
            me.put("time_shenpi", now);
            me.put("update_time", now);
            JSONArray users = r.getJSONArray("check_users");
            int next = users.indexOf(me) + 1;
            if (agree && next < users.size()) {
                users.getJSONObject(next).put("status", 3);
                users.getJSONObject(next).put("update_time", now);
                r.put("status", 3);
            } else {
                r.put("status", agree ? 1 : 2);
                r.put("shenpi_time", now);
            }
            changed(r, req.uid());
            return Reply.ok(shenpiView(r, req.uid()), "审批成功");
        });
        s.route("nsp/project/cancel_shenpi", req -> {
            JSONObject r = find(req, "shenpi", req.lng("id"));
            if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("只有申请人可以撤销");
            int status = r.getIntValue("status");
            if (status != 0 && status != 3) return Reply.fail("审批已结束");
            r.put("status", 4);
            r.put("shenpi_time", Store.now());
            for (Object o : r.getJSONArray("check_users")) {
                if (((JSONObject) o).getIntValue("status") == 3) ((JSONObject) o).put("status", 4);
            }
            changed(r, req.uid());
            return Reply.ok(shenpiView(r, req.uid()), "已撤销");
        });
        s.route("nsp/project/hurry_shenpi", req -> {
            JSONObject r = find(req, "shenpi", req.lng("shenpi_id"));
            JSONObject to = r == null ? null : checker(r, req.lng("to_user_id"));
            if (to == null || to.getIntValue("status") != 3 || r.getLongValue("creator_id") != req.uid()) return Reply.fail("无法催办");
            to.put("hurry_count", to.getIntValue("hurry_count") + 1);
            r.getJSONArray("read_by").remove(req.lng("to_user_id"));
            return Reply.ok(new JSONObject(), "催办成功");
        });
    }

    /** The approval as the user sees it: may they decide now, is it new to them, its approvers. */
    private static JSONObject shenpiView(JSONObject r, long uid) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        JSONObject me = checker(r, uid);
        v.put("can_check", me != null && me.getIntValue("status") == 3 && r.getIntValue("status") != 4);
        v.put("highlight_style", r.getJSONArray("read_by").contains(uid) || r.getLongValue("creator_id") == uid ? 0 : 1);
        v.put("read_by", null);
        return v;
    }

    private static JSONObject checker(JSONObject r, long uid) {
        for (Object o : r.getJSONArray("check_users")) if (((JSONObject) o).getLongValue("user_id") == uid) return (JSONObject) o;
        return null;
    }

    /** The approval has come to the user as an approver (their turn, or decided). */
    private static boolean reached(JSONObject r, long uid) {
        JSONObject me = checker(r, uid);
        return me != null && me.getIntValue("status") != 0;
    }

    private static boolean copied(JSONObject r, long uid) {
        for (String id : r.getString("copy_user_ids") == null ? new String[0] : r.getString("copy_user_ids").split(",")) {
            if (id.trim().equals(String.valueOf(uid))) return true;
        }
        return false;
    }

    // ---- comments (allreply) on a record of any app: flag, typeflag (flag2) and the record's id

    private static void comments(Server s) {
        s.route("nsp/project/create_allreply", req -> {
            String content = req.str("nickname", "").trim();
            if (content.isEmpty()) return Reply.fail("请输入评论内容");
            // kept as the workbench's reply list reads it too (nickname, flag2, parent_id)
            JSONObject c = record(req, "allreply");
            c.put("parent_id", req.str("id"));
            c.put("content", content);
            c.put("typeflag", req.str("flag2"));
            c.put("object_id", req.lng("id"));
            c.put("id", c.getLongValue("s_id"));
            long to = req.lng("to_user_id");
            if (to != 0) for (java.util.Map.Entry<String, Object> e : person(req.store(), to).entrySet()) {
                c.put("to_" + e.getKey(), e.getValue());
            }
            c.put("to_user_id", to);
            JSONObject target = byId(req.store(), req.lng("id"));
            if (target != null) target.put("reply_count", target.getIntValue("reply_count") + 1);
            return Reply.ok(c, "评论成功");
        });
        s.route("nsp/project/queryAllreplyList", req -> {
            // the app sends the record's id as page_num
            JSONArray out = new JSONArray();
            for (JSONObject c : req.store().records("allreply")) {
                if (c.getLongValue("object_id") != req.lng("page_num") || !req.str("typeflag", "").equals(c.getString("typeflag"))) continue;
                if (!c.getJSONArray("read_by").contains(req.uid())) c.getJSONArray("read_by").add(req.uid());
                out.add(c);
            }
            return Reply.ok(out);
        });
        s.route("nsp/project/query_noread_allreply_count", req -> {
            // the comments of this app in the project that others wrote and the user has not read
            // (the list the banner opens shows them all)
            int n = 0;
            String icon = "";
            for (JSONObject c : req.store().records("allreply")) {
                if (!req.str("flag2", "").equals(c.getString("typeflag")) || c.getLongValue("creator_id") == req.uid()
                        || c.getLongValue("project_id") != req.lng("project_id") || c.getJSONArray("read_by").contains(req.uid())) continue;
                n++;
                icon = c.getString("user_icon_url");
            }
            JSONObject r = new JSONObject(true);
            r.put("count", n);
            r.put("user_icon_url", icon);
            return Reply.ok(r);
        });
    }

    /** The record with that id in any area (ids are unique across the store). */
    static JSONObject byId(Store st, long id) {
        for (java.util.Map.Entry<String, List<JSONObject>> e : st.records.entrySet()) {
            if (e.getKey().equals("allreply")) continue;
            for (JSONObject r : e.getValue()) if (r.getLongValue("s_id") == id) return r;
        }
        return null;
    }

    // ---- what any app's record has: likes, confirmations, who it went to and who has read it

    private static void shared(Server s) {
        s.route("nsp/project/give_praise", req -> {
            JSONObject r = byId(req.store(), req.lng("allsupport_id"));
            if (r == null) return Reply.fail("记录不存在");
            if (!r.containsKey("zan_by")) r.put("zan_by", new JSONArray());
            if (!r.getJSONArray("zan_by").contains(req.uid())) r.getJSONArray("zan_by").add(req.uid());
            r.put("zan_count", r.getIntValue("zan_count") + 1);
            JSONObject z = new JSONObject(true);
            z.put("zan_count", r.getIntValue("zan_count"));
            return Reply.ok(z, "点赞成功");
        });
        s.route("nsp/project/confirm_projectcheck", req -> {
            JSONObject r = byId(req.store(), req.lng("id"));
            if (r == null) return Reply.fail("记录不存在");
            confirm(r, req.uid());
            return Reply.ok(new JSONObject(), "已确认");
        });
        s.route("nsp/project/query_receive_user_by_id", req -> {
            // the app sends the record's id as page_num and the tab (1 read, 0 not yet) as user_id
            JSONObject r = byId(req.store(), req.lng("page_num"));
            if (r == null) return Reply.fail("记录不存在");
            JSONArray out = new JSONArray();
            for (long uid : receivers(req.store(), r)) {
                boolean read = r.getJSONArray("read_by").contains(uid);
                if (read != (req.lng("user_id") == 1)) continue;
                JSONObject p = person(req.store(), uid);
                p.put("status", read ? 1 : 0);
                p.put("received_time", read ? readAt(r, uid) : "");
                p.put("is_confirm", confirmed(r, uid));
                p.put("confirm", confirmed(r, uid));
                out.add(p);
            }
            return Reply.ok(out);
        });
        s.route("nsp/project/query_receive_user_count_by_id", req -> {
            // the app sends the record's id as user_id
            JSONObject r = byId(req.store(), req.lng("user_id"));
            if (r == null) return Reply.fail("记录不存在");
            int read = 0, all = 0;
            for (long uid : receivers(req.store(), r)) {
                all++;
                if (r.getJSONArray("read_by").contains(uid)) read++;
            }
            JSONObject c = new JSONObject(true);
            c.put("count", read);
            c.put("uncount", all - read);
            return Reply.ok(c);
        });
    }

    /** Who a record went to: its chosen receivers (a PUSH's user_ids), else every member of its project but the author. */
    static List<Long> receivers(Store st, JSONObject r) {
        List<Long> out = new ArrayList<>();
        JSONArray chosen = r.containsKey("user_ids") ? ids(r.getString("user_ids")) : r.getJSONArray("receivers");
        if (chosen != null) {
            for (Object o : chosen) out.add(((Number) o).longValue());
        } else if (st.members.containsKey(r.getLongValue("project_id"))) {
            for (JSONObject m : st.members.get(r.getLongValue("project_id"))) {
                if (m.getLongValue("user_id") != r.getLongValue("creator_id")) out.add(m.getLongValue("user_id"));
            }
        }
        return out;
    }

    /** The user ids in a comma separated list. */
    static JSONArray ids(String list) {
        JSONArray out = new JSONArray();
        if (list != null) for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(Long.parseLong(id.trim()));
        return out;
    }

    /** The user opens the record: read, with the time of the first reading, and a footprint. */
    static void read(JSONObject r, long uid) {
        if (!r.getJSONArray("read_by").contains(uid)) r.getJSONArray("read_by").add(uid);
        if (!r.containsKey("read_at")) r.put("read_at", new JSONObject());
        if (!r.getJSONObject("read_at").containsKey(String.valueOf(uid))) r.getJSONObject("read_at").put(String.valueOf(uid), Store.now());
        r.put("foot_count", r.getIntValue("foot_count") + 1);
    }

    static String readAt(JSONObject r, long uid) {
        return r.getJSONObject("read_at") == null ? "" : r.getJSONObject("read_at").getString(String.valueOf(uid));
    }

    static void confirm(JSONObject r, long uid) {
        if (!r.containsKey("confirmed_by")) r.put("confirmed_by", new JSONArray());
        if (!r.getJSONArray("confirmed_by").contains(uid)) r.getJSONArray("confirmed_by").add(uid);
    }

    static boolean confirmed(JSONObject r, long uid) {
        return r.getJSONArray("confirmed_by") != null && r.getJSONArray("confirmed_by").contains(uid);
    }

    /** A record as the user sees it: counts of readers and receivers, liked, confirmed, new to them. */
    static JSONObject view(Store st, JSONObject r, long uid) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        List<Long> to = receivers(st, r);
        int read = 0;
        JSONArray icons = new JSONArray();
        for (long id : to) {
            if (!r.getJSONArray("read_by").contains(id)) continue;
            read++;
            icons.add(person(st, id).getString("user_icon_url"));
        }
        v.put("count", read);
        v.put("allcount", to.size());
        v.put("icon_urls", icons);
        v.put("is_zan", r.getJSONArray("zan_by") != null && r.getJSONArray("zan_by").contains(uid));
        v.put("is_confirm", confirmed(r, uid));
        v.put("highlight_style", r.getJSONArray("read_by").contains(uid) || r.getLongValue("creator_id") == uid ? 0 : 1);
        for (String key : new String[]{"read_by", "read_at", "zan_by", "confirmed_by", "hidden_for", "hidden_work", "hidden_attention", "receivers"}) v.remove(key);
        return v;
    }

    /** Newest first, after the last id the app had (0: from the start), 10 at a time. */
    static JSONArray page(List<JSONObject> list, long lastId, Store st, long uid) {
        JSONArray out = new JSONArray();
        for (JSONObject r : list) {
            if (lastId > 0 && r.getLongValue("s_id") >= lastId) continue;
            if (out.size() < 10) out.add(view(st, r, uid));
        }
        return out;
    }

    // ---- notices (公告): to chosen members or to all

    private static void notices(Server s) {
        s.route("nsp/project/create_project_notice", req -> {
            // The app sends its values in the order of its call, under the interface's names:
            // title = flag, then for all members content = "all", address = title, city = content,
            // street = images, task_user_id = attachments, time = users; else content = title,
            // address = content, city = images, street = users.
            boolean all = "all".equals(req.str("content"));
            String title = req.str(all ? "address" : "content", "").trim();
            String text = req.str(all ? "city" : "address", "").trim();
            if (title.isEmpty()) return Reply.fail("请输入公告标题");
            if (text.isEmpty()) return Reply.fail("请输入公告内容");
            JSONArray users = ids(req.str(all ? "time" : "street"));
            if (!all && users.isEmpty()) return Reply.fail("请选择公告范围");
            JSONObject r = record(req, "project_notice");
            for (String key : new String[]{"content", "address", "city", "street", "task_user_id", "time"}) r.remove(key);
            r.put("flag", req.str("title"));
            r.put("title", title);
            r.put("text", text);
            r.put("content", text);
            if (!all) r.put("receivers", users);
            r.put("files", files(req.store(), req.str(all ? "street" : "city")));
            return Reply.ok(view(req.store(), r, req.uid()), "发布成功");
        });
        Server.Handler list = req -> {
            // the app sends the last row's id as page_num and the tab (0 all, 1 not yet read) as page_size
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "project_notice")) {
                boolean to = receivers(req.store(), r).contains(req.uid());
                if (req.name().endsWith("work_center") && (!to || hidden(r, req.uid()))) continue;
                if (!to && r.getLongValue("creator_id") != req.uid()) continue;
                if (req.lng("page_size") == 1 && (!to || r.getJSONArray("read_by").contains(req.uid()))) continue;
                mine.add(r);
            }
            return Reply.ok(page(mine, req.lng("page_num"), req.store(), req.uid()));
        };
        s.route("nsp/project/query_project_notice", list);
        s.route("nsp/project/query_project_notice_for_work_center", list);
        s.route("nsp/project/query_project_notice_work_center_unread", req -> {
            int n = 0;
            for (JSONObject r : newestFirst(req, "project_notice")) {
                if (receivers(req.store(), r).contains(req.uid()) && !hidden(r, req.uid()) && !r.getJSONArray("read_by").contains(req.uid())) n++;
            }
            JSONObject c = new JSONObject();
            c.put("count", n);
            return Reply.ok(c);
        });
        s.route("nsp/project/query_project_notice_by_id", req -> {
            JSONObject r = find(req, "project_notice", req.lng("id"));
            if (r == null) return Reply.fail("公告不存在");
            read(r, req.uid());
            return Reply.ok(view(req.store(), r, req.uid()));
        });
        s.route("nsp/project/delete_project_notice", req -> {
            JSONObject r = find(req, "project_notice", req.lng("id"));
            if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("只能删除自己发布的公告");
            req.store().records("project_notice").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
        s.route("nsp/project/delete_project_notice_for_work_center", req -> {
            JSONObject r = find(req, "project_notice", req.lng("id"));
            if (r == null) return Reply.fail("公告不存在");
            if (!r.containsKey("hidden_for")) r.put("hidden_for", new JSONArray());
            r.getJSONArray("hidden_for").add(req.uid());
            return Reply.ok(new JSONObject(), "已清除");
        });
    }

    // ---- construction feed (施工动态): posts with a theme, photos, a place, who sees them and who
    // is reminded; themes; the week's ranking of posters

    private static void feed(Server s) {
        s.route("nsp/project/create_dongtai_v2", req -> {
            if (req.str("content", "").trim().isEmpty()) return Reply.fail("请输入动态内容");
            JSONObject r = record(req, "dongtai");
            if (!"all".equals(req.str("type"))) r.put("receivers", ids(req.str("user_list")));
            JSONArray reminded = ids(req.str("special_user_list"));
            r.put("reminded", reminded);
            List<String> names = new ArrayList<>();
            for (Object id : reminded) names.add(person(req.store(), ((Number) id).longValue()).getString("user_realname"));
            r.put("remind_person", String.join("、", names));
            r.put("files", files(req.store(), req.str("image_ids")));
            return Reply.ok(view(req.store(), r, req.uid()), "发布成功");
        });
        s.route("nsp/project/query_dongtai", req -> {
            // the app sends the last row's id as page_num and the list (0 all, 1 mine, 2 reminding
            // me, 3 not yet read) as page_size
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "dongtai")) {
                if (feedList(req.store(), r, req.uid(), (int) req.lng("page_size"))) out.add(r);
            }
            return Reply.ok(page(out, req.lng("page_num"), req.store(), req.uid()));
        });
        s.route("nsp/project/queryDongtaiNum", req -> {
            int[] n = new int[4];
            for (JSONObject r : newestFirst(req, "dongtai")) for (int i = 1; i < 4; i++) if (feedList(req.store(), r, req.uid(), i)) n[i]++;
            JSONObject c = new JSONObject(true);
            c.put("publish", n[1]);
            c.put("guanzhu", n[2]);
            c.put("wei_chayue", n[3]);
            return Reply.ok(c);
        });
        s.route("nsp/project/query_dongtai_by_work_center_unread", req -> {
            int n = 0;
            for (JSONObject r : newestFirst(req, "dongtai")) if (feedList(req.store(), r, req.uid(), 3)) n++;
            return unread(n);
        });
        s.route("nsp/project/query_dongtai_by_id", req -> {
            JSONObject r = find(req, "dongtai", req.lng("id"));
            if (r == null) return Reply.fail("动态不存在");
            read(r, req.uid());
            return Reply.ok(view(req.store(), r, req.uid()));
        });
        s.route("nsp/project/delete_dongtai", req -> {
            JSONObject r = find(req, "dongtai", req.lng("id"));
            if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("只能删除自己发布的动态");
            req.store().records("dongtai").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
        s.route("nsp/project/query_storytheme", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject t : newestFirst(req, "storytheme")) {
                JSONObject v = new JSONObject(true);
                v.put("s_id", t.getLongValue("s_id"));
                v.put("content", t.getString("content"));
                v.put("is_default", false);
                out.add(v);
            }
            return Reply.ok(out);
        });
        s.route("nsp/project/create_storytheme", req -> {
            String text = req.str("briefintroduction", "").trim();
            if (text.isEmpty() || text.length() > 15) return Reply.fail("主题为1到15个字");
            JSONObject t = record(req, "storytheme");
            t.put("content", text);
            return Reply.ok(t, "添加成功");
        });
        s.route("nsp/project/delete_storytheme", req -> {
            JSONObject t = byId(req.store(), req.lng("id"));
            if (t == null || !"storytheme".equals(t.getString("area"))) return Reply.fail("主题不存在");
            req.store().records("storytheme").remove(t);
            return Reply.ok(new JSONObject(), "删除成功");
        });
        // an app's header, its posters of the week and their ranking; the app sends the project as
        // user_id, its typeflag as role_id and its flag as fahui (user_name in the ranking, with
        // the week's first and last day as project_name and group_name)
        s.route("nsp/project/queryAppListName", req -> {
            JSONObject app = null;
            for (JSONObject a : req.store().apps.getOrDefault(req.lng("user_id"), new ArrayList<JSONObject>())) {
                if (req.str("fahui", "").equals(a.getString("flag"))) app = a;
            }
            if (app == null) return Reply.fail("应用不存在");
            JSONObject v = new JSONObject(true);
            v.putAll(app);
            List<JSONObject> posts = posts(req.store(), req.lng("user_id"), req.str("role_id"));
            int foot = 0;
            for (JSONObject r : posts) foot += r.getIntValue("foot_count");
            v.put("model_count", posts.size());
            v.put("foot_count", foot);
            return Reply.ok(v);
        });
        s.route("nsp/project/queryFootIcon", req -> {
            java.time.LocalDate today = java.time.LocalDate.now();
            String sunday = today.minusDays(today.getDayOfWeek().getValue() % 7).toString();
            JSONArray icons = new JSONArray();
            for (Object rank : ranking(req.store(), req.lng("user_id"), req.str("role_id"), sunday, today.toString())) {
                icons.add(((JSONObject) rank).getString("user_icon_url"));
            }
            JSONObject r = new JSONObject();
            r.put("icon_urls", icons);
            return Reply.ok(r);
        });
        s.route("nsp/project/queryFootCount", req -> Reply.ok(ranking(req.store(), req.lng("user_id"), req.str("role_id"),
                req.str("project_name", ""), req.str("group_name", ""))));
    }

    /** Is the post in the user's list: 0 all they see, 1 theirs, 2 reminding them, 3 not yet read. */
    private static boolean feedList(Store st, JSONObject r, long uid, int list) {
        boolean mine = r.getLongValue("creator_id") == uid;
        boolean sees = mine || receivers(st, r).contains(uid);
        switch (list) {
            case 1: return mine;
            case 2: return sees && r.getJSONArray("reminded") != null && r.getJSONArray("reminded").contains(uid);
            case 3: return sees && !mine && !r.getJSONArray("read_by").contains(uid);
            default: return sees;
        }
    }

    /** The records of an app (by its typeflag) in the project. */
    private static List<JSONObject> posts(Store st, long pid, String typeflag) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : st.records(typeflag == null ? "" : typeflag)) if (r.getLongValue("project_id") == pid) out.add(r);
        return out;
    }

    /** The users who posted in the app between the two days (inclusive), most posts first. */
    private static JSONArray ranking(Store st, long pid, String typeflag, String from, String to) {
        java.util.Map<Long, Integer> counts = new java.util.LinkedHashMap<>();
        for (JSONObject r : posts(st, pid, typeflag)) {
            String day = r.getString("create_time").substring(0, 10);
            if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) counts.merge(r.getLongValue("creator_id"), 1, Integer::sum);
        }
        List<java.util.Map.Entry<Long, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JSONArray out = new JSONArray();
        for (java.util.Map.Entry<Long, Integer> e : sorted) {
            JSONObject p = person(st, e.getKey());
            p.put("rank", out.size() + 1);
            p.put("allcount", e.getValue());
            out.add(p);
        }
        return out;
    }

    // ---- personal notes (笔记): text and the place where they were written. The app sends its
    // values under the interface's names: memo (a fixed label), lat, lng, then address = the
    // text, city = the place's name, street = its address.

    private static void notes(Server s) {
        Server.Handler save = req -> {
            String text = req.str("address", "").trim();
            if (text.isEmpty()) return Reply.fail("请填写内容");
            JSONObject r;
            if (req.name().equals("update_momo")) {
                r = find(req, "memo", req.lng("id"));
                if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("笔记不存在");
                r.put("update_time", Store.now());
            } else {
                r = record(req, "memo");
            }
            r.put("text", text);
            r.put("poi", req.str("city"));
            r.put("address", req.str("street"));
            r.put("lat", req.str("lat"));
            r.put("lng", req.str("lng"));
            for (String key : new String[]{"memo", "city", "street"}) r.remove(key);
            return Reply.ok(r, "保存成功");
        };
        s.route("nsp/user/create_memo", save);
        s.route("nsp/user/update_momo", save);
        s.route("nsp/user/query_memo", req -> {
            // the user's own notes, newest first, after the last one the app has (id)
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject r : req.store().records("memo")) if (r.getLongValue("creator_id") == req.uid()) mine.add(0, r);
            return Reply.ok(page(mine, req.lng("id"), req.store(), req.uid()));
        });
        s.route("nsp/user/delete_memo_by_id", req -> {
            JSONObject r = find(req, "memo", req.lng("id"));
            if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("笔记不存在");
            req.store().records("memo").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
    }

    // ---- inspections and acceptance (检查验收): responsible persons confirm, reminded persons
    // follow. The app sends its values under the interface's names: wd = flag, neirong = content,
    // address = position, city = unit, street = advice, is_fbjl = file ids, flag = condition,
    // num_images = 1 for all members responsible, total_images = 1 for all reminded, lat =
    // responsible ids, lng = reminded ids, store_category = inspectors, task_user_id = 0
    // inspection / 1 acceptance.

    private static void inspections(Server s) {
        s.route("nsp/project/createProjectInspectCheck", req -> {
            String[] fields = {req.str("neirong", ""), req.str("address", ""), req.str("city", ""), req.str("flag", ""), req.str("street", "")};
            if (String.join("", fields).trim().isEmpty()) return Reply.fail("请输入信息");
            JSONArray responsible = req.lng("num_images") == 1 ? null : ids(req.str("lat"));
            if (responsible != null && responsible.isEmpty()) return Reply.fail("请选择责任人");
            JSONObject r = record(req, "project_inspect_check");
            for (String key : new String[]{"wd", "neirong", "address", "city", "street", "is_fbjl", "num_images", "total_images", "lat", "lng", "store_category", "task_user_id"}) r.remove(key);
            r.put("flag", req.str("wd"));
            r.put("typeflag", "project_inspect_check");
            r.put("type", (int) req.lng("task_user_id"));
            r.put("content", fields[0]);
            r.put("position", fields[1]);
            r.put("unit", fields[2]);
            r.put("condition", fields[3]);
            r.put("text", fields[3]);
            r.put("advice", fields[4]);
            r.put("result", fields[4]);
            r.put("checkuser", req.str("store_category", ""));
            r.put("files", files(req.store(), req.str("is_fbjl")));
            r.put("responsible", responsible != null ? responsible : new JSONArray(new ArrayList<Object>(receivers(req.store(), r))));
            JSONArray reminded = req.lng("total_images") == 1 ? new JSONArray(new ArrayList<Object>(receivers(req.store(), r))) : ids(req.str("lng"));
            r.put("reminded", reminded);
            JSONArray to = new JSONArray();
            for (Object id : r.getJSONArray("responsible")) if (!to.contains(id)) to.add(id);
            for (Object id : reminded) if (!to.contains(id)) to.add(id);
            to.remove(req.uid());
            r.put("receivers", to);
            return Reply.ok(checkView(req.store(), r, req.uid()), "创建成功");
        });
        s.route("nsp/project/queryProjectInspectcheck", req -> {
            // the app sends the last row's id as page_num and the tab (0 all, 1 mine, 2 I am
            // responsible, 3 reminding me) as page_size
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "project_inspect_check")) {
                int tab = (int) req.lng("page_size");
                if (tab == 1 && r.getLongValue("creator_id") != req.uid() || tab == 2 && !r.getJSONArray("responsible").contains(req.uid())
                        || tab == 3 && !r.getJSONArray("reminded").contains(req.uid())) continue;
                out.add(r);
            }
            return Reply.ok(checkPage(req, out));
        });
        s.route("nsp/project/query_projectinspectcheck_by_id", req -> {
            JSONObject r = find(req, "project_inspect_check", req.lng("id"));
            if (r == null) return Reply.fail("记录不存在");
            read(r, req.uid());
            return Reply.ok(checkView(req.store(), r, req.uid()));
        });
        s.route("nsp/project/confirm_projectinspectcheck", req -> {
            JSONObject r = find(req, "project_inspect_check", req.lng("id"));
            if (r == null || !r.getJSONArray("responsible").contains(req.uid())) return Reply.fail("您不是责任人");
            confirm(r, req.uid());
            return Reply.ok(checkView(req.store(), r, req.uid()), "已确认");
        });
        s.route("nsp/project/deleteProjectinspectcheck", req -> {
            JSONObject r = find(req, "project_inspect_check", req.lng("id"));
            if (r == null || r.getLongValue("creator_id") != req.uid()) return Reply.fail("只能删除自己的记录");
            req.store().records("project_inspect_check").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
        // the work centre's "feedback I received" (records I am responsible for; tab 1: not yet
        // confirmed) and "reminded to follow" (records and posts reminding me; tab 1: not yet
        // read); the app sends the last row's id as page_num and the tab as page_size
        s.route("nsp/project/get_workcenter_work_alert_list_and_num", req -> Reply.ok(checkPage(req, alerts(req, "work", req.lng("page_size") == 1))));
        s.route("nsp/project/get_workcenter_attention_alert_list_and_num", req -> Reply.ok(checkPage(req, alerts(req, "attention", req.lng("page_size") == 1))));
        s.route("nsp/project/get_workcenter_work_alert_unread", req -> unread(alerts(req, "work", true).size()));
        s.route("nsp/project/get_workcenter_attention_alert_unread", req -> unread(alerts(req, "attention", true).size()));
        // taken off the user's work centre list; the app sends the project as id and the record as id2
        for (String path : new String[]{"delete_projectinspectcheck_work_alert", "delete_projectcheck_attention_alert"}) {
            s.route("nsp/project/" + path, req -> {
                JSONObject r = byId(req.store(), req.lng("id2"));
                if (r == null) return Reply.fail("记录不存在");
                String key = req.name().contains("work_alert") ? "hidden_work" : "hidden_attention";
                if (!r.containsKey(key)) r.put(key, new JSONArray());
                r.getJSONArray(key).add(req.uid());
                return Reply.ok(new JSONObject(), "已清除");
            });
        }
        s.route("nsp/project/delete_dongtai_for_work_center", req -> {
            JSONObject r = find(req, "dongtai", req.lng("id"));
            if (r == null) return Reply.fail("动态不存在");
            if (!r.containsKey("hidden_attention")) r.put("hidden_attention", new JSONArray());
            r.getJSONArray("hidden_attention").add(req.uid());
            return Reply.ok(new JSONObject(), "已清除");
        });
    }

    /** The user's work centre alerts: "work" (responsible for) or "attention" (reminded). */
    private static List<JSONObject> alerts(Request req, String kind, boolean open) {
        List<JSONObject> out = new ArrayList<>();
        List<JSONObject> all = new ArrayList<>(req.store().records("project_inspect_check"));
        if (kind.equals("attention")) all.addAll(req.store().records("dongtai"));
        all.sort((a, b) -> Long.compare(b.getLongValue("s_id"), a.getLongValue("s_id")));
        long uid = req.uid();
        for (JSONObject r : all) {
            JSONArray hidden = r.getJSONArray("hidden_" + kind);
            JSONArray to = r.getJSONArray(kind.equals("work") ? "responsible" : "reminded");
            if (r.getLongValue("project_id") != req.lng("project_id") || to == null || !to.contains(uid) || hidden != null && hidden.contains(uid)) continue;
            if (open && (kind.equals("work") ? confirmed(r, uid) : r.getJSONArray("read_by").contains(uid))) continue;
            out.add(r);
        }
        return out;
    }

    private static Reply unread(int n) {
        JSONObject c = new JSONObject();
        c.put("unread_num", n);
        return Reply.ok(c);
    }

    private static JSONArray checkPage(Request req, List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (Object o : page(list, req.lng("page_num"), req.store(), req.uid())) {
            JSONObject r = byId(req.store(), ((JSONObject) o).getLongValue("s_id"));
            out.add(r.containsKey("responsible") ? checkView(req.store(), r, req.uid()) : o);
        }
        return out;
    }

    /** An inspection as the user sees it: confirmed by them, or nothing for them to confirm. */
    private static JSONObject checkView(Store st, JSONObject r, long uid) {
        JSONObject v = view(st, r, uid);
        v.put("confirm", !r.getJSONArray("responsible").contains(uid) || confirmed(r, uid));
        v.put("read_count", r.getIntValue("foot_count"));
        v.remove("responsible");
        v.remove("reminded");
        return v;
    }

    // ---- documents and drawings (共享资料 zi_liao_shi, 工程图纸 kuai_su_yue_tu): folders that
    // administrators make and rename, the files in them (uploaded on the web platform, so they
    // come from the seed's "documents"), and what each user has opened.

    private static void documents(Server s) {
        seedDocuments(s);
        s.route("nsp/project/query_document_group_by_flag", req -> {
            // flag1 = the app's typeflag, flag2 = its flag
            JSONArray out = new JSONArray();
            for (JSONObject g : req.store().records("doc_group")) {
                if (g.getLongValue("project_id") != req.lng("project_id") || !req.str("flag2", "").equals(g.getString("flag"))) continue;
                JSONObject v = new JSONObject(true);
                v.putAll(g);
                boolean unread = false;
                for (JSONObject d : docs(req.store(), g.getLongValue("s_id"))) unread |= !d.getJSONArray("read_by").contains(req.uid());
                v.put("has_new", unread);
                out.add(v);
            }
            return Reply.ok(out);
        });
        s.route("nsp/project/creat_new_floder", req -> {
            // job_life_id = project, title = name, request_car = typeflag, zu_files_id = flag
            if (!admin(req, req.lng("job_life_id"))) return Reply.fail("只有管理员身份才能新建文件夹");
            String name = req.str("title", "").trim();
            if (name.isEmpty()) return Reply.fail("文件夹名称不能为空");
            return Reply.ok(folder(req.store(), req.lng("job_life_id"), name, req.str("zu_files_id"), req.str("request_car"), req.uid()), "新建成功");
        });
        s.route("nsp/project/modify_folder_name", req -> {
            // job_life_id = project, title = new name, group_files_id = folder
            if (!admin(req, req.lng("job_life_id"))) return Reply.fail("只有管理员身份才能修改文件夹");
            JSONObject g = find(req, "doc_group", req.lng("group_files_id"));
            String name = req.str("title", "").trim();
            if (g == null) return Reply.fail("文件夹不存在");
            if (name.isEmpty()) return Reply.fail("文件夹名称不能为空");
            g.put("name", name);
            return Reply.ok(g, "修改成功");
        });
        s.route("nsp/project/query_all_file_count_details", req -> {
            // typesavefile = folder
            long size = 0;
            List<JSONObject> files = docs(req.store(), req.lng("typesavefile"));
            for (JSONObject d : files) size += d.getLongValue("size");
            JSONObject c = new JSONObject(true);
            c.put("count", files.size());
            c.put("sum_size", size);
            return Reply.ok(c);
        });
        s.route("nsp/project/query_all_file_by_group", req -> {
            // id = folder, page_num = the last file's id the app has
            List<JSONObject> files = docs(req.store(), req.lng("id"));
            Collections.reverse(files);
            return Reply.ok(page(files, req.lng("page_num"), req.store(), req.uid()));
        });
        s.route("nsp/project/recently_read_the_file", req -> {
            // task_user_id = the file
            JSONObject d = find(req, "document", req.lng("task_user_id"));
            if (d == null) return Reply.fail("文件不存在");
            read(d, req.uid());
            d.getJSONObject("read_at").put(String.valueOf(req.uid()), Store.now());
            if (d.getJSONArray("hidden_for") != null) d.getJSONArray("hidden_for").remove(req.uid());
            return Reply.ok(new JSONObject());
        });
        // the files the user has opened, last opened first: in an app (flag) or in a folder
        // (task_user_id); page_num = the last file's id the app has
        s.route("nsp/project/query_recently_read_the_file", req -> Reply.ok(history(req, d -> req.str("flag", "").equals(d.getString("flag")))));
        s.route("nsp/project/query_lastread_document", req -> Reply.ok(history(req, d -> d.getLongValue("group_id") == req.lng("task_user_id"))));
        s.route("nsp/project/deleteLastreadDocumentById", req -> {
            JSONObject d = find(req, "document", req.lng("id"));
            if (d == null) return Reply.fail("文件不存在");
            if (!d.containsKey("hidden_for")) d.put("hidden_for", new JSONArray());
            d.getJSONArray("hidden_for").add(req.uid());
            return Reply.ok(new JSONObject(), "删除成功");
        });
    }

    /** The seed's folders and files: each file's text is its content, served under files/. */
    private static void seedDocuments(Server s) {
        Store st = s.store;
        JSONArray list = st.seed.getJSONArray("documents");
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            JSONObject entry = list.getJSONObject(i);
            JSONObject project = null;
            for (JSONObject p : st.projects) if (p.getString("name").equals(entry.getString("project"))) project = p;
            JSONObject uploader = st.userByTel(entry.getString("uploader"));
            String flag = entry.getString("flag");
            JSONObject g = folder(st, project.getLongValue("s_id"), entry.getString("folder"), flag,
                    "zi_liao_shi".equals(flag) ? "doc" : "quick_read", uploader.getLongValue("s_id"));
            JSONArray files = entry.getJSONArray("files");
            for (int j = 0; j < files.size(); j++) {
                JSONObject f = files.getJSONObject(j);
                long id = st.newId();
                String name = f.getString("name");
                String ext = name.substring(name.lastIndexOf('.') + 1);
                byte[] data = f.getString("text").getBytes(java.nio.charset.StandardCharsets.UTF_8);
                st.fileData.put("d" + id + "." + ext, data);
                JSONObject d = new JSONObject(true);
                d.put("id", id);
                d.put("s_id", id);
                d.put("area", "document");
                d.put("name", name);
                d.put("filetype", ext);
                d.put("size", data.length);
                d.put("url", s.url() + "/files/d" + id + "." + ext);
                d.put("group_id", g.getLongValue("s_id"));
                d.put("flag", flag);
                d.put("project_id", project.getLongValue("s_id"));
                d.put("creator_id", uploader.getLongValue("s_id"));
                d.put("user_realname", uploader.getString("realname"));
                d.put("create_time", Store.now());
                d.put("read_by", new JSONArray());
                st.records("document").add(d);
            }
        }
    }

    private static JSONObject folder(Store st, long pid, String name, String flag, String typeflag, long uid) {
        long id = st.newId();
        JSONObject g = new JSONObject(true);
        g.put("id", id);
        g.put("s_id", id);
        g.put("area", "doc_group");
        g.put("name", name);
        g.put("flag", flag);
        g.put("typeFlag", typeflag);
        g.put("icon_url", "");
        g.put("project_id", pid);
        g.put("creator_id", uid);
        g.put("create_time", Store.now());
        g.put("read_by", new JSONArray());
        st.records("doc_group").add(g);
        return g;
    }

    private static boolean admin(Request req, long pid) {
        JSONObject m = req.store().member(pid, req.uid());
        return m != null && (m.getBooleanValue("is_super") || m.getIntValue("manager") == 1);
    }

    /** The files of a folder, in upload order. */
    private static List<JSONObject> docs(Store st, long folder) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : st.records("document")) if (d.getLongValue("group_id") == folder) out.add(d);
        return out;
    }

    /** The files the user opened (and did not remove from the list) that pass the test, last opened first. */
    private static JSONArray history(Request req, java.util.function.Predicate<JSONObject> which) {
        long uid = req.uid();
        List<JSONObject> read = new ArrayList<>();
        for (JSONObject d : req.store().records("document")) {
            JSONArray hidden = d.getJSONArray("hidden_for");
            if (d.getLongValue("project_id") == req.lng("project_id") && d.getJSONArray("read_by").contains(uid)
                    && (hidden == null || !hidden.contains(uid)) && which.test(d)) read.add(d);
        }
        read.sort((a, b) -> readAt(b, uid).compareTo(readAt(a, uid)));
        JSONArray out = new JSONArray();
        boolean after = req.lng("page_num") == 0;
        for (JSONObject d : read) {
            if (after) {
                JSONObject v = view(req.store(), d, uid);
                v.put("last_read_time", readAt(d, uid));
                out.add(v);
            }
            after |= d.getLongValue("s_id") == req.lng("page_num");
        }
        return out;
    }

    /** The user took the record off their work centre list. */
    static boolean hidden(JSONObject r, long uid) {
        return r.getJSONArray("hidden_for") != null && r.getJSONArray("hidden_for").contains(uid);
    }

    // ---- shared

    /** A new record of the area from the request's values, with its author, kept in the store. */
    static JSONObject record(Request req, String area) {
        JSONObject r = new JSONObject(true);
        r.putAll(req.params);
        long id = req.store().newId();
        r.put("id", id);
        r.put("s_id", id);
        r.put("area", area);
        long pid = req.lng("project_id");
        r.put("project_id", pid);
        r.put("project", pid);
        r.put("creator_id", req.uid());
        r.put("creator_name", req.user.getString("realname"));
        r.put("creator_icon_url", req.user.getString("icon_url"));
        r.putAll(person(req.store(), req.uid()));
        r.put("user", req.uid());
        r.put("create_time", Store.now());
        r.put("read_by", new JSONArray());
        req.store().records(area).add(r);
        return r;
    }

    /** A user as the beans read one: user_id, user_realname, user_icon_url, user_title ... */
    static JSONObject person(Store st, long uid) {
        JSONObject u = st.user(uid);
        JSONObject p = new JSONObject(true);
        p.put("user_id", uid);
        p.put("user_realname", u == null ? "" : u.getString("realname"));
        p.put("user_icon_url", u == null ? "" : u.getString("icon_url"));
        p.put("user_title", u == null ? "" : u.getString("title"));
        p.put("user_sex", u != null && u.getBooleanValue("sex"));
        p.put("user_age", u == null || u.getString("age") == null ? "" : u.getString("age"));
        p.put("user_moblie_phone", u == null ? "" : u.getString("tel"));
        p.put("user_realname_and_title", p.getString("user_realname") + (p.getString("user_title").isEmpty() ? "" : "·" + p.getString("user_title")));
        return p;
    }

    /** The uploaded files with these ids (comma separated), as the app's File bean reads them. */
    static JSONArray files(Store st, String fileids) {
        JSONArray out = new JSONArray();
        if (fileids == null || fileids.isEmpty()) return out;
        for (String id : fileids.split(",")) {
            for (JSONObject f : st.records("file")) {
                if (!id.trim().equals(f.getString("fileid"))) continue;
                JSONObject v = new JSONObject(true);
                v.putAll(f);
                v.remove("params");
                String url = f.getString("url");
                v.put("fileurl", url);
                v.put("thumbnail_url", url);
                v.put("small_thumbnail", url);
                v.put("ext", f.getString("type"));
                v.put("filetype", f.getString("type"));
                out.add(v);
            }
        }
        return out;
    }

    /** The area's records in the request's project, newest first. */
    static List<JSONObject> newestFirst(Request req, String area) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : req.store().records(area)) if (r.getLongValue("project_id") == req.lng("project_id")) out.add(r);
        Collections.reverse(out);
        return out;
    }

    static JSONObject find(Request req, String area, long id) {
        for (JSONObject r : req.store().records(area)) if (r.getLongValue("s_id") == id) return r;
        return null;
    }

    /** A change others should see: new to everyone but the user who made it. */
    static void changed(JSONObject r, long uid) {
        r.put("update_time", Store.now());
        JSONArray readBy = new JSONArray();
        readBy.add(uid);
        r.put("read_by", readBy);
    }
}
