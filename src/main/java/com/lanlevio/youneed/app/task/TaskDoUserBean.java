/*
 * Holds one user's participation record on a task, kept as a nested object inside TaskItem and
 * filled by fastjson when the task list is parsed. Each field is private and reached only through
 * a getter and setter pair, and those accessor names, which use underscores, are what the JSON
 * binding works from, not the field names.
 */
package com.lanlevio.youneed.app.task;

public class TaskDoUserBean {

    /**
     * Numeric fields stay 0 and reference fields stay null when the response lacks the key, so a 0
     * here cannot be told apart from a missing value.
     */
    private int status;
    private int task;
    private boolean workCenterIsActive;
    private String userIconUrl;
    private int timeline;
    private int sId;
    private int user;
    private boolean timeout;
    /**
     * Kept as the raw string from the response; no parsing or format check is done on it.
     */
    private String confirmTime;
    private int userId;
    private String userRealname;
    private int id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    /**
     * The boolean getter uses the is prefix, so the property name is taken from the text after
     * that prefix.
     */
    public boolean isWork_center_is_active() {
        return workCenterIsActive;
    }

    public void setWork_center_is_active(boolean workCenterIsActive) {
        this.workCenterIsActive = workCenterIsActive;
    }

    public String getUser_icon_url() {
        return userIconUrl;
    }

    public void setUser_icon_url(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getS_id() {
        return sId;
    }

    public void setS_id(int sId) {
        this.sId = sId;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public String getConfirm_time() {
        return confirmTime;
    }

    public void setConfirm_time(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public int getUser_id() {
        return userId;
    }

    public void setUser_id(int userId) {
        this.userId = userId;
    }

    public String getUser_realname() {
        return userRealname;
    }

    public void setUser_realname(String userRealname) {
        this.userRealname = userRealname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
