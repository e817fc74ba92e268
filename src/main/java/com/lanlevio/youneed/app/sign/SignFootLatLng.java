/*
 * Holds one person's sign-in point for the day's footprint map: who signed (id, name, icon), the
 * text shown with the point, whether the sign-in was flagged, and its position. The position is
 * kept as two plain doubles and becomes a map LatLng only when getLatLng is called, as a new
 * object each time.
 */
package com.lanlevio.youneed.app.sign;

import java.io.Serializable;
import com.baidu.mapapi.model.LatLng;

/**
 * One sign-in point of the day's footprint map.
 */
public class SignFootLatLng implements Serializable {

    private int user_id;
    private String user_realname;
    private String user_icon_url;
    private String text;
    /** 异常签到 */
    private boolean except;
    private double lat;
    private double lng;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isExcept() {
        return except;
    }

    public void setExcept(boolean except) {
        this.except = except;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Sets latitude and longitude together; the next getLatLng call reflects both.
     */
    public void setLatLngDouble(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Builds a new LatLng from the two doubles on every call, so changing the returned object
     * leaves this point alone, and a later setLat or setLng leaves an earlier result unchanged.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

}
