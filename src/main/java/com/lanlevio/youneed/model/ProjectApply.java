/*
 * Builds one application record either empty or from a server JSON object, and can be stored by
 * the xUtils database layer with id as a supplied, not generated, key.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import org.json.JSONObject;

public class ProjectApply {
	@Id
	@NoAutoIncrement
	private int id;
	private String text;
	private int project;
	private int checker_id;
	private String user_name;
	private int user_id;
	private String icon_url;
	private String create_time;
	private int timeline;
	private int status;
	private int is_read;

	public ProjectApply() {
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getProject() {
		return project;
	}

	public void setProject(int project) {
		this.project = project;
	}

	public int getChecker_id() {
		return checker_id;
	}

	public void setChecker_id(int checker_id) {
		this.checker_id = checker_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getTimeline() {
		return timeline;
	}

	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	/**
	 * Every field is read with opt methods, so a missing key gives 0 for ints and an empty string
	 * for text instead of throwing; is_read is never read from JSON and stays 0.
	 */
	public ProjectApply(JSONObject json) {
		
		int project_id = json.optInt("project");
		// status: 0 = pending (null), 1 = accepted, 2 = rejected
		if (json.isNull("status")) {
			status = 0;
		} else {
			boolean temp_status = json.optBoolean("status");
			if (temp_status) {
				status = 1;
			} else {
				status = 2;
			}
		}
		
		// These locals share names with fields, so the values are stored through the setters below
		// rather than by plain assignment.
		String create_time = json.optString("create_time");
		int checker = json.optInt("checker_id");
		int timeline = json.optInt("timeline");
		String ytext = json.optString("text");
		String username = json.optString("user_name");
		int s_id = json.optInt("id");
		String icon = json.optString("icon_url");
		int user_id = json.optInt("user_id");
		
		this.setCreate_time(create_time);
		this.setChecker_id(checker);
		this.setTimeline(timeline);
		this.setText(ytext);
		this.setUser_name(username);
		this.setId(s_id);
		this.setIcon_url(icon);
		this.setProject(project_id);
		this.setUser_id(user_id);
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getStatus() {
		return status;
	}
}
