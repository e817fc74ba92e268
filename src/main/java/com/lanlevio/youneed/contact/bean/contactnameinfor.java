/*
 * Plain holder of display data: hxusername, realname, name and icon_url, the group fields
 * hxgroupid and group_icon_url, plus age and sex. Unlike the other beans in this package, it is
 * not Serializable, so it cannot be passed as a Serializable Intent extra.
 */
package com.lanlevio.youneed.contact.bean;

public class contactnameinfor {
    private String group_icon_url;//群组头像
    private String hxusername;
    private String realname;
    private String name;
    private String icon_url;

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

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    private String hxgroupid;//环信群组id

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_icon_url() {
        return group_icon_url;
    }

    public void setGroup_icon_url(String group_icon_url) {
        this.group_icon_url = group_icon_url;
    }



    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    /**
     * age is free text, not a number; sex is a primitive that reads false until set.
     */
    private String age;
    private boolean sex;

}
