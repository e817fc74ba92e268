/*
 * Holds a user's growth statistics: yesterday's growth, total growth, days since registration,
 * total start count and a list of per-date start counts. The fields are camelCase but the
 * accessors use snake_case names, so any bean-style mapper that works through getters and setters
 * sees the snake_case names.
 */
package com.lanlevio.youneed.user.bean;

import java.util.List;

//日志次数
public class GrowthInfo {
    private int yesterdayGrowth;
    private int totalGrowth;
    private int regTimespanDays;
    private int totalStartCount;
    /**
     * Per-date entries; stays null until the setter is called, and the getter returns the same
     * list instance that was passed in.
     */
    private List<GrowthItemBean> growthItems;

    public int getYesterday_growth() {
        return yesterdayGrowth;
    }

    public void setYesterday_growth(int yesterdayGrowth) {
        this.yesterdayGrowth = yesterdayGrowth;
    }

    public int getTotal_growth() {
        return totalGrowth;
    }

    public void setTotal_growth(int totalGrowth) {
        this.totalGrowth = totalGrowth;
    }

    public int getReg_timspan_days() {
        return regTimespanDays;
    }

    public void setReg_timspan_days(int regTimespanDays) {
        this.regTimespanDays = regTimespanDays;
    }

    public int getTotal_start_count() {
        return totalStartCount;
    }

    public void setTotal_start_count(int totalStartCount) {
        this.totalStartCount = totalStartCount;
    }

    public List<GrowthItemBean> getGrowth_item() {
        return growthItems;
    }

    public void setGrowth_item(List<GrowthItemBean> growthItems) {
        this.growthItems = growthItems;
    }

    /**
     * One dated entry: the date is kept as the raw string it was set with, next to that day's
     * start count.
     */
    public static class GrowthItemBean {
        private String date;
        private int startCount;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getStart_count() {
            return startCount;
        }

        public void setStart_count(int startCount) {
            this.startCount = startCount;
        }
    }
}
