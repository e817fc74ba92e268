/*
 * Represents one contact as a Serializable bean of personal details, flags and server fields, most
 * reached through plain getters and setters. Three parts compute results: get_id builds a key from
 * project and id; getPowersList parses the powers JSON text into integers once and caches them;
 * and equals with hashCode treats two people as equal when their tel strings match. Because the
 * powers cache is filled lazily, the order of setPowers and getPowersList calls matters.
 */
package com.lanlevio.youneed.contact.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Person implements Serializable {
    private int uid;
    /**
     * Written by set_id but read by nothing here, since get_id builds its value fresh.
     */
    private String _id;
    private boolean isSelect;
    private long id;
    private long timeline;
    private int project;
    private String icon_url;
    private String age;
    public boolean isUnreg() {
        return unreg;
    }

    public void setUnreg(boolean unreg) {
        this.unreg = unreg;
    }

    private boolean unreg;
    private boolean is_active;
    private String name;
    private String moblie_phone;

    public String getMoblie_phone() {
        return moblie_phone;
    }

    public void setMoblie_phone(String moblie_phone) {
        this.moblie_phone = moblie_phone;
    }

    public String getIs_manager_time() {
        return is_manager_time;
    }

    public void setIs_manager_time(String is_manager_time) {
        this.is_manager_time = is_manager_time;
    }

    private String is_manager_time;

    private String create_time;

    public boolean isWfz() {
        return isWfz;
    }

    public void setWfz(boolean wfz) {
        isWfz = wfz;
    }

    private boolean isJoined = false;
    private boolean isWfz = false;


    public String getGroupstr() {
        return groupstr;
    }

    public void setGroupstr(String groupstr) {
        this.groupstr = groupstr;
    }

    private String groupstr;
    private String birthday;
    private String tel;
    private int address;
    private int s_id;

    /**
     * Primitive, so it starts false; getSex returns it boxed and never returns null.
     */
    private boolean sex;
    private boolean is_super;

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }



    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        this.address = address;
    }



    public boolean isSex() {
        return sex;
    }

    public void setSex(boolean sex) {
        this.sex = sex;
    }

    public boolean is_super() {
        return is_super;
    }

    public void setIs_super(boolean is_super) {
        this.is_super = is_super;
    }

    private String realname_and_title;

    public String getRealname_and_title() {
        return realname_and_title;
    }

    public void setRealname_and_title(String realname_and_title) {
        this.realname_and_title = realname_and_title;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }


    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String get_id() {
        // project 3 and id 42 give "3_42"; the key changes whenever either field changes.
        return project + "_" + id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String title;
    private String sortLetters;  //显示数据拼音的首字母

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * Raw JSON array text. setPowers does not clear powersList, so once getPowersList has run,
     * later setPowers calls are not reflected until setPowersList(null) is called.
     */
    private String powers = null;

    public void setPowers(String powers) {
        this.powers = powers;
    }

    public String getPowers() {
        return powers;
    }

    public String getHxusername() {
        return hxusername;
    }

    public void setHxusername(String hxusername) {
        this.hxusername = hxusername;
    }

    private String hxusername;


    /**
     * Separate from is_super; neither flag is derived from the other or from powers.
     */
    private boolean is_manager;//是否管理员

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    private String company;

    public String getRecent_time() {
        return recent_time;
    }

    public void setRecent_time(String recent_time) {
        this.recent_time = recent_time;
    }

    private String recent_time;

    private String realname;
    private boolean uncancle;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }


    public boolean isUncancle() {
        return uncancle;
    }

    public void setUncancle(boolean uncancle) {
        this.uncancle = uncancle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getSex() {
        return sex;
    }

    /**
     * Null means not yet parsed; getPowersList fills it on the first call.
     */
    private List<Integer> powersList = null;

    @Override
    public boolean equals(Object o) {
        // Equality rests on tel alone: two entries with the same tel but a different id or name
        // are equal, so a HashSet keeps only one of them. tel must be non-null, and o must be a
        // Person.
        Person person = (Person) o;
        return tel.equals(person.getTel());
    }

    @Override
    public int hashCode() {
        // Hashes the same tel field that equals compares, keeping the two consistent.
        return tel.hashCode();
    }

    public List<Integer> getPowersList() {
        if (powersList == null) {
            powersList = new ArrayList<>();
            try {
                // A null powers string is parsed as an empty array, giving an empty list.
                JSONArray array = new JSONArray(powers == null ? "[]" : powers);
                for (int i = 0; i < array.length(); i++) {
                    // optInt yields 0 for an entry that is not a number, so [1,"a",3] becomes [1,
                    // 0, 3].
                    powersList.add(array.optInt(i));
                }
            } catch (JSONException e) {
                // Only the JSONArray constructor can throw here, before any entry is added, so
                // malformed text leaves an empty list, and that list stays cached.
                e.printStackTrace();
            }
        }
        return powersList;
    }

    /**
     * Replaces the cache directly; the powers string is left untouched, so the two can differ.
     */
    public void setPowersList(List<Integer> powersList) {
        this.powersList = powersList;
    }
}
