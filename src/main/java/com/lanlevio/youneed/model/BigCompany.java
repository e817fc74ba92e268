/*
 * Company record with a name, logo fields and a display flag, stored under a caller-supplied id.
 * It can be built from a server JSON object, from explicit values, or empty and then filled by
 * setters. toString lists every field for logging.
 */
package com.lanlevio.youneed.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

import org.json.JSONObject;

public class BigCompany implements Serializable {
    /**
     * The id is not generated by the database; it is copied from the source data.
     */
    @Id
    @NoAutoIncrement
    private int id;
    private String name;//公司名称
    private String logo_url;
    private String logo;
    /**
     * Boxed, so it can be null when built through the explicit constructor or setter; the JSON
     * constructor sets it with optBoolean, which gives false for a missing key.
     */
    private Boolean is_display;//是否显示

    /**
     * Missing keys fall back to org.json defaults instead of throwing.
     */
    public BigCompany(JSONObject object){
        this.id = object.optInt("id");
        this.name = object.optString("name");
        this.logo = object.optString("logo");
        this.logo_url = object.optString("logo_url");
        this.is_display = object.optBoolean("is_display");
    }

    public BigCompany(int id, String name, String logo_url, String logo, Boolean is_display) {
        this.id = id;
        this.name = name;
        this.logo_url = logo_url;
        this.logo = logo;
        this.is_display = is_display;
    }

    /**
     * Leaves every field at its default until the setters are called.
     */
    public BigCompany() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public Boolean getIs_display() {
        return is_display;
    }

    public void setIs_display(Boolean is_display) {
        this.is_display = is_display;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BigCompany{");
        sb.append("id=").append(id);
        sb.append(", is_display=").append(is_display);
        sb.append(", logo='").append(logo).append('\'');
        sb.append(", logo_url='").append(logo_url).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
