/*
 * Holds one project's data as plain fields with getters and setters, plus a lazily loaded list of
 * its Group entities. The long constructor sets every persisted field at once. groups, files,
 * uncancle, add_project_code and the five strings after it are outside that constructor and stay
 * at their defaults unless set. __setDaoSession attaches a DaoSession, which getGroups needs to
 * query GroupDao by this project's id. The cached list is kept until resetGroups or setGroups
 * replaces it. The session fields are transient, so a Java-deserialized Project has no session and
 * cannot load groups.
 */
package com.lanlevio.youneed.greendao.gen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lanlevio.youneed.app.others.bean.File;

/**
 * Entity mapped to table "PROJECT". Fields follow ProjectDao's column order (readEntity calls the
 * long constructor positionally).
 */
public class Project implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from deriving a new ID whenever the class
     * shape changes, which would make previously serialized Projects unreadable.
     */
    private static final long serialVersionUID = 5394203648871287731L;

    private int website;
    private String tel;
    private String manager_name;
    /**
     * s_id is a primitive long kept apart from id: it defaults to 0, is never null, and plays no
     * part in the groups lookup.
     */
    private long s_id;
    private int manager;
    private String create_time;
    private int project_type;
    private String poi;
    private String jsdw_fzr;
    /**
     * Coordinates and most dates in this class are held as text. Nothing here parses or checks
     * their format.
     */
    private String lng;
    /**
     * Boxed so it can be null before the project has a key. getGroups passes this value to
     * GroupDao, so groups match on Group.project equal to it.
     */
    private Long id;
    /**
     * information_perfect and sg_per are floats and default to 0 when never set.
     */
    private float information_perfect;
    private int pay_type;
    private int members_count;
    private int unmembers_count;
    private String kg_date;
    private String sgdw;
    private String sgdw_fzr;
    private String total_name;
    private String zbdw;
    private String htzj;
    private String kcdw;
    private String work_address;
    private int timeline;
    private String jzcs;
    /**
     * Boolean flags default to false. Their getters are named getX rather than isX.
     */
    private boolean is_manager;
    private String channel;
    private String hxgroupid;
    private int status;
    private boolean enable;
    private String sjdw;
    private String jldw;
    private String xmjl;
    private String jglx;
    private String jg_date;
    private String sg_days;
    private float sg_per;
    private boolean is_active;
    private String jzmj;
    private String kcdw_fzr;
    private boolean is_display;
    private String flag;
    private int address;
    private String lat;
    private String sjdw_fzr;
    private String desc;
    private String zjl;
    private String name;
    private boolean is_renzheng;
    private boolean is_super;
    private String map_address;
    private String delete_project_time;
    private String days;
    private String website_url;
    private String icon_url;
    private boolean is_guest;
    private String jsdw;
    private String project_parent;
    private String jldw_fzr;
    private String zhang_hu_kong_jian;
    private String ke_yong_tian_shu;
    private String shuo_ming;
    private int unread_num;
    private String month_chanzhi;
    private String all_chanzhi;
    private String month_qianzheng;
    private String all_qianzheng;
    private String tongji_time;
    private String renzheng_firsttime;
    private int enable_days_status;
    private int space;
    private int enable_user_count;
    private String manager_tel;
    private String renzheng_starttime;
    private String renzheng_endtime;
    /**
     * enable_days is a long, unlike the other counts, which are ints.
     */
    private long enable_days;
    private String chanzhi_per;
    /** 讨论组 (to-many, joined on Group.project) */
    private List<Group> groups;
    /** 附件, only filled from JSON, not stored */
    private ArrayList<File> files;
    /** not stored: marks a project that can't be unticked in a picker */
    private transient boolean uncancle;
    /** account details, only filled from JSON (getProjectById), not stored */
    private int add_project_code;
    /**
     * This field and the four after it are not assigned by the long constructor, so an entity
     * built that way has them null until a setter runs.
     */
    private String address_name;
    private String cloud_disk;
    private String project_days;
    private String use_start_date;
    private String use_end_date;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ProjectDao myDao;

    /**
     * Leaves every field at its default with no session attached, so getGroups returns null until
     * __setDaoSession or setGroups is called.
     */
    public Project() {
    }

    /**
     * Sets only the key. The other fields keep their defaults.
     */
    public Project(Long id) {
        this.id = id;
    }

    /**
     * Assigns the persisted fields in parameter order, and that order must match whatever calls it
     * positionally. It leaves groups, files, uncancle, add_project_code, the five strings after
     * it, and the session fields untouched.
     */
    public Project(int website, String tel, String manager_name, long s_id, int manager, String create_time, int project_type, String poi, String jsdw_fzr, String lng, Long id, float information_perfect, int pay_type, int members_count, int unmembers_count, String kg_date, String sgdw, String sgdw_fzr, String total_name, String zbdw, String htzj, String kcdw, String work_address, int timeline, String jzcs, boolean is_manager, String channel, String hxgroupid, int status, boolean enable, String sjdw, String jldw, String xmjl, String jglx, String jg_date, String sg_days, float sg_per, boolean is_active, String jzmj, String kcdw_fzr, boolean is_display, String flag, int address, String lat, String sjdw_fzr, String desc, String zjl, String name, boolean is_renzheng, boolean is_super, String map_address, String delete_project_time, String days, String website_url, String icon_url, boolean is_guest, String jsdw, String project_parent, String jldw_fzr, String zhang_hu_kong_jian, String ke_yong_tian_shu, String shuo_ming, int unread_num, String month_chanzhi, String all_chanzhi, String month_qianzheng, String all_qianzheng, String tongji_time, String renzheng_firsttime, int enable_days_status, int space, int enable_user_count, String manager_tel, String renzheng_starttime, String renzheng_endtime, long enable_days, String chanzhi_per) {
        this.website = website;
        this.tel = tel;
        this.manager_name = manager_name;
        this.s_id = s_id;
        this.manager = manager;
        this.create_time = create_time;
        this.project_type = project_type;
        this.poi = poi;
        this.jsdw_fzr = jsdw_fzr;
        this.lng = lng;
        this.id = id;
        this.information_perfect = information_perfect;
        this.pay_type = pay_type;
        this.members_count = members_count;
        this.unmembers_count = unmembers_count;
        this.kg_date = kg_date;
        this.sgdw = sgdw;
        this.sgdw_fzr = sgdw_fzr;
        this.total_name = total_name;
        this.zbdw = zbdw;
        this.htzj = htzj;
        this.kcdw = kcdw;
        this.work_address = work_address;
        this.timeline = timeline;
        this.jzcs = jzcs;
        this.is_manager = is_manager;
        this.channel = channel;
        this.hxgroupid = hxgroupid;
        this.status = status;
        this.enable = enable;
        this.sjdw = sjdw;
        this.jldw = jldw;
        this.xmjl = xmjl;
        this.jglx = jglx;
        this.jg_date = jg_date;
        this.sg_days = sg_days;
        this.sg_per = sg_per;
        this.is_active = is_active;
        this.jzmj = jzmj;
        this.kcdw_fzr = kcdw_fzr;
        this.is_display = is_display;
        this.flag = flag;
        this.address = address;
        this.lat = lat;
        this.sjdw_fzr = sjdw_fzr;
        this.desc = desc;
        this.zjl = zjl;
        this.name = name;
        this.is_renzheng = is_renzheng;
        this.is_super = is_super;
        this.map_address = map_address;
        this.delete_project_time = delete_project_time;
        this.days = days;
        this.website_url = website_url;
        this.icon_url = icon_url;
        this.is_guest = is_guest;
        this.jsdw = jsdw;
        this.project_parent = project_parent;
        this.jldw_fzr = jldw_fzr;
        this.zhang_hu_kong_jian = zhang_hu_kong_jian;
        this.ke_yong_tian_shu = ke_yong_tian_shu;
        this.shuo_ming = shuo_ming;
        this.unread_num = unread_num;
        this.month_chanzhi = month_chanzhi;
        this.all_chanzhi = all_chanzhi;
        this.month_qianzheng = month_qianzheng;
        this.all_qianzheng = all_qianzheng;
        this.tongji_time = tongji_time;
        this.renzheng_firsttime = renzheng_firsttime;
        this.enable_days_status = enable_days_status;
        this.space = space;
        this.enable_user_count = enable_user_count;
        this.manager_tel = manager_tel;
        this.renzheng_starttime = renzheng_starttime;
        this.renzheng_endtime = renzheng_endtime;
        this.enable_days = enable_days;
        this.chanzhi_per = chanzhi_per;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: both the session and the derived DAO become null, and
        // getGroups then returns null when nothing is cached.
        this.daoSession = daoSession;
        // myDao is always derived from the given session, so the two fields never point at
        // different sessions.
        myDao = daoSession != null ? daoSession.getProjectDao() : null;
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

    public long getS_id() {
        return s_id;
    }

    public void setS_id(long s_id) {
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

    /**
     * Returns null for a project without an assigned key. getGroups still passes that value to the
     * groups query.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getInformation_perfect() {
        return information_perfect;
    }

    public void setInformation_perfect(float information_perfect) {
        this.information_perfect = information_perfect;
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

    public int getUnmembers_count() {
        return unmembers_count;
    }

    public void setUnmembers_count(int unmembers_count) {
        this.unmembers_count = unmembers_count;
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

    public boolean getIs_manager() {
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

    public String getHxgroupid() {
        return hxgroupid;
    }

    public void setHxgroupid(String hxgroupid) {
        this.hxgroupid = hxgroupid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean getEnable() {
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

    public boolean getIs_active() {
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

    public boolean getIs_display() {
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

    public boolean getIs_renzheng() {
        return is_renzheng;
    }

    public void setIs_renzheng(boolean is_renzheng) {
        this.is_renzheng = is_renzheng;
    }

    public boolean getIs_super() {
        return is_super;
    }

    public void setIs_super(boolean is_super) {
        this.is_super = is_super;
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

    public boolean getIs_guest() {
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

    public String getProject_parent() {
        return project_parent;
    }

    public void setProject_parent(String project_parent) {
        this.project_parent = project_parent;
    }

    public String getJldw_fzr() {
        return jldw_fzr;
    }

    public void setJldw_fzr(String jldw_fzr) {
        this.jldw_fzr = jldw_fzr;
    }

    public String getZhang_hu_kong_jian() {
        return zhang_hu_kong_jian;
    }

    public void setZhang_hu_kong_jian(String zhang_hu_kong_jian) {
        this.zhang_hu_kong_jian = zhang_hu_kong_jian;
    }

    public String getKe_yong_tian_shu() {
        return ke_yong_tian_shu;
    }

    public void setKe_yong_tian_shu(String ke_yong_tian_shu) {
        this.ke_yong_tian_shu = ke_yong_tian_shu;
    }

    public String getShuo_ming() {
        return shuo_ming;
    }

    public void setShuo_ming(String shuo_ming) {
        this.shuo_ming = shuo_ming;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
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

    public String getTongji_time() {
        return tongji_time;
    }

    public void setTongji_time(String tongji_time) {
        this.tongji_time = tongji_time;
    }

    public String getRenzheng_firsttime() {
        return renzheng_firsttime;
    }

    public void setRenzheng_firsttime(String renzheng_firsttime) {
        this.renzheng_firsttime = renzheng_firsttime;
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

    public long getEnable_days() {
        return enable_days;
    }

    public void setEnable_days(long enable_days) {
        this.enable_days = enable_days;
    }

    public String getChanzhi_per() {
        return chanzhi_per;
    }

    public void setChanzhi_per(String chanzhi_per) {
        this.chanzhi_per = chanzhi_per;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Entities that came from
     * JSON keep the list they were given.
     */
    public List<Group> getGroups() {
        // A null list means "not loaded", so the first call, or the first after resetGroups,
        // queries the database.
        if (groups == null) {
            final DaoSession daoSession = this.daoSession;
            // Nothing is cached on this path, so a later call after a session is attached still
            // performs the query.
            if (daoSession == null) {
                return null;
            }
            GroupDao targetDao = daoSession.getGroupDao();
            // The query runs outside the lock, so two threads can both query at the same time.
            // Only the first result is kept below.
            List<Group> groupsNew = targetDao._queryProject_Groups(id);
            // Synchronizing on this shares the monitor with resetGroups, so a reset and an install
            // cannot interleave.
            synchronized (this) {
                // Re-checking keeps a list installed meanwhile by another thread or by setGroups,
                // and discards this call's own result.
                if (groups == null) {
                    groups = groupsNew;
                }
            }
        }
        // Later calls return this same list instance, so changes a caller makes to it are seen by
        // every later reader until reset.
        return groups;
    }

    /**
     * A non-null list suppresses the database query in getGroups. Passing null makes the next
     * getGroups query again.
     */
    public void setGroups(List<Group> groups) {
        this.groups = groups;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGroups() {
        // Only clears the cache. The next getGroups call re-runs the query against the current id
        // and session.
        groups = null;
    }

    /**
     * Null unless setFiles was called. Nothing in this class fills it.
     */
    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    /**
     * The field is transient, so Java serialization drops it and it reads false after
     * deserialization.
     */
    public boolean isUncancle() {
        return uncancle;
    }

    public void setUncancle(boolean uncancle) {
        this.uncancle = uncancle;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getAdd_project_code() {
        return add_project_code;
    }

    public void setAdd_project_code(int add_project_code) {
        this.add_project_code = add_project_code;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getCloud_disk() {
        return cloud_disk;
    }

    public void setCloud_disk(String cloud_disk) {
        this.cloud_disk = cloud_disk;
    }

    public String getProject_days() {
        return project_days;
    }

    public void setProject_days(String project_days) {
        this.project_days = project_days;
    }

    public String getUse_start_date() {
        return use_start_date;
    }

    public void setUse_start_date(String use_start_date) {
        this.use_start_date = use_start_date;
    }

    public String getUse_end_date() {
        return use_end_date;
    }

    public void setUse_end_date(String use_end_date) {
        this.use_end_date = use_end_date;
    }

}
