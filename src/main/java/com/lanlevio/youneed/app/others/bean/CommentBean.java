/*
 * Holds the data of one comment as plain mutable fields, each read and written through its own
 * getter and setter with no checks or conversion. A comment can carry a list of File attachments
 * and a single nested CommentBean in child_reply, so a reply chain is a linked series of beans
 * rather than a list. Nothing is computed or validated here. Until a setter runs, int and long
 * fields read 0, booleans read false and object fields read null.
 */
package com.lanlevio.youneed.app.others.bean;

import java.util.ArrayList;

/**
 * There is no equals or hashCode, so two beans with identical field values still count as
 * different keys in sets and maps. It also does not implement Serializable, unlike the File
 * objects it holds.
 */
public class CommentBean {

    private String user_identity;
    private int to_user_id;
    private String to_user_icon_url;
    private String to_user_realname;
    /**
     * The addressed user's age is a String here while user_age below is an int, so code that
     * compares or copies one into the other needs a conversion.
     */
    private String to_user_age;
    private boolean to_user_sex;
    private String to_user_title;
    private String content;
    private int user_id;
    private int timeline;
    private int object_id;
    private String user_realname_and_title;
    private int to_user;
    private int s_id;
    private String create_time;
    private int user;
    private int index;

    private String typeflag;
    private String user_icon_url;
    /**
     * Elements are this package's File class, not java.io.File; the list stays null until setFiles
     * is called.
     */
    private ArrayList<File> files;
    private int type;
    /**
     * This is the only long field; the other id-like fields (user_id, object_id, s_id, to_user_id)
     * are int, so a value above Integer.MAX_VALUE (2147483647) fits here but not in those.
     */
    private long id;
    private String user_realname;
    private String app_icon_url;
    private String app_name;
    private String flag;
    private int project;
    private int user_age;
    private boolean user_sex;
    private String user_title;
    private int highlight_style;
    /**
     * Holds at most one nested reply, which may hold another in turn, so walking replies means
     * following getChild_reply until it returns null. A bean that points back to itself or to an
     * ancestor would make such a walk never end.
     */
    private CommentBean child_reply;
    private int special_type;

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }

    /**
     * Returns the nested bean itself, so changes made through it show up in this comment too.
     */
    public CommentBean getChild_reply() {
        return child_reply;
    }

    public void setChild_reply(CommentBean child_reply) {
        this.child_reply = child_reply;
    }

    public int getSpecial_type() {
        return special_type;
    }

    public void setSpecial_type(int special_type) {
        this.special_type = special_type;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_icon_url() {
        return to_user_icon_url;
    }

    public void setTo_user_icon_url(String to_user_icon_url) {
        this.to_user_icon_url = to_user_icon_url;
    }

    public String getTo_user_realname() {
        return to_user_realname;
    }

    public void setTo_user_realname(String to_user_realname) {
        this.to_user_realname = to_user_realname;
    }

    public String getTo_user_age() {
        return to_user_age;
    }

    public void setTo_user_age(String to_user_age) {
        this.to_user_age = to_user_age;
    }

    public boolean isTo_user_sex() {
        return to_user_sex;
    }

    public void setTo_user_sex(boolean to_user_sex) {
        this.to_user_sex = to_user_sex;
    }

    public String getTo_user_title() {
        return to_user_title;
    }

    public void setTo_user_title(String to_user_title) {
        this.to_user_title = to_user_title;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getUser_age() {
        return user_age;
    }

    public void setUser_age(int user_age) {
        this.user_age = user_age;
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


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getObject_id() {
        return object_id;
    }

    public void setObject_id(int object_id) {
        this.object_id = object_id;
    }

    public String getUser_realname_and_title() {
        return user_realname_and_title;
    }

    public void setUser_realname_and_title(String user_realname_and_title) {
        this.user_realname_and_title = user_realname_and_title;
    }

    public int getTo_user() {
        return to_user;
    }

    public void setTo_user(int to_user) {
        this.to_user = to_user;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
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

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    /**
     * Returns the stored list object, not a copy, so adding or removing attachments through it
     * changes this bean. Callers must handle null when no files were set.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Keeps the passed list by reference, so later changes the caller makes to that list are
     * visible through getFiles.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }
}
