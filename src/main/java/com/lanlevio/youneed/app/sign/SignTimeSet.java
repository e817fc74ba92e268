/*
 * Carries one attendance rule: which weekdays are work days, the start and end of the working day
 * as text, and the exempt count. Every accessor only passes a value through, with no checks.
 * Because day1 is Monday and day7 is Sunday, a java.util.Calendar weekday, where Sunday is 1 and
 * Monday is 2, has to be shifted before it picks a flag: Calendar's 1 is day7 and its 2 is day1.
 */
package com.lanlevio.youneed.app.sign;

import java.io.Serializable;

/**
 * Attendance setting (query_dakaset): work days Monday (day1) to Sunday (day7), on/off times, exempt count.
 */
public class SignTimeSet implements Serializable {

    /**
     * All seven flags default to false, so an object whose flags were never set treats every day
     * as a day off.
     */
    private boolean day1;
    private boolean day2;
    private boolean day3;
    private boolean day4;
    private boolean day5;
    private boolean day6;
    private boolean day7;
    /** 上班时间 HH:mm */
    private String first_time;
    /** 下班时间 HH:mm */
    private String second_time;
    /** 免签人数 */
    private int count;

    public boolean isDay1() {
        return day1;
    }

    public void setDay1(boolean day1) {
        this.day1 = day1;
    }

    public boolean isDay2() {
        return day2;
    }

    public void setDay2(boolean day2) {
        this.day2 = day2;
    }

    public boolean isDay3() {
        return day3;
    }

    public void setDay3(boolean day3) {
        this.day3 = day3;
    }

    public boolean isDay4() {
        return day4;
    }

    public void setDay4(boolean day4) {
        this.day4 = day4;
    }

    public boolean isDay5() {
        return day5;
    }

    public void setDay5(boolean day5) {
        this.day5 = day5;
    }

    public boolean isDay6() {
        return day6;
    }

    public void setDay6(boolean day6) {
        this.day6 = day6;
    }

    public boolean isDay7() {
        return day7;
    }

    public void setDay7(boolean day7) {
        this.day7 = day7;
    }

    public String getFirst_time() {
        return first_time;
    }

    public void setFirst_time(String first_time) {
        this.first_time = first_time;
    }

    public String getSecond_time() {
        return second_time;
    }

    public void setSecond_time(String second_time) {
        this.second_time = second_time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }


}
