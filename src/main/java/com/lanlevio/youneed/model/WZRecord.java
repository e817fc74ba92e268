/*
 * Describes one material in or out record of a file group: the material, its quantity as text, who
 * took it and for which unit, plus the uploader and times. record_date holds the id of a date
 * record, and getFileGroup reads the owning File_Group from the local database on each call.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;
import com.lanlevio.youneed.application.NeedApplication;
import java.io.Serializable;

/**
 * One material record (物资入库/出库) of a file group, as the server sends it and the local database keeps it.
 */
public class WZRecord implements Serializable {
	/**
	 * Key set from the server id rather than generated, so it must be filled before a save.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private int project; // 项目id
	private int file_group; // 分组id
	/**
	 * An id, not a date: the day itself lives in the date record with that id, so grouping records
	 * by day goes through this number.
	 */
	private int record_date; // 日期记录id
	private String name; // 物资名称
	private String gg; // 规格
	/**
	 * Quantity is text, not a number, so it is kept exactly as sent and must be parsed before any
	 * arithmetic.
	 */
	private String count; // 数量
	private String lingliaoren; // 领料人
	private String company; // 领料单位
	private int user; // 上传人id
	private String user_realname; // 上传人姓名
	private String create_time;
	private int timeline;
	private boolean is_active;

	/** The file group (app) this row belongs to, read from the local database. */
	public File_Group getFileGroup() {
		// Fresh lookup by file_group on each call; a DbException is printed and null is returned,
		// so callers must check for null.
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

	public int getRecord_date() {
		return record_date;
	}

	public void setRecord_date(int record_date) {
		this.record_date = record_date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGg() {
		return gg;
	}

	public void setGg(String gg) {
		this.gg = gg;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getLingliaoren() {
		return lingliaoren;
	}

	public void setLingliaoren(String lingliaoren) {
		this.lingliaoren = lingliaoren;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public String getUser_realname() {
		return user_realname;
	}

	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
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
