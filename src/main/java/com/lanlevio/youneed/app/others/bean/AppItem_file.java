/*
 * Holds one check or acceptance record: its ids and project, the text fields of the check, its
 * attachments, counters and the poster's profile fields. It has no logic, because every accessor
 * only reads or writes its field. Fields never set keep Java defaults: 0 for numbers, false for
 * booleans and null for Strings and the list. Being Serializable without a declared
 * serialVersionUID, its stored form changes whenever fields change.
 */
package com.lanlevio.youneed.app.others.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 检查/验收 record (巡检 project_check, 验收 project_acceptance), parsed from queryProjectInspectcheck and friends.
 */
public class AppItem_file implements Serializable {

    /** 分页 id */
    private int id;
    /**
     * A second int identifier beside id; the two are independent fields and nothing here keeps
     * them related.
     */
    private int s_id;
    /**
     * project is a long here but an int in SignDayItem, so copying a value between them narrows
     * it, and values above Integer.MAX_VALUE do not survive.
     */
    private long project;
    /**
     * user and user_id are separate ints; setting one leaves the other at its own value, 0 by
     * default.
     */
    private int user;
    /**
     * typeflag is a String while type is an int; neither is derived from the other.
     */
    private String typeflag;
    /** 0 = 巡检 */
    private int type;
    private String title;
    private String content;
    /** 部位 */
    private String position;
    /** 施工企业 */
    private String unit;
    /**
     * Like the other text fields, condition, advice, text and result are stored as given, null
     * when unset, with no length or content checks.
     */
    private String condition;
    private String advice;
    private String text;
    private String result;
    /** 检查/验收人员 */
    private String checkuser;
    /**
     * Serializing a record with a non-null list needs every File in it to be Serializable, or
     * writeObject throws NotSerializableException.
     */
    private ArrayList<File> files;
    /** 已确认 */
    private boolean confirm;
    /**
     * The counters are plain ints; nothing checks that they are non-negative or that read_count
     * and reply_count stay within count.
     */
    private int count;
    private int read_count;
    private int reply_count;
    /**
     * highlight_style reads 0 when unset, so 0 cannot be told apart from a missing value.
     */
    private int highlight_style;
    private int user_id;
    private String user_name;
    private String user_realname;
    private String user_icon_url;
    /**
     * user_age is text, not a number, so callers must parse it and handle null.
     */
    private String user_age;
    /**
     * A boolean primitive, so an unset value reads as false.
     */
    private boolean user_sex;
    private String user_title;
    private String user_moblie_phone;
    /**
     * create_time is stored as unparsed text; any date handling is left to the reader.
     */
    private String create_time;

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

    public String getTypeflag() {
        return typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCheckuser() {
        return checkuser;
    }

    public void setCheckuser(String checkuser) {
        this.checkuser = checkuser;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this record.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Stores the given list by reference; later changes made by the caller show through getFiles.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * The boolean getter uses the "is" prefix, so bean-style lookups of "confirm" go through
     * isConfirm, not getConfirm.
     */
    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    /**
     * The accessor name follows the field's spelling letter for letter.
     */
    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }

    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * No format check is made, so any string, null included, is kept.
     */
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


}
