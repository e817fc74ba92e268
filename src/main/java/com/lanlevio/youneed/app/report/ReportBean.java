/*
 * Holds one report record as plain mutable state: each private field has a public getter and
 * setter that read or assign it directly, with no checks, conversion or defaults beyond Java's own
 * (0 for int, false for boolean, null for String and lists). A report carries its own user
 * details, text sections, numeric flags, a list of attached File objects and a list of
 * ReceiveUsersBean entries. Each entry repeats much of the same per-user shape, plus confirmation
 * time and received and deleted state. No call order is required; any setter may run any number of
 * times and the last value wins.
 */
package com.lanlevio.youneed.app.report;

import com.lanlevio.youneed.app.others.bean.File;

import java.util.ArrayList;
import java.util.List;

/**
 * Field and accessor names keep their underscores exactly as spelled, including the is-prefixed
 * boolean getters; anything that finds properties by reflection sees these names, so renaming one
 * changes that contract.
 */
public class ReportBean {

    /**
     * No field has an initializer, so a fresh instance has null strings, null lists, 0 ints and
     * false booleans until a setter runs.
     */
    private String user_title;
    private String create_time;
    private String plan_desc;
    private int user_id;
    private int type;
    private String user_icon_url;
    private String user_realname;
    private int file_group;
    private int id;

    private String complete_desc;
    private int user;

    /**
     * Typed as the concrete ArrayList, unlike receive_users, so setFiles accepts only an ArrayList
     * or a subclass of it.
     */
    private ArrayList<File> files;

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

    /**
     * Boolean getters take the is prefix rather than get, following the JavaBeans rule for boolean
     * properties.
     */
    public boolean isUser_sex() {
        return user_sex;
    }

    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }

    /**
     * These fields are declared below their accessors; with no initializers, where a field sits in
     * the class has no effect on behavior.
     */
    private String user_age;
    private String user_moblie_phone;
    private boolean user_sex;

    /**
     * The count is held as a String, not a number; nothing here parses it, so any arithmetic needs
     * the caller to convert it and handle null.
     */
    public String getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(String receive_count) {
        this.receive_count = receive_count;
    }

    private String receive_count;

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    private int project;
    private int s_id;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    /**
     * The JavaBeans is prefix is added on top of the field's own is_ prefix, which gives the
     * doubled name isIs_active.
     */
    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    private boolean is_active;

    private String title;
    private String content;
    private String report_desc;
    private int highlight_style;
    private String xietiao_desc;
    private String beizhu;
    private String no_complete_desc;
    private int timeline;


    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean's state.
     */
    public List<ReceiveUsersBean> getReceive_users() {
        return receive_users;
    }

    /**
     * Stores the caller's list reference, and null is accepted; later changes the caller makes to
     * that list show through getReceive_users.
     */
    public void setReceive_users(List<ReceiveUsersBean> receive_users) {
        this.receive_users = receive_users;
    }

    private List<ReceiveUsersBean> receive_users;
    private String supervisor;


    private String executor;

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

    public String getReport_desc() {
        return report_desc;
    }

    public void setReport_desc(String report_desc) {
        this.report_desc = report_desc;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    public String getXietiao_desc() {
        return xietiao_desc;
    }

    public void setXietiao_desc(String xietiao_desc) {
        this.xietiao_desc = xietiao_desc;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getNo_complete_desc() {
        return no_complete_desc;
    }

    public void setNo_complete_desc(String no_complete_desc) {
        this.no_complete_desc = no_complete_desc;
    }


    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    /**
     * report_time is kept apart from create_time, and both stay unparsed strings.
     */
    public String getReport_time() {
        return report_time;
    }

    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    private String report_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPlan_desc() {
        return plan_desc;
    }

    public void setPlan_desc(String plan_desc) {
        this.plan_desc = plan_desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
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

    public String getComplete_desc() {
        return complete_desc;
    }

    public void setComplete_desc(String complete_desc) {
        this.complete_desc = complete_desc;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    /**
     * Hands out the same ArrayList instance that was stored, so edits made through it change the
     * bean's attachments.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Null is accepted and later returned unchanged by getFiles, so code that reads the
     * attachments must check for null.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }


    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }


    public String getExecutor() {
        return executor;
    }

    public void setExecutor(String executor) {
        this.executor = executor;
    }


    /**
     * Static, so an entry can be created without an enclosing ReportBean and holds no reference to
     * one; it repeats several outer user fields, but each copy is set on its own.
     */
    public static class ReceiveUsersBean {
        private String user_title;
        private int id;

        public String getUser_confirm_time() {
            return user_confirm_time;
        }

        public void setUser_confirm_time(String user_confirm_time) {
            this.user_confirm_time = user_confirm_time;
        }

        private String user_confirm_time;
        private String user_age;
        private String user_moblie_phone;
        private boolean user_sex;
        private int work_baogao;
        /**
         * received and is_delete both default to false, so an entry built without setters reads as
         * not received and not deleted.
         */
        private boolean received;
        private int user_id;
        private boolean is_delete;
        private int s_id;
        private String user_icon_url;
        private String user_realname;

        public String getUser_title() {
            return user_title;
        }

        public void setUser_title(String user_title) {
            this.user_title = user_title;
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

        public int getWork_baogao() {
            return work_baogao;
        }

        public void setWork_baogao(int work_baogao) {
            this.work_baogao = work_baogao;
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

        public int getS_id() {
            return s_id;
        }

        public void setS_id(int s_id) {
            this.s_id = s_id;
        }

        public String getUser_icon_url() {
            return user_icon_url;
        }

        public void setUser_icon_url(String user_icon_url) {
            this.user_icon_url = user_icon_url;
        }

        public String getUser_realname() {
            return user_realname;
        }

        public void setUser_realname(String user_realname) {
            this.user_realname = user_realname;
        }

        /**
         * id and user_id are separate fields with separate accessors; setting one leaves the other
         * unchanged.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
