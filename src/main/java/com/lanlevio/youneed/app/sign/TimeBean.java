/*
 * Plain data holder for one record in the project's schedule-change list, read by TimeListAdapter
 * to fill a row. Each private field has a matching getter and setter that only stores or returns
 * the value, with no checks, defaults or conversion. The adapter reads the user's name, title,
 * age, sex and icon, the two schedule times, the creation time and user_id. A new instance has
 * null strings, zero ints and false booleans until its setters are called.
 */
package com.lanlevio.youneed.app.sign;

/**
 * Unlike SignDayItem this bean is not Serializable, so it cannot be put into an Intent as a
 * Serializable extra.
 */
public class TimeBean {

    /**
     * Shown after first_time and a hyphen in the row text, so the pair reads as the adjusted start
     * and end of the schedule.
     */
    private String second_time;
    private int user;
    private int id;
    /**
     * The adapter passes this value, not user, to the detail navigation call for the row's avatar.
     */
    private int user_id;
    private int project;
    private int file_group;
    /**
     * The adapter parses this with the pattern "yyyy-MM-dd HH:mm"; text that does not match shows
     * as an empty time.
     */
    private String create_time;

    private String user_title;
    private String user_realname;
    private String user_age;
    /**
     * True selects the boy drawable and background in the adapter; false, the default, selects the
     * girl ones.
     */
    private boolean user_sex;
    private String user_icon_url;
    private String first_time;
    /**
     * Held as a String, unlike the int id.
     */
    private String s_id;
    private boolean is_active;

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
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

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getSecond_time() {
        return second_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    /**
     * The getter is named is_active() rather than following the isXxx form used by isUser_sex.
     */
    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getS_id() {
        return s_id;
    }

    public void setS_id(String s_id) {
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

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getFile_group() {
        return file_group;
    }

    public void setFile_group(int file_group) {
        this.file_group = file_group;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
