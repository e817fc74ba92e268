/*
 * Carries a reply envelope (status code, message, an int dialog value, a success flag) wrapping a
 * single ResultBean that holds 51 descriptive fields. The classes do no work of their own: values
 * enter only through the setters and leave through the getters or ResultBean.toString. Accessors
 * for multi-word fields are named with underscores (getManager_name, isIs_active) over camelCase
 * fields, so under JavaBeans naming the property names are the snake_case keys while the Java
 * fields are not.
 */
package com.lanlevio.youneed.project.model;

/**
 * The four envelope fields and their accessors match those of ProjectResult and
 * GroupsAndMembersResult; only the result type differs, here a single ResultBean object instead of
 * a list.
 */
public class QuickCreateProjectResult {

    private int statusCode;
    private String message;
    private int dialog;
    private boolean success;
    private ResultBean result;

    /**
     * Returns the statusCode field; the underscore in the accessor name, not the field name, is
     * what JavaBeans-style naming turns into the status_code property.
     */
    public int getStatus_code() {
        return statusCode;
    }

    public void setStatus_code(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDialog() {
        return dialog;
    }

    public void setDialog(int dialog) {
        this.dialog = dialog;
    }

    /**
     * success and statusCode are independent fields; nothing in this class keeps them consistent,
     * so a caller decides which one to trust.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the ResultBean stored by setResult, or null if none was set; every project field is
     * reached through it, so one null check here guards all of them.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Each of the 51 fields has one getter and one setter and nothing else reads or changes it; an
     * unset field keeps the Java default, so ints read 0, booleans false, and String or Object
     * fields null.
     */
    public static class ResultBean {
        /**
         * Builds one line listing all 51 fields in declaration order under their snake_case names;
         * String fields are wrapped in single quotes while int, boolean and Object fields are
         * printed bare, with a null shown as null. For example id 5, name "A" and an unset poi
         * give ..., poi=null, ..., id=5, ..., name='A', ... with every other field between them.
         */
        @Override
        public String toString() {
            return "ExGroup{" +
                    "website=" + website +
                    ", tel='" + tel + '\'' +
                    ", manager_name='" + managerName + '\'' +
                    ", s_id=" + sId +
                    ", manager=" + manager +
                    ", create_time='" + createTime + '\'' +
                    ", project_type=" + projectType +
                    ", poi=" + poi +
                    ", jsdw_fzr=" + jsdwFzr +
                    ", lng=" + lng +
                    ", id=" + id +
                    ", pay_type=" + payType +
                    ", members_count=" + membersCount +
                    ", kg_date=" + kgDate +
                    ", sgdw=" + sgdw +
                    ", sgdw_fzr=" + sgdwFzr +
                    ", total_name='" + totalName + '\'' +
                    ", zbdw='" + zbdw + '\'' +
                    ", htzj=" + htzj +
                    ", kcdw=" + kcdw +
                    ", work_address='" + workAddress + '\'' +
                    ", timeline=" + timeline +
                    ", jzcs=" + jzcs +
                    ", channel=" + channel +
                    ", status=" + status +
                    ", sjdw=" + sjdw +
                    ", jldw=" + jldw +
                    ", xmjl='" + xmjl + '\'' +
                    ", jglx=" + jglx +
                    ", is_active=" + isActive +
                    ", jzmj=" + jzmj +
                    ", kcdw_fzr=" + kcdwFzr +
                    ", is_display=" + isDisplay +
                    ", flag=" + flag +
                    ", address=" + address +
                    ", lat=" + lat +
                    ", sjdw_fzr=" + sjdwFzr +
                    ", desc=" + desc +
                    ", zjl='" + zjl + '\'' +
                    ", name='" + name + '\'' +
                    ", is_renzheng=" + isRenzheng +
                    ", map_address=" + mapAddress +
                    ", delete_project_time='" + deleteProjectTime + '\'' +
                    ", days=" + days +
                    ", project=" + project +
                    ", website_url='" + websiteUrl + '\'' +
                    ", icon_url='" + iconUrl + '\'' +
                    ", is_guest=" + isGuest +
                    ", jsdw=" + jsdw +
                    ", project_parent=" + projectParent +
                    ", jldw_fzr=" + jldwFzr +
                    '}';
        }

        /**
         * The int fields (website, sId, manager, projectType, id, payType, membersCount, timeline,
         * status, address, project) cannot hold null, so an absent value and a real 0 look the
         * same to callers.
         */
        private int website;
        private String tel;
        private String managerName;
        private int sId;
        private int manager;
        private String createTime;
        private int projectType;
        /**
         * Fields typed Object (poi, lng, lat, kgDate, desc and the rest) accept any value and
         * their getters hand it back unchanged, so callers must check the runtime type themselves
         * before using one; toString prints them through their own toString.
         */
        private Object poi;
        private Object jsdwFzr;         //建设单位负责人
        private Object lng;
        private int id;
        private int payType;
        /**
         * membersCount is only a stored number; nothing here counts members, so it can differ from
         * any list the caller holds.
         */
        private int membersCount;
        private Object kgDate;
        private Object sgdw;
        private Object sgdwFzr;
        private String totalName;
        private String zbdw;
        private Object htzj;
        private Object kcdw;
        /**
         * workAddress is a String, while address is an int and mapAddress an Object, so the three
         * are not interchangeable and no accessor converts between them.
         */
        private String workAddress;
        private int timeline;
        private Object jzcs;
        private Object channel;
        private int status;
        private Object sjdw;
        private Object jldw;
        private String xmjl;
        private Object jglx;
        /**
         * The four boolean fields (isActive, isDisplay, isRenzheng, isGuest) use is-prefixed
         * getters named isIs_..., so JavaBeans naming gives the properties is_active, is_display,
         * is_renzheng and is_guest, matching the keys printed by toString.
         */
        private boolean isActive;
        private Object jzmj;
        private Object kcdwFzr;
        private boolean isDisplay;
        private Object flag;
        private int address;
        private Object lat;
        private Object sjdwFzr;
        private Object desc;
        private String zjl;
        private String name;
        private boolean isRenzheng;
        private Object mapAddress;
        /**
         * createTime and deleteProjectTime are kept as raw Strings; nothing here parses or
         * validates them, so any format the setter receives is returned unchanged.
         */
        private String deleteProjectTime;
        private Object days;
        /**
         * project is an int while projectParent is an Object, so the two differ in type even
         * though toString prints both bare.
         */
        private int project;
        private String websiteUrl;
        private String iconUrl;
        private boolean isGuest;
        private Object jsdw;
        private Object projectParent;
        private Object jldwFzr;         //监理单位负责人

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

        /**
         * This pair exposes the managerName field as the property manager_name; renaming the
         * accessor, not the field, is what would change that property name.
         */
        public String getManager_name() {
            return managerName;
        }

        public void setManager_name(String managerName) {
            this.managerName = managerName;
        }

        /**
         * JavaBeans decapitalizing of S_id yields s_id, so this pair maps the sId field to the
         * property s_id; a getter named getSId would instead yield SId.
         */
        public int getS_id() {
            return sId;
        }

        public void setS_id(int sId) {
            this.sId = sId;
        }

        public int getManager() {
            return manager;
        }

        public void setManager(int manager) {
            this.manager = manager;
        }

        public String getCreate_time() {
            return createTime;
        }

        public void setCreate_time(String createTime) {
            this.createTime = createTime;
        }

        public int getProject_type() {
            return projectType;
        }

        public void setProject_type(int projectType) {
            this.projectType = projectType;
        }

        public Object getPoi() {
            return poi;
        }

        public void setPoi(Object poi) {
            this.poi = poi;
        }

        public Object getJsdw_fzr() {
            return jsdwFzr;
        }

        public void setJsdw_fzr(Object jsdwFzr) {
            this.jsdwFzr = jsdwFzr;
        }

        public Object getLng() {
            return lng;
        }

        public void setLng(Object lng) {
            this.lng = lng;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPay_type() {
            return payType;
        }

        public void setPay_type(int payType) {
            this.payType = payType;
        }

        public int getMembers_count() {
            return membersCount;
        }

        public void setMembers_count(int membersCount) {
            this.membersCount = membersCount;
        }

        public Object getKg_date() {
            return kgDate;
        }

        public void setKg_date(Object kgDate) {
            this.kgDate = kgDate;
        }

        public Object getSgdw() {
            return sgdw;
        }

        public void setSgdw(Object sgdw) {
            this.sgdw = sgdw;
        }

        public Object getSgdw_fzr() {
            return sgdwFzr;
        }

        public void setSgdw_fzr(Object sgdwFzr) {
            this.sgdwFzr = sgdwFzr;
        }

        public String getTotal_name() {
            return totalName;
        }

        public void setTotal_name(String totalName) {
            this.totalName = totalName;
        }

        public String getZbdw() {
            return zbdw;
        }

        public void setZbdw(String zbdw) {
            this.zbdw = zbdw;
        }

        public Object getHtzj() {
            return htzj;
        }

        public void setHtzj(Object htzj) {
            this.htzj = htzj;
        }

        public Object getKcdw() {
            return kcdw;
        }

        public void setKcdw(Object kcdw) {
            this.kcdw = kcdw;
        }

        public String getWork_address() {
            return workAddress;
        }

        public void setWork_address(String workAddress) {
            this.workAddress = workAddress;
        }

        public int getTimeline() {
            return timeline;
        }

        public void setTimeline(int timeline) {
            this.timeline = timeline;
        }

        public Object getJzcs() {
            return jzcs;
        }

        public void setJzcs(Object jzcs) {
            this.jzcs = jzcs;
        }

        public Object getChannel() {
            return channel;
        }

        public void setChannel(Object channel) {
            this.channel = channel;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getSjdw() {
            return sjdw;
        }

        public void setSjdw(Object sjdw) {
            this.sjdw = sjdw;
        }

        public Object getJldw() {
            return jldw;
        }

        public void setJldw(Object jldw) {
            this.jldw = jldw;
        }

        public String getXmjl() {
            return xmjl;
        }

        public void setXmjl(String xmjl) {
            this.xmjl = xmjl;
        }

        public Object getJglx() {
            return jglx;
        }

        public void setJglx(Object jglx) {
            this.jglx = jglx;
        }

        /**
         * Returns primitive false when nothing was set, so an unset is_active and an explicit
         * false cannot be told apart.
         */
        public boolean isIs_active() {
            return isActive;
        }

        public void setIs_active(boolean isActive) {
            this.isActive = isActive;
        }

        public Object getJzmj() {
            return jzmj;
        }

        public void setJzmj(Object jzmj) {
            this.jzmj = jzmj;
        }

        public Object getKcdw_fzr() {
            return kcdwFzr;
        }

        public void setKcdw_fzr(Object kcdwFzr) {
            this.kcdwFzr = kcdwFzr;
        }

        public boolean isIs_display() {
            return isDisplay;
        }

        public void setIs_display(boolean isDisplay) {
            this.isDisplay = isDisplay;
        }

        public Object getFlag() {
            return flag;
        }

        public void setFlag(Object flag) {
            this.flag = flag;
        }

        public int getAddress() {
            return address;
        }

        public void setAddress(int address) {
            this.address = address;
        }

        public Object getLat() {
            return lat;
        }

        public void setLat(Object lat) {
            this.lat = lat;
        }

        public Object getSjdw_fzr() {
            return sjdwFzr;
        }

        public void setSjdw_fzr(Object sjdwFzr) {
            this.sjdwFzr = sjdwFzr;
        }

        public Object getDesc() {
            return desc;
        }

        public void setDesc(Object desc) {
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
            return isRenzheng;
        }

        public void setIs_renzheng(boolean isRenzheng) {
            this.isRenzheng = isRenzheng;
        }

        public Object getMap_address() {
            return mapAddress;
        }

        public void setMap_address(Object mapAddress) {
            this.mapAddress = mapAddress;
        }

        public String getDelete_project_time() {
            return deleteProjectTime;
        }

        public void setDelete_project_time(String deleteProjectTime) {
            this.deleteProjectTime = deleteProjectTime;
        }

        public Object getDays() {
            return days;
        }

        public void setDays(Object days) {
            this.days = days;
        }

        public int getProject() {
            return project;
        }

        public void setProject(int project) {
            this.project = project;
        }

        /**
         * websiteUrl and iconUrl are plain Strings kept apart from the int website field; nothing
         * here derives one from the other.
         */
        public String getWebsite_url() {
            return websiteUrl;
        }

        public void setWebsite_url(String websiteUrl) {
            this.websiteUrl = websiteUrl;
        }

        public String getIcon_url() {
            return iconUrl;
        }

        public void setIcon_url(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public boolean isIs_guest() {
            return isGuest;
        }

        public void setIs_guest(boolean isGuest) {
            this.isGuest = isGuest;
        }

        public Object getJsdw() {
            return jsdw;
        }

        public void setJsdw(Object jsdw) {
            this.jsdw = jsdw;
        }

        public Object getProject_parent() {
            return projectParent;
        }

        public void setProject_parent(Object projectParent) {
            this.projectParent = projectParent;
        }

        public Object getJldw_fzr() {
            return jldwFzr;
        }

        public void setJldw_fzr(Object jldwFzr) {
            this.jldwFzr = jldwFzr;
        }
    }
}
