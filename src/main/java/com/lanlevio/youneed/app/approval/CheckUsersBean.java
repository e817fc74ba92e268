package com.lanlevio.youneed.app.approval;

import java.io.Serializable;

public class CheckUsersBean implements Serializable{
    private boolean can_check;
    private String user_age;
    private String user_moblie_phone;
    private boolean user_sex;
    private String user_title;
    private int status;
    private int index;
    private String update_time;
    private int user_id;
    private boolean is_delete;
    private int s_id;
    private String reason;
    private int shenpi;
    private String user_icon_url;
    private String user_realname;
    private int id;
    private String time_shenpi;

    public String getTime_shenpi() {
        return time_shenpi;
    }

    public void setTime_shenpi(String time_shenpi) {
        this.time_shenpi = time_shenpi;
    }

    public boolean isCan_check() {
        return can_check;
    }
    public void setCan_check(boolean can_check) {
        this.can_check = can_check;
    }
    public String getUser_age() {
        return user_age;
    }
    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }
    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }
    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }
    public boolean isUser_sex() {
        return user_sex;
    }
    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }
    public String getUser_title() {
        return user_title;
    }
    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public String getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
    public int getUser_id() {
        return user_id;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public boolean isIs_delete() {
        return is_delete;
    }
    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }
    public int getS_id() {
        return s_id;
    }
    public void setS_id(int s_id) {
        this.s_id = s_id;
    }
    public String getReason() {
        return reason;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public int getShenpi() {
        return shenpi;
    }
    public void setShenpi(int shenpi) {
        this.shenpi = shenpi;
    }
    public String getUser_icon_url() {
        return user_icon_url;
    }
    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }
    public String getUser_realname() {
        return user_realname;
    }
    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

}
