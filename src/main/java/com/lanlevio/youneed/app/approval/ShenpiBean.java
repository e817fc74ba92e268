/*
 * Holds the data of one approval as plain properties, with no logic beyond getters and setters, so
 * whoever builds or reads an instance does it field by field and no call order is required. String
 * fields that share a prefix (qingjia_, baoxiao_, caigou_, waichu_, chuchai_) form separate groups
 * of values. The check_users, files and configs fields hold lists of other beans, and the nested
 * ConfigsBean describes one configs entry. Implementing Serializable lets the whole object graph
 * go through Java serialization, which succeeds only if every element stored in those lists is
 * serializable as well.
 */
package com.lanlevio.youneed.app.approval;

import com.lanlevio.youneed.app.others.bean.File;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//发起一项审批的时候的基础实体类
public class ShenpiBean implements Serializable {

    /**
     * A primitive boolean, so it reads false until setCan_check is called; an unset value looks
     * the same as an explicit false. It is read through isCan_check rather than a get-prefixed
     * method.
     */
    private boolean can_check;
    /**
     * id and s_id are independent ints that each default to 0, so 0 is what a caller sees if the
     * value was never set.
     */
    private int id;
    private int s_id;


    private String title;
    /**
     * title, shenpi_tit and shen_pi_biao_ti are three distinct fields; setting one never changes
     * the others.
     */
    private String shenpi_tit;
    private String shen_pi_nei_rong;


    private String icon_url;
    private int type;

    private int status;

    /**
     * Unlike type and status, which are ints, flag is a String and stays null until setFlag is
     * called.
     */
    private String flag ;

    private int timeline;


    /**
     * Both are declared in one statement and kept as raw Strings; nothing here parses them, so
     * their format is whatever the setter was given.
     */
    private String create_time, shenpi_time;


    /**
     * With only two states and a default of false, an unset value cannot be told apart from false.
     */
    private boolean user_sex;
    private int project;

    private String user_moblie_phone;
    /**
     * user_id and user are separate int fields with separate accessors; nothing here keeps them in
     * step.
     */
    private int user_id;
    private int user;
    private String user_realname;
    //发起人岗位
    private String user_title;
    //发起人年龄
    private String user_age;


    public String getShenpi_time() {
        return shenpi_time;
    }

    public void setShenpi_time(String shenpi_time) {
        this.shenpi_time = shenpi_time;
    }


    /**
     * These accessors refer to user_device, which is declared further down; Java allows a field to
     * be used before its declaration inside methods.
     */
    public String getUser_device() {
        return user_device;
    }

    public void setUser_device(String user_device) {
        this.user_device = user_device;
    }

    //发起人手机型号
    private String user_device;

    //抄送人
    private String copy_user;


    private String user_icon_url;


    /**
     * Stays null until setCheck_users runs, so callers must handle null as well as an empty list.
     */
    private List<CheckUsersBean> check_users;
    //文件组ID
    private int file_group;
    private String check_text;

    public String getCopy_user() {
        return copy_user;
    }

    public void setCopy_user(String copy_user) {
        this.copy_user = copy_user;
    }

    /**
     * A single String kept apart from the check_users list; nothing in this class derives one from
     * the other.
     */
    private String check_user_realname;

    public String getCheck_user_realname() {
        return check_user_realname;
    }

    public void setCheck_user_realname(String check_user_realname) {
        this.check_user_realname = check_user_realname;
    }


    /**
     * Stored independently of status, so updating one leaves the other unchanged.
     */
    private int right_status;

    public int getRight_status() {
        return right_status;
    }

    public void setRight_status(int right_status) {
        this.right_status = right_status;
    }

    /**
     * Holds the project's File bean from the others.bean package, not java.io.File. Declared as
     * ArrayList, so setFiles accepts only an ArrayList, not any List.
     */
    private ArrayList<File> files;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * contents.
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


