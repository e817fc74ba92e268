/*
 * Serializable record of one member application: the applying user, their name and icon URL, an
 * active flag, the project and s_id, two separate apply-info texts, the creation time and the
 * record's own id. It only stores and returns values, without checks.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;

public class MemberApply implements Serializable {

    /**
     * user is an int while project, s_id and id are longs; HxGroup, by contrast, keeps s_id as an
     * int.
     */
    private int user;
    private String realname;
    private String icon_url;
    private boolean is_active;
    private long project;
    private long s_id;
    private String customer_apply_info;
    /**
     * create_time is kept as the string it was given; nothing here parses or formats it.
     */
    private String create_time;
    private String sys_apply_info;
    private long id;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public long getProject() {
        return project;
    }

    public void setProject(long project) {
        this.project = project;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public String getCustomer_apply_info() {
        return customer_apply_info;
    }

    public void setCustomer_apply_info(String customer_apply_info) {
        this.customer_apply_info = customer_apply_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getSys_apply_info() {
        return sys_apply_info;
    }

    public void setSys_apply_info(String sys_apply_info) {
        this.sys_apply_info = sys_apply_info;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
