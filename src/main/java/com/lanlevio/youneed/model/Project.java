/*
 * Holds one project's data as plain fields with getters and setters, and doubles as a table row
 * for the xUtils database layer through its annotations. The id field is the primary key, and the
 * linked UserInfo is stored as a foreign column pointing at that user's uid. Several fields have
 * two sets of accessors, so the same value can be reached under two names or as both primitive and
 * wrapper types. Every method here only reads or writes a single field, so no call order is
 * required.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole Project, including its UserInfo and its my_group list, be written with
 * Java serialization; every object reachable from these fields must itself be serializable or
 * writing fails with NotSerializableException.
 */
@SuppressWarnings("serial")
public class Project implements Serializable {
	private String channel;
	private int address;
	private String create_time;
	private String desc;
	private String flag;
	private String icon_url;
	/**
	 * Primary key of the stored row; NoAutoIncrement means the database layer does not generate
	 * it, so the id must be set before saving, and two projects with the same id map to the same
	 * key.
	 */
	@Id
	@NoAutoIncrement
	private int id;
	private String name;
	private int manager;
	private int timeline;
	private int project;
	/**
	 * Declared as Object, so whatever value is assigned is kept without type checking; callers
	 * must test its runtime type before casting.
	 */
	private Object project_parent;
	private String total_name;
	private int website;
	/**
	 * Stored as a userinfo_id column that refers to the uid field of UserInfo, not its id field,
	 * so the linked user needs uid set for the link to resolve.
	 */
	@Foreign(column = "userinfo_id", foreign = "uid")
	private UserInfo userInfo;

	private String delete_project_time;
	private boolean is_active;
	private String days;

	private boolean is_guest;

	private int pay_type;
	private boolean does_user_in_project;
	private String manager_name;

	private String jglx;
	private String kg_date;
	private String jzcs;
	private String jzmj;
	private String htzj;
	private String kcdw;
	private String jsdw;
	private String sgdw;
	private String sjdw;
	private String jldw;
	private String jsdw_fzr;
	private String kcdw_fzr;
	private String sjdw_fzr;
	private String sgdw_fzr;
	private String jldw_fzr;

	private boolean is_guanzhu;
	private int status;
	private String website_url;
	private int project_type;
	private boolean is_display;
	/**
	 * Null until setMy_group is called; the getter returns the stored list itself, so changes made
	 * to it affect this project.
	 */
	private List<Group> my_group;
	/**
	 * A Boolean wrapper, so unlike the boolean flags it reads as null until set; callers should
	 * check for null before unboxing.
	 */
	private Boolean have_new_code;
	private int unreadnum = -1;

	public boolean isIs_active() {
		return is_active;
	}

	public void setIs_active(boolean is_active) {
		this.is_active = is_active;
	}

	public boolean isIs_display() {
		return is_display;
	}