    /**
     * Each prefixed getter and setter pair from here on reads or writes exactly one of the String
     * fields declared together further down; none of them converts or checks the value.
     */
    public String getChuchai_chuchaitianshu() {
        return chuchai_chuchaitianshu;
    }

    public void setChuchai_chuchaitianshu(String chuchai_chuchaitianshu) {
        this.chuchai_chuchaitianshu = chuchai_chuchaitianshu;
    }

    public String getChuchai_kaishishijian() {
        return chuchai_kaishishijian;
    }

    public void setChuchai_kaishishijian(String chuchai_kaishishijian) {
        this.chuchai_kaishishijian = chuchai_kaishishijian;
    }

    public String getChuchai_chuchaididian() {
        return chuchai_chuchaididian;
    }

    public void setChuchai_chuchaididian(String chuchai_chuchaididian) {
        this.chuchai_chuchaididian = chuchai_chuchaididian;
    }

    public String getChuchai_chuchaishiyou() {
        return chuchai_chuchaishiyou;
    }

    public void setChuchai_chuchaishiyou(String chuchai_chuchaishiyou) {
        this.chuchai_chuchaishiyou = chuchai_chuchaishiyou;
    }

    public String getChuchai_jieshushijian() {
        return chuchai_jieshushijian;
    }

    public void setChuchai_jieshushijian(String chuchai_jieshushijian) {
        this.chuchai_jieshushijian = chuchai_jieshushijian;
    }

    public String getWaichu_jieshushijian() {
        return waichu_jieshushijian;
    }

    public void setWaichu_jieshushijian(String waichu_jieshushijian) {
        this.waichu_jieshushijian = waichu_jieshushijian;
    }

    public String getWaichu_kaishishijian() {
        return waichu_kaishishijian;
    }

    public void setWaichu_kaishishijian(String waichu_kaishishijian) {
        this.waichu_kaishishijian = waichu_kaishishijian;
    }

    public String getWaichu_waichufangxiang() {
        return waichu_waichufangxiang;
    }

    public void setWaichu_waichufangxiang(String waichu_waichufangxiang) {
        this.waichu_waichufangxiang = waichu_waichufangxiang;
    }

    public String getWaichu_waichushichang() {
        return waichu_waichushichang;
    }

    public void setWaichu_waichushichang(String waichu_waichushichang) {
        this.waichu_waichushichang = waichu_waichushichang;
    }

    public String getWaichu_waichushiyou() {
        return waichu_waichushiyou;
    }

    public void setWaichu_waichushiyou(String waichu_waichushiyou) {
        this.waichu_waichushiyou = waichu_waichushiyou;
    }

    public String getCaigou_qiwangjiaofushijian() {
        return caigou_qiwangjiaofushijian;
    }

    public void setCaigou_qiwangjiaofushijian(String caigou_qiwangjiaofushijian) {
        this.caigou_qiwangjiaofushijian = caigou_qiwangjiaofushijian;
    }

    public String getCaigou_wuliaomingcheng() {
        return caigou_wuliaomingcheng;
    }

    public void setCaigou_wuliaomingcheng(String caigou_wuliaomingcheng) {
        this.caigou_wuliaomingcheng = caigou_wuliaomingcheng;
    }

    public String getCaigou_caigoushuliang() {
        return caigou_caigoushuliang;
    }

    public void setCaigou_caigoushuliang(String caigou_caigoushuliang) {
        this.caigou_caigoushuliang = caigou_caigoushuliang;
    }

    public String getCaigou_guigexinghao() {
        return caigou_guigexinghao;
    }

    public void setCaigou_guigexinghao(String caigou_guigexinghao) {
        this.caigou_guigexinghao = caigou_guigexinghao;
    }

    public String getCaigou_caigoushuoming() {
        return caigou_caigoushuoming;
    }

    public void setCaigou_caigoushuoming(String caigou_caigoushuoming) {
        this.caigou_caigoushuoming = caigou_caigoushuoming;
    }

