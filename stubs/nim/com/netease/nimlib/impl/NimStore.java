// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// One SQLite database per logged-in account: messages, recent sessions, teams, friends, users,
// system messages. Values go in as parameters.
package com.netease.nimlib.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

class NimStore extends SQLiteOpenHelper {
    final String account;

    NimStore(Context context, String account) {
        super(context, "nim_" + account.replaceAll("[^A-Za-z0-9_]", "_") + ".db", null, 1);
        this.account = account;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE msg (uuid TEXT PRIMARY KEY, session_id TEXT, session_type TEXT, from_account TEXT,"
                + " msg_type TEXT, content TEXT, time INTEGER, status TEXT, direct TEXT)");
        db.execSQL("CREATE TABLE recent (contact_id TEXT, session_type TEXT, unread INTEGER, tag INTEGER,"
                + " PRIMARY KEY (contact_id, session_type))");
        db.execSQL("CREATE TABLE team (id TEXT PRIMARY KEY, name TEXT, icon TEXT, type TEXT, introduce TEXT,"
                + " announcement TEXT, creator TEXT, notify TEXT)");
        db.execSQL("CREATE TABLE team_member (tid TEXT, account TEXT, type TEXT, join_time INTEGER, PRIMARY KEY (tid, account))");
        db.execSQL("CREATE TABLE friend (account TEXT PRIMARY KEY, alias TEXT)");
        db.execSQL("CREATE TABLE mute (account TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE user (account TEXT PRIMARY KEY, name TEXT, avatar TEXT, signature TEXT, gender INTEGER,"
                + " email TEXT, birthday TEXT, mobile TEXT, extension TEXT)");
        db.execSQL("CREATE TABLE sysmsg (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, from_account TEXT, target_id TEXT,"
                + " content TEXT, time INTEGER, status TEXT, unread INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // ---- messages and recent sessions ----

    void saveMessage(IMMessage m, boolean unread) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("uuid", m.getUuid());
        v.put("session_id", m.getSessionId());
        v.put("session_type", m.getSessionType().name());
        v.put("from_account", m.getFromAccount());
        v.put("msg_type", m.getMsgType().name());
        v.put("content", m.getContent());
        v.put("time", m.getTime());
        v.put("status", m.getStatus().name());
        v.put("direct", m.getDirect().name());
        db.insertWithOnConflict("msg", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        String[] key = {m.getSessionId(), m.getSessionType().name()};
        db.execSQL("INSERT OR IGNORE INTO recent (contact_id, session_type, unread, tag) VALUES (?, ?, 0, 0)", key);
        if (unread) {
            db.execSQL("UPDATE recent SET unread = unread + 1 WHERE contact_id = ? AND session_type = ?", key);
        }
    }

    List<IMMessage> queryMessages(String sessionId, SessionTypeEnum type, long time, boolean older, int limit, boolean asc) {
        String sql = "SELECT * FROM msg WHERE session_id = ? AND session_type = ? AND time " + (older ? "<" : ">")
                + " ? ORDER BY time " + (older ? "DESC" : "ASC") + " LIMIT ?";
        List<IMMessage> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql,
                new String[]{sessionId, type.name(), String.valueOf(time), String.valueOf(limit)});
        try {
            while (c.moveToNext()) {
                list.add(readMessage(c));
            }
        } finally {
            c.close();
        }
        // rows came newest-first for older queries
        if (older == asc) {
            java.util.Collections.reverse(list);
        }
        return list;
    }

    private static IMMessageImpl readMessage(Cursor c) {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
        m.sessionId = c.getString(c.getColumnIndexOrThrow("session_id"));
        m.sessionType = SessionTypeEnum.valueOf(c.getString(c.getColumnIndexOrThrow("session_type")));
        m.fromAccount = c.getString(c.getColumnIndexOrThrow("from_account"));
        m.msgType = MsgTypeEnum.valueOf(c.getString(c.getColumnIndexOrThrow("msg_type")));
        m.content = c.getString(c.getColumnIndexOrThrow("content"));
        m.time = c.getLong(c.getColumnIndexOrThrow("time"));
        m.status = MsgStatusEnum.valueOf(c.getString(c.getColumnIndexOrThrow("status")));
        m.direct = MsgDirectionEnum.valueOf(c.getString(c.getColumnIndexOrThrow("direct")));
        return m;
    }

    List<RecentContact> queryRecent(String contactId, SessionTypeEnum type) {
        String sql = "SELECT r.contact_id, r.session_type, r.unread, r.tag, m.uuid, m.from_account, m.msg_type, m.status,"
                + " m.content, m.time FROM recent r LEFT JOIN msg m ON m.uuid = (SELECT uuid FROM msg"
                + " WHERE session_id = r.contact_id AND session_type = r.session_type ORDER BY time DESC LIMIT 1)";
        String[] args = null;
        if (contactId != null) {
            sql += " WHERE r.contact_id = ? AND r.session_type = ?";
            args = new String[]{contactId, type.name()};
        }
        sql += " ORDER BY r.tag DESC, m.time DESC";
        List<RecentContact> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                RecentContactImpl r = new RecentContactImpl();
                r.contactId = c.getString(0);
                r.sessionType = SessionTypeEnum.valueOf(c.getString(1));
                r.unread = c.getInt(2);
                r.tag = c.getLong(3);
                r.messageId = c.getString(4);
                r.fromAccount = c.getString(5);
                r.msgType = c.isNull(6) ? MsgTypeEnum.undef : MsgTypeEnum.valueOf(c.getString(6));
                r.msgStatus = c.isNull(7) ? MsgStatusEnum.success : MsgStatusEnum.valueOf(c.getString(7));
                r.content = c.getString(8);
                r.time = c.getLong(9);
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    void updateRecent(String contactId, SessionTypeEnum type, Integer unread, Long tag) {
        ContentValues v = new ContentValues();
        if (unread != null) {
            v.put("unread", unread);
        }
        if (tag != null) {
            v.put("tag", tag);
        }
        getWritableDatabase().update("recent", v, "contact_id = ? AND session_type = ?", new String[]{contactId, type.name()});
    }

    void addRecent(String contactId, SessionTypeEnum type, long tag) {
        getWritableDatabase().execSQL("INSERT OR IGNORE INTO recent (contact_id, session_type, unread, tag) VALUES (?, ?, 0, ?)",
                new Object[]{contactId, type.name(), tag});
        updateRecent(contactId, type, null, tag);
    }

    void deleteRecent(String contactId, SessionTypeEnum type) {
        getWritableDatabase().delete("recent", "contact_id = ? AND session_type = ?", new String[]{contactId, type.name()});
    }

    int totalUnread() {
        Cursor c = getReadableDatabase().rawQuery("SELECT SUM(unread) FROM recent", null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    void clearHistory(String sessionId, SessionTypeEnum type) {
        getWritableDatabase().delete("msg", "session_id = ? AND session_type = ?", new String[]{sessionId, type.name()});
    }

    void clearMessages(boolean clearRecent) {
        getWritableDatabase().delete("msg", null, null);
        if (clearRecent) {
            getWritableDatabase().delete("recent", null, null);
        }
    }

    // ---- teams ----

    void saveTeam(String id, String name, String icon, TeamTypeEnum type, String introduce, String announcement) {
        ContentValues v = new ContentValues();
        v.put("id", id);
        v.put("name", name);
        v.put("icon", icon);
        v.put("type", type.name());
        v.put("introduce", introduce);
        v.put("announcement", announcement);
        v.put("creator", account);
        v.put("notify", TeamMessageNotifyTypeEnum.All.name());
        getWritableDatabase().insert("team", null, v);
    }

    void updateTeam(String id, String column, String value) {
        ContentValues v = new ContentValues();
        v.put(column, value);
        getWritableDatabase().update("team", v, "id = ?", new String[]{id});
    }

    void deleteTeam(String id) {
        getWritableDatabase().delete("team", "id = ?", new String[]{id});
        getWritableDatabase().delete("team_member", "tid = ?", new String[]{id});
    }

    List<Team> queryTeams(String id) {
        String sql = "SELECT t.id, t.name, t.icon, t.type, t.introduce, t.announcement, t.creator, t.notify,"
                + " (SELECT COUNT(*) FROM team_member WHERE tid = t.id),"
                + " (SELECT COUNT(*) FROM team_member WHERE tid = t.id AND account = ?) FROM team t";
        String[] args = id == null ? new String[]{account} : new String[]{account, id};
        if (id != null) {
            sql += " WHERE t.id = ?";
        }
        List<Team> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                TeamImpl t = new TeamImpl();
                t.id = c.getString(0);
                t.name = c.getString(1);
                t.icon = c.getString(2);
                t.type = TeamTypeEnum.valueOf(c.getString(3));
                t.introduce = c.getString(4);
                t.announcement = c.getString(5);
                t.creator = c.getString(6);
                t.notifyType = TeamMessageNotifyTypeEnum.valueOf(c.getString(7));
                t.memberCount = c.getInt(8);
                t.myTeam = c.getInt(9) > 0;
                list.add(t);
            }
        } finally {
            c.close();
        }
        return list;
    }

    void addMember(String tid, String member, TeamMemberType type) {
        ContentValues v = new ContentValues();
        v.put("tid", tid);
        v.put("account", member);
        v.put("type", type.name());
        v.put("join_time", System.currentTimeMillis());
        getWritableDatabase().insertWithOnConflict("team_member", null, v, SQLiteDatabase.CONFLICT_IGNORE);
    }

    void removeMember(String tid, String member) {
        getWritableDatabase().delete("team_member", "tid = ? AND account = ?", new String[]{tid, member});
    }

    List<TeamMember> queryMembers(String tid) {
        List<TeamMember> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT tid, account, type, join_time FROM team_member WHERE tid = ?"
                + " ORDER BY join_time", new String[]{tid});
        try {
            while (c.moveToNext()) {
                TeamMemberImpl m = new TeamMemberImpl();
                m.tid = c.getString(0);
                m.account = c.getString(1);
                m.type = TeamMemberType.valueOf(c.getString(2));
                m.joinTime = c.getLong(3);
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    // ---- friends, mute list, users ----

    List<String> column(String sql, String... args) {
        List<String> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return list;
    }

    void putKey(String table, String key, boolean present) {
        if (present) {
            getWritableDatabase().execSQL("INSERT OR IGNORE INTO " + table + " (account) VALUES (?)", new Object[]{key});
        } else {
            getWritableDatabase().delete(table, "account = ?", new String[]{key});
        }
    }

    NimUserInfoImpl queryUser(String user) {
        Cursor c = getReadableDatabase().rawQuery("SELECT account, name, avatar, signature, gender, email, birthday, mobile,"
                + " extension FROM user WHERE account = ?", new String[]{user});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            NimUserInfoImpl u = new NimUserInfoImpl();
            u.account = c.getString(0);
            u.name = c.getString(1);
            u.avatar = c.getString(2);
            u.signature = c.getString(3);
            u.gender = c.isNull(4) ? null : c.getInt(4);
            u.email = c.getString(5);
            u.birthday = c.getString(6);
            u.mobile = c.getString(7);
            u.extension = c.getString(8);
            return u;
        } finally {
            c.close();
        }
    }

    void updateUser(String user, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("INSERT OR IGNORE INTO user (account) VALUES (?)", new Object[]{user});
        db.update("user", values, "account = ?", new String[]{user});
    }

    // ---- system messages ----

    SystemMessage saveSystemMessage(SystemMessageType type, String from, String target, String content) {
        SystemMessage m = new SystemMessage();
        m.setType(type);
        m.setFromAccount(from);
        m.setTargetId(target);
        m.setContent(content);
        m.setTime(System.currentTimeMillis());
        m.setStatus(SystemMessageStatus.init);
        m.setUnread(true);
        ContentValues v = new ContentValues();
        v.put("type", type.name());
        v.put("from_account", from);
        v.put("target_id", target);
        v.put("content", content);
        v.put("time", m.getTime());
        v.put("status", m.getStatus().name());
        v.put("unread", 1);
        m.setMessageId(getWritableDatabase().insert("sysmsg", null, v));
        return m;
    }

    List<SystemMessage> querySystemMessages(int offset, int limit) {
        List<SystemMessage> list = new ArrayList<>();
        Cursor c = getReadableDatabase().rawQuery("SELECT id, type, from_account, target_id, content, time, status, unread"
                + " FROM sysmsg ORDER BY time DESC LIMIT ? OFFSET ?", new String[]{String.valueOf(limit), String.valueOf(offset)});
        try {
            while (c.moveToNext()) {
                SystemMessage m = new SystemMessage();
                m.setMessageId(c.getLong(0));
                m.setType(SystemMessageType.valueOf(c.getString(1)));
                m.setFromAccount(c.getString(2));
                m.setTargetId(c.getString(3));
                m.setContent(c.getString(4));
                m.setTime(c.getLong(5));
                m.setStatus(SystemMessageStatus.valueOf(c.getString(6)));
                m.setUnread(c.getInt(7) != 0);
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    int count(String sql) {
        Cursor c = getReadableDatabase().rawQuery(sql, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
