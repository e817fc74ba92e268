// Stand-in for the EaseMob demo's InviteMessageDao (EaseMob's chat UI demo is not served): the
// friend and group invitations kept in the chat's local store for the logged-in account.
package com.easemob.chatuidemo.db;

import android.content.Context;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMLocalStore;

public class InviteMessageDao {
	private final EMLocalStore store;

	public InviteMessageDao(Context context) {
		store = EMLocalStore.get(context);
	}

	/** Removes the invitations from the given user (or group). */
	public void deleteMessage(String from) {
		String account = EMChatManager.getInstance().getCurrentUser();
		if (account == null) {
			return;
		}
		store.getWritableDatabase().delete("invite_message", "account = ? AND username = ?", new String[]{account, from});
	}
}
