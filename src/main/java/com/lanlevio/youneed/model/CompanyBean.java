/*
 * Serializable company record stored under a caller-supplied id, with contact details, parent
 * company link, type, status and expiry. Several images appear twice, as an int field and a
 * matching URL string (address_logo, logo, top_logo). The class only holds values: it does no
 * parsing and no checks, so callers must keep each int and URL pair consistent.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class CompanyBean implements Serializable {
    private String chuanzhen;
    /**
     * The id is not generated by the database; it is supplied with the data.
     */
    @Id
    @NoAutoIncrement
    private int id;
    /**
     * The int counterpart of address_logo_url; the two are set separately.
     */
    private int address_logo;
    private String logo_url;
    private String email;
    private String website_url;
    private String bigcompany_name;
    private String short_name;
    /**
     * Stored as an int here, while other models keep timeline as a long.
     */
    private int timeline;
    private boolean is_active;
    private String address_logo_url;
    private String phone;
    private String address;
    private String name;
    private int wetsite_type;
    /**
     * Integer link to the parent company; the name is kept apart in bigcompany_name.
     */
    private int bigcompany;
    private String company_type;
    private int status;
    private String top_logo_url;
    private String create_time;
    /**
     * Kept as a raw string; it is never parsed into a date.
     */
    private String expired_date;

    /**
     * The int counterparts of top_logo_url and logo_url, each set separately.
     */
    private int top_logo;
    private int logo;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTop_logo_url(String top_logo_url) {
        this.top_logo_url = top_logo_url;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public void setTop_logo(int top_logo) {
        this.top_logo = top_logo;
    }

    public void setChuanzhen(String chuanzhen) {
        this.chuanzhen = chuanzhen;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAddress_logo(int address_logo) {
        this.address_logo = address_logo;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setWebsite_url(String website_url) {
        this.website_url = website_url;
    }

    public void setBigcompany_name(String bigcompany_name) {
        this.bigcompany_name = bigcompany_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setAddress_logo_url(String address_logo_url) {
        this.address_logo_url = address_logo_url;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWetsite_type(int wetsite_type) {
        this.wetsite_type = wetsite_type;
    }

    public void setBigcompany(int bigcompany) {
        this.bigcompany = bigcompany;
    }

    public int getStatus() {

        return status;
    }

    public String getTop_logo_url() {
        return top_logo_url;
    }

    public int getLogo() {
        return logo;
    }

    /**
     * Declared to return Object though the field is a String, so callers must cast it to read it
     * as text.
     */
    public Object getCompany_type() {
        return company_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public int getTop_logo() {
        return top_logo;
    }

    public String getChuanzhen() {
        return chuanzhen;
    }

    public int getId() {
        return id;
    }

    public int getAddress_logo() {
        return address_logo;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite_url() {
        return website_url;
    }

    public String getBigcompany_name() {
        return bigcompany_name;
    }

    public String getShort_name() {
        return short_name;
    }

    /**
     * Returns an int, so callers comparing it with long timelines elsewhere rely on widening.
     */
    public int getTimeline() {
        return timeline;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public String getAddress_logo_url() {
        return address_logo_url;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getWetsite_type() {
        return wetsite_type;
    }

    public int getBigcompany() {
        return bigcompany;
    }
}
