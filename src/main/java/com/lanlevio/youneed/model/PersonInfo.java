/*
 * Holds a user's profile as the server returns it: names, phone, sex, birthday, education,
 * company, department, post, title, email, avatar and more. The fields are filled only through
 * setters, and nothing here is stored locally. Unlike the int fields, sex is a Boolean object and
 * can stay null when unknown. address and xueli are ints and read 0 until set.
 */
package com.lanlevio.youneed.model;

import java.io.Serializable;

/**
 * A user's full profile as ns/project/get_userinfo gives it.
 */
public class PersonInfo implements Serializable {
	/**
	 * Not marked as a database key; this type carries no storage annotations.
	 */
	private int id;
	private String realname;
	private String name;
	private String tel;
	/**
	 * Boxed so that a missing sex can stay null; getSex returns it as is, and auto-unboxing a null
	 * into a boolean throws NullPointerException.
	 */
	private Boolean sex;
	private String birthday;
	private int address;
	private int xueli; // 学历
	private String company;
	private String department;
	private String title; // 职务
	private String zhicheng; // 职称
	private String email;
	private String qq;
	private String icon_url;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public Boolean getSex() {
		return sex;
	}

	public void setSex(Boolean sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getAddress() {
		return address;
	}

	public void setAddress(int address) {
		this.address = address;
	}

	public int getXueli() {
		return xueli;
	}

	public void setXueli(int xueli) {
		this.xueli = xueli;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZhicheng() {
		return zhicheng;
	}

	public void setZhicheng(String zhicheng) {
		this.zhicheng = zhicheng;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}
}
