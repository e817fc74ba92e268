/*
 * Plain serializable holder for one row of the USER table, filled either through the full
 * constructor, as UserDao.readEntity does, or field by field through the setters. The boxed Long
 * id lets null mean the row is not stored yet, while s_id is a primitive int and so reads 0 until
 * set.
 */
package com.lanlevio.youneed.greendao.gen;

import java.io.Serializable;

/**
 * Entity mapped to table "USER": a known user (id, name, phone, chat account, avatar).
 */
public class User implements Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing it makes older serialized data
     * fail to load.
     */
    private static final long serialVersionUID = 7721984025539027716L;

    /**
     * Null until the row is inserted, after which UserDao.updateKeyAfterInsert stores the new row
     * id here.
     */
    private Long id;
    /**
     * Primitive because its column is NOT NULL, so it is always written, as 0 when never set.
     */
    private int s_id;
    private String name;
    private String realname;
    private String tel;
    private String hxusername;
    private String icon_url;

    public User() {
    }

    public User(Long id) {
        this.id = id;
    }

    public User(Long id, int s_id, String name, String realname, String tel, String hxusername, String icon_url) {
        this.id = id;
        this.s_id = s_id;
        this.name = name;
        this.realname = realname;
        this.tel = tel;
        this.hxusername = hxusername;
        this.icon_url = icon_url;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }


}
