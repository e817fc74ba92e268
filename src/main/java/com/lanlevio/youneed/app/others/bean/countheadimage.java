/*
 * Holds a list of icon URLs together with two counts, count and allcount, as plain mutable fields.
 * Nothing ties either count to the list size, so callers must keep them consistent themselves.
 */
package com.lanlevio.youneed.app.others.bean;

import java.util.List;

public class countheadimage {

    private List<String> icon_urls;
    private int count;

    private int allcount;

    public List<String> getIcon_urls() {
        return icon_urls;
    }

    public void setIcon_urls(List<String> icon_urls) {
        this.icon_urls = icon_urls;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getAllcount() {
        return allcount;
    }

    public void setAllcount(int allcount) {
        this.allcount = allcount;
    }
}
