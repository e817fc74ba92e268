/*
 * Holds one user's profile as a plain serializable data object: text fields, numeric ids and
 * codes, flags, a list of files and a list of integers. Every field is private and reached only
 * through a matching getter and setter that read or write it directly, with no validation,
 * conversion or copying. No constructor is declared, so a new object starts with strings and lists
 * null, numbers 0 and primitive flags false until setters fill them in. Nothing here checks that
 * any field was set.
 */
package com.lanlevio.youneed.user.bean;

import com.lanlevio.youneed.app.others.bean.File;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable with no serialVersionUID, so Java uses a default UID computed from the
 * class shape; adding, removing or retyping a field changes that UID and makes copies serialized
 * before the change fail to deserialize.
 */
public class UserInfo implements Serializable {

    /**
     * None of the String fields is trimmed or checked, so null and an empty string stay distinct
     * values.
     */
    private String zhiyezigezheng;
    private String create_time;
    private String realname;
    /**
     * Primitive flags default to false, so an unset flag cannot be told apart from one explicitly
     * set to false.
     */
    private boolean is_ns_manage_admin;
    private String qq;
    /**
     * Int fields default to 0 when unset, which cannot be told apart from a real value of 0.
     */
    private int address;
    private String email;
    private String title;
    private String name;
    private int uid;
    private String station;
    private String realname_and_title;
    private int id;
    private String department;
    private int user;
    private String hxpassword;
    private boolean has_project;
    private boolean hx_reg;
    /**
     * Unlike the other flags, this one is a boxed Boolean with three states: true, false, or null
     * when unset.
     */
    private Boolean sex;
    private String tel;
    private String ranks;
    private int s_id;
    private String hx_appkey;
    private String zhicheng;
    private String company;
    private int xueli;
    private String birthday;
    private String phrase;
    private String icon_url;
    private String big_icon_url;
    private String age;
    private boolean has_change_password;
    /**
     * Declared as ArrayList rather than List, so setFiles accepts only that class and getFiles
     * returns it as that class.
     */
    private ArrayList<File> files;
    private String hxusername;
    /**
     * Holds boxed Integer values, so an element may be null, and unboxing a null element into an
     * int throws NullPointerException.
     */
    private List<Integer> canyuprojectlist;


    /**
     * Returns the stored list itself, not a copy, so adding or removing through the result changes
     * this object's files.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null clears the field.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getRanks() {
        return ranks;
    }

    public void setRanks(String ranks) {
        this.ranks = ranks;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isHas_project() {
        return has_project;
    }

    public void setHas_project(boolean has_project) {
        this.has_project = has_project;
    }

    public int getXueli() {
        return xueli;
    }

    public void setXueli(int xueli) {
        this.xueli = xueli;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getRealname_and_title() {
        return realname_and_title;
    }

    public void setRealname_and_title(String realname_and_title) {
        this.realname_and_title = realname_and_title;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    public boolean isIs_ns_manage_admin() {
        return is_ns_manage_admin;
    }

    public void setIs_ns_manage_admin(boolean is_ns_manage_admin) {
        this.is_ns_manage_admin = is_ns_manage_admin;
    }

    /**
     * Returns the boxed value as is; assigning it to a primitive boolean throws
     * NullPointerException when sex was never set or was set to null.
     */
    public Boolean isSex() {
        return sex;
    }

    /**
     * Accepts null, which restores the unset state.
     */
    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getHxpassword() {
        return hxpassword;
    }

    public void setHxpassword(String hxpassword) {
        this.hxpassword = hxpassword;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getHx_appkey() {
        return hx_appkey;
    }

    public void setHx_appkey(String hx_appkey) {
        this.hx_appkey = hx_appkey;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getZhicheng() {
        return zhicheng;
    }

    public void setZhicheng(String zhicheng) {
        this.zhicheng = zhicheng;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZhiyezigezheng() {
        return zhiyezigezheng;
    }

    public void setZhiyezigezheng(String zhiyezigezheng) {
        this.zhiyezigezheng = zhiyezigezheng;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isHx_reg() {
        return hx_reg;
    }

    public void setHx_reg(boolean hx_reg) {
        this.hx_reg = hx_reg;
    }

    public String getBig_icon_url() {
        return big_icon_url;
    }

    public void setBig_icon_url(String big_icon_url) {
        this.big_icon_url = big_icon_url;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isHas_change_password() {
        return has_change_password;
    }

    public void setHas_change_password(boolean has_change_password) {
        this.has_change_password = has_change_password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Follows the same sharing rule as getFiles: the returned list is the stored one, so edits
     * through it change this object.
     */
    public List<Integer> getCanyuprojectlist() {
        return canyuprojectlist;
    }

    /**
     * Stores the given reference without copying, so the caller and this object share one list
     * afterwards, and null is accepted.
     */
    public void setCanyuprojectlist(List<Integer> canyuprojectlist) {
        this.canyuprojectlist = canyuprojectlist;
    }
}
