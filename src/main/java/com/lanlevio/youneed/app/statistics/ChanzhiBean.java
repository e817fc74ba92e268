/*
 * Holds one output record whose fields are named after snake_case keys: user details, counters,
 * timestamps, amounts, attached files and icon links. It has only getters and setters, with no
 * validation or derived values. Unset int fields therefore read as 0, strings and lists as null,
 * and user_sex as false.
 */
package com.lanlevio.youneed.app.statistics;

import com.lanlevio.youneed.app.others.bean.File;

import java.util.ArrayList;
import java.util.List;

/**
 * Setters store values unchanged and getters return the stored references. A caller that modifies
 * a returned list therefore modifies the bean's own list.
 */
public class ChanzhiBean {

    private int user_age;
    private int foot_count;
    private int count;
    private String user_title;
    private int s_id;
    private String user_realname;
    private String user_device;
    private String typeflag;
    private int reply_count;
    private String create_time;
    private int id;
    private int file_group;
    private int project;
    private int allcount;
    private int zan_count;
    private String user_icon_url;
    private int user;
    /**
     * Both timestamps stay as strings; no date parsing or ordering happens here.
     */
    private String tongji_time;
    /**
     * Amounts are held as strings, so callers must parse them before doing arithmetic; nothing
     * here checks their format.
     */
    private String qianzheng;
    private String content;
    private String chanzhi;
    /**
     * File here is the app's own bean type imported from com.lanlevio.youneed.app.others.bean, not
     * java.io.File.
     */
    private ArrayList<File> files;

    private List<String> icon_urls;

    public String getChanzhi_title() {
        return chanzhi_title;
    }

    public void setChanzhi_title(String chanzhi_title) {
        this.chanzhi_title = chanzhi_title;
    }

    /**
     * Declared after its accessors; field order has no effect in Java, so the getter and setter
     * above work normally.
     */
    private String chanzhi_title;

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public List<String> getIcon_urls() {
        return icon_urls;
    }

    public void setIcon_urls(List<String> icon_urls) {
        this.icon_urls = icon_urls;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getTongji_time() {
        return tongji_time;
    }

    public void setTongji_time(String tongji_time) {
        this.tongji_time = tongji_time;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public int getUser_age() {
        return user_age;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
    }

    public String getChanzhi() {
        return chanzhi;
    }

    public void setChanzhi(String chanzhi) {
        this.chanzhi = chanzhi;
    }

    public String getQianzheng() {
        return qianzheng;
    }

    public void setQianzheng(String qianzheng) {
        this.qianzheng = qianzheng;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFoot_count() {
        return foot_count;
    }

    public void setFoot_count(int foot_count) {
        this.foot_count = foot_count;
    }

    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }

    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }

    /**
     * The field and its accessors share the spelling "moblie", so a mapper keyed on property names
     * expects exactly that spelling.
     */
    private String user_moblie_phone;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_device() {
        return user_device;
    }

    public void setUser_device(String user_device) {
        this.user_device = user_device;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The boolean getter uses the is prefix, so under JavaBean naming the property is user_sex and
     * has no get accessor.
     */
    public boolean isUser_sex() {
        return user_sex;
    }

    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }

    private boolean user_sex;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * user_id is stored separately from user; the bean neither links nor cross-checks the two.
     */
    private int user_id;
}
