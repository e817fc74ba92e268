// Stand-in for the app's back end: the work apps of a project where GenericHandler's answer does
// not fit what the screens read: attendance (rules, clocking in and out, the day's and month's
// records), work reports, the construction log, tasks, briefings, output value and schedule
// events, PUSH messages and the photo albums.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class WorkHandlers {
    /** How far from the project's place a clock-in is still taken, in metres. */
    static final double SIGN_RANGE_M = 500;

    static void register(Server s) {
        attendance(s);
        reports(s);
        constructionLog(s);
        tasks(s);
        briefings(s);
        outputValue(s);
        albums(s);
    }

    // ---- attendance ("daka"): the rules are kept as records of the area "dakaset" (the last one
    // of a project holds), each clocking as a record of "dakadata".

    private static void attendance(Server s) {
        s.route("nsp/project/query_dakaset", req -> Reply.ok(signSet(req.store(), req.lng("project_id"))));
        s.route("nsp/project/create_dakaset", req -> {
            long pid = req.lng("project_id");
            JSONObject set = signSet(req.store(), pid);
            if (req.lng("daka_count") == 1) {
                for (int d = 1; d <= 7; d++) set.put("day" + d, req.lng("day" + d) == 1);
            } else {
                String start = req.str("work_start_time", ""), end = req.str("work_end_time", "");
                if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d") || start.compareTo(end) >= 0) {
                    return Reply.fail("请选择正确时间");
                }
                set.put("first_time", start);
                set.put("second_time", end);
            }
            for (int d = 1; d <= 7; d++) set.put("day" + d, set.getBooleanValue("day" + d) || set.getIntValue("day" + d) == 1 ? 1 : 0);
            long id = req.store().newId();
            set.put("id", id);
            set.put("s_id", id);
            set.put("project_id", pid);
            set.put("project", pid);
            set.put("creator_id", req.uid());
            set.put("create_time", Store.now());
            userFields(set, req.user, pid, req.store());
            set.remove("count");
            req.store().records("dakaset").add(set);
            return Reply.ok(signSet(req.store(), pid), "设置成功");
        });
        // the app sends the project id under user_id here
        s.route("nsp/project/query_dakaset_record", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject r : req.store().records("dakaset")) {
                if (r.getLongValue("project_id") == req.lng("user_id")) list.add(0, r);
            }
            return Reply.ok(list);
        });
        s.route("nsp/project/create_dakadata", req -> {
            Store st = req.store();
            long pid = req.lng("project_id");
            JSONObject p = st.project(pid);
            if (p == null || st.member(pid, req.uid()) == null) return Reply.fail("您不是该项目成员");
            double lat = Double.parseDouble(req.str("latitude", "0")), lng = Double.parseDouble(req.str("longitude", "0"));
            if (!isEmpty(p.getString("lat")) && !isEmpty(p.getString("lng"))
                    && distance(lat, lng, Double.parseDouble(p.getString("lat")), Double.parseDouble(p.getString("lng"))) > SIGN_RANGE_M) {
                return Reply.fail("不在考勤范围内");
            }
            String today = Store.now().substring(0, 10);
            if (dayRecord(st, pid, req.user, today).getIntValue("status") == 2) return Reply.fail("今日已签退");
            JSONObject d = new JSONObject(true);
            long id = st.newId();
            d.put("id", id);
            d.put("s_id", id);
            d.put("area", "dakadata");
            d.put("project_id", pid);
            d.put("creator_id", req.uid());
            d.put("create_time", Store.now());
            d.put("lat", lat);
            d.put("lng", lng);
            d.put("text", req.str("address", ""));
            d.put("poi", req.str("city", ""));
            d.put("address", req.str("street", ""));
            d.put("read_by", new JSONArray());
            st.records("dakadata").add(d);
            return Reply.ok(dayRecord(st, pid, req.user, today), "签到成功");
        });
        // the app sends the project id under user_id here
        s.route("nsp/project/query_dakadata_today", req ->
                Reply.ok(dayRecord(req.store(), req.lng("user_id"), req.user, Store.now().substring(0, 10))));
        // every member's record of one day; the app sends (project id, "daka", date)
        s.route("nsp/project/query_dakadata_by_date", req -> {
            long pid = req.lng("user_id");
            String date = req.str("end_time", "").matches("\\d{4}-\\d\\d-\\d\\d.*") ? req.str("end_time") : req.str("start_time", "");
            JSONArray list = new JSONArray();
            List<JSONObject> members = req.store().members.get(pid);
            if (members != null) for (JSONObject m : members) {
                list.add(dayRecord(req.store(), pid, req.store().user(m.getLongValue("user_id")), date.substring(0, Math.min(10, date.length()))));
            }
            return Reply.ok(list);
        });
        // the user's records of each day of the date's month up to today; (project id, "daka", date)
        s.route("nsp/project/query_dakadata_user_by_month", req -> {
            long pid = req.lng("project_id");
            String date = req.str("end_time", "").matches("\\d{4}-\\d\\d-\\d\\d.*") ? req.str("end_time") : req.str("start_time", "");
            JSONArray list = new JSONArray();
            Calendar c = Calendar.getInstance();
            c.setTime(day(date));
            c.set(Calendar.DAY_OF_MONTH, 1);
            String today = Store.now().substring(0, 10);
            int month = c.get(Calendar.MONTH);
            while (c.get(Calendar.MONTH) == month) {
                String d = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                if (d.compareTo(today) > 0) break;
                JSONObject r = dayRecord(req.store(), pid, req.user, d);
                if (r.getIntValue("status") > 0) list.add(0, r);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            return Reply.ok(list);
        });
        // the days the project can be browsed: from its start to today
        s.route("nsp/project/query_kgdate", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            String today = Store.now().substring(0, 10);
            String first = isEmpty(p.getString("kg_date")) ? p.getString("create_time").substring(0, 10) : p.getString("kg_date");
            if (first.compareTo(today) > 0) first = today;
            JSONObject r = new JSONObject(true);
            r.put("first_date", first);
            r.put("last_date", today);
            return Reply.ok(r);
        });
        s.route("nsp/user/get_simple_userinfo", req -> {
            long pid = req.lng("project_id");
            JSONObject u = req.store().user(req.params.containsKey("user_id") && req.lng("user_id") != 0 ? req.lng("user_id") : req.uid());
            if (u == null) return Reply.fail("用户不存在");
            JSONObject r = new JSONObject(true);
            userFields(r, u, pid, req.store());
            r.put("user_sex", u.getBooleanValue("sex"));
            r.put("user_age", u.getString("age") == null ? "" : u.getString("age"));
            r.put("user_moblie_phone", u.getString("tel"));
            return Reply.ok(r);
        });
    }

    // ---- work reports ("work_report"): type 0 day, 1 week, 2 month, 3 general; receivers (主送)
    // and copies (抄送) by user id

    private static void reports(Server s) {
        s.route("nsp/project/create_work_baogao", req -> {
            int type = (int) req.lng("type");
            JSONArray to = ids(req.str("receive_user_ids")), copy = ids(req.str("copy_user_ids"));
            JSONObject r = record(req, "work_report");
            r.put("type", type);
            r.put("flag", req.str("flag", "gong_zuo_bao_gao"));
            r.put("copies", copy);
            JSONArray all = new JSONArray();
            all.addAll(to);
            for (Object o : copy) if (!all.contains(o)) all.add(o);
            r.put("receivers", all);
            r.put("masters", to);
            Date when = new Date(Store.parseTime(req.str("create_time")));
            Calendar c = Calendar.getInstance();
            c.setTime(when);
            r.put("report_time", type == 0 ? new SimpleDateFormat("yyyy年MM月dd日").format(when)
                    : type == 1 ? c.get(Calendar.YEAR) + "年 第" + c.get(Calendar.WEEK_OF_YEAR) + "周"
                    : type == 2 ? new SimpleDateFormat("yyyy年MM月").format(when) : "");
            r.put("supervisor", "主送人：" + names(req.store(), to));
            r.put("executor", copy.isEmpty() ? "" : "抄送人：" + names(req.store(), copy));
            r.put("receive_count", String.valueOf(all.size()));
            return Reply.ok(view(req.store(), r, req.uid()), "发送成功");
        });
        // page_num: the last id the list holds (0 from the start); page_size: 0 all, 1 sent to me,
        // 2 copied to me, 3 mine
        s.route("nsp/project/query_work_baogao_my_received", req -> {
            int kind = (int) req.lng("page_size");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "work_report")) {
                if (kind == 3 ? isMine(r, req.uid()) : kind == 1 ? in(r, "masters", req.uid()) : kind == 2 ? in(r, "copies", req.uid())
                        : isMine(r, req.uid()) || in(r, "receivers", req.uid())) out.add(r);
            }
            return Reply.ok(page(out, req.lng("page_num"), req.store(), req.uid()));
        });
        // the counts not yet read: sent to me, copied to me; and my reports someone has not read
        s.route("nsp/project/queryBaogaoNum", req -> {
            int master = 0, copy = 0, mine = 0;
            for (JSONObject r : newestFirst(req, "work_report")) {
                boolean unread = !in(r, "read_by", req.uid());
                if (unread && in(r, "masters", req.uid())) master++;
                else if (unread && in(r, "copies", req.uid())) copy++;
                if (isMine(r, req.uid()) && !r.getJSONArray("read_by").containsAll(r.getJSONArray("receivers"))) mine++;
            }
            JSONObject n = new JSONObject(true);
            n.put("master", master);
            n.put("copy_user", copy);
            n.put("report", mine);
            return Reply.ok(n);
        });
        s.route("nsp/project/query_work_baogao_by_id", req -> {
            JSONObject r = find(req.store(), "work_report", req.lng("id"));
            if (r == null) return Reply.fail("报告不存在");
            read(r, req.uid());
            return Reply.ok(view(req.store(), r, req.uid()));
        });
        s.route("nsp2/project/delete_baogao", req -> {
            JSONObject r = find(req.store(), "work_report", req.lng("baogao_id"));
            if (r == null || !isMine(r, req.uid())) return Reply.fail("只能删除自己的报告");
            req.store().records("work_report").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
    }

    // ---- construction log: a day record per project and date (area "sgtqlog", made when the day
    // is first asked for) and the entries written on it (area "log", the app's typeflag)

    private static void constructionLog(Server s) {
        // the app sends the project as job_life_id and the date as category
        s.route("nsp/project/query_sgtqlog_by_id", req -> {
            String date = req.str("category", "");
            JSONObject p = req.store().project(req.lng("job_life_id"));
            if (p == null) return Reply.fail("项目不存在");
            if (!date.matches("\\d{4}-\\d\\d-\\d\\d")) return Reply.fail("日期有误");
            if (date.compareTo(Store.now().substring(0, 10)) > 0) return Reply.fail("还未到这一天");
            return Reply.ok(logDay(req.store(), p, date));
        });
        // the app sends the project as id, the day record as sglog_id and the last entry it holds as task_user_id
        s.route("nsp/project/query_log_by_sglog_id", req -> {
            List<JSONObject> out = new ArrayList<>();
            int index = 0;
            for (JSONObject r : req.store().records("log")) {
                if (r.getLongValue("sg_tq_id") != req.lng("sglog_id")) continue;
                JSONObject v = new JSONObject(true);
                v.putAll(r);
                v.put("index", ++index);
                read(r, req.uid());
                out.add(0, v);
            }
            JSONArray page = new JSONArray();
            long last = req.lng("task_user_id");
            for (JSONObject v : out) if ((last <= 0 || v.getLongValue("s_id") < last) && page.size() < 20) page.add(v);
            return Reply.ok(page);
        });
        // today's entry, or (sg_tq_id) one supplemented on an earlier day
        s.route("nsp/project/create_log_by_date", req -> {
            if (req.str("text", "").trim().isEmpty()) return Reply.fail("请输入日志内容");
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            String today = Store.now().substring(0, 10);
            JSONObject day = req.lng("sg_tq_id") != 0 ? find(req.store(), "sgtqlog", req.lng("sg_tq_id")) : logDay(req.store(), p, today);
            if (day == null || day.getLongValue("project") != p.getLongValue("s_id")) return Reply.fail("日志日期不存在");
            JSONObject r = record(req, "log");
            r.put("sg_tq_id", day.getLongValue("s_id"));
            r.put("flag", req.str("flag", "shi_gong_ri_zhi"));
            r.put("is_bu_tian", !day.getString("date").equals(today));
            r.put("is_xiu_gai", false);
            return Reply.ok(r, "发布成功");
        });
        s.route("nsp/project/update_log_by_id", req -> {
            JSONObject r = find(req.store(), "log", req.lng("id"));
            if (r == null || !isMine(r, req.uid())) return Reply.fail("只能修改自己的日志");
            if (req.str("text", "").trim().isEmpty()) return Reply.fail("请输入日志内容");
            r.put("text", req.str("text").trim());
            r.put("is_xiu_gai", true);
            r.put("update_time", Store.now());
            return Reply.ok(r, "修改成功");
        });
        s.route("nsp/project/del_log_by_id", req -> {
            JSONObject r = find(req.store(), "log", req.lng("id"));
            if (r == null || !isMine(r, req.uid())) return Reply.fail("非本人记录，不能删除");
            req.store().records("log").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
        s.route("nsp/project/get_project_kgdays", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            JSONObject r = new JSONObject();
            r.put("days", projectDays(p, Store.now().substring(0, 10)));
            return Reply.ok(r);
        });
        // no weather service can be had: the day's weather of the project's city from the seed
        // (as the older ns/user/get_today_weather), else unknown
        s.route("nsp/project/get_workcenter_weather", req -> {
            JSONObject p = req.store().project(req.lng("project_id"));
            JSONObject r = new JSONObject();
            JSONArray cities = req.store().seed.getJSONArray("weather");
            for (int i = 0; p != null && cities != null && i < cities.size(); i++) {
                JSONObject w = cities.getJSONObject(i);
                if (w.getLongValue("address") == p.getLongValue("address")) {
                    r.put("weather", w.getString("weather"));
                    r.put("l_tmp", w.getString("l_tmp"));
                    r.put("h_tmp", w.getString("h_tmp"));
                    r.put("qiwen", w.getString("l_tmp") + "~" + w.getString("h_tmp") + "℃");
                    r.put("wind", w.getString("WS"));
                }
            }
            return Reply.ok(r);
        });
    }

    /** The project's day record of the date, made on first asking. */
    static JSONObject logDay(Store st, JSONObject p, String date) {
        long pid = p.getLongValue("s_id");
        // kept under "project", not "project_id": no one's unread item
        for (JSONObject d : st.records("sgtqlog")) if (d.getLongValue("project") == pid && date.equals(d.getString("date"))) return d;
        JSONObject d = new JSONObject(true);
        long id = st.newId();
        d.put("id", id);
        d.put("s_id", id);
        d.put("project", pid);
        d.put("date", date);
        d.put("week_day", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(day(date)));
        d.put("address_str", p.getString("work_address"));
        d.put("days", projectDays(p, date));
        d.put("weather", "");
        d.put("qiwen", "");
        d.put("wind", "");
        st.records("sgtqlog").add(d);
        return d;
    }

    /** The day of the works the date is (the start day is day 1). */
    static long projectDays(JSONObject p, String date) {
        String kg = isEmpty(p.getString("kg_date")) ? p.getString("create_time") : p.getString("kg_date");
        return Math.max(0, (day(date).getTime() - day(kg.substring(0, 10)).getTime()) / 86400000L + 1);
    }

    // ---- tasks (area "task"): executors (douser) with their status -1 cancelled, 0 not yet
    // confirmed, 1 under way, 2 done; supervisors; a deadline

    private static void tasks(Server s) {
        // the app sends title as neirong, text as exinfo1, executors as address, supervisors as
        // city, files as street, the deadline as is_fbjl and the importance as exinfo2
        s.route("nsp/project/create_task", req -> {
            if (req.str("neirong", "").trim().isEmpty()) return Reply.fail("请输入任务标题");
            JSONArray doers = ids(req.str("address")), supervisors = ids(req.str("city"));
            JSONObject r = record(req, "task");
            for (String k : new String[]{"neirong", "exinfo1", "address", "city", "street", "is_fbjl", "exinfo2"}) r.remove(k);
            r.put("title", req.str("neirong").trim());
            r.put("text", req.str("exinfo1", ""));
            r.put("finish_time", req.str("is_fbjl", ""));
            r.put("is_important", (int) req.lng("exinfo2"));
            r.put("doers", doers);
            r.put("supervisors", supervisors);
            JSONArray all = new JSONArray();
            all.addAll(doers);
            for (Object o : supervisors) if (!all.contains(o)) all.add(o);
            r.put("receivers", all);
            JSONArray douser = new JSONArray();
            for (Object o : doers) {
                JSONObject d = new JSONObject(true);
                userFields(d, req.store().user(((Number) o).longValue()), req.lng("project_id"), req.store());
                d.put("user_status", 0);
                d.put("user_confirm_time", "");
                douser.add(d);
            }
            r.put("douser", douser);
            r.put("executor", "执行人：" + names(req.store(), doers));
            r.put("supervisor", supervisors.isEmpty() ? "" : "督办人：" + names(req.store(), supervisors));
            return Reply.ok(taskView(req.store(), r, req.uid()), "发布成功");
        });
        // the lists send the project (as user_id / perso_id for the executors) and the last id held as page_num
        s.route("nsp/project/query_task_send", req -> Reply.ok(tasks(req, req.lng("project_id"), 0, -1)));
        s.route("nsp/project/query_task_receive", req -> Reply.ok(tasks(req, req.lng("user_id"), 1, -1)));
        // the work centre's tabs (page_size): 0 all, 1 not done, 2 not confirmed
        s.route("nsp/project/work_center_query_task_receive", req -> Reply.ok(tasks(req, req.lng("perso_id"), 2, (int) req.lng("page_size"))));
        s.route("nsp/project/work_center_query_task_unread", req -> {
            int n = 0;
            for (JSONObject r : projectRecords(req.store(), "task", req.lng("id"))) {
                if (inTab(r, req.uid(), 2, (int) req.lng("page_num")) && !in(r, "read_by", req.uid())) n++;
            }
            JSONObject c = new JSONObject();
            c.put("unread_num", n);
            return Reply.ok(c);
        });
        s.route("nsp/project/query_task_by_id", req -> {
            JSONObject r = find(req.store(), "task", req.lng("id"));
            if (r == null) return Reply.fail("任务不存在");
            read(r, req.uid());
            return Reply.ok(taskView(req.store(), r, req.uid()));
        });
        s.route("nsp/project/confirmed_task", req -> doerStep(req, 0, 1, "已确认"));
        s.route("nsp/project/complete_task", req -> doerStep(req, 1, 2, "任务已完成"));
        s.route("nsp/project/cancel_task", req -> {
            JSONObject r = find(req.store(), "task", req.lng("id"));
            if (r == null || !isMine(r, req.uid())) return Reply.fail("只有发布人可以取消任务");
            r.put("cancelled", true);
            for (Object d : r.getJSONArray("douser")) ((JSONObject) d).put("user_status", -1);
            return Reply.ok(taskView(req.store(), r, req.uid()), "任务已取消");
        });
        // who has confirmed (or not yet) a task
        s.route("nsp/project/query_do_user_confirm", req -> Reply.ok(doers(req, true)));
        s.route("nsp/project/query_do_user_no_confirm", req -> Reply.ok(doers(req, false)));
    }

    /** list 0: mine; 1: I execute; 2: the work centre's (mine, executing or supervising), by tab. */
    static JSONArray tasks(Request req, long pid, int list, int tab) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : projectRecords(req.store(), "task", pid)) {
            if (list == 0 ? isMine(r, req.uid()) : list == 1 ? in(r, "doers", req.uid()) : inTab(r, req.uid(), list, tab)) out.add(0, r);
        }
        JSONArray page = new JSONArray();
        for (Object v : page(out, req.lng("page_num"), req.store(), req.uid())) page.add(taskView(req.store(), (JSONObject) v, req.uid()));
        return page;
    }

    static boolean inTab(JSONObject r, long uid, int list, int tab) {
        JSONObject me = doer(r, uid);
        boolean mine = isMine(r, uid) || me != null || in(r, "supervisors", uid);
        if (tab == 1) return me != null && me.getIntValue("user_status") >= 0 && me.getIntValue("user_status") < 2;
        if (tab == 2) return me != null && me.getIntValue("user_status") == 0;
        return mine;
    }

    static List<JSONObject> projectRecords(Store st, String area, long pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : st.records(area)) if (r.getLongValue("project_id") == pid) out.add(r);
        return out;
    }

    static JSONObject doer(JSONObject task, long uid) {
        for (Object d : task.getJSONArray("douser")) if (((JSONObject) d).getLongValue("user_id") == uid) return (JSONObject) d;
        return null;
    }

    /** The task as the user sees it: their own status (an executor's) or the task's, overdue or not. */
    static JSONObject taskView(Store st, JSONObject r, long uid) {
        JSONObject v = view(st, r, uid);
        JSONObject me = doer(r, uid);
        int all = 2;
        for (Object d : r.getJSONArray("douser")) all = Math.min(all, ((JSONObject) d).getIntValue("user_status"));
        v.put("douser_status", r.getBooleanValue("cancelled") ? -1 : me != null ? me.getIntValue("user_status") : all);
        if (me != null) v.put("task_do_user_my", me);
        String deadline = r.getString("finish_time");
        v.put("timeout", !isEmpty(deadline) && all < 2 && deadline.compareTo(Store.now()) < 0);
        return v;
    }

    /** The user moves their own executor status from one step to the next. */
    static Reply doerStep(Request req, int from, int to, String done) {
        JSONObject r = find(req.store(), "task", req.lng("id"));
        JSONObject me = r == null ? null : doer(r, req.uid());
        if (me == null) return Reply.fail("您不是该任务的执行人");
        if (r.getBooleanValue("cancelled")) return Reply.fail("任务已取消");
        if (me.getIntValue("user_status") != from) return Reply.fail(from == 0 ? "任务已确认" : "请先确认任务");
        me.put("user_status", to);
        if (to == 1) me.put("user_confirm_time", Store.now());
        return Reply.ok(taskView(req.store(), r, req.uid()), done);
    }

    static JSONArray doers(Request req, boolean confirmed) {
        JSONObject r = find(req.store(), "task", req.lng("id"));
        JSONArray out = new JSONArray();
        if (r != null) for (Object d : r.getJSONArray("douser")) {
            if ((((JSONObject) d).getIntValue("user_status") > 0) == confirmed) out.add(d);
        }
        return out;
    }

    // ---- briefings (施工交底, area "work_point"): to chosen members or all, with the day's
    // weather (unknown here) and the works' day count

    private static void briefings(Server s) {
        // the app sends the text as wd, the date as neirong, the people as address, "all" as city,
        // the files as street and the title as flag
        s.route("nsp/project/create_work_point", req -> {
            if (req.str("wd", "").trim().isEmpty()) return Reply.fail("请输入施工信息");
            if (req.str("flag", "").trim().isEmpty()) return Reply.fail("请输入标题");
            JSONObject p = req.store().project(req.lng("project_id"));
            if (p == null) return Reply.fail("项目不存在");
            JSONObject r = record(req, "work_point");
            for (String k : new String[]{"wd", "neirong", "address", "city", "street"}) r.remove(k);
            r.put("flag", "work_point");
            r.put("title", req.str("flag").trim());
            r.put("text", req.str("wd").trim());
            JSONArray people = ids(req.str("address"));
            if (!"all".equals(req.str("city")) && !people.isEmpty()) r.put("receivers", people);
            String today = Store.now().substring(0, 10);
            r.put("week_day", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new Date()));
            r.put("days", projectDays(p, today));
            r.put("weather", "");
            r.put("qiwen", "");
            r.put("wind", "");
            return Reply.ok(briefingView(req.store(), r, req.uid()), "发布成功");
        });
        // page_num: the last id held; page_size: 0 all, 1 not yet read
        s.route("nsp/project/query_work_point_list", req -> Reply.ok(briefings(req, (int) req.lng("page_size"))));
        s.route("nsp/project/work_center_query_work_point_list", req -> Reply.ok(briefings(req, (int) req.lng("page_size"))));
        s.route("nsp/project/query_work_point_unread", req -> briefingUnread(req));
        s.route("nsp/project/work_center_query_work_point_unread", req -> briefingUnread(req));
        s.route("nsp/project/query_work_point_by_id", req -> {
            JSONObject r = find(req.store(), "work_point", req.lng("id"));
            if (r == null || !seen(req.store(), r, req.uid())) return Reply.fail("交底不存在");
            read(r, req.uid());
            r.put("foot_count", r.getIntValue("foot_count") + 1);
            return Reply.ok(briefingView(req.store(), r, req.uid()));
        });
        s.route("nsp/project/delete_work_point", req -> deleteBriefing(req));
        s.route("nsp/project/work_center_delete_work_point", req -> deleteBriefing(req));
        // no weather service can be had
        s.route("nsp/project/get_today_weather", req -> Reply.ok(new JSONObject()));
    }

    static JSONArray briefings(Request req, int tab) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : newestFirst(req, "work_point")) {
            if (seen(req.store(), r, req.uid()) && (tab != 1 || !isMine(r, req.uid()) && !in(r, "read_by", req.uid()))) out.add(r);
        }
        JSONArray page = new JSONArray();
        for (Object v : page(out, req.lng("page_num"), req.store(), req.uid())) page.add(briefingView(req.store(), (JSONObject) v, req.uid()));
        return page;
    }

    static Reply briefingUnread(Request req) {
        JSONObject c = new JSONObject();
        c.put("unread_num", briefings(req, 1).size());
        return Reply.ok(c);
    }

    static Reply deleteBriefing(Request req) {
        JSONObject r = find(req.store(), "work_point", req.lng("id"));
        JSONObject m = req.store().member(req.lng("project_id"), req.uid());
        if (r == null || !isMine(r, req.uid()) && (m == null || m.getIntValue("manager") != 1)) return Reply.fail("只能删除自己发布的交底");
        req.store().records("work_point").remove(r);
        return Reply.ok(new JSONObject(), "删除成功");
    }

    /** The author and whom it went to (chosen people, or every member) see a briefing. */
    static boolean seen(Store st, JSONObject r, long uid) {
        return isMine(r, uid) || (r.containsKey("receivers") ? in(r, "receivers", uid) : st.member(r.getLongValue("project_id"), uid) != null);
    }

    /** Readers counted against whom it went to (every member but the author when none were chosen). */
    static JSONObject briefingView(Store st, JSONObject r, long uid) {
        JSONObject v = view(st, r, uid);
        if (!r.containsKey("receivers")) {
            int all = 0, read = 0;
            for (JSONObject m : st.members.get(r.getLongValue("project_id"))) {
                if (m.getLongValue("user_id") == r.getLongValue("creator_id")) continue;
                all++;
                if (in(r, "read_by", m.getLongValue("user_id"))) read++;
            }
            v.put("count", read);
            v.put("allcount", all);
        }
        return v;
    }

    // ---- monthly output value (产值, area "chanzhi") and the project's figures from it

    private static void outputValue(Server s) {
        // the app sends the remark as neirong, the files as flag, the project as id, the output
        // value as city, the visa amount as street and the month's first day as is_neijian_desc
        s.route("nsp/project/create_chanzhi", req -> {
            long pid = req.lng("id");
            JSONObject m = req.store().member(pid, req.uid());
            if (m == null || m.getIntValue("manager") != 1 && !m.getBooleanValue("is_super")) return Reply.fail("只有管理员可以填报产值");
            String value = req.str("city", "").trim(), visa = req.str("street", "0").trim(), month = req.str("is_neijian_desc", "");
            if (!value.matches("\\d+(\\.\\d+)?") || !visa.matches("\\d+(\\.\\d+)?")) return Reply.fail("请填写本月产值");
            if (!month.matches("\\d{4}-\\d\\d-01")) return Reply.fail("请选择填报月份");
            req.params.put("project_id", String.valueOf(pid));
            JSONObject r = record(req, "chanzhi");
            for (String k : new String[]{"neirong", "flag", "id", "address", "city", "street", "is_neijian_desc"}) r.remove(k);
            r.put("id", r.getLongValue("s_id"));
            r.put("typeflag", "chanzhi");
            r.put("content", req.str("neirong", ""));
            r.put("chanzhi", value);
            r.put("qianzheng", visa);
            r.put("tongji_time", month);
            r.put("chanzhi_title", month.substring(0, 4) + "年" + month.substring(5, 7) + "月产值报表");
            return Reply.ok(view(req.store(), r, req.uid()), "创建成功");
        });
        // page_num: the last id held
        s.route("nsp/project/query_chanzhi", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : newestFirst(req, "chanzhi")) out.add(r);
            return Reply.ok(page(out, req.lng("page_num"), req.store(), req.uid()));
        });
        s.route("nsp/project/query_chanzhi_by_id", req -> {
            JSONObject r = find(req.store(), "chanzhi", req.lng("id"));
            if (r == null) return Reply.fail("产值报表不存在");
            read(r, req.uid());
            r.put("foot_count", r.getIntValue("foot_count") + 1);
            JSONObject v = view(req.store(), r, req.uid());
            JSONArray icons = new JSONArray();
            for (Object u : r.getJSONArray("read_by")) icons.add(req.store().user(((Number) u).longValue()).getString("icon_url"));
            v.put("icon_urls", icons);
            return Reply.ok(v);
        });
        s.route("nsp/project/delete_chanzhi_by_id", req -> {
            JSONObject r = find(req.store(), "chanzhi", req.lng("id"));
            if (r == null || !isMine(r, req.uid())) return Reply.fail("只能删除自己填报的产值");
            req.store().records("chanzhi").remove(r);
            return Reply.ok(new JSONObject(), "删除成功");
        });
    }

    /**
     * The project's schedule and output figures as its views show them: days worked of the
     * planned days (kg_date to jg_date), the contract sum (htzj), this month's and all output
     * value and visas filed, and the share of the contract sum done.
     */
    static void figures(Store st, JSONObject p, JSONObject v) {
        String kg = p.getString("kg_date"), jg = p.getString("jg_date");
        if (!isEmpty(kg) && !isEmpty(jg)) {
            long planned = (day(jg).getTime() - day(kg).getTime()) / 86400000L + 1;
            v.put("sg_days", String.valueOf(planned));
            v.put("sg_per", planned <= 0 ? 0 : Math.min(1f, Float.parseFloat(v.getString("days")) / planned));
        }
        String month = Store.now().substring(0, 7);
        double monthValue = 0, all = 0, monthVisa = 0, allVisa = 0;
        String last = null;
        for (JSONObject r : st.records("chanzhi")) {
            if (r.getLongValue("project_id") != p.getLongValue("s_id")) continue;
            double value = r.getDoubleValue("chanzhi"), visa = r.getDoubleValue("qianzheng");
            all += value;
            allVisa += visa;
            if (r.getString("tongji_time").startsWith(month)) {
                monthValue += value;
                monthVisa += visa;
            }
            if (last == null || r.getString("tongji_time").compareTo(last) > 0) last = r.getString("tongji_time");
        }
        if (last == null) return;
        v.put("month_chanzhi", String.valueOf(monthValue));
        v.put("all_chanzhi", String.valueOf(all));
        v.put("month_qianzheng", String.valueOf(monthVisa));
        v.put("all_qianzheng", String.valueOf(allVisa));
        v.put("tongji_time", last.substring(0, 7));
        double sum = isEmpty(p.getString("htzj")) ? 0 : Double.parseDouble(p.getString("htzj"));
        if (sum > 0) v.put("chanzhi_per", String.valueOf(Math.min(1, all / sum)));
    }

    // ---- photo albums: the user's own photos and the project's renderings (效果图), uploaded files
    // by id ("images": comma separated)

    private static void albums(Server s) {
        s.route("nsp/user/create_user_images", req -> {
            Reply bad = addImages(req, req.user);
            return bad != null ? bad : Reply.ok(req.user, "提交成功");
        });
        s.route("nsp/user/delete_user_images", req -> {
            dropImages(req, req.user);
            return Reply.ok(req.user, "删除成功");
        });
        s.route("nsp/project/create_project_images", req -> {
            JSONObject p = managedProject(req);
            if (p == null) return Reply.fail("只有管理员可以修改效果图");
            Reply bad = addImages(req, p);
            return bad != null ? bad : Reply.ok(req.store().projectView(p, req.user), "提交成功");
        });
        s.route("nsp/project/delete_project_images", req -> {
            JSONObject p = managedProject(req);
            if (p == null) return Reply.fail("只有管理员可以修改效果图");
            dropImages(req, p);
            return Reply.ok(req.store().projectView(p, req.user), "删除成功");
        });
    }

    static JSONObject managedProject(Request req) {
        JSONObject p = req.store().project(req.lng("project_id"));
        JSONObject m = p == null ? null : req.store().member(p.getLongValue("s_id"), req.uid());
        return m != null && (m.getIntValue("manager") == 1 || m.getBooleanValue("is_super")) ? p : null;
    }

    /** The uploaded files join the owner's "files", at most 9. */
    static Reply addImages(Request req, JSONObject owner) {
        JSONArray files = owner.getJSONArray("files");
        if (files == null) owner.put("files", files = new JSONArray());
        List<JSONObject> add = new ArrayList<>();
        for (Object id : ids(req.str("images"))) {
            JSONObject f = find(req.store(), "file", ((Number) id).longValue());
            if (f == null || f.getLongValue("creator_id") != req.uid()) return Reply.fail("图片不存在");
            JSONObject v = new JSONObject(true);
            for (String k : new String[]{"s_id", "id", "fileid", "url", "type", "name", "size", "width", "height"}) v.put(k, f.get(k));
            v.put("fileurl", f.getString("url"));
            v.put("thumbnail_url", f.getString("url"));
            v.put("ext", f.getString("type"));
            v.put("create_time", Store.now());
            add.add(v);
        }
        if (files.size() + add.size() > 9) return Reply.fail("最多上传9张");
        files.addAll(add);
        return null;
    }

    static void dropImages(Request req, JSONObject owner) {
        JSONArray files = owner.getJSONArray("files"), gone = ids(req.str("images"));
        if (files != null) files.removeIf(f -> gone.contains(((JSONObject) f).getLong("s_id")));
    }

    // ---- shared: records of an area with their author, receivers ("receivers": user ids),
    // readers ("read_by", "read_at"), kept in the store

    /** A new record of the area from the request's values, with its author. */
    static JSONObject record(Request req, String area) {
        JSONObject r = new JSONObject(true);
        r.putAll(req.params);
        long id = req.store().newId();
        long pid = req.lng("project_id");
        r.put("id", id);
        r.put("s_id", id);
        r.put("area", area);
        r.put("project_id", pid);
        r.put("project", pid);
        r.put("creator_id", req.uid());
        r.put("creator_name", req.user.getString("realname"));
        r.put("creator_icon_url", req.user.getString("icon_url"));
        userFields(r, req.user, pid, req.store());
        r.put("create_time", Store.now());
        r.put("read_by", new JSONArray());
        req.store().records(area).add(r);
        return r;
    }

    /** A record as the user sees it: not yet read (highlight), readers and receivers counted. */
    static JSONObject view(Store st, JSONObject r, long uid) {
        JSONObject v = new JSONObject(true);
        v.putAll(r);
        JSONArray to = r.getJSONArray("receivers");
        int read = 0;
        if (to != null) for (Object o : to) if (r.getJSONArray("read_by").contains(o)) read++;
        v.put("count", read);
        v.put("allcount", to == null ? 0 : to.size());
        v.put("highlight_style", isMine(r, uid) || in(r, "read_by", uid) ? 0 : 1);
        return v;
    }

    /** Newest first after the last id the app holds (0: from the start), 10 at a time. */
    static JSONArray page(List<JSONObject> list, long lastId, Store st, long uid) {
        JSONArray out = new JSONArray();
        for (JSONObject r : list) {
            if ((lastId <= 0 || r.getLongValue("s_id") < lastId) && out.size() < 10) out.add(view(st, r, uid));
        }
        return out;
    }

    static List<JSONObject> newestFirst(Request req, String area) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : req.store().records(area)) if (r.getLongValue("project_id") == req.lng("project_id")) out.add(0, r);
        return out;
    }

    static JSONObject find(Store st, String area, long id) {
        for (JSONObject r : st.records(area)) if (r.getLongValue("s_id") == id) return r;
        return null;
    }

    /** The user opens the record: read, with the time of the first reading. */
    static void read(JSONObject r, long uid) {
        if (!r.getJSONArray("read_by").contains(uid)) r.getJSONArray("read_by").add(uid);
        if (!r.containsKey("read_at")) r.put("read_at", new JSONObject());
        if (!r.getJSONObject("read_at").containsKey(String.valueOf(uid))) r.getJSONObject("read_at").put(String.valueOf(uid), Store.now());
    }

    static boolean isMine(JSONObject r, long uid) {
        return r.getLongValue("creator_id") == uid;
    }

    static boolean in(JSONObject r, String key, long uid) {
        JSONArray a = r.getJSONArray(key);
        return a != null && a.contains(uid);
    }

    /** The user ids in a comma separated list. */
    static JSONArray ids(String list) {
        JSONArray out = new JSONArray();
        if (list != null) for (String id : list.split(",")) if (!id.trim().isEmpty()) out.add(Long.parseLong(id.trim()));
        return out;
    }

    static String names(Store st, JSONArray ids) {
        StringBuilder b = new StringBuilder();
        for (Object o : ids) {
            JSONObject u = st.user(((Number) o).longValue());
            if (u != null) b.append(b.length() > 0 ? "、" : "").append(u.getString("realname"));
        }
        return b.toString();
    }

    /** The project's attendance rules: the last set, or Monday to Friday 09:00-18:00; count = people exempt. */
    static JSONObject signSet(Store st, long pid) {
        JSONObject set = new JSONObject(true);
        for (int d = 1; d <= 7; d++) set.put("day" + d, d <= 5 ? 1 : 0);
        set.put("first_time", "09:00");
        set.put("second_time", "18:00");
        for (JSONObject r : st.records("dakaset")) {
            if (r.getLongValue("project_id") != pid) continue;
            for (int d = 1; d <= 7; d++) set.put("day" + d, r.getIntValue("day" + d));
            set.put("first_time", r.getString("first_time"));
            set.put("second_time", r.getString("second_time"));
        }
        for (int d = 1; d <= 7; d++) set.put("day" + d, set.getIntValue("day" + d) == 1);
        int count = 0;
        for (JSONObject v : st.records("visa_exemption_preson")) if (v.getLongValue("project_id") == pid) count++;
        set.put("count", count);
        return set;
    }

    /**
     * One user's attendance of a day: status 0 none, 1 clocked in, 2 clocked out; first_status and
     * second_status 0 on time, 1 late (or left early), 2 a rest day, 3 exempt; rank = place among
     * the project's members that day.
     */
    static JSONObject dayRecord(Store st, long pid, JSONObject user, String date) {
        JSONObject set = signSet(st, pid);
        Calendar c = Calendar.getInstance();
        c.setTime(day(date));
        boolean rest = !set.getBooleanValue("day" + ((c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1));
        boolean free = false;
        for (JSONObject v : st.records("visa_exemption_preson")) {
            if (v.getLongValue("project_id") == pid && String.valueOf(user.getLongValue("s_id")).equals(v.getString("user_id"))) free = true;
        }
        JSONObject r = new JSONObject(true);
        userFields(r, user, pid, st);
        r.put("project", pid);
        r.put("daka_date", date);
        r.put("status", 0);
        int base = rest ? 2 : free ? 3 : 0;
        r.put("first_status", base);
        r.put("second_status", base);
        List<Long> firstIn = new ArrayList<>();
        String[] slot = {"first", "second"};
        int n = 0;
        for (JSONObject d : st.records("dakadata")) {
            if (d.getLongValue("project_id") != pid || !d.getString("create_time").startsWith(date)) continue;
            if (!firstIn.contains(d.getLong("creator_id"))) firstIn.add(d.getLong("creator_id"));
            if (d.getLongValue("creator_id") != user.getLongValue("s_id") || n >= 2) continue;
            String k = slot[n++];
            String time = d.getString("create_time").substring(11, 16);
            r.put("s_id", d.getLongValue("s_id"));
            r.put(k + "_time", time);
            r.put(k + "_text", d.getString("text"));
            r.put(k + "_address", d.getString("address"));
            r.put(k + "_poi", d.getString("poi"));
            r.put(k + "_lat", d.getString("lat"));
            r.put(k + "_lng", d.getString("lng"));
            r.put(k + "_rank", firstIn.indexOf(d.getLong("creator_id")) + 1);
            if (base == 0) {
                boolean late = k.equals("first") ? time.compareTo(set.getString("first_time")) > 0 : time.compareTo(set.getString("second_time")) < 0;
                r.put(k + "_status", late ? 1 : 0);
            }
            r.put("status", n);
        }
        return r;
    }

    /** The user_* fields that list rows show. */
    static void userFields(JSONObject r, JSONObject u, long pid, Store st) {
        JSONObject m = st.member(pid, u.getLongValue("s_id"));
        r.put("user", u.getLongValue("s_id"));
        r.put("user_id", u.getLongValue("s_id"));
        r.put("user_realname", u.getString("realname"));
        r.put("user_icon_url", u.getString("icon_url"));
        r.put("user_title", m != null && !isEmpty(m.getString("title")) ? m.getString("title") : u.getString("title"));
    }

    static Date day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (Exception e) {
            return new Date();
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
