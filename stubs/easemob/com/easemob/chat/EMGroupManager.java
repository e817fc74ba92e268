// Stand-in for EaseMob's EMGroupManager (the EaseMob SDK is not served): the chat groups of the
// logged-in account, kept in the device's local store, which stands in for EaseMob's server. The
// groups themselves are made by the app's own server; a group id asked for here becomes known.
package com.easemob.chat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

	private EMGroupManager() {
	}

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	/** Reads the logged-in account's groups from the local store. */
	public void loadAllGroups() {
		String account = EMChatManager.getInstance().getCurrentUser();
		EMLocalStore store = EMChat.getInstance().store();
		if (account == null || store == null) {
			return;
		}
		Map<String, EMGroup> loaded = new LinkedHashMap<String, EMGroup>();
		Cursor cursor = store.getReadableDatabase().rawQuery(
				"SELECT group_id, name, blocked FROM chat_group WHERE account = ? ORDER BY rowid", new String[]{account});
		try {
			while (cursor.moveToNext()) {
				loaded.put(cursor.getString(0), new EMGroup(cursor.getString(0), cursor.getString(1), cursor.getInt(2) != 0));
			}
		} finally {
			cursor.close();
		}
		synchronized (this) {
			groups.clear();
			groups.putAll(loaded);
		}
	}

	public synchronized List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups.values());
	}

	/** The groups as the store holds them. */
	public List<EMGroup> getGroupsFromServer() throws EaseMobException {
		// Nothing is fetched from a server in this stub: the groups come from the local store,
		// while EaseMob's version asks its server.
		requireLogin();
		loadAllGroups();
		return getAllGroups();
	}

	public synchronized EMGroup getGroup(String groupId) {
		return groups.get(groupId);
	}

	public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
		requireLogin();
		// An unknown id gives a new group here, named by its id, in place of the group details
		// that EaseMob's version gets from its server.
		return remember(groupId);
	}

	public void blockGroupMessage(String groupId) throws EaseMobException {
		requireLogin();
		// Blocking is recorded only in the local store in this stub, while EaseMob's version sets
		// it on its server.
		setBlocked(remember(groupId), true);
	}

	public void unblockGroupMessage(String groupId) throws EaseMobException {
		requireLogin();
		setBlocked(remember(groupId), false);
	}

	/** The group with this id, stored (named by its id) when it was not known yet. */
	EMGroup remember(String groupId) {
		EMGroup group = getGroup(groupId);
		if (group != null) {
			return group;
		}
		loadAllGroups();
		synchronized (this) {
			group = groups.get(groupId);
			if (group != null) {
				return group;
			}
			group = new EMGroup(groupId, groupId, false);
			groups.put(groupId, group);
		}
		write(group);
		return group;
	}

	synchronized void clear() {
		groups.clear();
	}

	private void setBlocked(EMGroup group, boolean blocked) {
		group.setMsgBlocked(blocked);
		write(group);
	}

	private void write(EMGroup group) {
		String account = EMChatManager.getInstance().getCurrentUser();
		EMLocalStore store = EMChat.getInstance().store();
		if (account == null || store == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("group_id", group.getGroupId());
		values.put("name", group.getGroupName());
		values.put("blocked", group.getMsgBlocked() ? 1 : 0);
		store.getWritableDatabase().insertWithOnConflict("chat_group", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	private static void requireLogin() throws EaseMobException {
		if (EMChatManager.getInstance().getCurrentUser() == null) {
			throw new EaseMobException("not logged in");
		}
	}
}
