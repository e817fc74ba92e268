// Stand-in for EaseMob's EMConversation (the EaseMob SDK is not served): the messages exchanged with
// one user or in one group, oldest first, with the count of unread ones.
package com.easemob.chat;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String username;
	private final boolean isGroup;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String username, boolean isGroup) {
		this.username = username;
		this.isGroup = isGroup;
	}

	public String getUserName() {
		return username;
	}

	public boolean isGroup() {
		return isGroup;
	}

	public boolean getIsGroup() {
		return isGroup;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(messages);
	}

	/** The newest message, or null when there is none. */
	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	public synchronized int getUnreadMsgCount() {
		int count = 0;
		for (EMMessage message : messages) {
			if (message.unread) {
				count++;
			}
		}
		return count;
	}

	/** Marks every message read, here and in the local store. */
	public void resetUnreadMsgCount() {
		synchronized (this) {
			for (EMMessage message : messages) {
				message.unread = false;
			}
		}
		EMLocalStore store = EMChat.getInstance().store();
		String account = EMChatManager.getInstance().getCurrentUser();
		if (store != null && account != null) {
			ContentValues values = new ContentValues();
			values.put("unread", 0);
			store.getWritableDatabase().update("message", values, "account = ? AND conversation = ?",
					new String[]{account, username});
		}
	}

	synchronized void addMessage(EMMessage message) {
		messages.add(message);
	}

	/** Writes the message to the local store under the given account. */
	static void save(SQLiteDatabase db, String account, String conversation, boolean isGroup, EMMessage message) {
		ContentValues values = new ContentValues();
		values.put("msg_id", message.getMsgId());
		values.put("account", account);
		values.put("conversation", conversation);
		values.put("is_group", isGroup ? 1 : 0);
		values.put("sender", message.getFrom());
		values.put("receiver", message.getTo());
		values.put("time", message.getMsgTime());
		values.put("direct", message.direct.name());
		values.put("type", message.getType().name());
		values.put("body", message.getBody() == null ? null : message.getBody().toStored());
		values.put("unread", message.unread ? 1 : 0);
		db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
