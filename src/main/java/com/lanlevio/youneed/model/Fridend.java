/*
 * Holds one friend row keyed by the user id, with the display name, the avatar link and the
 * EaseMob user name that ties this user to chat.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * One friend of the user.
 */
public class Fridend {
	/**
	 * Key is the user id as given, never generated by the database.
	 */
	@Id
	@NoAutoIncrement
	private int id; // 用户id
	private String realname;
	private String icon_url;
	private String hxusername; // 环信用户名

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getHxusername() {
		return hxusername;
	}

	public void setHxusername(String hxusername) {
		this.hxusername = hxusername;
	}
}
