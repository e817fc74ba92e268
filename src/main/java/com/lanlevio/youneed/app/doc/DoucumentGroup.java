/*
 * Holds one document folder as received: its s_id, name, icon address, whether it has new files,
 * two flag strings and a creation time. It has only accessors, and it is Serializable so a folder
 * can be passed in an Intent or Bundle.
 */
package com.lanlevio.youneed.app.doc;

import java.io.Serializable;

/**
 * 资料/图纸 folder, parsed from query_document_group_by_flag.
 */
public class DoucumentGroup implements Serializable {

    private int s_id;
    private String name;
    private String icon_url;
    /** 有新文件 */
    private boolean has_new;
    private String flag;
    /**
     * flag and typeFlag are kept as raw strings; nothing here checks them against a fixed set.
     */
    private String typeFlag;
    private String create_time;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    /**
     * The boolean uses the is-prefixed getter form, isHas_new.
     */
    public boolean isHas_new() {
        return has_new;
    }

    public void setHas_new(boolean has_new) {
        this.has_new = has_new;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


}
