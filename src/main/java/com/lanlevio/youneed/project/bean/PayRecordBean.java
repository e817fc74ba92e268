/*
 * Holds one payment record as plain fields with getters and setters; it is Serializable, so it can
 * travel in an Intent or Bundle.
 */
package com.lanlevio.youneed.project.bean;

import java.io.Serializable;

/**
 * One subscription payment (query_pay_record). Prices are in fen.
 */
public class PayRecordBean implements Serializable {

    private int id;
    private String order_num;
    /** 实付 (分) */
    private int real_price;
    private int pay_type;
    private int active_days;
    /**
     * renzheng_starttime, renzheng_endtime and create_time are kept as the text they arrive in;
     * nothing here parses or checks them.
     */
    private String renzheng_starttime;
    private String renzheng_endtime;
    private String user_realname;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    /**
     * In fen, so 1990 means 19.90 yuan; divide by 100 before showing a price.
     */
    public int getReal_price() {
        return real_price;
    }

    public void setReal_price(int real_price) {
        this.real_price = real_price;
    }

    /**
     * pay_type is a bare int code, and this class gives it no meaning.
     */
    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * A whole count of days, 0 until it is set.
     */
    public int getActive_days() {
        return active_days;
    }

    public void setActive_days(int active_days) {
        this.active_days = active_days;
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

    public String getUser_realname() {
        return user_realname;
    }

    public void setUser_realname(String user_realname) {
        this.user_realname = user_realname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


}