    public String getBaoxiao_baoxiaoleibie() {
        return baoxiao_baoxiaoleibie;
    }

    public void setBaoxiao_baoxiaoleibie(String baoxiao_baoxiaoleibie) {
        this.baoxiao_baoxiaoleibie = baoxiao_baoxiaoleibie;
    }

    public String getBaoxiao_jine() {
        return baoxiao_jine;
    }

    public void setBaoxiao_jine(String baoxiao_jine) {
        this.baoxiao_jine = baoxiao_jine;
    }

    /**
     * The getter, setter and field all use the name baoxiao_bvaoxiaoshuoming as written. Renaming
     * one means renaming all three, plus anything that looks the property up by name.
     */
    public String getBaoxiao_bvaoxiaoshuoming() {
        return baoxiao_bvaoxiaoshuoming;
    }

    public void setBaoxiao_bvaoxiaoshuoming(String baoxiao_bvaoxiaoshuoming) {
        this.baoxiao_bvaoxiaoshuoming = baoxiao_bvaoxiaoshuoming;
    }

    public String getQingjia_jieshushijian() {
        return qingjia_jieshushijian;
    }

    public void setQingjia_jieshushijian(String qingjia_jieshushijian) {
        this.qingjia_jieshushijian = qingjia_jieshushijian;
    }

    public String getQingjia_kaishishijian() {
        return qingjia_kaishishijian;
    }

    public void setQingjia_kaishishijian(String qingjia_kaishishijian) {
        this.qingjia_kaishishijian = qingjia_kaishishijian;
    }

    public String getQingjia_qingjialeixing() {
        return qingjia_qingjialeixing;
    }

    public void setQingjia_qingjialeixing(String qingjia_qingjialeixing) {
        this.qingjia_qingjialeixing = qingjia_qingjialeixing;
    }

    public String getQingjia_qingjiatianshu() {
        return qingjia_qingjiatianshu;
    }

    public void setQingjia_qingjiatianshu(String qingjia_qingjiatianshu) {
        this.qingjia_qingjiatianshu = qingjia_qingjiatianshu;
    }

    public String getQingjia_qingjialiyou() {
        return qingjia_qingjialiyou;
    }

    public void setQingjia_qingjialiyou(String qingjia_qingjialiyou) {
        this.qingjia_qingjialiyou = qingjia_qingjialiyou;
    }

    public String getShen_pi_biao_ti() {
        return shen_pi_biao_ti;
    }

    public void setShen_pi_biao_ti(String shen_pi_biao_ti) {
        this.shen_pi_biao_ti = shen_pi_biao_ti;
    }

    public String getShenpi_tit() {
        return shenpi_tit;
    }

    public void setShenpi_tit(String shenpi_tit) {
        this.shenpi_tit = shenpi_tit;
    }

    public String getShen_pi_xiang_qing() {
        return shen_pi_xiang_qing;
    }

    public void setShen_pi_xiang_qing(String shen_pi_xiang_qing) {
        this.shen_pi_xiang_qing = shen_pi_xiang_qing;
    }

    /**
     * Declared after their accessors, which Java permits; the accessors above still refer to these
     * fields.
     */
    private String shen_pi_xiang_qing;

    private String shen_pi_biao_ti;

    /**
     * Five Strings in one declaration, all null until their setters run.
     */
    private String qingjia_qingjialeixing, qingjia_qingjiatianshu, qingjia_qingjialiyou, qingjia_jieshushijian, qingjia_kaishishijian;

    private String baoxiao_baoxiaoleibie, baoxiao_jine, baoxiao_bvaoxiaoshuoming;

    private String caigou_qiwangjiaofushijian, caigou_wuliaomingcheng, caigou_caigoushuliang, caigou_guigexinghao, caigou_caigoushuoming;

    private String waichu_kaishishijian, waichu_jieshushijian, waichu_waichushiyou, waichu_waichushichang, waichu_waichufangxiang;

