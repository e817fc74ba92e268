package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import java.io.Serializable;

/**
 * One entry of a construction log day (app.sglog.SG_TQ_Log) of the older generation.
 */
public class SG_Log implements Serializable {
	@Id
	@NoAutoIncrement
	private int id;
	private int project; // 项目id
	private int sg_tq_log; // 所属天气日志id
	private String text; // 日志内容
	private int user; // 创建人id
	private String create_time;
	private int timeline;
	private boolean is_active;

	/** The writer, read from the local members of the project. */
	public Person getUser_person() {
		return Person.getPersonById(user, project);
	}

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

	public int getSg_tq_log() {
		return sg_tq_log;
	}

	public void setSg_tq_log(int sg_tq_log) {
		this.sg_tq_log = sg_tq_log;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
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

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}
}
