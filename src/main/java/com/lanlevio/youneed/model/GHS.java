/*
 * Describes one supplier entry of a file group in a project: the material, the supplier and its
 * contact, the receiver and its phone, who uploaded it and when. The server id is the key and is
 * not generated. timeline and is_active travel with each row, and create_time is kept alongside
 * them as text.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import java.io.Serializable;

/**
 * One supplier (供货商) entry of a file group.
 */
public class GHS implements Serializable {
	/**
	 * Key taken from the given id; with NoAutoIncrement the database does not assign it, so it
	 * must be set before a save.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private int project; // 项目id
	private int file_group; // 分组id
	private String name; // 物资名称
	private String ghs; // 供货商
	private String ghs_fzr; // 供货商负责人
	private String ghs_fzr_tel; // 负责人电话
	private String shr; // 收货人
	private String shr_tel; // 收货人电话
	private String bz; // 备注
	/**
	 * Only the uploader's id and name are kept here, with no lookup behind them, so showing the
	 * uploader needs nothing beyond this object.
	 */
	private int user; // 上传人id
	private String user_realname; // 上传人姓名
	/**
	 * create_time is plain text, while timeline is an int, so any ordering by time has to use
	 * timeline or parse the text.
	 */
	private String create_time;
	private int timeline;
	/**
	 * A plain boolean, so it reads false on a fresh object until set.
	 */
	private boolean is_active;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGhs() {
		return ghs;
	}

	public void setGhs(String ghs) {
		this.ghs = ghs;
	}

	public String getGhs_fzr() {
		return ghs_fzr;
	}

	public void setGhs_fzr(String ghs_fzr) {
		this.ghs_fzr = ghs_fzr;
	}

	public String getGhs_fzr_tel() {
		return ghs_fzr_tel;
	}

	public void setGhs_fzr_tel(String ghs_fzr_tel) {
		this.ghs_fzr_tel = ghs_fzr_tel;
	}

	public String getShr() {
		return shr;
	}

	public void setShr(String shr) {
		this.shr = shr;
	}

	public String getShr_tel() {
		return shr_tel;
	}

	public void setShr_tel(String shr_tel) {
		this.shr_tel = shr_tel;
	}

	public String getBz() {
		return bz;
	}

	public void setBz(String bz) {
		this.bz = bz;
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
