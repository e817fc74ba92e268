/*
 * Carries a pushed notice: its title and message text, the project id, a type string and the app
 * flag, so the notice can be tied to one app of one project. Serializable lets it pass whole
 * through Java serialization.
 */
package com.lanlevio.youneed.model;

import java.io.Serializable;

/**
 * A pushed notice: which app (flag) of which project it is about.
 */
public class NotificationNeed implements Serializable {
	private String title;
	private String message;
	/**
	 * An int, so it reads 0 until set.
	 */
	private int project_id;
	private String type;
	private String flag;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getProject_id() {
		return project_id;
	}

	public void setProject_id(int project_id) {
		this.project_id = project_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}
}
