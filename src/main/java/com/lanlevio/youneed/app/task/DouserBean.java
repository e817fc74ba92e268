/*
 * Holds one task executor's data: status, id, name, icon URL, age, sex flag, confirmation time and
 * job title. The accessors use underscore names that differ from the field names. The task adapter
 * gets lists of these from TaskItem.getDouser and hands them to the executor grid.
 */
package com.lanlevio.youneed.app.task;

public class DouserBean {

	private int userStatus;
	private int userId;
	private String userRealname;
	private String userIconUrl;
	/**
	 * Age and confirmation time are stored as strings, while status and id are ints.
	 */
	private String userAge;
	private boolean userSex;
	private String userConfirmTime;
	private String userTitle;

	public String getUser_title() {
		return userTitle;
	}

	public void setUser_title(String userTitle) {
		this.userTitle = userTitle;
	}

	public String getUser_age() {
		return userAge;
	}

	public void setUser_age(String userAge) {
		this.userAge = userAge;
	}

	public boolean isUser_sex() {
		return userSex;
	}

	public void setUser_sex(boolean userSex) {
		this.userSex = userSex;
	}

	public String getUser_confirm_time() {
		return userConfirmTime;
	}

	public void setUser_confirm_time(String userConfirmTime) {
		this.userConfirmTime = userConfirmTime;
	}

	public int getUser_status() {
		return userStatus;
	}

	public void setUser_status(int userStatus) {
		this.userStatus = userStatus;
	}

	public int getUser_id() {
		return userId;
	}

	public void setUser_id(int userId) {
		this.userId = userId;
	}

	public String getUser_realname() {
		return userRealname;
	}

	public void setUser_realname(String userRealname) {
		this.userRealname = userRealname;
	}

	public String getUser_icon_url() {
		return userIconUrl;
	}

	public void setUser_icon_url(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}
}
