/*
 * Stores one grouping node as a row keyed by a caller-supplied id. Its fields hold the name, a
 * type flag, the parent id, the sort order, the latest timeline, the unread count, the project and
 * an access level. There is no logic beyond getters and setters. Parent links go through the
 * integer father, not object references.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * id 20
 flag group20151001125638321      '分组唯一标识'
name work_001                '分组名称'
typeflag   file             '依据类型, 包括 file, task, project, talk, center '
father 0                    '父节点, 若为顶级, 则为-1'
sorted 1
timeline 1441101627704      '最近文件时间'
icon_url null
 
 */
public class File_Group implements Serializable {
	/**
	 * Auto-increment is off, so the id must be set before saving.
	 */
	@Id
	@NoAutoIncrement
	private int id ;
	private String flag;
	private String name;
	private String typeflag;
	/**
	 * The parent is referenced by id only; nothing here resolves it to a File_Group.
	 */
	private int father;
	private int sorted;
	private String status;
	/**
	 * This is a long because values like the one in the class comment exceed the int range.
	 */
	private long timeline;
	private String icon_url;
	private int unreadnum;
	private int project;
	private boolean is_pub;
	
	private String url;//url, 可用于访问该分组内容
	
	private int permissions;//'权限，1:增删查改 2:查改 3:查 '
	private String permissions_message;//权限文字描述
	
	/**
	 * Returns the raw code; nothing here checks that it is one of the listed levels.
	 */
	public int getPermissions() {
    	return permissions;
    }
	public void setPermissions(int permissions) {
    	this.permissions = permissions;
    }
	public String getPermissions_message() {
    	return permissions_message;
    }
	public void setPermissions_message(String permissions_message) {
    	this.permissions_message = permissions_message;
    }
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTypeflag() {
		return typeflag;
	}
	public void setTypeflag(String typeflag) {
		this.typeflag = typeflag;
	}
	public int getFather() {
		return father;
	}
	public void setFather(int father) {
		this.father = father;
	}
	public int getSorted() {
		return sorted;
	}
	public void setSorted(int sorted) {
		this.sorted = sorted;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public long getTimeline() {
		return timeline;
	}
	public void setTimeline(long timeline) {
		this.timeline = timeline;
	}
	public String getIcon_url() {
		return icon_url;
	}
	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
	public int getUnreadnum() {
		return unreadnum;
	}
	public void setUnreadnum(int unreadnum) {
		this.unreadnum = unreadnum;
	}
	public int getProject() {
		return project;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public boolean isIs_pub() {
		return is_pub;
	}
	public void setIs_pub(boolean is_pub) {
		this.is_pub = is_pub;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
