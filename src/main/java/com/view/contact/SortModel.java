/*
 * Serializable contact bean holding display name, pinyin sort letters, phone, icon and flags. Its
 * identity is the phone number alone, since equals and hashCode both use only tel.
 */
package com.view.contact;

import java.io.Serializable;

public class SortModel implements Serializable {

    private boolean has_change_password;
    private String name;   //显示的数据
    private String sortLetters;  //显示数据拼音的首字母
    private int s_id;
    private String icon_url;
    private String hxusername;
    private boolean sex;
    /**
     * Joined and selected both default to false.
     */
    private boolean isJoined = false;
    private String tel;
    private boolean selected = false;
    private String realname;
    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setJoined(boolean joined) {
        isJoined = joined;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getS_id() {
        return s_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }



    @Override
    public boolean equals(Object obj) {
        // Two models with the same tel are equal whatever their other fields, so a hash set keeps
        // only one of them. tel must be non-null, and the argument must be a SortModel or the cast
        // throws ClassCastException.
        SortModel sortModel = (SortModel)obj;
        return tel.equals(sortModel.getTel());
    }

    @Override
    public int hashCode() {
        // Matches equals, so equal models hash alike. Changing tel while a model sits in a hash
        // set leaves it under its old hash.
        return tel.hashCode();
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public boolean isHas_change_password() {
        return has_change_password;
    }

    public void setHas_change_password(boolean has_change_password) {
        this.has_change_password = has_change_password;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
