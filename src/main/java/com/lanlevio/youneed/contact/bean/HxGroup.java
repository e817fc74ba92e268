/*
 * Holds a group as a Serializable record: several numeric ids, the hxgroupid string, name and
 * display_name, two icon URLs, active, system and manage flags, a project and its type, timeline,
 * top_time and the member list. Every member is a plain getter or setter, so no field is derived
 * from another and nothing is validated. Callers decide which id or name to use.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;
import java.util.List;

public class HxGroup implements Serializable {

    /**
     * group, groupid and id are three independent ints; setting one never updates the others.
     */
    private int group;
    private String name;
    private String icon_url;
    /**
     * group_icon_url and icon_url are kept apart; neither falls back to the other here.
     */
    private String group_icon_url;
    private boolean is_active;
    private int num;
    private int groupid;
    private int project;
    private int s_id;
    private String hxgroupid;
    private boolean is_sys;
    private int user;
    private int project_type;
    private long timeline;
    private String display_name;
    private boolean is_manage;
    private int id;
    private String group_type;
    /**
     * userstr is stored as an unparsed string, unlike the typed users list below, and nothing
     * keeps the two in sync.
     */
    private String userstr;
    /**
     * Defaults to 0, so an object whose setTop_time was never called reads as 0.
     */
    private long top_time = 0;//置顶时间

    public long getTop_time() {
        return top_time;
    }

    public void setTop_time(long top_time) {
        this.top_time = top_time;
    }

    public String getUserstr() {
        return userstr;
    }

    public void setUserstr(String userstr) {
        this.userstr = userstr;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getGroup_icon_url() {
        return group_icon_url;
    }

    public void setGroup_icon_url(String group_icon_url) {
        this.group_icon_url = group_icon_url;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    public boolean isIs_sys() {
        return is_sys;
    }

    public void setIs_sys(boolean is_sys) {
        this.is_sys = is_sys;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getProject_type() {
        return project_type;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public boolean isIs_manage() {
        return is_manage;
    }

    public void setIs_manage(boolean is_manage) {
        this.is_manage = is_manage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    /**
     * Null until setUsers is called; the getter returns the stored list itself, so a caller's
     * edits to it change this object.
     */
    private List<HxGroupUserInfo> users;

    public List<HxGroupUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<HxGroupUserInfo> users) {
        this.users = users;
    }
}
