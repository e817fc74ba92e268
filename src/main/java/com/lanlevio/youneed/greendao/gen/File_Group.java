/*
 * Holds one row of the FILE__GROUP table as a plain serializable bean that File_GroupDao fills and
 * reads. Twenty-four fields map one to one, in order, onto the table's columns and onto the long
 * constructor. The DAO's readEntity depends on that constructor's parameter order. The id is a
 * boxed Long, so a new entity can have no key yet and the database assigns one on insert. The last
 * three fields have accessors but no column, so they are never saved or restored.
 */
package com.lanlevio.youneed.greendao.gen;

import java.io.Serializable;

public class File_Group implements Serializable {

    /**
     * Fixed so that instances serialized earlier still deserialize after compatible changes to the
     * class. Changing the value makes the old serialized forms unreadable.
     */
    private static final long serialVersionUID = 2282825279394851624L;

    /** 数据唯一id */
    private Long id;
    /** 文档标识 */
    private String flag;
    /** 文档名称 */
    private String name;
    /** 项目 */
    private Long project;
    /** 图标 */
    private String icon_url;
    /** 文档类型 */
    private String typeflag;
    /** 文件夹节点 */
    private int father;
    /** 排序 */
    private int sorted;
    /** 状态 */
    private String status;
    /** 创建日期 */
    private int timeline;
    /** 是否公共文件 */
    private boolean is_pub;
    /** 类型 */
    private boolean type;
    /** 未读消息数 */
    private int unreadnum;
    /** 权限 */
    private int permissions;
    /** 权限 */
    private String permissions_message;
    /** url */
    private String url;
    /** app_type */
    private int app_type;
    /** config_text */
    private String config_text;
    /** APP */
    private int app;
    /** is_active */
    private boolean is_active;
    /** pc_enable */
    private boolean pc_enable;
    /** s_id */
    private int s_id;
    /** scope */
    private int scope;
    /** is_folder */
    private boolean is_folder;
    /**
     * Neither bindValues nor readEntity touches this field. After a load from the database it is
     * therefore null, and the two counts below are 0; they exist only in memory.
     */
    private String mark_top;
    private int  foot_count;
    private int  model_count;

    /**
     * The argument order must match the column order the DAO reads, from index 0 (id) through 23
     * (is_folder). readEntity passes cursor values by position, so swapping two parameters of the
     * same type would silently put values in the wrong fields. The primitive parameters come from
     * NOT NULL columns.
     */
    public File_Group(Long id, String flag, String name, Long project, String icon_url,
                      String typeflag, int father, int sorted, String status, int timeline, boolean is_pub,
                      boolean type, int unreadnum, int permissions, String permissions_message, String url, int app_type,
                      String config_text, int app, boolean is_active, boolean pc_enable, int s_id, int scope, boolean is_folder) {
        this.id = id;
        this.flag = flag;
        this.name = name;
        this.project = project;
        this.icon_url = icon_url;
        this.typeflag = typeflag;
        this.father = father;
        this.sorted = sorted;
        this.status = status;
        this.timeline = timeline;
        this.is_pub = is_pub;
        this.type = type;
        this.unreadnum = unreadnum;
        this.permissions = permissions;
        this.permissions_message = permissions_message;
        this.url = url;
        this.app_type = app_type;
        this.config_text = config_text;
        this.app = app;
        this.is_active = is_active;
        this.pc_enable = pc_enable;
        this.s_id = s_id;
        this.scope = scope;
        this.is_folder = is_folder;
    }

    /**
     * isType and getType below return the same field, and the DAO calls getType.
     */
    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    /**
     * Leaves id null and the primitives at 0 or false, so inserting such an entity lets the
     * database choose the key, which updateKeyAfterInsert then copies back.
     */
    public File_Group() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * A null id leaves bind slot 1 unbound. SQLite treats that as NULL and replaces it with a new
     * rowid on insert.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getProject() {
        return this.project;
    }

    /**
     * Stored in a nullable INTEGER column, so null is kept as SQL NULL rather than as 0.
     */
    public void setProject(Long project) {
        this.project = project;
    }

    public String getIcon_url() {
        return this.icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTypeflag() {
        return this.typeflag;
    }

    public void setTypeflag(String typeflag) {
        this.typeflag = typeflag;
    }

    public int getFather() {
        return this.father;
    }

    /**
     * A primitive has no unset state, so a fresh instance writes 0 to this NOT NULL column.
     */
    public void setFather(int father) {
        this.father = father;
    }

    public int getSorted() {
        return this.sorted;
    }

    public void setSorted(int sorted) {
        this.sorted = sorted;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Held as a 32-bit int. The DAO writes it with bindLong and reads it back with getInt, so the
     * stored value must fit the int range.
     */
    public int getTimeline() {
        return this.timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    /**
     * Booleans such as this one are stored as 1 or 0 and read back as true for any non-zero value.
     */
    public boolean getIs_pub() {
        return this.is_pub;
    }

    public void setIs_pub(boolean is_pub) {
        this.is_pub = is_pub;
    }

    public int getUnreadnum() {
        return this.unreadnum;
    }

    public void setUnreadnum(int unreadnum) {
        this.unreadnum = unreadnum;
    }

    public int getPermissions() {
        return this.permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public String getPermissions_message() {
        return this.permissions_message;
    }

    public void setPermissions_message(String permissions_message) {
        this.permissions_message = permissions_message;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getApp_type() {
        return this.app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    public String getConfig_text() {
        return this.config_text;
    }

    public void setConfig_text(String config_text) {
        this.config_text = config_text;
    }

    public int getApp() {
        return this.app;
    }

    public void setApp(int app) {
        this.app = app;
    }

    public boolean getIs_active() {
        return this.is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public boolean getPc_enable() {
        return this.pc_enable;
    }

    public void setPc_enable(boolean pc_enable) {
        this.pc_enable = pc_enable;
    }

    public int getS_id() {
        return this.s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getScope() {
        return this.scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public boolean getIs_folder() {
        return this.is_folder;
    }

    public void setIs_folder(boolean is_folder) {
        this.is_folder = is_folder;
    }

    public boolean getType() {
        return this.type;
    }

    public String getMark_top() {
        return mark_top;
    }

    public void setMark_top(String mark_top) {
        this.mark_top = mark_top;
    }

    public int getFoot_count() {
        return foot_count;
    }

    public void setFoot_count(int foot_count) {
        this.foot_count = foot_count;
    }

    /**
     * Like foot_count and mark_top, a change here is lost when the entity is loaded again from the
     * database.
     */
    public int getModel_count() {
        return model_count;
    }

    public void setModel_count(int model_count) {
        this.model_count = model_count;
    }
}
