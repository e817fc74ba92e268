// Stand-in for EaseMob's EMChatManager (the EaseMob SDK is not served): logs an account in on this
// device and keeps its conversations; a message sent is stored locally and shows in its conversation.
// There is no chat server, so nothing arrives from other users. Callbacks run on the main thread.
package com.easemob.chat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	private String currentUser;
	private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

	private EMChatManager() {
	}

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Logs the account in; an empty user name is refused. */
	public void login(String username, String password, final EMCallBack callBack) {
		// The password is never checked here: any non-empty user name logs in, while EaseMob's own
		// login checks the name and password with its server.
		if (TextUtils.isEmpty(username)) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onError(-1, "user name is empty");
				}
			});
			return;
		}
		synchronized (this) {
			if (!username.equals(currentUser)) {
				conversations.clear();
			}
			currentUser = username;
		}
		if (EMChat.getInstance().getAppContext() != null) {
			EMChat.getInstance().prefs().edit().putString("current_user", username).apply();
		}
		EMGroupManager.getInstance().clear();
		post(new Runnable() {
			@Override
			public void run() {
				callBack.onSuccess();
			}
		});
	}

	/** The account restored at start-up, logged in as it was when the app last ran. */
	synchronized void restore(String username) {
		currentUser = username;
	}

	public void logout(final EMCallBack callBack) {
		synchronized (this) {
			currentUser = null;
			conversations.clear();
		}
		if (EMChat.getInstance().getAppContext() != null) {
			EMChat.getInstance().prefs().edit().remove("current_user").apply();
		}
		EMGroupManager.getInstance().clear();
		if (callBack != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess();
				}
			});
		}
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	/** Reads the current account's conversations from the local store. */
	public void loadAllConversations() {
		String account = getCurrentUser();
		EMLocalStore store = EMChat.getInstance().store();
		if (account == null || store == null) {
			return;
		}
		Hashtable<String, EMConversation> loaded = new Hashtable<String, EMConversation>();
		Cursor cursor = store.getReadableDatabase().rawQuery("SELECT msg_id, conversation, is_group, sender, receiver,"
				+ " time, direct, type, body, unread FROM message WHERE account = ? ORDER BY time, rowid",
				new String[]{account});
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(1);
				boolean isGroup = cursor.getInt(2) != 0;
				EMConversation conversation = loaded.get(id);
				if (conversation == null) {
					conversation = new EMConversation(id, isGroup);
					loaded.put(id, conversation);
				}
				conversation.addMessage(EMMessage.stored(cursor.getString(0), EMMessage.Type.valueOf(cursor.getString(7)),
						EMMessage.Direct.valueOf(cursor.getString(6)),
						isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat, cursor.getString(3),
						cursor.getString(4), cursor.getLong(5), cursor.getString(8), cursor.getInt(9) != 0));
			}
		} finally {
			cursor.close();
		}
		synchronized (this) {
			if (account.equals(currentUser)) {
				conversations.clear();
				conversations.putAll(loaded);
			}
		}
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return conversations;
	}

	/** The conversation with a user or group, made (empty) when there is none yet. */
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username, EMGroupManager.getInstance().getGroup(username) != null);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** Removes the conversation and its messages; false when there was none. */
	public boolean deleteConversation(String username, boolean isGroup) {
		String account;
		EMConversation removed;
		synchronized (this) {
			account = currentUser;
			removed = conversations.remove(username);
		}
		EMLocalStore store = EMChat.getInstance().store();
		int deleted = 0;
		if (store != null && account != null) {
			deleted = store.getWritableDatabase().delete("message", "account = ? AND conversation = ? AND is_group = ?",
					new String[]{account, username, isGroup ? "1" : "0"});
		}
		return removed != null || deleted > 0;
	}

	/** Keeps the nick name of the logged-in account; false when no account is logged in. */
	public boolean updateCurrentUserNick(String nick) {
		// The nick is only kept in this device's preferences in this stub, while EaseMob's
		// updateCurrentUserNick sends it to its server.
		String account = getCurrentUser();
		if (account == null) {
			return false;
		}
		if (EMChat.getInstance().getAppContext() != null) {
			EMChat.getInstance().prefs().edit().putString("nick_" + account, nick).apply();
		}
		return true;
	}

	/**
	 * Sends a message from the logged-in account: it is stored and added to the conversation with
	 * its receipt (a group chat's group becomes known to EMGroupManager).
	 */
	public void sendMessage(final EMMessage message, final EMCallBack callBack) {
		final String account = getCurrentUser();
		if (account == null) {
			if (callBack != null) {
				post(new Runnable() {
					@Override
					public void run() {
						callBack.onError(-1, "not logged in");
					}
				});
			}
			return;
		}
		boolean isGroup = message.getChatType() == EMMessage.ChatType.GroupChat;
		if (isGroup) {
			EMGroupManager.getInstance().remember(message.getTo());
		}
		message.setFrom(account);
		message.direct = EMMessage.Direct.SEND;
		message.setMsgTime(System.currentTimeMillis());
		getConversation(message.conversationId()).addMessage(message);
		EMLocalStore store = EMChat.getInstance().store();
		if (store != null) {
			SQLiteDatabase db = store.getWritableDatabase();
			EMConversation.save(db, account, message.conversationId(), isGroup, message);
		}
		if (callBack != null) {
			post(new Runnable() {
				@Override
				public void run() {
					callBack.onSuccess();
				}
			});
		}
	}

	/**
	 * Callbacks run on the main thread in this stub, while the EaseMob SDK calls them on a
	 * background thread.
	 */
	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
