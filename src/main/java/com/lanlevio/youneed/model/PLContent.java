/*
 * Serializable record for one content entry tied to a project, an object, a sender and a receiver
 * user id, stored by the xUtils database with id as its primary key. @NoAutoIncrement means the id
 * is taken from the object as set and not generated on insert. The class declares no
 * serialVersionUID, so the runtime computes one from the class shape, and any field change makes
 * earlier serialized forms unreadable.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class PLContent implements Serializable {

	@Id
	@NoAutoIncrement
	private int id;//id
	/**
	 * project, object_id, user, to_user and type are plain ints; when never set they stay 0.
	 */
	private int project;
	private String create_time;
	private String flag;
	private String content;
	private int object_id;
	private int user;
	private int to_user;
	/**
	 * An int, so it holds at most 2147483647.
	 */
	private int timeline;
	private String typeflag;
	private int type;
	private String user_realname;

	private String user_icon_url;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProject() {
		return project;
	}

	public void setProject(int project) {
		this.project = project;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getObject_id() {
		return object_id;
	}

	public void setObject_id(int object_id) {
		this.object_id = object_id;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public int getTo_user() {
		return to_user;
	}

	public void setTo_user(int to_user) {
		this.to_user = to_user;
	}

	public int getTimeline() {
		return timeline;
	}

	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}

	public String getTypeflag() {
		return typeflag;
	}

	public void setTypeflag(String typeflag) {
		this.typeflag = typeflag;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	public String getUser_icon_url() {
		return user_icon_url;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}
	
}
