/*
 * Holds one push message as plain fields with getters and setters, read by ChatPushListAdapter to
 * fill a row and to delete it. The adapter displays create_time, text, sender_realname,
 * highlight_style, files, sender_icon_url, user_sex, user_moblie_phone and user_age. It compares
 * user with the current uid and sends s_id as the key of the delete request. No equals or hashCode
 * is defined, so the adapter's List.remove matches this exact instance rather than an
 * equal-looking copy.
 */
package com.lanlevio.youneed.app.push;

import com.lanlevio.youneed.app.others.bean.File;

import java.util.ArrayList;

public class PushBean {
    /**
     * Passed with the avatar view to YUtils.goTtjdPersonDetail; this is a different field from
     * user, which controls the delete button.
     */
    private int user_id;
    /**
     * Kept as a String; the adapter shows it after a space and before an age suffix, so a null
     * prints as the text null.
     */
    private String user_age;
    /**
     * A null or empty value hides the phone line in the adapter's row.
     */
    private String user_moblie_phone;
    /**
     * true gives the boy icon in the adapter and false the girl icon.
     */
    private boolean user_sex;
    private boolean is_me;
    private String text;
    private String sender_realname;
    /**
     * The id the adapter sends to delete_push when the user confirms deletion.
     */
    private int s_id;
    /**
     * Parsed by YUtils.stringDateToLong and shown as relative time through getDateAgo.
     */
    private String create_time;
    private String app_typeflag;  //推送消息类型
    private String send_time;  //推送时间
    private String app_content;  //推送内容
    private int un_read_reply_num;
    private int id;  //推送消息id
    private boolean is_confirm;
    private String app_do_url;
    private String app_icon_url;
    private String app_title;
    private int app_objid;

    private int read_count;//阅读人数
    /**
     * 0 hides the new flag in the row; any other value shows it.
     */
    private int highlight_style;//推送是否显高亮

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }

    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }

    public boolean isUser_sex() {
        return user_sex;
    }

    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }

    public boolean isIs_me() {
        return is_me;
    }

    public void setIs_me(boolean is_me) {
        this.is_me = is_me;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSender_realname() {
        return sender_realname;
    }

    public void setSender_realname(String sender_realname) {
        this.sender_realname = sender_realname;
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

    public String getApp_typeflag() {
        return app_typeflag;
    }

    public void setApp_typeflag(String app_typeflag) {
        this.app_typeflag = app_typeflag;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getApp_content() {
        return app_content;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public int getUn_read_reply_num() {
        return un_read_reply_num;
    }

    public void setUn_read_reply_num(int un_read_reply_num) {
        this.un_read_reply_num = un_read_reply_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
    }

    public String getApp_do_url() {
        return app_do_url;
    }

    public void setApp_do_url(String app_do_url) {
        this.app_do_url = app_do_url;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public int getApp_objid() {
        return app_objid;
    }

    public void setApp_objid(int app_objid) {
        this.app_objid = app_objid;
    }

    /**
     * Loaded into the round avatar view through ImageLoader.
     */
    private String sender_icon_url;//头像路径URL
    private int timeline;//发件时间
    private int sender_id;//发件人id
    private int voice_text;
    /**
     * Compared as an int with the stored uid; only when they match does the row show a delete
     * button.
     */
    private int user;//user_id与当前用户是否同一人，则文件列表的右边显示删除按钮
    private int reply_num;
    private int call_type;
    private int un_sure_num;
    /**
     * Null or empty hides the image grid; otherwise the count chooses the layout: 1 file gives one
     * column, exactly 4 give two columns, and any other count gives three.
     */
    private ArrayList<File> files;

    public String getSender_icon_url() {
        return sender_icon_url;
    }

    public void setSender_icon_url(String sender_icon_url) {
        this.sender_icon_url = sender_icon_url;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public int getVoice_text() {
        return voice_text;
    }

    public void setVoice_text(int voice_text) {
        this.voice_text = voice_text;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public int getReply_num() {
        return reply_num;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public int getCall_type() {
        return call_type;
    }

    public void setCall_type(int call_type) {
        this.call_type = call_type;
    }

    public int getUn_sure_num() {
        return un_sure_num;
    }

    public void setUn_sure_num(int un_sure_num) {
        this.un_sure_num = un_sure_num;
    }

    /**
     * Returns the stored list itself, which the adapter hands straight to FileItemAdapter.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public int getRead_count() {
        return read_count;
    }

    public void setRead_count(int read_count) {
        this.read_count = read_count;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }
}
