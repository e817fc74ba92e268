/*
 * Serializable holder for a text and an app card (icon URL, title, content, action URL), filled
 * and read only through setters and getters.
 */
package com.lanlevio.youneed.model;

import java.io.Serializable;

public class CALLBean implements Serializable {
    private String text;
    private String app_icon_url;
    private String app_title;
    private String app_content;
    /**
     * Stored as given; nothing in this class opens or checks it.
     */
    private String app_do_url;

    public void setText(String text) {
        this.text = text;
    }

    public void setApp_icon_url(String app_icon_url) {
        this.app_icon_url = app_icon_url;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public void setApp_do_url(String app_do_url) {
        this.app_do_url = app_do_url;
    }

    public String getText() {
        return text;
    }

    public String getApp_icon_url() {
        return app_icon_url;
    }

    public String getApp_title() {
        return app_title;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_do_url() {
        return app_do_url;
    }
}