    private String chuchai_kaishishijian, chuchai_jieshushijian, chuchai_chuchaishiyou, chuchai_chuchaitianshu, chuchai_chuchaididian;

    /**
     * An int that defaults to 0; no range is enforced, so any value a caller passes is stored.
     */
    private int highlight_style;


    public int getHighlight_style() {
        return highlight_style;
    }

    public void setHighlight_style(int highlight_style) {
        this.highlight_style = highlight_style;
    }


    public boolean isCan_check() {
        return can_check;
    }

    public void setCan_check(boolean can_check) {
        this.can_check = can_check;
    }


    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }


    /**
     * The string is returned as stored, with no conversion to a date type.
     */
    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCheck_text() {
        return check_text;
    }

    public void setCheck_text(String check_text) {
        this.check_text = check_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * setStatus accepts any int, including negatives; no set of allowed values is checked here.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    /**
     * timeline is an int while create_time and shenpi_time are Strings, so comparing them requires
     * a conversion outside this class.
     */
    public int getTimeline() {
        return timeline;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }


    public String getShen_pi_nei_rong() {
        return shen_pi_nei_rong;
    }

    public void setShen_pi_nei_rong(String shen_pi_nei_rong) {
        this.shen_pi_nei_rong = shen_pi_nei_rong;
    }


    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getUser() {
        return user;
    }

    public void setUser(int user) {
        this.user = user;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }


    /**
     * An int stored separately from the files list; nothing here links the two.
     */
    public int getFile_group() {
        return file_group;
    }

    public void setFile_group(int file_group) {
        this.file_group = file_group;
    }

    /**
     * getProject and setProject are separated by other accessors but still read and write the same
     * project field.
     */
    public int getProject() {
        return project;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getUser_moblie_phone() {
        return user_moblie_phone;
    }

    public void setUser_moblie_phone(String user_moblie_phone) {
        this.user_moblie_phone = user_moblie_phone;
    }

    public boolean isUser_sex() {
        return user_sex;
    }

    public void setUser_sex(boolean user_sex) {
        this.user_sex = user_sex;
    }

    /**
     * Writes the field that getProject reads.
     */
    public void setProject(int project) {
        this.project = project;
    }

    public List<CheckUsersBean> getCheck_users() {
        return check_users;
    }

    public void setCheck_users(List<CheckUsersBean> check_users) {
        this.check_users = check_users;
    }

    public String getUser_title() {
        return user_title;
    }

    public void setUser_title(String user_title) {
        this.user_title = user_title;
    }

    /**
     * Null until setConfigs is called. Each element is a ConfigsBean, so the nested class must
     * remain Serializable for this bean to serialize.
     */
    private List<ConfigsBean> configs;

    public List<ConfigsBean> getConfigs() {
        return configs;
    }

    public void setConfigs(List<ConfigsBean> configs) {
        this.configs = configs;
    }

    /**
     * A static nested class holds no reference to an enclosing ShenpiBean, so it can be created
     * and serialized on its own.
     */
    public static class ConfigsBean implements Serializable {

        private String title;

        /**
         * Defaults to false when a config entry is built without calling setRequired.
         */
        private boolean required;
        private String param;
        /**
         * height and inputType are ints that default to 0; neither is range-checked.
         */
        private int height;

        private String placeholder;
        private int inputType;

        /**
         * Stays null until setDataSource is called, so a caller iterating it must check for null
         * first.
         */
        private  List<String> dataSource ;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isRequired() {
            return required;
        }

        public void setRequired(boolean required) {
            this.required = required;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public void setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
        }


        public int getInputType() {
            return inputType;
        }

        public void setInputType(int inputType) {
            this.inputType = inputType;
        }


        /**
         * Returns the stored list reference, so changes to the result change this entry.
         */
        public List<String> getDataSource() {
            return dataSource;
        }

        public void setDataSource(List<String> dataSource) {
            this.dataSource = dataSource;
        }
    }


}
