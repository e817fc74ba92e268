/*
 * Serializable profile of the signed-in user: thirty-six stored fields plus three lists that are
 * set separately. The long constructor takes the stored fields in field order. The no-argument
 * constructor plus setters build the same object field by field. The three list fields are in
 * neither constructor, so they stay null until their setters run. Primitive fields hold 0 or false
 * when never set, and only the String, Boolean and list fields can be null.
 */
package com.lanlevio.youneed.greendao.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lanlevio.youneed.app.others.bean.File;
import com.lanlevio.youneed.user.bean.TagTypeBean;

/**
 * Entity mapped to table "USER_INFO" (the signed-in user). Fields follow UserInfoDao's column order.
 */
public class UserInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes older serialized data
     * fail to load.
     */
    private static final long serialVersionUID = -2317350185213571522L;

    /**
     * Primitive long, so unlike User's id it can never be null and reads 0 until set.
     */
    private long id;
    /**
     * Kept as an int, so a missing value is indistinguishable from 0.
     */
    private int xueli;
    private String tel;
    private String realname_and_title;
    private String company;
    private String hxusername;
    /**
     * Primitive boolean, false unless set; the other primitive booleans below behave the same way.
     */
    private boolean is_ns_manage_admin;
    private boolean has_project;
    /**
     * The only boxed Boolean among the fields, so it has three states: null (not set), true and
     * false. Unboxing it into a boolean throws NullPointerException while it is null.
     */
    private Boolean sex;
    private String hxpassword;
    /**
     * Held as text, not a number, so no numeric check happens here.
     */
    private String age;
    private int s_id;
    private String hx_appkey;
    /**
     * Held as a plain string; nothing here parses or validates it, and the same goes for
     * create_time.
     */
    private String birthday;
    private int user;
    private String zhicheng;
    /**
     * An int, not text, and 0 when never set.
     */
    private int address;
    /**
     * Kept apart from id, s_id and user; nothing here ties these four values together.
     */
    private int uid;
    private String phrase;
    private String zhiyezigezheng;
    private String realname;
    private String qq;
    private String name;
    private String title;
    private String icon_url;
    private boolean hx_reg;
    private String big_icon_url;
    private String department;
    private boolean has_change_password;
    private String email;
    /**
     * growth_value, time_value and level are plain ints that default to 0; nothing here bounds
     * them.
     */
    private int growth_value;
    private int time_value;
    private int level;
    private String station;
    private String ranks;
    private String create_time;
    /** 个人照片, only filled from JSON, not stored */
    private ArrayList<File> files;
    /** 专业技能, only filled from JSON, not stored */
    private List<TagTypeBean> skill_valus;
    /** 参与的项目 ids, only filled from JSON, not stored */
    private List<Integer> canyuprojectlist;

    /**
     * Leaves every int at 0, every boolean at false and every object field null until the setters
     * run.
     */
    public UserInfo() {
    }

    /**
     * Parameters follow field order exactly. Many neighbours share a type, so swapping two of them
     * compiles silently; for example, passing company where tel is expected stores each in the
     * other field.
     */
    public UserInfo(long id, int xueli, String tel, String realname_and_title, String company, String hxusername, boolean is_ns_manage_admin, boolean has_project, Boolean sex, String hxpassword, String age, int s_id, String hx_appkey, String birthday, int user, String zhicheng, int address, int uid, String phrase, String zhiyezigezheng, String realname, String qq, String name, String title, String icon_url, boolean hx_reg, String big_icon_url, String department, boolean has_change_password, String email, int growth_value, int time_value, int level, String station, String ranks, String create_time) {
        this.id = id;
        this.xueli = xueli;
        this.tel = tel;
        this.realname_and_title = realname_and_title;
        this.company = company;
        this.hxusername = hxusername;
        this.is_ns_manage_admin = is_ns_manage_admin;
        this.has_project = has_project;
        this.sex = sex;
        this.hxpassword = hxpassword;
        this.age = age;
        this.s_id = s_id;
        this.hx_appkey = hx_appkey;
        this.birthday = birthday;
        this.user = user;
        this.zhicheng = zhicheng;
        this.address = address;
        this.uid = uid;
        this.phrase = phrase;
        this.zhiyezigezheng = zhiyezigezheng;
        this.realname = realname;
        this.qq = qq;
        this.name = name;
        this.title = title;
        this.icon_url = icon_url;
        this.hx_reg = hx_reg;
        this.big_icon_url = big_icon_url;
        this.department = department;
        this.has_change_password = has_change_password;
        this.email = email;
        this.growth_value = growth_value;
        this.time_value = time_value;
        this.level = level;
        this.station = station;
        this.ranks = ranks;
        this.create_time = create_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    /**
     * Boolean getters here use the "get" prefix plus the field name, so this one reads
     * getIs_ns_manage_admin, not isIs_ns_manage_admin.
     */
    public boolean getIs_ns_manage_admin() {
        return is_ns_manage_admin;
    }

    public void setIs_ns_manage_admin(boolean is_ns_manage_admin) {
        this.is_ns_manage_admin = is_ns_manage_admin;
    }

    public boolean getHas_project() {
        return has_project;
    }

    public void setHas_project(boolean has_project) {
        this.has_project = has_project;
    }

    /**
     * May return null; see the field.
     */
    public Boolean getSex() {
        return sex;
    }

    public void setSex(Boolean sex) {
        this.sex = sex;
    }

    public String getHxpassword() {
        return hxpassword;
    }

    public void setHxpassword(String hxpassword) {
        this.hxpassword = hxpassword;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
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

    public boolean getHx_reg() {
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

    public boolean getHas_change_password() {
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

    public int getGrowth_value() {
        return growth_value;
    }

    public void setGrowth_value(int growth_value) {
        this.growth_value = growth_value;
    }

    public int getTime_value() {
        return time_value;
    }

    public void setTime_value(int time_value) {
        this.time_value = time_value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, or null if setFiles was never called.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * Null until setSkill_valus is called; the setter keeps the given list reference.
     */
    public List<TagTypeBean> getSkill_valus() {
        return skill_valus;
    }

    public void setSkill_valus(List<TagTypeBean> skill_valus) {
        this.skill_valus = skill_valus;
    }

    /**
     * Null until setCanyuprojectlist is called; the setter keeps the given list reference.
     */
    public List<Integer> getCanyuprojectlist() {
        return canyuprojectlist;
    }

    public void setCanyuprojectlist(List<Integer> canyuprojectlist) {
        this.canyuprojectlist = canyuprojectlist;
    }

}
