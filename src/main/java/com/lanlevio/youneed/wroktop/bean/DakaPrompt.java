/*
 * Holds a mutable record of one day's status: two flags, a day-user string and two integer status
 * codes. JavaBeans-style introspection of the accessors yields underscored property names such as
 * is_rest and day_user, not the field names.
 */
package com.lanlevio.youneed.wroktop.bean;

public class DakaPrompt {
	private boolean rest;
	private boolean freeSign;
	private String dayUser;
	private int dakaStatus;
	private int timeStatus;


	public boolean isIs_rest() {
		return rest;
	}

	public void setIs_rest(boolean rest) {
		this.rest = rest;
	}

	public boolean isIs_free_sign() {
		return freeSign;
	}

	public void setIs_free_sign(boolean freeSign) {
		this.freeSign = freeSign;
	}

	public String getDay_user() {
		return dayUser;
	}

	public void setDay_user(String dayUser) {
		this.dayUser = dayUser;
	}

	public int getDaka_status() {
		return dakaStatus;
	}

	public void setDaka_status(int dakaStatus) {
		this.dakaStatus = dakaStatus;
	}

	public int getTime_status() {
		return timeStatus;
	}

	public void setTime_status(int timeStatus) {
		this.timeStatus = timeStatus;
	}
}
