/*
 * Describes one group member: hxusername, names, icon URL and ids, plus two client-side flags for
 * selection and member editing. getRealTitle picks the label to show, and toString renders a
 * JSON-shaped summary.
 */
package com.lanlevio.youneed.contact.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class HxGroupUserInfo implements Serializable {
    private String hxusername;
    private String realname;
    private String icon_url;
    private int s_id;
    private long id;
    private String realname_and_title;
    private String name;

    /**
     * Both flags are local state only; toString leaves them out.
     */
    private boolean isSelect;
    private boolean isChecked;//是否是编辑群成员

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getRealname_and_title() {
        return realname_and_title;
    }

    public void setRealname_and_title(String realname_and_title) {
        this.realname_and_title = realname_and_title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. If realname_and_title is "" and realname is "X",
     * the result is "X"; if both are null, the result is null.
     */
    public String getRealTitle() {
        if (!TextUtils.isEmpty(realname_and_title)) {
            return realname_and_title;
        }
        return realname;
    }

    @Override
    public String toString() {
        // Values are appended without escaping; a null field becomes the text null inside quotes,
        // and the long id is quoted like a string.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"icon_url\":\"").append(icon_url).append("\",");
        stringBuilder.append("\"hxusername\":\"").append(hxusername).append("\",");
        stringBuilder.append("\"id\":\"").append(id).append("\",");
        // The space before the key sits outside the quotes, so the key is still realname.
        stringBuilder.append(" \"realname\":\"").append(realname).append("\",");
        stringBuilder.append("\"name\":\"").append(name).append("\"");
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
