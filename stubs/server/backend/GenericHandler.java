// Stand-in for the app's back end: every path without its own handler. The path's last segment
// names an operation and an area (create_task, query_task_by_id, delete_task ...): records that
// the app creates are kept per area and answered back from there.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class GenericHandler {
    private static final Set<String> CREATE = new HashSet<>(Arrays.asList("create", "creat", "add", "new", "give", "upload", "request", "apply", "reg", "feedback"));
    private static final Set<String> UPDATE = new HashSet<>(Arrays.asList("update", "modify", "edit", "set", "do"));
    private static final Set<String> DELETE = new HashSet<>(Arrays.asList("delete", "del", "remove", "cancel", "clean", "quit", "leave"));
    private static final Set<String> ACTION = new HashSet<>(Arrays.asList("confirm", "confirmed", "complete", "affirm", "hurry", "active", "accept", "check"));
    private static final Set<String> QUERY = new HashSet<>(Arrays.asList("query", "get", "find", "search", "list"));

    static Reply handle(Request req) {
        String[] tokens = snake(req.name()).split("_");
        int at = -1;
        for (int i = 0; i < tokens.length && at < 0; i++) {
            String t = tokens[i];
            if (CREATE.contains(t) || UPDATE.contains(t) || DELETE.contains(t) || ACTION.contains(t) || QUERY.contains(t)) at = i;
        }
        String verb = at < 0 ? "query" : tokens[at];
        String rest = String.join("_", Arrays.copyOfRange(tokens, at + 1, tokens.length)).replaceAll("_v\\d+$", "");
        if (rest.isEmpty()) rest = snake(req.name());
        Store st = req.store();
        if (CREATE.contains(verb)) {
            JSONObject r = new JSONObject(true);
            r.putAll(req.params);
            if (req.params.containsKey("id")) r.put("parent_id", req.str("id"));
            long id = st.newId();
            r.put("id", id);
            r.put("s_id", id);
            r.put("area", rest);
            r.put("project_id", projectOf(req));
            r.put("creator_id", req.uid());
            r.put("creator_name", req.user.getString("realname"));
            r.put("creator_icon_url", req.user.getString("icon_url"));
            r.put("create_time", Store.now());
            r.put("read_by", new JSONArray());
            st.records(rest).add(r);
            return Reply.ok(r, "提交成功");
        }
        String area = areaOf(st, rest);
        JSONObject target = area == null ? null : byId(st.records(area), req);
        if (UPDATE.contains(verb) || ACTION.contains(verb)) {
            if (target == null) return Reply.fail("记录不存在");
            if (UPDATE.contains(verb)) {
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (!e.getKey().equals("id") && !e.getKey().equals("s_id")) target.put(e.getKey(), e.getValue());
                }
            } else {
                target.put(verb, true);
                target.put("status", verb);
            }
            target.put("update_time", Store.now());
            return Reply.ok(target, "操作成功");
        }
        if (DELETE.contains(verb)) {
            if ("clean".equals(verb) && target == null) {
                // clean_* without a record id: drops the user's own records of the area in the project
                int n = 0;
                if (area != null) {
                    for (java.util.Iterator<JSONObject> it = st.records(area).iterator(); it.hasNext(); ) {
                        JSONObject r = it.next();
                        if (r.getLongValue("creator_id") == req.uid() && (projectOf(req) == 0 || r.getLongValue("project_id") == projectOf(req))) {
                            it.remove();
                            n++;
                        }
                    }
                }
                JSONObject c = new JSONObject();
                c.put("count", n);
                return Reply.ok(c);
            }
            if (target == null) return Reply.fail("记录不存在");
            st.records(area).remove(target);
            return Reply.ok(new JSONObject(), "删除成功");
        }
        // a query
        boolean byId = rest.contains("by_id") || rest.endsWith("_detail");
        boolean count = rest.endsWith("unread") || rest.endsWith("count") || rest.endsWith("num");
        List<JSONObject> list = new ArrayList<>();
        if (area != null) {
            long pid = projectOf(req);
            String parent = byId ? null : req.str("id");
            for (JSONObject r : st.records(area)) {
                if (pid != 0 && r.getLongValue("project_id") != pid && r.getLongValue("project_id") != 0) continue;
                if (parent != null && r.containsKey("parent_id") && !parent.equals(r.getString("parent_id"))) continue;
                list.add(r);
            }
        }
        if (byId) {
            if (target == null) return Reply.fail("记录不存在");
            markRead(target, req.uid());
            return Reply.ok(target);
        }
        if (count) {
            int n = 0;
            for (JSONObject r : list) {
                JSONArray readBy = r.getJSONArray("read_by");
                if (r.getLongValue("creator_id") != req.uid() && (readBy == null || !readBy.contains(req.uid()))) n++;
            }
            JSONObject c = new JSONObject(true);
            c.put("num", n);
            c.put("count", n);
            c.put("unread_num", n);
            c.put("total", list.size());
            return Reply.ok(c);
        }
        List<JSONObject> page = page(list, req);
        for (JSONObject r : page) markRead(r, req.uid());
        JSONArray out = new JSONArray();
        out.addAll(page);
        return Reply.ok(out);
    }

    /** Newest first; last_id pages after a record, page_num/page_size by pages. */
    private static List<JSONObject> page(List<JSONObject> list, Request req) {
        List<JSONObject> sorted = new ArrayList<>(list);
        java.util.Collections.reverse(sorted);
        long lastId = req.lng("last_id");
        if (lastId > 0) {
            List<JSONObject> after = new ArrayList<>();
            for (JSONObject r : sorted) if (r.getLongValue("s_id") < lastId) after.add(r);
            sorted = after;
        }
        int size = (int) req.lng("page_size");
        long num = req.lng("page_num");
        if (size <= 0) size = 20;
        int from = num > 1 ? (int) ((num - 1) * size) : 0;
        if (from >= sorted.size()) return new ArrayList<>();
        return sorted.subList(from, Math.min(sorted.size(), from + size));
    }

    /**
     * The area the rest of the path names: one it holds, or one ending in the same word
     * (push_replay finds call_replay); those ending in the same word first, then the longest.
     */
    private static String areaOf(Store st, String rest) {
        String last = rest.substring(rest.lastIndexOf('_') + 1);
        String best = null;
        int bestScore = 0;
        for (String area : st.records.keySet()) {
            boolean sameLast = area.endsWith("_" + last) || area.equals(last);
            if (!rest.contains(area) && !sameLast) continue;
            int score = (sameLast ? 1000 : 0) + area.length();
            if (score > bestScore) {
                best = area;
                bestScore = score;
            }
        }
        return best;
    }

    private static JSONObject byId(List<JSONObject> list, Request req) {
        String id = req.str("id", req.str("s_id", req.str("push_id")));
        if (id == null) return null;
        for (JSONObject r : list) if (id.equals(r.getString("s_id"))) return r;
        return null;
    }

    private static long projectOf(Request req) {
        for (String key : new String[]{"project_id", "projcet_id", "job_life_id", "pid"}) {
            if (req.params.containsKey(key)) return req.lng(key);
        }
        return 0;
    }

    private static void markRead(JSONObject r, long uid) {
        JSONArray readBy = r.getJSONArray("read_by");
        if (readBy != null && !readBy.contains(uid)) readBy.add(uid);
    }

    /** A record's text for a summary line. */
    static String text(JSONObject r) {
        for (String key : new String[]{"neirong", "content", "title", "memo", "name"}) {
            String v = r.getString(key);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    static String snake(String name) {
        return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }
}
