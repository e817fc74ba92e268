/*
 * Holds one person's attendance for a day: name, icon URL, date, an overall status with per-check
 * statuses, two check times and two ranks. Fields are camelCase, but the public accessors use
 * snake_case names such as getFirst_time. The int fields read 0 until they are set.
 */
package com.lanlevio.youneed.app.sign;

public class AttendTimeBean {
	private String userRealname;
	private String userIconUrl;
	private String dakaDate;
	private int firstStatus;
	private int secondStatus;
	private int status;
	private String firstTime;
	private String secondTime;
	/**
	 * Ranks stay 0 unless a setter is called, so a 0 rank cannot be told apart from one that was
	 * never assigned.
	 */
	private int firstRank;
	private int secondRank;

	public int getSecond_rank() {
		return secondRank;
	}

	public void setSecond_rank(int second_rank) {
		this.secondRank = second_rank;
	}

	public int getFirst_rank() {
		return firstRank;
	}

	public void setFirst_rank(int first_rank) {
		this.firstRank = first_rank;
	}

	public String getUser_icon_url() {
		return userIconUrl;
	}

	public void setUser_icon_url(String user_icon_url) {
		this.userIconUrl = user_icon_url;
	}

	public String getDaka_date() {
		return dakaDate;
	}

	public void setDaka_date(String daka_date) {
		this.dakaDate = daka_date;
	}

	public int getFirst_status() {
		return firstStatus;
	}

	public void setFirst_status(int first_status) {
		this.firstStatus = first_status;
	}

	public int getSecond_status() {
		return secondStatus;
	}

	public void setSecond_status(int second_status) {
		this.secondStatus = second_status;
	}

	/**
	 * The overall status is stored separately from the two per-check statuses, and the class
	 * itself keeps no relation between them.
	 */
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUser_realname() {
		return userRealname;
	}

	public void setUser_realname(String user_realname) {
		this.userRealname = user_realname;
	}

	public String getFirst_time() {
		return firstTime;
	}

	public void setFirst_time(String first_time) {
		this.firstTime = first_time;
	}

	public String getSecond_time() {
		return secondTime;
	}

	public void setSecond_time(String second_time) {
		this.secondTime = second_time;
	}

}
