// Stand-in for EaseMob's EMChat (the EaseMob SDK is not served): set up once with the app's context;
// it restores the account that was last logged in on this device, and says whether one is.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();
	static final String PREFS = "easemob_chat";

	private Context appContext;

	private EMChat() {
	}

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		appContext = context.getApplicationContext();
		String last = prefs().getString("current_user", null);
		if (last != null) {
			EMChatManager.getInstance().restore(last);
		}
	}

	public boolean isLoggedIn() {
		return EMChatManager.getInstance().getCurrentUser() != null;
	}

	synchronized Context getAppContext() {
		return appContext;
	}

	SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The local store, or null while init has not been called. */
	EMLocalStore store() {
		Context context = getAppContext();
		return context == null ? null : EMLocalStore.get(context);
	}
}
