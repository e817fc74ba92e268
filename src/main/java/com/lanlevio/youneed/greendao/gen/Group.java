/*
 * Serializable data holder for one group row: the stored columns come in through the full
 * constructor or setters, while users and is_select lie outside that constructor and are filled
 * separately. There is no logic beyond getters and setters. No code here keeps users and userstr
 * in step, so setting one leaves the other unchanged.
 */
package com.lanlevio.youneed.greendao.gen;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table "GROUP": one department/discussion group of a project (Project.getGroups()).
 */
public class Group implements Serializable {

    /**
     * Declared explicitly, so serialization compatibility does not depend on a computed default
     * that changes whenever the class changes.
     */
    private static final long serialVersionUID = -4969457063883713036L;

    /**
     * Boxed so it can be null, unlike s_id, which defaults to 0.
     */
    private Long id;
    private long s_id;
    private String name;
    /**
     * Boxed Long, so a group can have no project value.
     */
    private Long project;
    private String icon_url;
    private String type;
    private int sorted;
    private int timeline;
    private String hxgroupid;
    private int members_count;
    private boolean is_active;
    private int parent;
    private String userstr;
    /** 成员头像 list from JSON; kept in the table as its text form (userstr) */
    private List<String> users;
    /** not stored: picker state */
    private transient Boolean is_select;

    public Group() {
    }

    public Group(Long id) {
        this.id = id;
    }

    /**
     * Takes the stored columns in this fixed order; users and is_select stay at their defaults
     * (null).
     */
    public Group(Long id, long s_id, String name, Long project, String icon_url, String type, int sorted, int timeline, String hxgroupid, int members_count, boolean is_active, int parent, String userstr) {
        this.id = id;
        this.s_id = s_id;
        this.name = name;
        this.project = project;
        this.icon_url = icon_url;
        this.type = type;
        this.sorted = sorted;
        this.timeline = timeline;
        this.hxgroupid = hxgroupid;
        this.members_count = members_count;
        this.is_active = is_active;
        this.parent = parent;
        this.userstr = userstr;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
        this.s_id = s_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProject() {
        return project;
    }

    public void setProject(Long project) {
        this.project = project;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSorted() {
        return sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    /**
     * Returns the same field as isIs_active; both getter styles exist side by side.
     */
    public boolean getIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getUserstr() {
        return userstr;
    }

    public void setUserstr(String userstr) {
        this.userstr = userstr;
    }

    /**
     * Returns the held list itself, so changes made through it affect this group.
     */
    public List<String> getUsers() {
        return users;
    }

    public void setUsers(List<String> users) {
        this.users = users;
    }

    public Boolean getIs_select() {
        return is_select;
    }

    public void setIs_select(Boolean is_select) {
        this.is_select = is_select;
    }

    /**
     * Same value as getIs_active.
     */
    public boolean isIs_active() {
        return is_active;
    }

}
