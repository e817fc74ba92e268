// Stand-in for the app's back end: the in-memory store of users, sessions, SMS codes, projects
// with their members, groups and apps, and the records every other area keeps. It may start from
// a seed file (stubs/server/seed.json).
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    /** Days a new project may be used before it must be paid for. */
    static final int TRIAL_DAYS = 30;

    private long nextId = 1;
    private final Random random = new Random();

    final List<JSONObject> users = new ArrayList<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final List<JSONObject> companies = new ArrayList<>();
    final List<JSONObject> projects = new ArrayList<>();
    /** Project id -> members {user_id, manager, is_super, group_id, title}. */
    final Map<Long, List<JSONObject>> members = new HashMap<>();
    /** Project id -> groups. */
    final Map<Long, List<JSONObject>> groups = new HashMap<>();
    /** Project id -> its app list (File_Group items). */
    final Map<Long, List<JSONObject>> apps = new HashMap<>();
    /** The app list a new project starts with. */
    final List<JSONObject> appTemplate = new ArrayList<>();
    /** Area name -> records the app sent. */
    final Map<String, List<JSONObject>> records = new LinkedHashMap<>();
    final List<JSONObject> banners = new ArrayList<>();
    /** The professional skills a user may pick from {id, name, type}. */
    final List<JSONObject> skills = new ArrayList<>();
    /** Uploaded file bytes by key. */
    final Map<String, byte[]> fileData = new HashMap<>();
    /** File storage (QiniuHandlers): its bucket, the key pair that signs upload tokens, and how long a token holds. */
    final String bucket = "standin", accessKey = "AK" + Long.toHexString(random.nextLong()), secretKey = Long.toHexString(random.nextLong());
    public long uploadTokenSeconds = 3600;
    JSONObject appVersion;
    /** The seed file as read, for the areas that take their own part of it. */
    JSONObject seed = new JSONObject();

    long newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- seed

    void loadSeed(File file) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        this.seed = seed;
        JSONArray list = seed.getJSONArray("companies");
        if (list != null) for (int i = 0; i < list.size(); i++) {
            JSONObject c = list.getJSONObject(i);
            c.put("s_id", newId());
            c.put("id", c.get("s_id"));
            companies.add(c);
        }
        list = seed.getJSONArray("apps");
        if (list != null) for (int i = 0; i < list.size(); i++) appTemplate.add(list.getJSONObject(i));
        list = seed.getJSONArray("banners");
        if (list != null) for (int i = 0; i < list.size(); i++) {
            JSONObject b = list.getJSONObject(i);
            b.put("id", newId());
            banners.add(b);
        }
        appVersion = seed.getJSONObject("app_version");
        list = seed.getJSONArray("skills");
        if (list != null) for (int i = 0; i < list.size(); i++) skills.add(list.getJSONObject(i));
        list = seed.getJSONArray("users");
        if (list != null) for (int i = 0; i < list.size(); i++) {
            JSONObject u = list.getJSONObject(i);
            JSONObject user = addUser(u.getString("tel"), u.getString("name"), u.getString("password"));
            for (String key : u.keySet()) if (!key.equals("password")) user.put(key, u.get(key));
        }
        list = seed.getJSONArray("projects");
        if (list != null) for (int i = 0; i < list.size(); i++) {
            JSONObject p = list.getJSONObject(i);
            JSONArray tels = p.getJSONArray("members");
            JSONObject creator = userByTel(tels.getString(0));
            Map<String, String> fields = new HashMap<>();
            for (String key : p.keySet()) if (!key.equals("members") && !key.equals("apps")) fields.put(key, p.getString(key));
            JSONObject project = createProject(creator, fields);
            for (int j = 1; j < tels.size(); j++) addMember(project, userByTel(tels.getString(j)), false);
            JSONArray own = p.getJSONArray("apps");
            if (own != null) {
                List<JSONObject> appList = apps.get(project.getLongValue("s_id"));
                appList.clear();
                for (int j = 0; j < own.size(); j++) appList.add(newApp(project, own.getJSONObject(j), j));
            }
        }
    }

    // ---- users and sessions

    JSONObject addUser(String tel, String name, String password) {
        long id = newId();
        JSONObject u = new JSONObject(true);
        u.put("id", id);
        u.put("s_id", id);
        u.put("uid", id);
        u.put("user", id);
        u.put("tel", tel);
        u.put("name", name);
        u.put("realname", name);
        u.put("realname_and_title", name);
        u.put("hxusername", "u" + id);
        u.put("hxpassword", Long.toHexString(random.nextLong()));
        u.put("hx_reg", true);
        u.put("has_project", false);
        u.put("has_change_password", false);
        u.put("icon_url", "");
        u.put("big_icon_url", "");
        u.put("company", "");
        u.put("title", "");
        u.put("growth_value", 0);
        u.put("time_value", 0);
        u.put("level", 1);
        u.put("create_time", now());
        users.add(u);
        passwords.put(id, password);
        return u;
    }

    JSONObject userByTel(String tel) {
        for (JSONObject u : users) if (u.getString("tel").equals(tel)) return u;
        return null;
    }

    JSONObject userByIm(String uid, String token) {
        for (JSONObject u : users) {
            if (u.getString("hxusername").equals(uid) && u.getString("hxpassword").equals(token)) return u;
        }
        return null;
    }

    JSONObject user(long id) {
        for (JSONObject u : users) if (u.getLongValue("s_id") == id) return u;
        return null;
    }

    boolean checkPassword(JSONObject user, String password) {
        return password != null && password.equals(passwords.get(user.getLongValue("s_id")));
    }

    /** False for a number someone invited that has not registered (no password yet). */
    boolean registered(JSONObject user) {
        return passwords.get(user.getLongValue("s_id")) != null;
    }

    void setPassword(JSONObject user, String password) {
        passwords.put(user.getLongValue("s_id"), password);
    }

    void putSession(String sid, JSONObject user) {
        sessions.put(sid, user.getLongValue("s_id"));
    }

    void dropSession(String sid) {
        sessions.remove(sid);
    }

    JSONObject userBySession(String sid) {
        Long id = sid == null ? null : sessions.get(sid);
        return id == null ? null : user(id);
    }

    /** Makes a new 6-digit code for the number; an SMS gateway can't be had, so it is logged. */
    public String newSmsCode(String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(tel, code);
        System.out.println("[server stand-in] SMS code for " + tel + ": " + code);
        return code;
    }

    /** The code last sent to the number (for a run or test that can't read SMS). */
    public String smsCode(String tel) {
        return smsCodes.get(tel);
    }

    boolean checkSmsCode(String tel, String code) {
        return code != null && code.equals(smsCodes.get(tel));
    }

    // ---- projects

    JSONObject createProject(JSONObject creator, Map<String, String> fields) {
        long id = newId();
        JSONObject p = new JSONObject(true);
        for (Map.Entry<String, String> e : fields.entrySet()) p.put(e.getKey(), e.getValue());
        p.put("s_id", id);
        p.put("id", id);
        p.put("project", id);
        p.put("address", parseInt(fields.get("address")));
        p.put("project_type", parseInt(fields.get("project_type")));
        p.put("create_time", now());
        p.put("manager", creator.getLongValue("s_id"));
        p.put("manager_name", creator.getString("realname"));
        p.put("manager_tel", creator.getString("tel"));
        p.put("tel", creator.getString("tel"));
        p.put("hxgroupid", "g" + id);
        p.put("status", 0);
        p.put("is_renzheng", false);
        p.put("pay_type", 0);
        projects.add(p);
        members.put(id, new ArrayList<JSONObject>());
        groups.put(id, new ArrayList<JSONObject>());
        JSONObject group = new JSONObject(true);
        long gid = newId();
        group.put("s_id", gid);
        group.put("id", gid);
        group.put("name", "项目部");
        group.put("hxgroupid", "g" + gid);
        group.put("project", id);
        group.put("is_active", true);
        groups.get(id).add(group);
        List<JSONObject> appList = new ArrayList<>();
        for (int i = 0; i < appTemplate.size(); i++) appList.add(newApp(p, appTemplate.get(i), i));
        apps.put(id, appList);
        addMember(p, creator, true);
        if (creator.getLongValue("project") == 0) creator.put("project", id);
        return p;
    }

    private JSONObject newApp(JSONObject project, JSONObject template, int order) {
        JSONObject app = new JSONObject(true);
        app.putAll(template);
        long id = newId();
        app.put("id", id);
        app.put("s_id", id);
        app.put("project", project.getLongValue("s_id"));
        if (!app.containsKey("sorted")) app.put("sorted", order);
        app.put("is_active", true);
        return app;
    }

    void addMember(JSONObject project, JSONObject user, boolean creator) {
        long pid = project.getLongValue("s_id");
        for (JSONObject m : members.get(pid)) if (m.getLongValue("user_id") == user.getLongValue("s_id")) return;
        JSONObject m = new JSONObject(true);
        m.put("user_id", user.getLongValue("s_id"));
        m.put("is_super", creator);
        m.put("manager", creator ? 1 : 0);
        m.put("group_id", groups.get(pid).get(0).getLongValue("s_id"));
        m.put("title", user.getString("title"));
        members.get(pid).add(m);
        user.put("has_project", true);
    }

    JSONObject project(long id) {
        for (JSONObject p : projects) if (p.getLongValue("s_id") == id) return p;
        return null;
    }

    JSONObject member(long pid, long uid) {
        List<JSONObject> list = members.get(pid);
        if (list != null) for (JSONObject m : list) if (m.getLongValue("user_id") == uid) return m;
        return null;
    }

    List<JSONObject> projectsOf(long uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : projects) if (member(p.getLongValue("s_id"), uid) != null) out.add(p);
        return out;
    }

    /** The project as the user sees it: rights, member count, days used and days left. */
    JSONObject projectView(JSONObject p, JSONObject user) {
        long pid = p.getLongValue("s_id");
        JSONObject v = new JSONObject(true);
        v.putAll(p);
        JSONObject m = member(pid, user.getLongValue("s_id"));
        v.put("is_super", m != null && m.getBooleanValue("is_super"));
        v.put("is_manager", m != null && m.getIntValue("manager") == 1);
        v.put("is_guest", m == null);
        v.put("is_active", pid == user.getLongValue("project"));
        v.put("members_count", members.get(pid).size());
        v.put("unmembers_count", 0);
        long created = parseTime(p.getString("create_time"));
        long daysUsed = (System.currentTimeMillis() - created) / 86400000L;
        long left = TRIAL_DAYS - daysUsed;
        v.put("enable_days", left);
        v.put("enable_days_status", left > 0 ? 0 : 2);
        v.put("enable", left > 0);
        // the account: trial term and its dates, the member limit, how complete the data is
        v.put("ke_yong_tian_shu", String.valueOf(Math.max(0, left)));
        v.put("project_days", TRIAL_DAYS + "天");
        v.put("use_start_date", p.getString("create_time").substring(0, 10));
        v.put("use_end_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(created + TRIAL_DAYS * 86400000L)));
        v.put("enable_user_count", 100);
        v.put("cloud_disk", "1G");
        v.put("address_name", p.getString(p.containsKey("map_address") ? "map_address" : "work_address"));
        String[] keys = {"name", "address", "map_address", "xmjl", "sgdw", "kg_date", "days", "htzj", "desc", "icon_url"};
        int filled = 0;
        for (String key : keys) if (p.get(key) != null && !"".equals(p.getString(key)) && !"0".equals(p.getString(key))) filled++;
        v.put("information_perfect", (float) filled / keys.length);
        if (!p.containsKey("days")) {
            String kg = p.getString("kg_date");
            long start = kg == null || kg.isEmpty() ? created : parseTime(kg);
            v.put("days", String.valueOf(Math.max(0, (System.currentTimeMillis() - start) / 86400000L + 1)));
        }
        v.put("unread_num", unreadCount(pid, user.getLongValue("s_id"), null));
        WorkHandlers.figures(this, p, v);
        v.put("add_project_code", ContactHandlers.joinCode(this, p, user));
        return v;
    }

    // ---- records of the other areas

    public List<JSONObject> records(String area) {
        List<JSONObject> list = records.get(area);
        if (list == null) {
            list = new ArrayList<>();
            records.put(area, list);
        }
        return list;
    }

    /** Records of other users in the project that the user has not opened; area null = all. */
    int unreadCount(long pid, long uid, String area) {
        int n = 0;
        for (Map.Entry<String, List<JSONObject>> e : records.entrySet()) {
            if (area != null && !area.equals(e.getKey())) continue;
            for (JSONObject r : e.getValue()) {
                if (r.getLongValue("project_id") != pid || r.getLongValue("creator_id") == uid) continue;
                JSONArray readBy = r.getJSONArray("read_by");
                if (readBy == null || !readBy.contains(uid)) n++;
            }
        }
        return n;
    }

    static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseTime(String s) {
        if (s == null) return System.currentTimeMillis();
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return System.currentTimeMillis();
    }
}
