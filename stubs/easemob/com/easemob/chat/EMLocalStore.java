// Part of the stand-in for the EaseMob SDK (not served): the device-local SQLite store that keeps, for
// each chat account, its messages, its groups and its invitations, in place of EaseMob's servers.
package com.easemob.chat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EMLocalStore extends SQLiteOpenHelper {
	private static EMLocalStore instance;

	private EMLocalStore(Context context) {
		super(context.getApplicationContext(), "easemob_local.db", null, 1);
	}

	public static synchronized EMLocalStore get(Context context) {
		if (instance == null) {
			instance = new EMLocalStore(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE message (msg_id TEXT PRIMARY KEY, account TEXT, conversation TEXT, is_group INTEGER,"
				+ " sender TEXT, receiver TEXT, time INTEGER, direct TEXT, type TEXT, body TEXT, unread INTEGER)");
		db.execSQL("CREATE TABLE chat_group (account TEXT, group_id TEXT, name TEXT, blocked INTEGER,"
				+ " PRIMARY KEY (account, group_id))");
		db.execSQL("CREATE TABLE invite_message (id INTEGER PRIMARY KEY AUTOINCREMENT, account TEXT, username TEXT,"
				+ " reason TEXT, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
