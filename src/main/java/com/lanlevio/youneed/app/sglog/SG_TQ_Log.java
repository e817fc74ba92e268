/*
 * Holds one day's weather-and-log summary for a project: weather text, temperature, wind, counts
 * of logs, users and reads, the latest entry's text and author, and ids. It only stores values
 * through getters and setters and carries no logic of its own.
 */
package com.lanlevio.youneed.app.sglog;

import java.io.Serializable;

/**
 * Serializable lets an instance travel in an Intent extra. No serialVersionUID is declared, so the
 * runtime derives one from the class shape, and adding or removing fields changes it.
 */
public class SG_TQ_Log implements Serializable {
    /**
     * Held as text, not as a number, unlike the count fields below.
     */
    private String days;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Unset fields keep Java defaults: 0 for ints, false for is_read, and null for strings.
     */
    private int read_count;  //未读日志数量
    private boolean is_read; //是否已读，true：已读，false：未读
    private String qiwen; //气温
    /**
     * user_count and users_count are separate fields with separate accessors; setting one does not
     * change the other.
     */
    private int user_count; //涉及用户数量
    private int num;    //日志数量
    private String week_day;  //星期几
    private String date;

    private String wind; //风向
    private String weather; // 天气

    private String last_text;//日志最末尾内容
    private int last_create_user;
    private String last_create_user_name;//创建人姓名
    private String last_create_user_icon_url; //创建人头像
    private String create_time;
    private int file_group;
    private int id;   //天气或日志id
    private int timeline;
    private int recorddate_ptr;//有值则代表已加锁
    private int record_count;
    private int s_id;
    private int users_count;
    /**
     * The log activity reads this through getProject and treats 0 as unset, falling back to its
     * own project id. The int widens to the long that loadKgDays takes.
     */
    private int project; //项目id

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    /**
     * The boolean getter applies the is-prefix rule to the field name is_read, which gives
     * isIs_read.
     */
    public boolean isIs_read() {
        return is_read;
    }

    public void setIs_read(boolean is_read) {
        this.is_read = is_read;
    }


    public String getQiwen() {
        return qiwen;
    }

    public void setQiwen(String qiwen) {
        this.qiwen = qiwen;
    }

    public int getUser_count() {
        return user_count;
    }

    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public String getLast_text() {
        return last_text;
    }

    public void setLast_text(String last_text) {
        this.last_text = last_text;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getRecorddate_ptr() {
        return recorddate_ptr;
    }

    public void setRecorddate_ptr(int recorddate_ptr) {
        this.recorddate_ptr = recorddate_ptr;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public int getUsers_count() {
        return users_count;
    }

    public void setUsers_count(int users_count) {
        this.users_count = users_count;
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

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_create_user_name() {
        return last_create_user_name;
    }

    public void setLast_create_user_name(String last_create_user_name) {
        this.last_create_user_name = last_create_user_name;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLast_create_user_icon_url() {
        return last_create_user_icon_url;
    }

    public void setLast_create_user_icon_url(String last_create_user_icon_url) {
        this.last_create_user_icon_url = last_create_user_icon_url;
    }

    public int getLast_create_user() {
        return last_create_user;
    }

    public void setLast_create_user(int last_create_user) {
        this.last_create_user = last_create_user;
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

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }
}
