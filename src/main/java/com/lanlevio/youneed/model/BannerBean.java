/*
 * Banner entry with an image, a target URL, an active flag and a position (index_num). It is built
 * either from a server JSON object or from explicit values, and otherwise holds data only.
 */
package com.lanlevio.youneed.model;

import org.json.JSONObject;

public class BannerBean {
    private String image;
    private String url;//请求地址
    private int id;//主键  索引
    private long timeline;
    private boolean is_active;
    private int index_num;

    /**
     * The opt getters fall back to org.json defaults when a key is missing, so an incomplete
     * object still builds a banner instead of throwing.
     */
    public BannerBean(JSONObject object) {
        this.id = object.optInt("id");
        this.image = object.optString("image");
        this.index_num = object.optInt("index_num");
        this.timeline = object.optLong("timeline");
        this.url = object.optString("url");
        this.is_active = object.optBoolean("is_active");
    }

    public BannerBean(String image, String url, int id, long timeline, boolean is_active, int index_num) {
        this.image = image;
        this.url = url;
        this.id = id;
        this.timeline = timeline;
        this.is_active = is_active;
        this.index_num = index_num;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }

    /**
     * This getter has the same name as the field, without the usual is or get prefix.
     */
    public boolean is_active() {
        return is_active;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public int getIndex_num() {
        return index_num;
    }

    public void setIndex_num(int index_num) {
        this.index_num = index_num;
    }
}
