/*
 * Holds one record as private fields with a getter and setter pair for each, and runs no logic of
 * its own. Setters store values unchanged and getters return them unchanged, with no checks. Until
 * a setter runs, int fields read 0, boolean fields read false and String fields read null. Other
 * code fills an instance through the setters and reads it back through the getters.
 */
package com.lanlevio.youneed.app.others.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, for example as a
 * Serializable extra in an Android Intent. Every field is a primitive or a String, so nothing else
 * has to be made serializable.
 */
public class File_Group implements Serializable {

    private  int permissions;//权限等级
    /**
     * Kept apart from permissions; nothing in this class ties the message to the level or fills
     * one from the other.
     */
    private String permissions_message;

    private int id;//文件ID
    private String flag;//分类标示
    private String typeflag;//类型标示
    private String name;
    /**
     * The boolean accessors are named isIs_pub, isIs_active, isIs_folder and isPc_enable. Anything
     * that finds properties from accessor names sees those names, so renaming a field or its
     * accessor can change how the value is read or written.
     */
    private boolean is_pub;
    private int sorted;//排序号
    private int timeline;//时间戳
    private String status;

    private int father;
    private int app;//应用ID
    private String url;
    private String icon_url;//图标地址
    private boolean is_active;//是否启用
    private String config_text;//配置信息


    private boolean is_folder;
    /**
     * A separate value from id; nothing in this class derives one from the other.
     */
    private int s_id;
    private int scope;//域
    private int unreadnum;

    private int project;//项目id
    private int app_type;//应用类型
    private boolean pc_enable;//显示在pc

    /**
     * Each accessor from here to the end of the class reads or writes exactly one field, with no
     * side effects.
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

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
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

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getConfig_text() {
        return config_text;
    }

    public void setConfig_text(String config_text) {
        this.config_text = config_text;
    }

    public int getApp() {
        return app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean isPc_enable() {
        return pc_enable;
    }

    public void setPc_enable(boolean pc_enable) {
        this.pc_enable = pc_enable;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public boolean isIs_folder() {
        return is_folder;
    }

    public void setIs_folder(boolean is_folder) {
        this.is_folder = is_folder;
    }
}
