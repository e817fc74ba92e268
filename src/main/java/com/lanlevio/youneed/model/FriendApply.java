/*
 * Holds one friend request row: the other user's numeric id, names and icon, a status code, a
 * timeline and the message content. It is a plain record with getters and setters. Its id must be
 * supplied by the caller because auto-increment is turned off.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class FriendApply implements Serializable{
	@Id
	@NoAutoIncrement
	private int id;
	private String friend_hxusername;
	private String friend_nickname;
	private String friend_icon_url;
	private String friend_realname;
	private int status;// 状态  0:待验证  1:已通过
	/**
	 * An int, so this field holds values only up to Integer.MAX_VALUE, unlike the long timelines
	 * in File_Group and HX_Group.
	 */
	private int timeline;
	private String content;
	
	/**
	 * Numeric id of the other user, kept beside friend_hxusername. Nothing here checks that the
	 * two refer to the same user.
	 */
	private int friend_id;
	

	
	public int getFriend_id() {
		return friend_id;
	}
	public void setFriend_id(int friend_id) {
		this.friend_id = friend_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFriend_hxusername() {
		return friend_hxusername;
	}
	public void setFriend_hxusername(String friend_hxusername) {
		this.friend_hxusername = friend_hxusername;
	}
	public String getFriend_icon_url() {
		return friend_icon_url;
	}
	public void setFriend_icon_url(String friend_icon_url) {
		this.friend_icon_url = friend_icon_url;
	}
	public String getFriend_nickname() {
		return friend_nickname;
	}
	public void setFriend_nickname(String friend_nickname) {
		this.friend_nickname = friend_nickname;
	}
	public String getFriend_realname() {
		return friend_realname;
	}
	public void setFriend_realname(String friend_realname) {
		this.friend_realname = friend_realname;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getTimeline() {
		return timeline;
	}
	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}
	
}
