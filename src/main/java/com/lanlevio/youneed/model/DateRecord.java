/*
 * Describes one day's summary row in a file group: its date text, how many records fell on it, and
 * read and active flags. The server id serves as the key. getFileGroup goes back to the locally
 * stored File_Group each time it is asked, so the row holds only the group's id.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import java.io.Serializable;

/**
 * One day on which records (materials in/out) were made in a file group.
 */
public class DateRecord implements Serializable {
	/**
	 * Primary key set from the given id rather than generated, so it must be filled before a save.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private int project; // 项目id
	private int file_group; // 分组id
	private String date; // yyyy-MM-dd
	private int count; // 当天记录数
	private int timeline;
	private boolean is_read;
	private boolean is_active;

	/** The file group (app) this row belongs to, read from the local database. */
	public File_Group getFileGroup() {
		// Each call runs a fresh lookup by file_group with nothing cached; a DbException is
		// printed and becomes null, so callers must check for null before use.
		try {
			return NeedApplication.db.findById(File_Group.class, file_group);
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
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

	public int getFile_group() {
		return file_group;
	}

	public void setFile_group(int file_group) {
		this.file_group = file_group;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTimeline() {
		return timeline;
	}

	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}

	public boolean isIs_read() {
		return is_read;
	}

	public void setIs_read(boolean is_read) {
		this.is_read = is_read;
	}

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}
}
