/*
 * Holds one construction briefing as the list and detail queries return it: the author and the
 * author's display fields, the title and body, attached files, the day's weather, the day of work
 * it falls on, and counters for replies, likes, views and highlighting. Every getter and setter
 * passes its value straight through, with no checks and no defaults beyond Java's zeros and nulls.
 * Because it is Serializable, a whole briefing can be put into an Intent or a Bundle as is.
 */
package com.lanlevio.youneed.app.workpoint;

import java.io.Serializable;
import java.util.ArrayList;
import com.lanlevio.youneed.app.others.bean.File;

/**
 * 施工交底 (construction briefing), parsed from query_work_point_list / query_work_point_by_id.
 */
public class WorkPoint implements Serializable {

    /** 分页 id */
    private int id;
    private int s_id;
    /**
     * A long, while user and the other ids are ints; getProject and setProject use the same type.
     */
    private long project;
    /** 发布人 id */
    private int user;
    /**
     * Null when the reply has no title; the same holds for every String field here.
     */
    private String title;
    private String text;
    /**
     * Holds the app's own File bean (others.bean.File), not java.io.File. It stays null until
     * setFiles is called.
     */
    private ArrayList<File> files;
    private String weather;
    /** 气温 */
    private String qiwen;
    private String wind;
    private String week_day;
    /** 开工第几天 */
    private int days;
    /**
     * A date string exactly as received; nothing here parses it.
     */
    private String create_time;
    private String user_realname;
    private String user_title;
    private String user_icon_url;
    private int count;
    private int allcount;
    private int reply_count;
    private int zan_count;
    private int foot_count;
    private int highlight_style;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public long getProject() {
        return project;
    }

    public void setProject(long project) {
        this.project = project;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list rather than a copy; later changes by the caller show here too.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getQiwen() {
        return qiwen;
    }

    public void setQiwen(String qiwen) {
        this.qiwen = qiwen;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getFoot_count() {
        return foot_count;
    }

    public void setFoot_count(int foot_count) {
        this.foot_count = foot_count;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }


}
