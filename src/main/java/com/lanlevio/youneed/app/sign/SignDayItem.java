/*
 * Holds one day's sign data for a user in a project: top-level ids and profile fields, plus
 * first_* and second_* groups for the day's two records. Every accessor only stores or returns its
 * field, with no checks or derived values. Times, dates, addresses and positions stay as text for
 * callers to interpret.
 */
package com.lanlevio.youneed.app.sign;

import java.io.Serializable;

/**
 * Serializable so an item can travel in an Intent or Bundle. No serialVersionUID is declared, so
 * adding, removing or retyping fields changes the default one and breaks reading back instances
 * serialized before the change.
 */
public class SignDayItem implements Serializable {
    /**
     * user_id and user are separate ints; nothing copies one into the other.
     */
    private int user_id;
    private int id;
    /**
     * An int here but a long in AppItem_file; copying from there narrows the value.
     */
    private int project;
    /**
     * Fields come in parallel first_* and second_* groups, one per sign record of the day; keep
     * both groups in step when adding a field.
     */
    private String first_text, second_text;
    private int user;
    /**
     * Times are unparsed Strings, and second_time is declared apart from first_time, which sits
     * further down.
     */
    private String second_time;
    /**
     * Positions are kept as Strings, not numbers; callers must parse them and handle null or empty
     * text.
     */
    private String first_address, first_lat, first_lng,first_poi;
    /**
     * Unset int fields read as 0, so 0 cannot be told apart from a missing value.
     */
    private int status, first_status, second_status, first_rank, second_rank;
    /**
     * s_id is an int here but a String in TimeBean; convert explicitly when moving data between
     * them.
     */
    private int s_id;
    private String user_title;
    private String user_realname;
    /**
     * The sign date is text; grouping or sorting by day needs it parsed or the format kept
     * uniform.
     */
    private String daka_date;
    private String second_address;
    private String first_time;
    /**
     * file_group reads 0 when unset, like the other ints.
     */
    private int file_group;
    private String user_icon_url;
    /**
     * The second record's position fields pair with first_lat, first_poi and first_lng by name,
     * not by where they are declared.
     */
    private String second_lat;
    private String second_poi;
    private String second_lng;

    /**
     * Accessors do not follow field order, so find a pair by its field name.
     */
    public String getSecond_lng() {
        return second_lng;
    }

    public void setSecond_lng(String second_lng) {
        this.second_lng = second_lng;
    }

    public int getSecond_rank() {
        return second_rank;
    }

    public void setSecond_rank(int second_rank) {
        this.second_rank = second_rank;
    }

    public int getFirst_rank() {
        return first_rank;
    }

    public void setFirst_rank(int first_rank) {
        this.first_rank = first_rank;
    }

    public int getFirst_status() {
        return first_status;
    }

    /**
     * Setters accept any int; nothing limits the status or rank fields to a set of values.
     */
    public void setFirst_status(int first_status) {
        this.first_status = first_status;
    }

    public String getDaka_date() {
        return daka_date;
    }

    public void setDaka_date(String daka_date) {
        this.daka_date = daka_date;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    /**
     * Returns the stored text as is; null when the first record has no position.
     */
    public String getFirst_lng() {
        return first_lng;
    }

    public void setFirst_lng(String first_lng) {
        this.first_lng = first_lng;
    }

    public int getSecond_status() {
        return second_status;
    }

    public void setSecond_status(int second_status) {
        this.second_status = second_status;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getFirst_lat() {
        return first_lat;
    }

    public void setFirst_lat(String first_lat) {
        this.first_lat = first_lat;
    }

    public String getFirst_poi() {
        return first_poi;
    }

    public void setFirst_poi(String first_poi) {
        this.first_poi = first_poi;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getFirst_address() {
        return first_address;
    }

    public void setFirst_address(String first_address) {
        this.first_address = first_address;
    }

    /**
     * Like first_poi, it is null when unset.
     */
    public String getSecond_poi() {
        return second_poi;
    }

    public void setSecond_poi(String second_poi) {
        this.second_poi = second_poi;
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

    public int getFile_group() {
        return file_group;
    }

    public void setFile_group(int file_group) {
        this.file_group = file_group;
    }

    /**
     * The first record's text; a day without a first record leaves it null.
     */
    public String getFirst_text() {
        return first_text;
    }

    public void setFirst_text(String first_text) {
        this.first_text = first_text;
    }

    public String getSecond_time() {
        return second_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public String getSecond_address() {
        return second_address;
    }

    public void setSecond_address(String second_address) {
        this.second_address = second_address;
    }

    public int getProject() {
        return project;
    }

    /**
     * Takes an int, so a long project id from AppItem_file must be narrowed before it is passed.
     */
    public void setProject(int project) {
        this.project = project;
    }

    public String getSecond_lat() {
        return second_lat;
    }

    public void setSecond_lat(String second_lat) {
        this.second_lat = second_lat;
    }

    public String getSecond_text() {
        return second_text;
    }

    /**
     * The last of the second_* setters; a new second_* field needs a matching first_* field and
     * both accessor pairs.
     */
    public void setSecond_text(String second_text) {
        this.second_text = second_text;
    }
}
