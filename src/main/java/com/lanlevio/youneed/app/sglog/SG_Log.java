/*
 * A serializable holder for one log entry: ids, the author's display fields, the entry text, its
 * creation time and two flags. Accessors only read and write fields, so unset ints read 0,
 * booleans false and Strings null.
 */
package com.lanlevio.youneed.app.sglog;

import java.io.Serializable;

/**
 * One construction-log entry (施工日志) of a day.
 */
public class SG_Log implements Serializable {

    /**
     * An int identifier independent of index; neither is set from the other.
     */
    private int s_id;
    /** 楼层序号 */
    private int index;
    private int user_id;
    private String user_realname;
    private String user_title;
    private String user_icon_url;
    private String text;
    /**
     * The creation time is unparsed text.
     */
    private String create_time;
    /** 已修改 */
    private boolean is_xiu_gai;
    /** 补填 */
    private boolean is_bu_tian;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * The "is" prefix plus the field name gives the double "Is"; an entry never flagged reads
     * false, meaning not modified.
     */
    public boolean isIs_xiu_gai() {
        return is_xiu_gai;
    }

    public void setIs_xiu_gai(boolean is_xiu_gai) {
        this.is_xiu_gai = is_xiu_gai;
    }

    /**
     * Defaults to false, so an entry reads as not back-filled unless the setter was called with
     * true.
     */
    public boolean isIs_bu_tian() {
        return is_bu_tian;
    }

    public void setIs_bu_tian(boolean is_bu_tian) {
        this.is_bu_tian = is_bu_tian;
    }


}
