/*
 * Holds one project's data as a mutable, serializable bean: private fields with a plain getter and
 * setter for every one of them, and no other logic. Values come in through the setters, reflection
 * or deserialization and go out through the getters unchanged. Nothing here validates, converts or
 * cross-checks them, so counts, flags and dates that look related are not reconciled. Lists and
 * project_parent are held by reference, so every holder of the same bean shares one mutable state.
 * Java serialization walks the whole object graph, including the File list, the Group list and
 * project_parent.
 */
package com.lanlevio.youneed.project.bean;

import com.lanlevio.youneed.app.others.bean.File;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes it, and streams written before such a change then fail to
 * deserialize. Default serialization also matches fields by name, so renaming a field loses that
 * value when an older stream is read.
 */
public class Project implements Serializable {

    /**
     * A primitive with no initializer, so it reads 0 until setId is called; 0 cannot be told apart
     * from an id that was never set.
     */
    private int id;

    /**
     * 是否实名认证
     */
    private boolean is_renzheng;

    /**
     * 实名认证首次时间
     */
    private String renzheng_firsttime;

    /**
     * 实名认证生效时间
     */
    private String renzheng_starttime;

    /**
     * 实名认证结束时间
     */
    private String renzheng_endtime;

    /**
     * 项目所在地址
     */
    private String map_address;

    /**
     * 项目成员数
     */
    private int members_count;

    /**
     * Kept apart from members_count and unmembers_count; no code here derives any of the three
     * from the others, so each must be set on its own.
     */
    private int enable_user_count;

    /**
     * 讨论组
     */
    private List<Group> groups;

    /**
     * 是否可用
     */
    private boolean enable;
    /**
     * The only long counter in the class. The getter and setter keep the full long range, so
     * narrowing it to int at a call site can overflow.
     */
    private long enable_days;
    /**
     * A plain int with no range check; until set it is 0, the same as any explicit 0 value.
     */
    private int enable_days_status;
    /**
     * 我是不是管理员
     */
    private boolean is_manager;

    /**
     * 我是不是默认项目(仅是否是第一次登陆)
     */
    private boolean is_display;

    /**
     * 项目所在地址(地址id)
     */
    private int address;

    /**
     * 描述
     */
    private String desc;

    /**
     * 删除项目时间
     */
    private String delete_project_time;

    /**
     * 项目所在地址(地址名称)
     */
    private String work_address;

    /**
     * 我是否是超级管理员
     */
    private boolean is_super;

    /**
     * 状态描述
     */
    private String shuo_ming;

    /**
     * 可用天数
     */
    private String ke_yong_tian_shu;

    /**
     * 容量
     */
    private String zhang_hu_kong_jian;

    /**
     * 天数
     */
    private String days;

    /**
     * 网站类型
     */
    private int website;

    /**
     * channel and flag are free-form Strings stored exactly as given; null is allowed and is the
     * default.
     */
    private String channel;
    private String flag;
    /**
     * An int, separate from the String fields manager_name and manager_tel; neither setter updates
     * the other.
     */
    private int manager;

    /**
     * A float with no bounds enforced; the setter accepts negatives, values above any scale, and
     * NaN alike.
     */
    private float information_perfect;
    private int pay_type;
    private int project_type;
    private int status;
    private int timeline;
    /**
     * An int field that happens to share the class's name; getProject returns this number, not a
     * Project instance.
     */
    private int project;

    private int unread_num;
    /**
     * Stored as an opaque String and never parsed or checked here.
     */
    private String hxgroupid;
    private String kg_date;
    private String jsdw_fzr;

    /**
     * 联系人和手机号码
     */
    private String manager_name;
    private String manager_tel;
    /**
     * Coordinates are kept as Strings, so callers must parse them and handle null or malformed
     * text themselves. The bean never converts them to numbers.
     */
    private String lng;
    private String lat;
    private String total_name;
    private String create_time;
    private String jg_date;
    private String sg_days;
    /**
     * A float, while the similar-looking chanzhi_per is a String; the two are typed independently
     * and never linked.
     */
    private float sg_per;
    private String month_chanzhi;
    private String all_chanzhi;
    private String month_qianzheng;
    private String all_qianzheng;
    private String chanzhi_per;
    private String tongji_time;
    /**
     * Defaults to 0 and is not derived from members_count; callers set it directly.
     */
    private int unmembers_count;

    private String tel;

    private String poi;
    private String jzcs;
    private String sgdw;
    private String sgdw_fzr;
    private String zbdw;
    private String htzj;
    private String kcdw;
    private String kcdw_fzr;
    private String jzmj;
    private String jldw;
    private String jldw_fzr;
    private String sjdw;
    private String sjdw_fzr;
    private String jsdw;
    private String xmjl;
    private String zjl;
    private String website_url;
    private String icon_url;
    private String jglx;

    private boolean is_active;
    private String name;
    private boolean is_guest;

    /**
     * s_id and space are plain ints that default to 0, with no relation to id enforced.
     */
    private int s_id;
    private int space;

