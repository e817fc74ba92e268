/*
 * Holds one construction feed post as received from the server: its text, structured lines,
 * attachments, place, author details and counters, with only accessors and no logic. It is
 * Serializable so the whole post can go in an Intent or Bundle; Java serialization then needs
 * every element of content_list and files to be serializable too, which is why ContentListBean
 * implements it. id is the paging key and s_id names the post, so the two must not be mixed up.
 */
package com.lanlevio.youneed.app.dongtai;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lanlevio.youneed.app.others.bean.File;

/**
 * 施工动态 (construction feed post), parsed from query_dongtai / query_dongtai_by_id.
 */
public class DongtaiBean implements Serializable {

    /** 分页 id */
    private int id;
    /** 动态 id */
    private int s_id;
    /**
     * project is a long while the post ids are ints, so a project id passed on must keep the long
     * type.
     */
    private long project;
    /** 主题 */
    private String title;
    /**
     * content and content_list are separate fields; either stays null when the server leaves it
     * out.
     */
    private String content;
    /** 结构化内容 (name: value 行) */
    private List<ContentListBean> content_list;
    /**
     * Declared as ArrayList rather than List, so setFiles needs an ArrayList, which is itself a
     * serializable list type.
     */
    private ArrayList<File> files;
    /** 可见人头像 */
    private List<String> icon_urls;
    /**
     * lat and lng are strings, so they must be parsed before any numeric use, and a missing value
     * stays null.
     */
    private String lat;
    private String lng;
    private String province;
    private String address;
    /** @关注人 */
    private String remind_person;
    /**
     * typeflag is a raw string; nothing here checks it against a fixed set.
     */
    private String typeflag;
    /**
     * create_time stays the string received; ordering posts by it needs parsing first.
     */
    private String create_time;
    /** 发布人 */
    private int user_id;
    /**
     * The user_* fields describe the author, filled from the same server record as the post.
     */
    private String user_realname;
    private String user_icon_url;
    /**
     * Age is kept as a string, not a number.
     */
    private String user_age;
    /** true 为男 */
    private boolean user_sex;
    /** 岗位 */
    private String user_title;
    /**
     * The key spelling user_moblie_phone is kept in both the field and the accessors, so the
     * parser and callers must use it as is.
     */
    private String user_moblie_phone;
    /** 查阅数 */
    private int foot_count;
    /** 评论数 */
    private int reply_count;
    /** 已读人数 */
    private int count;
    /** 总人数 */
    private int allcount;
    /** 点赞数 */
    private int zan_count;
    /** 1 = 未读高亮 */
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ContentListBean> getContent_list() {
        return content_list;
    }

    public void setContent_list(List<ContentListBean> content_list) {
        this.content_list = content_list;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public List<String> getIcon_urls() {
        return icon_urls;
    }

    public void setIcon_urls(List<String> icon_urls) {
        this.icon_urls = icon_urls;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemind_person() {
        return remind_person;
    }

    public void setRemind_person(String remind_person) {
        this.remind_person = remind_person;
    }

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    /**
     * isUser_sex and getUser_sex return the same field, so either accessor style finds it.
     */
    public boolean isUser_sex() {
        return user_sex;
    }

    public boolean getUser_sex() {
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

    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }

    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }

    public int getFoot_count() {
        return foot_count;
    }

    public void setFoot_count(int foot_count) {
        this.foot_count = foot_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    /**
     * A plain getter for the read count, unrelated to any adapter's getCount; with allcount it
     * gives figures such as 3 read of 10.
     */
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

    public int getZan_count() {
        return zan_count;
    }

    public void setZan_count(int zan_count) {
        this.zan_count = zan_count;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }

    /** One "name: value" line of a structured post. */
    public static class ContentListBean implements Serializable {
        /**
         * ContentListBean is static, so it can be created without a DongtaiBean instance, as a
         * parser building list elements must do.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
