/*
 * Holds one file row as received from the server, with only getters and setters and no logic. It
 * is Serializable, so a whole row can travel in an Intent or Bundle. id and s_id are separate
 * numbers: code that pages by one must not open a file by the other.
 */
package com.lanlevio.youneed.app.doc;

import java.io.Serializable;

/**
 * One file of a document folder (query_all_file_by_group, query_recently_read_the_file).
 */
public class DocGroupBean implements Serializable {

    /** 分页 id */
    private int id;
    /** 文件 id */
    private int s_id;
    private String url;
    /** 字节数 */
    private long size;
    private String name;
    /** 扩展名 */
    private String filetype;
    private String small_thumbnail;
    /**
     * Both times stay as the strings received, so sorting or comparing them needs parsing first.
     */
    private String create_time;
    /** 最近查阅时间 */
    private String last_read_time;
    /** 上传人 */
    private String user_realname;
    /**
     * Kept as a plain int; nothing in this class limits its values.
     */
    private int highlight_style;

    /**
     * Accessor names follow the field names, underscores included; a bean-based JSON parser fills
     * each field through its setter, so renaming an accessor can change which key it reads.
     */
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public String getSmall_thumbnail() {
        return small_thumbnail;
    }

    public void setSmall_thumbnail(String small_thumbnail) {
        this.small_thumbnail = small_thumbnail;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLast_read_time() {
        return last_read_time;
    }

    public void setLast_read_time(String last_read_time) {
        this.last_read_time = last_read_time;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }


}