    /**
     * This File is com.lanlevio.youneed.app.others.bean.File, not java.io.File. For the whole bean to
     * serialize, each element must itself be serializable.
     */
    private ArrayList<File> files;
    /**
     * Typed as Object, so any value fits. For serialization to succeed, the runtime object must be
     * serializable or null, and readers must cast it to whatever type they expect.
     */
    private Object project_parent;

    /**
     * Every accessor below only reads or writes its field, with no copying, defaulting or side
     * effects, so the methods can be called in any order.
     */
    public String getRenzheng_firsttime() {
        return renzheng_firsttime;
    }

    public void setRenzheng_firsttime(String renzheng_firsttime) {
        this.renzheng_firsttime = renzheng_firsttime;
    }

    public float getInformation_perfect() {
        return information_perfect;
    }

    public void setInformation_perfect(float information_perfect) {
        this.information_perfect = information_perfect;
    }

    public int getUnmembers_count() {
        return unmembers_count;
    }

    public void setUnmembers_count(int unmembers_count) {
        this.unmembers_count = unmembers_count;
    }

    public String getTongji_time() {
        return tongji_time;
    }

    public void setTongji_time(String tongji_time) {
        this.tongji_time = tongji_time;
    }

    public String getMonth_chanzhi() {
        return month_chanzhi;
    }

    public void setMonth_chanzhi(String month_chanzhi) {
        this.month_chanzhi = month_chanzhi;
    }

    public String getAll_chanzhi() {
        return all_chanzhi;
    }

    public void setAll_chanzhi(String all_chanzhi) {
        this.all_chanzhi = all_chanzhi;
    }

    public String getMonth_qianzheng() {
        return month_qianzheng;
    }

    public void setMonth_qianzheng(String month_qianzheng) {
        this.month_qianzheng = month_qianzheng;
    }

    public String getAll_qianzheng() {
        return all_qianzheng;
    }

    public void setAll_qianzheng(String all_qianzheng) {
        this.all_qianzheng = all_qianzheng;
    }

    public String getChanzhi_per() {
        return chanzhi_per;
    }

    public void setChanzhi_per(String chanzhi_per) {
        this.chanzhi_per = chanzhi_per;
    }

    public String getJg_date() {
        return jg_date;
    }

    public void setJg_date(String jg_date) {
        this.jg_date = jg_date;
    }

    public String getSg_days() {
        return sg_days;
    }

    public void setSg_days(String sg_days) {
        this.sg_days = sg_days;
    }

    public float getSg_per() {
        return sg_per;
    }

