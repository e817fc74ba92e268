// Stand-in for the EaseMob demo's HXSDKHelper (EaseMob's app library is not served): sets the chat
// SDK up, keeps the chat account and password in preferences and the contact list in memory, and
// logs out. The app's own helper (database.DemoHXSDKHelper) builds on it.
package com.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.Map;

public class HXSDKHelper {
	private static HXSDKHelper me;

	protected Context appContext;
	private String hxId;
	private String password;
	private Map<String, User> contactList;

	public HXSDKHelper() {
		me = this;
	}

	/** The helper the app made (NeedApplication's), or a plain one when it made none. */
	public static synchronized HXSDKHelper getInstance() {
		if (me == null) {
			new HXSDKHelper();
		}
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		return true;
	}

	public String getHXId() {
		if (hxId == null && appContext != null) {
			hxId = prefs().getString("hx_id", null);
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		this.hxId = hxId;
		if (appContext != null) {
			prefs().edit().putString("hx_id", hxId).apply();
		}
	}

	public String getPassword() {
		if (password == null && appContext != null) {
			password = prefs().getString("hx_password", null);
		}
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
		if (appContext != null) {
			prefs().edit().putString("hx_password", password).apply();
		}
	}

	public Map<String, User> getContactList() {
		if (contactList == null) {
			contactList = new HashMap<String, User>();
		}
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	/** Logs the chat account out and forgets its password and contacts. */
	public void logout(EMCallBack callBack) {
		setPassword(null);
		contactList = null;
		EMChatManager.getInstance().logout(callBack);
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences("hx_sdk_helper", Context.MODE_PRIVATE);
	}
}
