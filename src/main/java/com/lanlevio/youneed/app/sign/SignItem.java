/*
 * A Serializable bean for one sign-in record, holding its place, ids, time, coordinates,
 * attachments and user details. Each field is exposed through a plain getter and setter that does
 * no checking.
 */
package com.lanlevio.youneed.app.sign;

import com.lanlevio.youneed.app.others.bean.File;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, and adding or
 * changing a field alters it.
 */
public class SignItem implements Serializable {
	private String  client_uuid;
	/**
	 * 签到地点名称
	 */
	private String address;
	/**
	 * 所属项目的id
	 */
	private int project;
	/**
	 * 具体到人
	 */
	private int person;
	/**
	 * 签到创建的时间
	 */
	private String create_time;
	/**
	 * 当前连接的wifi ssid
	 */
	private String wifi_ssid;
	/**
	 * 当前定位的poi名称
	 */
	private String poi;
	/**
	 * 纬度
	 */
	private Double lat;
	/**
	 * 经度
	 */
	private Double lng;
	/**
	 * An int field reads as 0 when never set, while lat and lng stay null.
	 */
	private int file_group;
	
	private int id;
	/**
	 * 名称
	 */
	private String user_realname;
	/**
	 * 头像
	 */
	private String user_icon_url;
	private String text;
	/**
	 * 文件列表
	 */
	private ArrayList<File> files;
	/**
	 * 项目名称
	 */
	private String project_name;
	
	/**
	 * 职位名称
	 */
	private String user_title;
	
	public String getProject_name() {
		return project_name;
	}
	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getUser_title() {
		return user_title;
	}
	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}

	/**
	 * 用户id
	 */
	private int s_id;

	/**
	 * s_id sits among the methods but is an ordinary field like the others.
	 */
	public int getS_id() {
		return s_id;
	}
	public void setS_id(int s_id) {
		this.s_id = s_id;
	}
	public String getUser_icon_url() {
		return user_icon_url;
	}
	public void setUser_icon_url(String user_icon_url) {
		this.user_icon_url = user_icon_url;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getClient_uuid() {
		return client_uuid;
	}
	public void setClient_uuid(String client_uuid) {
		this.client_uuid = client_uuid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public int getProject() {
		return project;
	}
	public void setProject(int project) {
		this.project = project;
	}
	public int getPerson() {
		return person;
	}
	public void setPerson(int person) {
		this.person = person;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getWifi_ssid() {
		return wifi_ssid;
	}
	public void setWifi_ssid(String wifi_ssid) {
		this.wifi_ssid = wifi_ssid;
	}
	public String getPoi() {
		return poi;
	}
	public void setPoi(String poi) {
		this.poi = poi;
	}
	/**
	 * Returns the boxed value, which can be null. Unboxing a null into a double throws
	 * NullPointerException.
	 */
	public Double getLat() {
		return lat;
	}
	public void setLat(Double lat) {
		this.lat = lat;
	}
	public Double getLng() {
		return lng;
	}
	public void setLng(Double lng) {
		this.lng = lng;
	}
	public int getFile_group() {
		return file_group;
	}
	public void setFile_group(int file_group) {
		this.file_group = file_group;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public String getUser_realname() {
		return user_realname;
	}
	public void setUser_realname(String user_realname) {
		this.user_realname = user_realname;
	}

	/**
	 * Returns the stored list itself rather than a copy, so a caller's changes show up in this
	 * object.
	 */
	public ArrayList<File> getFiles() {
		return files;
	}
	public void setFiles(ArrayList<File> files) {
		this.files = files;
	}
	
}
