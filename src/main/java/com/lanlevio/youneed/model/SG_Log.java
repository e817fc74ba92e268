/*
 * Extends the newer log entry type with the keys the older server sends and with local columns:
 * its own id, the project, the weather-log day it belongs to, the writer, timeline and active
 * flag. The writer is resolved through Person using both user and project.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

/**
 * One entry of a construction log day (app.sglog.SG_TQ_Log) as the older server sends it: the
 * current generation's log entry (text, create_time) with the older keys and local columns.
 */
public class SG_Log extends com.lanlevio.youneed.app.sglog.SG_Log {
	/**
	 * The superclass has the same simple name, so the extends clause spells it out in full; the
	 * key here is this class's own id, set as given, not generated.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private int project; // 项目id
	private int sg_tq_log; // 所属天气日志id
	private int user; // 创建人id
	private int timeline;
	private boolean is_active;

	/** The writer, read from the local members of the project. */
	public Person getUser_person() {
		// Each call does a new lookup by writer id within this project, with nothing cached on the
		// entry.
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

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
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
