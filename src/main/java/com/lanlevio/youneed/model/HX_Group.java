/*
 * Plain data record for a chat group row, with a numeric groupid and a text hxgroupid, a name, a
 * timeline, flags and the member entries. It has only setters and getters and does no lookup or
 * conversion. Members appear in two forms, the text userstr and the list users, and nothing here
 * keeps the two in step.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.List;

public class HX_Group implements Serializable{
	/**
	 * The id is supplied by the caller because auto-increment is disabled.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private String name;
	/**
	 * Stored as a long, unlike the int timelines in Group and FriendApply.
	 */
	private long timeline;
	private boolean is_active;
	private int num;
	private int groupid;
	private String hxgroupid;
	private boolean is_sys;
	private int user;
	private String icon_logo;
	private String display_name;
	private boolean is_manage;
	private String userstr;
	/**
	 * setUsers stores the given list reference and getUsers returns that same reference, so later
	 * changes to the list by a caller are visible here.
	 */
	private List<UsersEntity> users;
	public String getUserstr() {
		return userstr;
	}
	public void setUserstr(String userstr) {
		this.userstr = userstr;
	}
	

	
	public void setName(String name) {
	 this.name = name;
	}
	public void setTimeline(long timeline) {
	 this.timeline = timeline;
	}
	public void setIs_active(boolean is_active) {
	 this.is_active = is_active;
	}
	public void setNum(int num) {
	 this.num = num;
	}
	public void setGroupid(int groupid) {
	 this.groupid = groupid;
	}
	public void setHxgroupid(String hxgroupid) {
	 this.hxgroupid = hxgroupid;
	}
	public void setIs_sys(boolean is_sys) {
	 this.is_sys = is_sys;
	}
	public void setUser(int user) {
	 this.user = user;
	}
	public void setIcon_logo(String icon_logo) {
	 this.icon_logo = icon_logo;
	}
	public void setDisplay_name(String display_name) {
	 this.display_name = display_name;
	}
	public void setIs_manage(boolean is_manage) {
	 this.is_manage = is_manage;
	}
	public void setId(int id) {
	 this.id = id;
	}
	public void setUsers(List<UsersEntity> users) {
	 this.users = users;
	}
	public String getName() {
	 return name;
	}
	public long getTimeline() {
	 return timeline;
	}
	public boolean isIs_active() {
	 return is_active;
	}
	public int getNum() {
	 return num;
	}
	public int getGroupid() {
	 return groupid;
	}
	public String getHxgroupid() {
	 return hxgroupid;
	}
	public boolean isIs_sys() {
	 return is_sys;
	}
	public int getUser() {
	 return user;
	}
	public String getIcon_logo() {
	 return icon_logo;
	}
	public String getDisplay_name() {
	 return display_name;
	}
	public boolean isIs_manage() {
	 return is_manage;
	}
	public int getId() {
	 return id;
	}
	public List<UsersEntity> getUsers() {
	 return users;
	}
	
	
}
