// Stand-in for the app's back end: the older generation's project records, in the shapes of its
// models (model.File_Group, PMWorkTaskBean, WorkBaoGao, EngineCheck, AppItem_file, DateRecord,
// WZRecord, GHS, app.sglog.SG_TQ_Log and SG_Log, PLContent, UserStory, StoryComment, SystemNews,
// IndustryInfoBean, CollectionBean): each project's app groups (the seed's "old_apps" tree), work
// tasks, work reports, inspections, file records, materials and suppliers, construction logs,
// comments, PUSH notices, stories and industry news (the seed's "sys_news"), the day's weather
// (the seed's "weather", by city), and the older upload's place and file addresses. Lists follow
// the older paging: a timeline above the newest known gives what changed since (deletes included,
// as is_active false), "_old" paths give the next older page, start/end dates a search.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class OldRecordHandlers {
    private static final int PAGE = 20;

    static void register(Server s) {
        s.route("ns/project/query_all_project_app_list", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject p : req.store().projectsOf(req.uid())) out.addAll(apps(req, p.getLongValue("s_id")));
            return Reply.ok(out);
        });
        s.route("ns/project/get_unread_num_by_flag", req -> {
            JSONArray out = new JSONArray();
            long pid = req.lng("project_id");
            for (String flag : req.str("flag", "").split(",")) {
                JSONObject g = group(req, pid, flag);
                if (g == null) continue;
                int n = 0;
                for (JSONObject r : all(req)) {
                    if (r.getLongValue("project") == pid && under(req, r.getLongValue("file_group"), g)
                            && r.getLongValue("user") != req.uid() && r.getBooleanValue("is_active") && !seen(r, req.uid())) n++;
                }
                JSONObject c = new JSONObject(true);
                c.put("flag", flag);
                c.put("num", n);
                out.add(c);
            }
            return Reply.ok(out);
        });
        uploads(s);
        tasks(s);
        reports(s);
        comments(s);
        checks(s);
        files(s);
        materials(s);
        logs(s);
        s.route("ns/call/create_call_msg", req -> {
            if (req.str("users", "").isEmpty()) return Reply.fail("请选择接收人");
            if (req.str("text", "").isEmpty()) return Reply.fail("请输入内容");
            JSONObject c = record(req, "call", 0, 0);
            c.put("text", req.str("text"));
            c.put("call_type", (int) req.lng("call_type"));
            c.put("send_time", req.str("send_time", c.getString("create_time")));
            c.put("users", ids(req.str("users")));
            c.put("fileids", ids(req.str("fileids", "")));
            return Reply.ok(c, "PUSH成功");
        });
        stories(s);
        news(s);
    }

    // ---- the app groups (File_Group) of a project

    /** The project's older app groups, made from the seed's tree when first asked for. */
    static List<JSONObject> apps(Request req, long pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : req.store().records("old_app")) if (g.getLongValue("project") == pid) out.add(g);
        if (out.isEmpty() && req.store().project(pid) != null) {
            JSONArray tree = req.store().seed.getJSONArray("old_apps");
            for (int i = 0; tree != null && i < tree.size(); i++) out.addAll(newApp(req, pid, tree.getJSONObject(i), 0, out.size() + 1));
        }
        return out;
    }

    /** The group and its children, sorted from sorted on in the tree's order. */
    private static List<JSONObject> newApp(Request req, long pid, JSONObject t, long father, int sorted) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject g = new JSONObject(true);
        long id = req.store().newId();
        g.put("id", id);
        g.put("flag", t.getString("flag"));
        g.put("name", t.getString("name"));
        g.put("typeflag", t.getString("typeflag"));
        g.put("father", father);
        g.put("sorted", sorted);
        g.put("timeline", id);
        g.put("project", pid);
        g.put("url", req.server.url() + "/pa/app/" + id);
        g.put("icon_url", "");
        g.put("status", "");
        g.put("is_pub", true);
        g.put("unreadnum", 0);
        g.put("permissions", 2);
        g.put("permissions_message", "");
        req.store().records("old_app").add(g);
        out.add(g);
        JSONArray children = t.getJSONArray("children");
        for (int i = 0; children != null && i < children.size(); i++) out.addAll(newApp(req, pid, children.getJSONObject(i), id, sorted + out.size()));
        return out;
    }

    /** The project's group with that flag, or null. */
    static JSONObject group(Request req, long pid, String flag) {
        for (JSONObject g : apps(req, pid)) if (g.getString("flag").equals(flag)) return g;
        return null;
    }

    private static JSONObject groupById(Request req, long id) {
        for (JSONObject g : req.store().records("old_app")) if (g.getLongValue("id") == id) return g;
        return null;
    }

    /** Whether group id is g or one of its children. */
    private static boolean under(Request req, long id, JSONObject g) {
        JSONObject own = groupById(req, id);
        return own != null && (own == g || own.getLongValue("father") == g.getLongValue("id"));
    }

    // ---- records

    private static final List<String> AREAS = Arrays.asList("task", "baogao", "check", "file", "date", "wuzi", "gys", "logday", "log");

    private static List<JSONObject> all(Request req) {
        List<JSONObject> out = new ArrayList<>();
        for (String a : AREAS) out.addAll(req.store().records("old_" + a));
        return out;
    }

    /** A new record of the area in the project and group, by the user, now. */
    static JSONObject record(Request req, String area, long pid, long group) {
        JSONObject r = new JSONObject(true);
        long id = req.store().newId();
        r.put("id", id);
        r.put("s_id", id);
        r.put("project", pid);
        r.put("file_group", group);
        r.put("user", req.uid());
        r.put("user_realname", req.user.getString("realname"));
        r.put("user_name", req.user.getString("realname"));
        r.put("user_icon_url", req.user.getString("icon_url"));
        r.put("create_time", Store.now());
        r.put("timeline", id);
        r.put("is_active", true);
        r.put("seen_by", new JSONArray());
        req.store().records("old_" + area).add(r);
        return r;
    }

    static JSONObject byId(Request req, String area, long id) {
        for (JSONObject r : req.store().records("old_" + area)) if (r.getLongValue("id") == id) return r;
        return null;
    }

    /** The record changed: a new timeline, so that the app's next "since" query brings it. */
    static void touched(Request req, JSONObject r) {
        r.put("timeline", req.store().newId());
    }

    private static boolean seen(JSONObject r, long uid) {
        JSONArray by = r.getJSONArray("seen_by");
        return by != null && by.contains(uid);
    }

    /** The records of the request's group (flag, project_id) with the older paging or date search. */
    static List<JSONObject> page(Request req, String area, long pid, boolean old) {
        JSONObject g = group(req, pid, req.str("flag", ""));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : req.store().records("old_" + area)) {
            if (r.getLongValue("project") == pid && g != null && r.getLongValue("file_group") == g.getLongValue("id")) list.add(r);
        }
        return page(req, list, old);
    }

    static List<JSONObject> page(Request req, List<JSONObject> list, boolean old) {
        list = new ArrayList<>(list);
        list.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("timeline")).reversed());
        String from = req.str("start_date", req.str("start_time", ""));
        String to = req.str("end_date", req.str("end_time", from));
        long t = req.lng("timeline");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list) {
            String day = r.getString("create_time").substring(0, 10);
            if (!from.isEmpty()) {
                if (r.getBooleanValue("is_active") && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) out.add(r);
            } else if (old) {
                if (r.getBooleanValue("is_active") && (t == 0 || r.getLongValue("timeline") < t) && out.size() < PAGE) out.add(r);
            } else if (t > 0 ? r.getLongValue("timeline") > t : r.getBooleanValue("is_active") && out.size() < PAGE) {
                out.add(r);
            }
        }
        for (JSONObject r : out) {
            JSONArray by = r.getJSONArray("seen_by");
            if (by != null && !by.contains(req.uid())) by.add(req.uid());
        }
        return out;
    }

    /** Deletes the user's own record (is_active false, a new timeline). */
    static Reply delete(Request req, String area, long id) {
        JSONObject r = byId(req, area, id);
        if (r == null || !r.getBooleanValue("is_active")) return Reply.fail("记录不存在");
        if (r.getLongValue("user") != req.uid()) return Reply.fail("非本人记录，不能删除");
        r.put("is_active", false);
        touched(req, r);
        return Reply.ok(new JSONObject(), "删除成功");
    }

    static JSONArray ids(String joined) {
        JSONArray out = new JSONArray();
        for (String id : joined.split(",")) if (!id.trim().isEmpty()) out.add(Long.parseLong(id.trim()));
        return out;
    }

    private static JSONObject user(Request req, long id) {
        JSONObject u = req.store().user(id);
        return u == null ? new JSONObject() : u;
    }

    // ---- uploads: a place for each file, the bytes posted to it (FileHandlers' "upload"), its address

    private static void uploads(Server s) {
        s.route("nf/get_upload_files_url", req -> {
            JSONObject desc = new JSONObject(true);
            desc.put("type", req.str("filetype", ""));
            desc.put("name", req.str("filename", ""));
            desc.put("group_type", req.str("group_type", ""));
            return Reply.ok(FileHandlers.newFile(req, desc));
        });
        s.route("nf/get_file_url", req -> {
            JSONArray out = new JSONArray();
            for (Object id : ids(req.str("fileid", ""))) {
                JSONObject f = file(req, ((Number) id).longValue());
                if (f != null) out.add(f);
            }
            return Reply.ok(out);
        });
    }

    /** An uploaded file as model.File reads it, with its address (geturl) once its bytes are kept. */
    static JSONObject file(Request req, long id) {
        for (JSONObject f : req.store().records("file")) {
            if (f.getLongValue("fileid") != id) continue;
            JSONObject v = new JSONObject(true);
            v.put("id", id);
            v.put("name", f.getString("name"));
            v.put("filetype", f.getString("type"));
            v.put("size", f.getIntValue("size"));
            v.put("create_time", f.getString("create_time"));
            boolean kept = req.store().fileData.containsKey(f.getJSONObject("params").getString("key"));
            v.put("url", kept ? f.getString("url") : "");
            v.put("thumbnail_url", kept ? f.getString("url") : "");
            v.put("geturl", kept ? f.getString("url") : null);
            return v;
        }
        return null;
    }

    /** An uploaded picture's width to height ("1" for what is not a picture). */
    static String scale(Request req, long id) {
        for (JSONObject f : req.store().records("file")) {
            if (f.getLongValue("fileid") != id) continue;
            byte[] data = req.store().fileData.get(f.getJSONObject("params").getString("key"));
            try {
                java.awt.image.BufferedImage img = data == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
                if (img != null) return String.valueOf((float) img.getWidth() / img.getHeight());
            } catch (java.io.IOException ignored) {
            }
        }
        return "1";
    }

    /** The uploaded files of ids, refused when one was never placed or its bytes never arrived. */
    static String missing(Request req, JSONArray ids) {
        if (ids.isEmpty()) return "请选择照片后再上传";
        for (Object id : ids) {
            JSONObject f = file(req, ((Number) id).longValue());
            if (f == null || f.getString("geturl") == null) return "文件未上传";
        }
        return null;
    }

    // ---- work tasks (PMWorkTaskBean): 2 to check, 0 checked or not needing it, 1 started, 3 done, 5 refused

    private static void tasks(Server s) {
        s.route("ns/project/create_task_by_user", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("title", "").isEmpty()) return Reply.fail("请输入内容");
            if (req.str("do_user_ids", "").isEmpty()) return Reply.fail("请选择执行人");
            JSONObject t = record(req, "task", pid, g.getLongValue("id"));
            for (String k : new String[]{"title", "address", "start_time", "end_time", "desc"}) t.put(k, req.str(k, ""));
            t.put("in_all_day", "1".equals(req.str("in_all_day")));
            JSONArray checkers = ids(req.str("checker_id", ""));
            t.put("checker", checkers.isEmpty() ? 0 : checkers.getLongValue(0));
            t.put("checker_id", t.getLongValue("checker"));
            t.put("status", checkers.isEmpty() ? 0 : 2);
            t.put("do_users", ids(req.str("do_user_ids")));
            JSONArray alert = JSONArray.parseArray(req.str("alert", "[]"));
            for (int i = 0; i < alert.size(); i++) alert.getJSONObject(i).put("task", t.getLongValue("id"));
            t.put("alert", alert);
            t.put("url", req.server.url() + "/pa/task/" + t.getLongValue("id"));
            return Reply.ok(task(req, t), "创建成功");
        });
        s.route("ns/project/query_task_by_user", req -> {
            String day = req.str("time", Store.now().substring(0, 10));
            JSONArray out = new JSONArray();
            for (JSONObject t : req.store().records("old_task")) {
                JSONObject v = task(req, t);
                if (t.getLongValue("project") != req.lng("project_id") || !t.getBooleanValue("is_active")) continue;
                if (!v.getBooleanValue("is_my_send") && !v.getBooleanValue("is_my_do") && !v.getBooleanValue("is_my_check")) continue;
                String from = t.getString("start_time").isEmpty() ? t.getString("create_time") : t.getString("start_time");
                String to = t.getString("end_time").isEmpty() ? from : t.getString("end_time");
                if (day.compareTo(from.substring(0, 10)) >= 0 && day.compareTo(to.substring(0, 10)) <= 0) out.add(v);
            }
            return Reply.ok(out);
        });
        s.route("ns/project/check_task", req -> {
            JSONObject t = byId(req, "task", req.lng("task_id"));
            if (t == null) return Reply.fail("任务不存在");
            if (t.getLongValue("checker") != req.uid()) return Reply.fail("您不是该任务的审核人");
            if (t.getIntValue("status") != 2) return Reply.fail("该任务已审核");
            t.put("status", "1".equals(req.str("is_check")) ? 0 : 5);
            touched(req, t);
            return Reply.ok(task(req, t), "处理成功");
        });
        s.route("ns/project/start_task", req -> doTask(req, 1, "任务已开始"));
        s.route("ns/project/complete_task", req -> doTask(req, 3, "任务已完成"));
        s.route("ns/user/share", req -> {
            if (req.str("to_users", "").isEmpty()) return Reply.fail("请选择分享对象");
            JSONObject r = new JSONObject(true);
            r.put("id", req.store().newId());
            r.put("user", req.uid());
            r.put("to_users", ids(req.str("to_users")));
            r.put("by_url", req.str("by_url", ""));
            r.put("create_time", Store.now());
            req.store().records("old_share").add(r);
            return Reply.ok(r, "分享成功");
        });
    }

    private static Reply doTask(Request req, int status, String message) {
        JSONObject t = byId(req, "task", req.lng("task_id"));
        if (t == null) return Reply.fail("任务不存在");
        if (!t.getJSONArray("do_users").contains(req.uid())) return Reply.fail("您不是该任务的执行人");
        int now = t.getIntValue("status");
        if (now == 2 || now == 5) return Reply.fail("任务尚未通过审核");
        if (now == 3 || status == 3 && now != 1) return Reply.fail(now == 3 ? "任务已完成" : "请先开始任务");
        t.put("status", status);
        touched(req, t);
        return Reply.ok(task(req, t), message);
    }

    /** The task as the user sees it. */
    private static JSONObject task(Request req, JSONObject t) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        v.remove("seen_by");
        JSONObject u = user(req, t.getLongValue("user")), c = user(req, t.getLongValue("checker"));
        v.put("user_tel", u.getString("tel"));
        v.put("checker_realname", c.getString("realname"));
        v.put("checker_tel", c.getString("tel"));
        v.put("checker_icon_url", c.getString("icon_url"));
        JSONArray douser = new JSONArray();
        for (Object id : t.getJSONArray("do_users")) {
            JSONObject d = user(req, ((Number) id).longValue()), dv = new JSONObject(true);
            dv.put("task", t.getLongValue("id"));
            dv.put("douser_id", id);
            dv.put("douser_tel", d.getString("tel"));
            dv.put("douser_realname", d.getString("realname"));
            dv.put("douser_icon_url", d.getString("icon_url"));
            douser.add(dv);
        }
        v.put("douser", douser);
        v.put("is_my_send", t.getLongValue("user") == req.uid());
        v.put("is_my_do", t.getJSONArray("do_users").contains(req.uid()));
        v.put("is_my_check", t.getLongValue("checker") == req.uid());
        return v;
    }

    // ---- work reports (WorkBaoGao): 0 daily, 1 weekly, 2 monthly

    private static void reports(Server s) {
        s.route("ns/project/create_work_baogao", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("complete_desc", "").isEmpty()) return Reply.fail("请输入今日完成的工作");
            if (req.str("receive_user_ids", "").isEmpty()) return Reply.fail("请选择接收人");
            JSONArray files = ids(req.str("fileid", ""));
            if (!files.isEmpty() && missing(req, files) != null) return Reply.fail(missing(req, files));
            JSONObject b = record(req, "baogao", pid, g.getLongValue("id"));
            b.put("type", (int) req.lng("type"));
            for (String k : new String[]{"complete_desc", "no_complete_desc", "xietiao_desc", "plan_desc", "beizhu"}) b.put(k, req.str(k, ""));
            JSONArray images = new JSONArray();
            for (Object id : files) images.add(new JSONObject().fluentPut("image_id", id));
            b.put("images", images.toJSONString());
            b.put("receivers", ids(req.str("receive_user_ids")));
            b.put("url", req.server.url() + "/pa/work_baogao/" + b.getLongValue("id"));
            return Reply.ok(report(req, b), "创建成功");
        });
        s.route("ns/project/query_work_baogao", req -> Reply.ok(reports(req, false)));
        s.route("ns/project/query_work_baogao_old", req -> Reply.ok(reports(req, true)));
    }

    private static JSONArray reports(Request req, boolean old) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject b : page(req, "baogao", req.lng("project_id"), old)) {
            JSONObject v = report(req, b);
            if (v.getBooleanValue("is_my_send") || v.getBooleanValue("is_my_receive")) mine.add(v);
        }
        return new JSONArray(new ArrayList<>(mine));
    }

    private static JSONObject report(Request req, JSONObject b) {
        JSONObject v = new JSONObject(true);
        v.putAll(b);
        v.remove("seen_by");
        v.put("is_my_send", b.getLongValue("user") == req.uid());
        v.put("is_my_receive", b.getJSONArray("receivers").contains(req.uid()));
        return v;
    }

    // ---- comments on records (PLContent) and the project's comment list

    /** The record a comment names: area and record, by the group's kind. */
    private static Object[] commented(Request req, long pid, String flag, long id) {
        JSONObject g = group(req, pid, flag);
        if (g == null) return null;
        String kind = g.getString("typeflag");
        String area = "task".equals(kind) ? "task" : "work_baogao".equals(kind) ? "baogao" : "jc".equals(kind) ? "check" : "file";
        JSONObject r = byId(req, area, id);
        if (r == null || r.getLongValue("project") != pid) return null;
        String typeflag = "jc".equals(kind) ? "jc" : "list".equals(kind) ? "bgimages" : "file".equals(area) ? "files" : kind;
        return new Object[]{area, r, typeflag};
    }

    private static void comments(Server s) {
        s.route("ns/project/create_group_reply", req -> {
            long pid = req.lng("project_id");
            Object[] on = commented(req, pid, req.str("flag", ""), req.lng("object_id"));
            if (on == null) return Reply.fail("评论的记录不存在");
            if (req.str("content", "").trim().isEmpty()) return Reply.fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            long id = req.store().newId();
            JSONObject r = (JSONObject) on[1];
            c.put("id", id);
            c.put("project", pid);
            c.put("create_time", Store.now());
            c.put("flag", req.str("flag"));
            c.put("content", req.str("content"));
            c.put("object_id", r.getLongValue("id"));
            c.put("user", req.uid());
            c.put("to_user", r.getLongValue("user"));
            c.put("timeline", id);
            c.put("typeflag", on[2]);
            c.put("type", (int) req.lng("type"));
            c.put("user_realname", req.user.getString("realname"));
            c.put("user_icon_url", req.user.getString("icon_url"));
            req.store().records("old_reply").add(c);
            r.put("replay", r.getIntValue("replay") + 1);
            return Reply.ok(c, "评论成功");
        });
        s.route("ns/project/query_group_reply", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : req.store().records("old_reply")) {
                if (c.getLongValue("project") == req.lng("project_id") && c.getString("flag").equals(req.str("flag"))
                        && c.getLongValue("object_id") == req.lng("object_id")) out.add(c);
            }
            return Reply.ok(out);
        });
        s.route("ns/project/query_replay_filerecord_by_timeline", req -> {
            long pid = req.lng("project_id");
            JSONObject r = new JSONObject(true);
            JSONArray replies = new JSONArray(), jc = new JSONArray(), bg = new JSONArray(), files = new JSONArray();
            for (JSONObject c : req.store().records("old_reply")) {
                if (c.getLongValue("project") != pid) continue;
                replies.add(0, c);
                Object[] on = commented(req, pid, c.getString("flag"), c.getLongValue("object_id"));
                JSONArray into = on == null ? null : "check".equals(on[0]) ? jc : "bgimages".equals(on[2]) ? bg : "file".equals(on[0]) ? files : null;
                if (into != null && !into.contains(on[1])) into.add(on[1]);
            }
            r.put("ic_pinglun", replies);
            r.put("jc", jc);
            r.put("bgimages", bg);
            r.put("images", new JSONArray());
            r.put("files", files);
            return Reply.ok(r);
        });
    }

    // ---- inspections (EngineCheck): status "false" to rectify, "true" rectified and reviewed

    private static void checks(Server s) {
        s.route("ns/project/create_enginecheck_by_group", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("desc", "").isEmpty()) return Reply.fail("请输入问题描述");
            JSONArray files = ids(req.str("fileid", ""));
            if (missing(req, files) != null) return Reply.fail(missing(req, files));
            JSONObject c = record(req, "check", pid, g.getLongValue("id"));
            c.put("title", req.str("desc"));
            c.put("desc", req.str("desc"));
            c.put("status", "false");
            c.put("pre_pic", files.getLongValue(0));
            c.put("chuli_pic", 0);
            c.put("chuli", "");
            c.put("fucha", "");
            c.put("finish_time", "");
            c.put("url", req.server.url() + "/pa/enginecheck/" + c.getLongValue("id"));
            return Reply.ok(c, "上传成功");
        });
        s.route("ns/project/query_enginecheck_by_group", req -> Reply.ok(page(req, "check", req.lng("project_id"), false)));
        s.route("ns/project/query_enginecheck_by_group_old", req -> Reply.ok(page(req, "check", req.lng("project_id"), true)));
        s.route("ns/project/update_enginecheck_by_group", req -> {
            JSONObject c = byId(req, "check", req.lng("id"));
            if (c == null || !c.getBooleanValue("is_active")) return Reply.fail("记录不存在");
            if ("true".equals(c.getString("status"))) return Reply.fail("该问题已整改");
            if (req.str("fucha", "").isEmpty()) return Reply.fail("复查意见不能为空");
            if (req.str("chuli", "").isEmpty()) return Reply.fail("整改处理不能为空");
            JSONArray files = ids(req.str("fileid", ""));
            if (missing(req, files) != null) return Reply.fail(missing(req, files));
            c.put("chuli_pic", files.getLongValue(0));
            c.put("chuli", req.str("chuli"));
            c.put("fucha", req.str("fucha"));
            c.put("status", "true");
            c.put("finish_time", Store.now());
            touched(req, c);
            return Reply.ok(c, "提交成功");
        });
        s.route("ns/project/delete_enginecheck_by_enginecheck_id", req -> delete(req, "check", req.lng("enginecheck_id")));
    }

    // ---- file records (AppItem_file): photos, videos, files and announcements of a group

    private static void files(Server s) {
        s.route("ns/project/create_file_by_group", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("title", "").isEmpty()) return Reply.fail("请输入描述");
            JSONArray files = ids(req.str("fileid", ""));
            boolean notice = req.params.containsKey("text");
            if (notice ? req.str("text", "").isEmpty() : missing(req, files) != null) {
                return Reply.fail(notice ? "请输入公告内容!" : missing(req, files));
            }
            JSONObject f = record(req, "file", pid, g.getLongValue("id"));
            f.put("title", req.str("title"));
            f.put("text", req.str("text", ""));
            f.put("files", files);
            JSONObject first = files.isEmpty() ? null : file(req, files.getLongValue(0));
            boolean video = files.size() == 2 && file(req, files.getLongValue(1)).getString("name").endsWith(".mp4");
            f.put("filetype", first == null ? "" : video ? "mp4" : first.getString("filetype"));
            f.put("mul_file_type", first == null ? 0 : video ? 5 : files.size() > 1 ? 2 : 1);
            f.put("thumbnail", first == null ? "" : first.getString("url"));
            f.put("zan", 0);
            f.put("cai", 0);
            f.put("replay", 0);
            JSONArray scales = new JSONArray();
            for (Object id : files) scales.add(scale(req, ((Number) id).longValue()));
            f.put("files_scale", scales.toJSONString());
            f.put("url", req.server.url() + "/pa/filerecord/" + f.getLongValue("id"));
            return Reply.ok(f, "上传成功");
        });
        s.route("ns/project/query_file_by_group", req -> Reply.ok(page(req, "file", pid(req), false)));
        s.route("ns/project/query_file_by_group_old", req -> Reply.ok(page(req, "file", pid(req), true)));
        s.route("ns/project/delete_file_by_filerecord_id", req -> delete(req, "file", req.lng("filerecord_id")));
    }

    private static long pid(Request req) {
        return req.lng("project_id");
    }

    // ---- materials: record days (DateRecord), entries (WZRecord) and suppliers (GHS)

    private static void materials(Server s) {
        s.route("ns/project/create_wuzirecord_by_group", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("name", "").isEmpty()) return Reply.fail("物资名称不能为空");
            String today = Store.now().substring(0, 10);
            JSONObject day = null;
            for (JSONObject d : req.store().records("old_date")) {
                if (d.getLongValue("file_group") == g.getLongValue("id") && today.equals(d.getString("date"))) day = d;
            }
            if (day == null) {
                day = record(req, "date", pid, g.getLongValue("id"));
                day.put("date", today);
            }
            day.put("count", day.getIntValue("count") + 1);
            touched(req, day);
            JSONObject w = record(req, "wuzi", pid, g.getLongValue("id"));
            w.put("record_date", day.getLongValue("id"));
            wuzi(req, w);
            return Reply.ok(w, "上传成功");
        });
        s.route("ns/project/update_wuzirecord_by_group", req -> {
            JSONObject w = byId(req, "wuzi", req.lng("id"));
            if (w == null) return Reply.fail("记录不存在");
            if (w.getLongValue("user") != req.uid() || !w.getString("create_time").startsWith(Store.now().substring(0, 10))) {
                return Reply.fail("只能修改本人当天的记录");
            }
            if (req.str("name", "").isEmpty()) return Reply.fail("物资名称不能为空");
            wuzi(req, w);
            touched(req, w);
            return Reply.ok(w, "更新成功");
        });
        s.route("ns/project/query_record_date_by_group", req -> Reply.ok(page(req, "date", pid(req), false)));
        s.route("ns/project/query_record_date_by_group_old", req -> Reply.ok(page(req, "date", pid(req), true)));
        s.route("ns/project/query_wuzirecord_by_group", req -> Reply.ok(wuziOf(req)));
        s.route("ns/project/query_wuzirecord_by_group_old", req -> Reply.ok(wuziOf(req)));
        s.route("ns/project/create_gysaddress_by_group", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, req.str("flag", ""));
            if (g == null) return Reply.fail("应用不存在");
            if (req.str("name", "").isEmpty() || req.str("ghs", "").isEmpty()) return Reply.fail("物资名称和供货商不能为空");
            return Reply.ok(gys(req, record(req, "gys", pid, g.getLongValue("id"))), "上传成功");
        });
        s.route("ns/project/update_gysaddress_by_group", req -> {
            JSONObject r = byId(req, "gys", req.lng("id"));
            if (r == null) return Reply.fail("记录不存在");
            if (r.getLongValue("user") != req.uid()) return Reply.fail("非本人记录，不能修改");
            touched(req, r);
            return Reply.ok(gys(req, r), "更新成功");
        });
        s.route("ns/project/query_gysaddress_by_group", req -> Reply.ok(page(req, "gys", pid(req), false)));
        s.route("ns/project/query_gysaddress_by_group_old", req -> Reply.ok(page(req, "gys", pid(req), true)));
    }

    private static void wuzi(Request req, JSONObject w) {
        for (String k : new String[]{"name", "gg", "count", "company", "lingliaoren"}) w.put(k, req.str(k, ""));
        w.put("status", req.str("status", "in"));
    }

    private static JSONObject gys(Request req, JSONObject r) {
        for (String k : new String[]{"name", "ghs", "ghs_fzr", "ghs_fzr_tel", "shr", "shr_tel", "bz"}) r.put(k, req.str(k, ""));
        return r;
    }

    private static JSONArray wuziOf(Request req) {
        JSONArray out = new JSONArray();
        for (JSONObject w : req.store().records("old_wuzi")) {
            if (w.getLongValue("record_date") == req.lng("record_date_id") && w.getBooleanValue("is_active")) out.add(w);
        }
        return out;
    }

    // ---- construction logs: days (SG_TQ_Log) with the day's weather, and their entries (SG_Log)

    private static void logs(Server s) {
        s.route("ns/user/get_today_weather", req -> {
            JSONArray cities = req.store().seed.getJSONArray("weather");
            for (int i = 0; cities != null && i < cities.size(); i++) {
                JSONObject w = cities.getJSONObject(i);
                if (w.getLongValue("address") == req.lng("address")) {
                    JSONObject v = new JSONObject(true);
                    v.putAll(w);
                    v.put("date", Store.now().substring(0, 10));
                    return Reply.ok(v);
                }
            }
            return Reply.fail("暂无该城市的天气");
        });
        s.route("ns/project/create_log_by_date", req -> {
            long pid = req.lng("project_id");
            JSONObject g = group(req, pid, "gong_cheng_ri_zhi");
            if (g == null) return Reply.fail("应用不存在");
            String text = req.str("text", "");
            if (text.isEmpty()) return Reply.fail("请输入日志内容");
            if (text.length() > 50) return Reply.fail("日志不能超过50字");
            String today = Store.now().substring(0, 10);
            JSONObject day = null;
            for (JSONObject d : req.store().records("old_logday")) {
                if (d.getLongValue("project") == pid && today.equals(d.getString("date"))) day = d;
            }
            if (day == null) {
                day = record(req, "logday", pid, g.getLongValue("id"));
                day.put("date", today);
                day.put("week_day", "星期" + "日一二三四五六".charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1));
                day.put("weather", req.str("weather", ""));
                day.put("wind", req.str("wind", ""));
                day.put("qiwen", req.str("qiwen", ""));
                day.put("users", new JSONArray());
            }
            JSONObject e = record(req, "log", pid, g.getLongValue("id"));
            e.put("sg_tq_log", day.getLongValue("id"));
            e.put("user_id", req.uid());
            e.put("user_title", req.user.getString("title"));
            e.put("text", text);
            if (!day.getJSONArray("users").contains(req.uid())) day.getJSONArray("users").add(req.uid());
            day.put("num", day.getIntValue("num") + 1);
            day.put("user_count", day.getJSONArray("users").size());
            day.put("users_count", day.getJSONArray("users").size());
            day.put("last_text", text);
            day.put("last_create_user", req.uid());
            day.put("last_create_user_name", req.user.getString("realname"));
            day.put("last_create_user_icon_url", req.user.getString("icon_url"));
            touched(req, day);
            return Reply.ok(e, "提交成功");
        });
        s.route("ns/project/query_log_date_list", req -> Reply.ok(page(req, projectLogs(req, "logday"), false)));
        s.route("ns/project/query_log_date_list_old", req -> Reply.ok(page(req, projectLogs(req, "logday"), true)));
        s.route("ns/project/query_log_list_by_date", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : projectLogs(req, "log")) if (e.getLongValue("sg_tq_log") == req.lng("sg_tq_id")) out.add(e);
            return Reply.ok(out);
        });
        s.route("ns/project/del_log_by_id", req -> {
            Reply r = delete(req, "log", req.lng("id"));
            JSONObject e = byId(req, "log", req.lng("id"));
            JSONObject day = e == null ? null : byId(req, "logday", e.getLongValue("sg_tq_log"));
            if (r.body.getBooleanValue("success") && day != null) {
                day.put("num", day.getIntValue("num") - 1);
                touched(req, day);
            }
            return r;
        });
    }

    private static List<JSONObject> projectLogs(Request req, String area) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : req.store().records("old_" + area)) if (r.getLongValue("project") == req.lng("project_id")) out.add(r);
        return out;
    }

    // ---- stories (UserStory): photos with captions, likes (reply_user_*: who liked) and comments

    private static void stories(Server s) {
        s.route("story/user/send_story", req -> {
            if (req.str("content", "").isEmpty()) return Reply.fail("请输入您想表达的文字内容");
            JSONArray files = ids(req.str("image_ids", ""));
            if (missing(req, files) != null) return Reply.fail(missing(req, files));
            JSONObject st = record(req, "story", 0, 0);
            st.put("content", req.str("content"));
            JSONArray urls = new JSONArray(), captions = new JSONArray(), scales = new JSONArray();
            for (Object id : files) {
                urls.add(file(req, ((Number) id).longValue()).getString("url"));
                captions.add(req.str("content_" + id, ""));
                scales.add(scale(req, ((Number) id).longValue()));
            }
            st.put("image_url", urls);
            st.put("image_content", captions);
            st.put("file_scale", scales);
            st.put("likers", new JSONArray());
            return Reply.ok(story(req, st), "上传成功");
        });
        s.route("story/user/query_story", req -> Reply.ok(stories(req, 0, Long.MAX_VALUE)));
        s.route("story/user/query_story_old", req -> Reply.ok(stories(req, 0, req.lng("last_id") == 0 ? Long.MAX_VALUE : req.lng("last_id"))));
        s.route("story/user/query_user_story", req -> Reply.ok(stories(req, req.lng("uid"), Long.MAX_VALUE)));
        s.route("story/user/user_query_favorite_story", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject st : reversed(req.store().records("old_story"))) {
                if (st.getBooleanValue("is_active") && st.getJSONArray("likers").contains(req.lng("uid"))) out.add(story(req, st));
            }
            return Reply.ok(out);
        });
        s.route("story/user/user_favorite_story", req -> like(req, true));
        s.route("story/user/user_cancel_favorite_story", req -> like(req, false));
        s.route("story/user/delete_story", req -> delete(req, "story", req.lng("id")));
        s.route("story/user/user_reply_story", req -> {
            JSONObject st = byId(req, "story", req.lng("story_id"));
            if (st == null || !st.getBooleanValue("is_active")) return Reply.fail("该现场已删除");
            if (req.str("content", "").isEmpty()) return Reply.fail("请输入评论内容");
            JSONObject c = new JSONObject(true);
            c.put("id", req.store().newId());
            c.put("story", st.getLongValue("id"));
            c.put("user", req.uid());
            c.put("user_name", req.user.getString("realname"));
            c.put("user_icon_url", req.user.getString("icon_url"));
            c.put("content", req.str("content"));
            c.put("reply_to", req.str("reply_to", ""));
            c.put("create_time", Store.now());
            req.store().records("old_story_reply").add(c);
            return Reply.ok(c, "评论成功");
        });
        s.route("story/user/user_query_reply_storyreply", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : req.store().records("old_story_reply")) if (c.getLongValue("story") == req.lng("story_id")) out.add(c);
            return Reply.ok(out);
        });
        s.route("story/user/query_story_favorite_user", req -> {
            JSONObject st = byId(req, "story", req.lng("story_id"));
            JSONArray out = new JSONArray();
            for (Object id : st == null ? new JSONArray() : st.getJSONArray("likers")) {
                JSONObject u = user(req, ((Number) id).longValue());
                out.add(new JSONObject(true).fluentPut("id", id).fluentPut("name", u.getString("realname")).fluentPut("icon_url", u.getString("icon_url")));
            }
            return Reply.ok(out);
        });
    }

    private static List<JSONObject> reversed(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        java.util.Collections.reverse(out);
        return out;
    }

    /** Stories newest first, by one user (0: everyone's), with ids below before, one page. */
    private static JSONArray stories(Request req, long uid, long before) {
        JSONArray out = new JSONArray();
        for (JSONObject st : reversed(req.store().records("old_story"))) {
            if (!st.getBooleanValue("is_active") || uid != 0 && st.getLongValue("user") != uid || st.getLongValue("id") >= before) continue;
            if (out.size() < PAGE) out.add(story(req, st));
        }
        return out;
    }

    private static Reply like(Request req, boolean like) {
        JSONObject st = byId(req, "story", req.lng("story_id"));
        if (st == null || !st.getBooleanValue("is_active")) return Reply.fail("该现场已删除");
        JSONArray likers = st.getJSONArray("likers");
        if (like == likers.contains(req.uid())) return Reply.fail(like ? "您已经喜欢过了" : "您还没有喜欢");
        if (like) likers.add(req.uid());
        else likers.remove(req.uid());
        return Reply.ok(story(req, st), like ? "喜欢成功" : "取消喜欢");
    }

    private static JSONObject story(Request req, JSONObject st) {
        JSONObject v = new JSONObject(true);
        v.putAll(st);
        v.remove("seen_by");
        int replies = 0;
        for (JSONObject c : req.store().records("old_story_reply")) if (c.getLongValue("story") == st.getLongValue("id")) replies++;
        v.put("reply_count", replies);
        v.put("like_count", st.getJSONArray("likers").size());
        JSONArray ids = new JSONArray(), names = new JSONArray(), icons = new JSONArray();
        for (Object id : st.getJSONArray("likers")) {
            JSONObject u = user(req, ((Number) id).longValue());
            ids.add(id);
            names.add(u.getString("realname"));
            icons.add(u.getString("icon_url"));
        }
        v.put("reply_user_id", ids);
        v.put("reply_user_name", names);
        v.put("reply_user_icon_url", icons);
        return v;
    }

    // ---- industry news (the seed's columns and articles) and the user's favourites. Likes,
    // favourites and comments of a news item go through OldHandlers' company news paths, which
    // find these by id (sysNews); system news ids start at SYS_NEWS, clear of the company ones.

    private static final long SYS_NEWS = 900000;

    private static List<JSONObject> columns(Store st, String host) {
        List<JSONObject> cols = st.records("old_news_column");
        JSONArray seed = st.seed.getJSONArray("sys_news");
        if (cols.isEmpty() && seed != null) {
            String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            for (int i = 0; i < seed.size(); i++) {
                JSONObject c = new JSONObject(true), from = seed.getJSONObject(i);
                c.put("id", st.newId());
                c.put("name", from.getString("name"));
                c.put("is_active", true);
                c.put("index_num", i + 1);
                cols.add(c);
                JSONArray news = from.getJSONArray("news");
                for (int j = 0; j < news.size(); j++) {
                    JSONObject n = new JSONObject(true);
                    n.putAll(news.getJSONObject(j));
                    long id = SYS_NEWS + st.records("old_news").size() + 1;
                    n.put("id", id);
                    n.put("sys_column", String.valueOf(c.getLongValue("id")));
                    n.put("company_id", 0);
                    n.put("icon_url", "");
                    n.put("pre_title", n.getString("title"));
                    n.put("content", n.getString("pre_content"));
                    n.put("is_active", true);
                    n.put("create_time", day);
                    n.put("publish_time", day);
                    n.put("read_num", 0);
                    n.put("pv", 0);
                    n.put("news_url", host + "/cpp/sys_news/show/" + id);
                    st.records("old_news").add(n);
                }
            }
        }
        return cols;
    }

    /** The system news item with the id, or null. */
    static JSONObject sysNews(Store st, long id) {
        for (JSONObject n : st.records("old_news")) if (n.getLongValue("id") == id) return n;
        return null;
    }

    private static void news(Server s) {
        s.route("cpp/user/all_sys_column_by_phone", req -> Reply.ok(new JSONArray(new ArrayList<>(columns(req.store(), req.server.url())))));
        s.route("cpp/user/get_sys_news_by_column_id", req -> {
            columns(req.store(), req.server.url());
            JSONArray list = new JSONArray();
            long last = req.lng("last_news_id");
            for (JSONObject n : reversed(req.store().records("old_news"))) {
                if (!n.getString("sys_column").equals(req.str("column_id")) || last != 0 && n.getLongValue("id") >= last || list.size() >= PAGE) continue;
                JSONObject v = new JSONObject(true);
                v.putAll(n);
                v.put("zan_num", String.valueOf(OldHandlers.marks(n, "zan_by").size()));
                v.put("replay_num", String.valueOf(OldHandlers.marks(n, "replies").size()));
                list.add(v);
            }
            return Reply.ok(new JSONObject(true).fluentPut("new_list", list));
        });
        s.route("cpp/user/query_favorite_news", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : req.store().companies) {
                JSONArray all = c.getJSONArray("news");
                for (int i = 0; all != null && i < all.size(); i++) {
                    long id = c.getLongValue("s_id") * 1000 + i + 1;
                    String url = req.server.url() + "/cpp/company/" + c.getLongValue("s_id") + "/news/" + id;
                    if (OldHandlers.marks(all.getJSONObject(i), "favorite_by").contains(req.uid())) out.add(favourite(id, all.getJSONObject(i), url));
                }
            }
            for (JSONObject n : req.store().records("old_news")) {
                if (OldHandlers.marks(n, "favorite_by").contains(req.uid())) out.add(favourite(n.getLongValue("id"), n, n.getString("news_url")));
            }
            return Reply.ok(out);
        });
        s.route("cpp/user/delete_favorite_news", req -> {
            JSONObject n = OldHandlers.newsById(req);
            if (n == null || !OldHandlers.marks(n, "favorite_by").remove((Object) req.uid())) return Reply.fail("收藏不存在");
            return Reply.ok(new JSONObject(), "删除成功");
        });
    }

    /** A favourite as model.CollectionBean reads it. */
    private static JSONObject favourite(long id, JSONObject news, String url) {
        return new JSONObject(true).fluentPut("id", String.valueOf(id)).fluentPut("title", news.getString("title")).fluentPut("url", url);
    }
}