    public void setSg_per(float sg_per) {
        this.sg_per = sg_per;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this
     * bean's state, and the result is null if setFiles was never called.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getFiles.
     */
    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public String getShuo_ming() {
        return shuo_ming;
    }

    public void setShuo_ming(String shuo_ming) {
        this.shuo_ming = shuo_ming;
    }

    public String getKe_yong_tian_shu() {
        return ke_yong_tian_shu;
    }

    public void setKe_yong_tian_shu(String ke_yong_tian_shu) {
        this.ke_yong_tian_shu = ke_yong_tian_shu;
    }

    public String getZhang_hu_kong_jian() {
        return zhang_hu_kong_jian;
    }

    public void setZhang_hu_kong_jian(String zhang_hu_kong_jian) {
        this.zhang_hu_kong_jian = zhang_hu_kong_jian;
    }

    /**
     * Named is_super rather than following the isIs_ prefix of the other boolean getters, so
     * callers and naming-based tooling must use this exact name; it still reads the same is_super
     * field that setIs_super writes.
     */
    public boolean is_super() {
        return is_super;
    }

    public void setIs_super(boolean is_super) {
        this.is_super = is_super;
    }

    public int getWebsite() {
        return website;
    }

    public void setWebsite(int website) {
        this.website = website;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getManager() {
        return manager;
    }

    public void setManager(int manager) {
        this.manager = manager;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public int getProject_type() {
        return project_type;
    }

    public void setProject_type(int project_type) {
        this.project_type = project_type;
    }

    public String getPoi() {
        return poi;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }

    public String getJsdw_fzr() {
        return jsdw_fzr;
    }

    public void setJsdw_fzr(String jsdw_fzr) {
        this.jsdw_fzr = jsdw_fzr;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public int getMembers_count() {
        return members_count;
    }

    public void setMembers_count(int members_count) {
        this.members_count = members_count;
    }

    public String getKg_date() {
        return kg_date;
    }

    public void setKg_date(String kg_date) {
        this.kg_date = kg_date;
    }

    public String getSgdw() {
        return sgdw;
    }

    public void setSgdw(String sgdw) {
        this.sgdw = sgdw;
    }

    public String getSgdw_fzr() {
        return sgdw_fzr;
    }

    public void setSgdw_fzr(String sgdw_fzr) {
        this.sgdw_fzr = sgdw_fzr;
    }

    public String getTotal_name() {
        return total_name;
    }

    public void setTotal_name(String total_name) {
        this.total_name = total_name;
    }

    public String getZbdw() {
        return zbdw;
    }

    public void setZbdw(String zbdw) {
        this.zbdw = zbdw;
    }

    public String getHtzj() {
        return htzj;
    }

    public void setHtzj(String htzj) {
        this.htzj = htzj;
    }

    public String getKcdw() {
        return kcdw;
    }

    public void setKcdw(String kcdw) {
        this.kcdw = kcdw;
    }

    public String getWork_address() {
        return work_address;
    }

    public void setWork_address(String work_address) {
        this.work_address = work_address;
    }

    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public String getJzcs() {
        return jzcs;
    }

    public void setJzcs(String jzcs) {
        this.jzcs = jzcs;
    }

    /**
     * Returns false until setIs_manager(true) is called, since boolean fields default to false.
     */
    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reports only the stored flag; it does not look at enable_days or enable_days_status.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getSjdw() {
        return sjdw;
    }

    public void setSjdw(String sjdw) {
        this.sjdw = sjdw;
    }

    public String getJldw() {
        return jldw;
    }

    public void setJldw(String jldw) {
        this.jldw = jldw;
    }

    public String getXmjl() {
        return xmjl;
    }

    public void setXmjl(String xmjl) {
        this.xmjl = xmjl;
    }

    public String getJglx() {
        return jglx;
    }

    public void setJglx(String jglx) {
        this.jglx = jglx;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getKcdw_fzr() {
        return kcdw_fzr;
    }

    public void setKcdw_fzr(String kcdw_fzr) {
        this.kcdw_fzr = kcdw_fzr;
    }

    public boolean isIs_display() {
        return is_display;
    }

    public void setIs_display(boolean is_display) {
        this.is_display = is_display;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Returns the int form of the address; work_address and map_address are separate String fields
     * and are not kept in sync with it.
     */
    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getSjdw_fzr() {
        return sjdw_fzr;
    }

    public void setSjdw_fzr(String sjdw_fzr) {
        this.sjdw_fzr = sjdw_fzr;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getZjl() {
        return zjl;
    }

    public void setZjl(String zjl) {
        this.zjl = zjl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIs_renzheng() {
        return is_renzheng;
    }

    public void setIs_renzheng(boolean is_renzheng) {
        this.is_renzheng = is_renzheng;
    }

    public String getMap_address() {
        return map_address;
    }

    public void setMap_address(String map_address) {
        this.map_address = map_address;
    }

    public String getDelete_project_time() {
        return delete_project_time;
    }

    public void setDelete_project_time(String delete_project_time) {
        this.delete_project_time = delete_project_time;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Returns the int project field, which is 0 when unset.
     */
    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isIs_guest() {
        return is_guest;
    }

    public void setIs_guest(boolean is_guest) {
        this.is_guest = is_guest;
    }

    public String getJsdw() {
        return jsdw;
    }

    public void setJsdw(String jsdw) {
        this.jsdw = jsdw;
    }

    /**
     * Returns the raw Object, so the caller must check its type before casting, or a
     * ClassCastException follows.
     */
    public Object getProject_parent() {
        return project_parent;
    }

    public void setProject_parent(Object project_parent) {
        this.project_parent = project_parent;
    }

    public String getJldw_fzr() {
        return jldw_fzr;
    }

    public void setJldw_fzr(String jldw_fzr) {
        this.jldw_fzr = jldw_fzr;
    }

    /**
     * Returns the live Group list or null. The List interface is not Serializable, so
     * serialization depends on the concrete list and its Group elements being serializable at
     * runtime.
     */
    public List<Group> getGroups() {
        return groups;
    }

    /**
     * Stores the reference as given; passing null clears the groups, and later edits to the passed
     * list are visible through getGroups.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    public int getEnable_days_status() {
        return enable_days_status;
    }

    public void setEnable_days_status(int enable_days_status) {
        this.enable_days_status = enable_days_status;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getEnable_user_count() {
        return enable_user_count;
    }

    public void setEnable_user_count(int enable_user_count) {
        this.enable_user_count = enable_user_count;
    }

    public String getManager_tel() {
        return manager_tel;
    }

    public void setManager_tel(String manager_tel) {
        this.manager_tel = manager_tel;
    }

    public String getRenzheng_starttime() {
        return renzheng_starttime;
    }

    public void setRenzheng_starttime(String renzheng_starttime) {
        this.renzheng_starttime = renzheng_starttime;
    }

    public String getRenzheng_endtime() {
        return renzheng_endtime;
    }

    public void setRenzheng_endtime(String renzheng_endtime) {
        this.renzheng_endtime = renzheng_endtime;
    }

    /**
     * Returns the stored long unchanged; ke_yong_tian_shu and days are separate Strings that this
     * getter does not consult.
     */
    public long getEnable_days() {
        return enable_days;
    }

    /**
     * Accepts any long, including negatives, with no link to enable or enable_days_status.
     */
    public void setEnable_days(long enable_days) {
        this.enable_days = enable_days;
    }
}