	public void setIs_display(boolean is_display) {
		this.is_display = is_display;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDelete_project_time() {
		return delete_project_time;
	}

	public void setDelete_project_time(String delete_project_time) {
		this.delete_project_time = delete_project_time;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public int getProject() {
		return project;
	}

	public void setProject(int project) {
		this.project = project;
	}

	public boolean isIs_guest() {
		return is_guest;
	}

	public void setIs_guest(boolean is_guest) {
		this.is_guest = is_guest;
	}

	public Object getProject_parent() {
		return project_parent;
	}

	public void setProject_parent(Object project_parent) {
		this.project_parent = project_parent;
	}

	/**
	 * Second getter for is_guest under a get-style name; it returns the same value as isIs_guest.
	 */
	public boolean getIs_guest() {
		return is_guest;
	}

	/**
	 * Boolean overload of setIs_guest; the argument is unboxed into the primitive field, so it
	 * must not be null.
	 */
	public void setIs_guest(Boolean is_guest) {
		this.is_guest = is_guest;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public boolean isDoes_user_in_project() {
		return does_user_in_project;
	}

	public void setDoes_user_in_project(boolean does_user_in_project) {
		this.does_user_in_project = does_user_in_project;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getManager_name() {
		return manager_name;
	}

	public void setManager_name(String manager_name) {
		this.manager_name = manager_name;
	}

	public String getJglx() {
		return jglx;
	}

	public void setJglx(String jglx) {
		this.jglx = jglx;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotal_name() {
		return total_name;
	}

	public void setTotal_name(String total_name) {
		this.total_name = total_name;
	}

	/**
	 * Alias of getIcon_url: both read icon_url, and setIcon writes the same field as setIcon_url.
	 */
	public String getIcon() {
		return icon_url;
	}

	public void setIcon(String icon) {
		this.icon_url = icon;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public String getJzmj() {
		return jzmj;
	}

	public void setJzmj(String jzmj) {
		this.jzmj = jzmj;
	}

	public String getJzcs() {
		return jzcs;
	}

	public void setJzcs(String jzcs) {
		this.jzcs = jzcs;
	}

	public String getHtzj() {
		return htzj;
	}

	public void setHtzj(String htzj) {
		this.htzj = htzj;
	}

	public String getKg_date() {
		return kg_date;
	}

	public void setKg_date(String kg_date) {
		this.kg_date = kg_date;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getJsdw() {
		return jsdw;
	}

	public void setJsdw(String jsdw) {
		this.jsdw = jsdw;
	}

	public String getJsdw_fzr() {
		return jsdw_fzr;
	}

	public void setJsdw_fzr(String jsdw_fzr) {
		this.jsdw_fzr = jsdw_fzr;
	}

	public String getKcdw() {
		return kcdw;
	}

	public void setKcdw(String kcdw) {
		this.kcdw = kcdw;
	}

	public String getKcdw_fzr() {
		return kcdw_fzr;
	}

	public void setKcdw_fzr(String kcdw_fzr) {
		this.kcdw_fzr = kcdw_fzr;
	}

	public String getSjdw() {
		return sjdw;
	}

	public void setSjdw(String sjdw) {
		this.sjdw = sjdw;
	}

	public String getSjdw_fzr() {
		return sjdw_fzr;
	}

	public void setSjdw_fzr(String sjdw_fzr) {
		this.sjdw_fzr = sjdw_fzr;
	}

	public String getSgdw() {
		return sgdw;
	}

	public void setSgdw(String sgdw) {
		this.sgdw = sgdw;
	}

	public String getSgdw_fzr() {
		return sgdw_fzr;
	}

	public void setSgdw_fzr(String sgdw_fzr) {
		this.sgdw_fzr = sgdw_fzr;
	}

	public String getJldw() {
		return jldw;
	}

	public void setJldw(String jldw) {
		this.jldw = jldw;
	}

	public String getJldw_fzr() {
		return jldw_fzr;
	}

	public void setJldw_fzr(String jldw_fzr) {
		this.jldw_fzr = jldw_fzr;
	}

	public int getManager() {
		return manager;
	}

	public void setManager(int manager) {
		this.manager = manager;
	}

	public int getTimeline() {
		return timeline;
	}

	public void setTimeline(int timeline) {
		this.timeline = timeline;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public boolean isIs_guanzhu() {
		return is_guanzhu;
	}

	public void setIs_guanzhu(boolean is_guanzhu) {
		this.is_guanzhu = is_guanzhu;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Alias pair for delete_project_time; getDelete_project_time and setDelete_project_time reach
	 * the same field.
	 */
	public String getDeleteTime() {
		return delete_project_time;
	}

	public void setDeleteTime(String deleteTime) {
		this.delete_project_time = deleteTime;
	}

	/**
	 * Wraps the primitive is_active in a Boolean, so it never returns null and always matches
	 * isIs_active.
	 */
	public Boolean getIs_active() {
		return is_active;
	}

	/**
	 * Boolean overload of setIs_active; the value is unboxed into the primitive field, so null
	 * must not be passed.
	 */
	public void setIs_active(Boolean is_active) {
		this.is_active = is_active;
	}

	public int getProject_type() {
		return project_type;
	}

	public void setProject_type(int project_type) {
		this.project_type = project_type;
	}

	public int getWebsite() {
		return website;
	}

	public void setWebsite(int website) {
		this.website = website;
	}

	public String getWebsite_url() {
		return website_url;
	}

	public void setWebsite_url(String website_url) {
		this.website_url = website_url;
	}

	public List<Group> getMy_group() {
		return my_group;
	}

	public void setMy_group(List<Group> my_group) {
		this.my_group = my_group;
	}

	public Boolean getHave_new_code() {
		return have_new_code;
	}

	public void setHave_new_code(Boolean have_new_code) {
		this.have_new_code = have_new_code;
	}

}
