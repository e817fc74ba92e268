/*
 * Holds one person's record as plain mutable fields, with no logic beyond storing and returning
 * values. Several booleans have two getters that read the same field, an is_x() form and an
 * isIs_x() form, so either call gives the same answer. Until a setter runs, ints read 0, booleans
 * false and Strings null.
 */
package com.lanlevio.youneed.app.others.bean;

/**
 * Tools that find properties by the JavaBeans getX/isX pattern see isIs_delete as the property
 * is_delete but ignore is_delete(). Fields reachable only through an is_x() getter, such as
 * is_reply, look write-only to them.
 */
public class ScanPerson {

    private int id;
    private int user_id;
    private String user_realname;
    private String user_title;
    private String user_icon_url;
    private boolean work_center_is_active;

    /**
     * Kept as a String, like confirm_time, so any ordering or arithmetic on it needs parsing by
     * the caller.
     */
    private String received_time;
    private int person;
    private int story;
    private int task;

    private int status;
    private int s_id;
    private int user;
    /**
     * An int, not a boolean, so getIs_zrr returns the stored number as is.
     */
    private int is_zrr;
    private int highlight_style;
    /**
     * Separate from the confirm field below; setIs_confirm and setConfirm each change only their
     * own field, so the two can disagree.
     */
    private boolean is_confirm;
    private boolean is_senduser;
    /**
     * The name is spelled is_speicaluser, and its accessors is_speicaluser and setIs_speicaluser
     * follow that spelling.
     */
    private boolean is_speicaluser;

    private boolean is_reply;

    private boolean is_delete;

    private boolean is_special;

    private boolean is_see;
    private boolean is_del;
    /**
     * A boolean here, whereas CommentBean keeps its type as an int.
     */
    private boolean type;
    private String confirm_time;

    /**
     * Stored as a String, while CommentBean keeps user_age as an int.
     */
    private String user_age;
    private boolean user_sex;

    private int timeline;
    private int gongchengjiancha;
    /**
     * received, timeout and confirm have standard isX getters only, unlike the is_-prefixed flags
     * above.
     */
    private boolean received;
    private boolean timeout;
    private boolean confirm;

    /**
     * Returns the same field as isIs_delete, so the two always agree.
     */
    public boolean is_delete() {
        return is_delete;
    }


    public boolean is_reply() {
        return is_reply;
    }

    public void setIs_reply(boolean is_reply) {
        this.is_reply = is_reply;
    }

    /**
     * Reads the same field as isIs_see.
     */
    public boolean is_see() {
        return is_see;
    }

    /**
     * Reads the same field as isIs_del.
     */
    public boolean is_del() {
        return is_del;
    }

    /**
     * Reads the same field as isIs_special.
     */
    public boolean is_special() {
        return is_special;
    }

    /**
     * This is the only getter for is_confirm; there is no isIs_confirm, so callers written for the
     * isIs_ pattern of the other flags will not find one.
     */
    public boolean is_confirm() {
        return is_confirm;
    }

    public void setIs_confirm(boolean is_confirm) {
        this.is_confirm = is_confirm;
    }

    public int getIs_zrr() {
        return is_zrr;
    }

    public void setIs_zrr(int is_zrr) {
        this.is_zrr = is_zrr;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public boolean isIs_delete() {
        return is_delete;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public String getConfirm_time() {
        return confirm_time;
    }

    public void setConfirm_time(String confirm_time) {
        this.confirm_time = confirm_time;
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

    public int getGongchengjiancha() {
        return gongchengjiancha;
    }

    public void setGongchengjiancha(int gongchengjiancha) {
        this.gongchengjiancha = gongchengjiancha;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }

    public boolean isWork_center_is_active() {
        return work_center_is_active;
    }

    public void setWork_center_is_active(boolean work_center_is_active) {
        this.work_center_is_active = work_center_is_active;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public boolean isTimeout() {
        return timeout;
    }

    public void setTimeout(boolean timeout) {
        this.timeout = timeout;
    }

    public int getStory() {
        return story;
    }

    public void setStory(int story) {
        this.story = story;
    }

    public boolean isIs_see() {
        return is_see;
    }

    public void setIs_see(boolean is_see) {
        this.is_see = is_see;
    }

    public boolean isIs_del() {
        return is_del;
    }

    public void setIs_del(boolean is_del) {
        this.is_del = is_del;
    }

    public boolean isIs_special() {
        return is_special;
    }

    public void setIs_special(boolean is_special) {
        this.is_special = is_special;
    }

    public String getReceived_time() {
        return received_time;
    }

    public void setReceived_time(String received_time) {
        this.received_time = received_time;
    }

    public boolean isUser_sex() {
        return user_sex;
    }

    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int person) {
        this.person = person;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }

    /**
     * This is the only getter for is_senduser, read through is_senduser() rather than an isX name.
     */
    public boolean is_senduser() {
        return is_senduser;
    }

    public void setIs_senduser(boolean is_senduser) {
        this.is_senduser = is_senduser;
    }

    public boolean is_speicaluser() {
        return is_speicaluser;
    }

    public void setIs_speicaluser(boolean is_speicaluser) {
        this.is_speicaluser = is_speicaluser;
    }
}
