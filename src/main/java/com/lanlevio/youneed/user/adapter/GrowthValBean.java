/*
 * One row of GrowthAdapter data: a date string read as yyyy-MM-dd and a long shown raw or as a
 * duration.
 */
package com.lanlevio.youneed.user.adapter;

public class GrowthValBean {

    private long val;
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getVal() {
        return val;
    }

    public void setVal(long val) {
        this.val = val;
    }


}
