/*
 * Holds a user's usage-time statistics: total time used in seconds and in minutes, days since
 * registration, yesterday's time in seconds and a list of per-date durations. As in the other bean
 * classes, the accessors carry snake_case names over camelCase fields, and those accessor names
 * are what a getter and setter based mapper works with.
 */
package com.lanlevio.youneed.user.bean;

import java.util.List;

//用时
public class TimespanInfo {
    private int totalUsedTimespanSeconds;
    /**
     * Set on its own, not computed from the seconds field, so the two totals agree only if whoever
     * fills the object makes them agree.
     */
    private int totalUsedTimespanMinute;
    private int regTimespanDays;
    private int yesterdayUsedTimespanSeconds;
    private List<TimespanItemsBean> timespanItems;

    public int getTotal_used_timespan_seconds() {
        return totalUsedTimespanSeconds;
    }

    public void setTotal_used_timespan_seconds(int totalUsedTimespanSeconds) {
        this.totalUsedTimespanSeconds = totalUsedTimespanSeconds;
    }

    public int getTotal_used_timespan_minute() {
        return totalUsedTimespanMinute;
    }

    public void setTotal_used_timespan_minute(int totalUsedTimespanMinute) {
        this.totalUsedTimespanMinute = totalUsedTimespanMinute;
    }

    public int getReg_timspan_days() {
        return regTimespanDays;
    }

    public void setReg_timspan_days(int regTimespanDays) {
        this.regTimespanDays = regTimespanDays;
    }

    public int getYesterday_used_timespan_seondes() {
        return yesterdayUsedTimespanSeconds;
    }

    public void setYesterday_used_timespan_seondes(int yesterdayUsedTimespanSeconds) {
        this.yesterdayUsedTimespanSeconds = yesterdayUsedTimespanSeconds;
    }

    public List<TimespanItemsBean> getTimespan_items() {
        return timespanItems;
    }

    public void setTimespan_items(List<TimespanItemsBean> timespanItems) {
        this.timespanItems = timespanItems;
    }

    /**
     * One dated entry: the date string as set, with the seconds used on that day.
     */
    public static class TimespanItemsBean {
        private String date;
        private int timespanSeconds;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getTimespan_seconds() {
            return timespanSeconds;
        }

        public void setTimespan_seconds(int timespanSeconds) {
            this.timespanSeconds = timespanSeconds;
        }
    }
}
