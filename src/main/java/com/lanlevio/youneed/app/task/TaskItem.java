/*
 * Describes one task row of the work-center list, built by fastjson from each element of the
 * result array and shown by the task adapter. Fields are private and reached through accessors
 * whose underscore names, not the field names, give the property names used in binding. Nested
 * data comes as a list of DouserBean entries plus one TaskDoUserBean. The list screen reads id as
 * its paging cursor and detail key, project with s_id to cancel a task, and highlightStyle to
 * style rows, resetting it to 0 once an item is viewed or everything is marked read.
 */
package com.lanlevio.youneed.app.task;

import com.lanlevio.youneed.app.others.bean.File;

import java.util.ArrayList;

public class TaskItem {

    private int userId;
    /**
     * Set from the response or by the list screen, which only ever writes 0 to it.
     */
    private int highlightStyle = 0; //0-普通样式 1-高亮样式
    private String userTitle;
    private String finishTime;
    private String text;
    private int project;
    private int sId;
    private String createTime;
    private int user;
    private int timeline;
    private String userIconUrl;
    private int fileGroup;
    /**
     * Also sent to the detail screen as the extra "id", and the last row's id is the cursor for
     * the next page.
     */
    private int id;
    private String userRealname;
    /**
     * These lists have no initializer, so files and douser stay null when the response omits them;
     * callers must check before iterating.
     */
    private ArrayList<File> files;
    private ArrayList<DouserBean> douser;
    private String title;
    private boolean timeout;
    private String executor;
    private String supervisor;
    private int douserStatus;
    /**
     * Kept as an int rather than a boolean, so whatever number the response carries is stored
     * unchanged.
     */
    private int isImportant;
    private String userAge;
    private String userMobilePhone;
    private boolean userSex;
    /**
     * Unlike the other accessors, getTaskDoUserMy and setTaskDoUserMy are camelCase, so this
     * property is named taskDoUserMy.
     */
    private TaskDoUserBean taskDoUserMy;

    public int getIs_important() {
        return isImportant;
    }

    public void setIs_important(int isImportant) {
        this.isImportant = isImportant;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_title() {
        return userTitle;
    }

    public void setUser_title(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getUser_age() {
        return userAge;
    }

    public void setUser_age(String userAge) {
        this.userAge = userAge;
    }

    /**
     * The property name comes from this accessor exactly as it is spelled, so renaming the
     * accessor renames the property.
     */
    public String getUser_moblie_phone() {
        return userMobilePhone;
    }

    public void setUser_moblie_phone(String userMobilePhone) {
        this.userMobilePhone = userMobilePhone;
    }

    /**
     * Stored as a boolean, so the response value must be one fastjson can read as a boolean.
     */
    public boolean isUser_sex() {
        return userSex;
    }

    public void setUser_sex(boolean userSex) {
        this.userSex = userSex;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public int getHighlight_style() {
        return highlightStyle;
    }

    public void setHighlight_style(int highlightStyle) {
        this.highlightStyle = highlightStyle;
    }

    public TaskDoUserBean getTaskDoUserMy() {
        return taskDoUserMy;
    }

    public void setTaskDoUserMy(TaskDoUserBean taskDoUserMy) {
        this.taskDoUserMy = taskDoUserMy;
    }

    public int getUser_id() {
        return userId;
    }

    public void setUser_id(int userId) {
        this.userId = userId;
    }

    public String getFinish_time() {
        return finishTime;
    }

    public void setFinish_time(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public int getS_id() {
        return sId;
    }

    public void setS_id(int sId) {
        this.sId = sId;
    }

    public String getCreate_time() {
        return createTime;
    }

    public void setCreate_time(String createTime) {
        this.createTime = createTime;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public String getUser_icon_url() {
        return userIconUrl;
    }

    public void setUser_icon_url(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public int getFile_group() {
        return fileGroup;
    }

    public void setFile_group(int fileGroup) {
        this.fileGroup = fileGroup;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_realname() {
        return userRealname;
    }

    public void setUser_realname(String userRealname) {
        this.userRealname = userRealname;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public ArrayList<DouserBean> getDouser() {
        return douser;
    }

    public void setDouser(ArrayList<DouserBean> douser) {
        this.douser = douser;
    }


    public int getDouser_status() {
        return douserStatus;
    }

    public void setDouser_status(int douserStatus) {
        this.douserStatus = douserStatus;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }

}
