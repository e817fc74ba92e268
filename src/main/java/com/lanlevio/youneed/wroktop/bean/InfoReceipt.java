/*
 * Carries one receipt entry: ids, user details, display strings, a type, a highlight style and a
 * list of strings. Every field has only a plain getter and setter with no checks, so ints and
 * booleans start at 0 and false, and strings and the list stay null until set. The accessor names,
 * not the field names, set the property names that JavaBeans-style introspection reports, such as
 * s_id, user_realname and is_delete.
 */
package com.lanlevio.youneed.wroktop.bean;

import java.util.List;

/**
 * The object must be filled through its setters, since it has no constructor that takes values.
 */
public class InfoReceipt {
	private int sId;
	private String createTime;
	private String userRealname;
	private int id;
	private int project;
	private int userId;
	private boolean isDelete;
	private int objectId;
	private String userAge;
	private String userTitle;
	private boolean isActive;
	private int toUser;
	private String flag;
	private int user;
	private String userIconUrl;
	private String blue2;
	private String desc;
	private String black1;
	private int type;
	private String blue1;
	private boolean userSex;
	private int highlightStyle;
	private String typeflag;
	private List<String> blueList;
	
	/**
	 * Introspection reports this property as s_id, while the field is sId.
	 */
	public int getS_id() {
		return sId;
	}
	public void setS_id(int sId) {
		this.sId = sId;
	}
	public String getCreate_time() {
		return createTime;
	}
	public void setCreate_time(String createTime) {
		this.createTime = createTime;
	}
	public String getUser_realname() {
		return userRealname;
	}
	public void setUser_realname(String userRealname) {
		this.userRealname = userRealname;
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
	public int getUser_id() {
		return userId;
	}
	public void setUser_id(int userId) {
		this.userId = userId;
	}
	/**
	 * Because the getter is named isIs_delete, the boolean property is is_delete, not isDelete.
	 */
	public boolean isIs_delete() {
		return isDelete;
	}
	public void setIs_delete(boolean isDelete) {
		this.isDelete = isDelete;
	}
	public int getObject_id() {
		return objectId;
	}
	public void setObject_id(int objectId) {
		this.objectId = objectId;
	}
	public String getUser_age() {
		return userAge;
	}
	public void setUser_age(String userAge) {
		this.userAge = userAge;
	}
	public String getUser_title() {
		return userTitle;
	}
	public void setUser_title(String userTitle) {
		this.userTitle = userTitle;
	}
	public boolean isIs_active() {
		return isActive;
	}
	public void setIs_active(boolean isActive) {
		this.isActive = isActive;
	}
	public int getTo_user() {
		return toUser;
	}
	public void setTo_user(int toUser) {
		this.toUser = toUser;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public int getUser() {
		return user;
	}
	public void setUser(int user) {
		this.user = user;
	}
	public String getUser_icon_url() {
		return userIconUrl;
	}
	public void setUser_icon_url(String userIconUrl) {
		this.userIconUrl = userIconUrl;
	}
	public String getBlue2() {
		return blue2;
	}
	public void setBlue2(String blue2) {
		this.blue2 = blue2;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getBlack1() {
		return black1;
	}
	public void setBlack1(String black1) {
		this.black1 = black1;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getBlue1() {
		return blue1;
	}
	public void setBlue1(String blue1) {
		this.blue1 = blue1;
	}
	/**
	 * The sex is stored as a boolean, and its property name is user_sex.
	 */
	public boolean isUser_sex() {
		return userSex;
	}
	public void setUser_sex(boolean userSex) {
		this.userSex = userSex;
	}
	public int getHighlight_style() {
		return highlightStyle;
	}
	public void setHighlight_style(int highlightStyle) {
		this.highlightStyle = highlightStyle;
	}
	public String getTypeflag() {
		return typeflag;
	}
	public void setTypeflag(String typeflag) {
		this.typeflag = typeflag;
	}
	/**
	 * The list is exposed under the property name blue, not blueList.
	 */
	public List<String> getBlue() {
		return blueList;
	}
	/**
	 * The list reference is stored and later returned as it is, with no copy, so changes made
	 * through either reference show in the other.
	 */
	public void setBlue(List<String> blueList) {
		this.blueList = blueList;
	}
	
	

	
}
