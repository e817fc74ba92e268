/*
 * Gregorian helpers: isLeapYear applies the 4, 100 and 400 rule, getDaysOfMonth maps a month from
 * 1 to 12 to its length, and getWeekdayOfMonth gives the weekday of a month's first day as 0 for
 * Sunday to 6 for Saturday.
 */
package com.view.calendar;

import java.util.Calendar;

/**
 * 特殊日历
 *
 */
public class SpecialCalendar {

    /**
     * A month outside 1 to 12 gets back this field's previous value, 0 before any valid call.
     */
    private int daysInMonth = 0; // 一个月里有多少天
    private int weekdayOfMonth = 0; // 一个月中日期对应星期几

    /**
     * 判断闰年
     *
     * @param year 年
     * @return true 是，false 不是
     */

    public boolean isLeapYear(int year) {
        // Example: 100 is not a leap year, 400 is, and 4 is.
        return (year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0);
    }

    /**
     * 获取天数
     *
     * @param leapYear 是否是闰年
     * @param month    月份 1~12
     * @return daysInMonth 多少天
     */

    public int getDaysOfMonth(boolean leapYear, int month) {
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (leapYear) {
                    // 闰年的
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            default:
                break;
        }
        return daysInMonth;
    }

    public int getWeekdayOfMonth(int year,int month) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year); // 年
        mCalendar.set(Calendar.MONTH, month-1); // 月
        // Setting day 1 before any get keeps today's day of month from pushing a shorter month
        // into the next.
        mCalendar.set(Calendar.DATE, 1); // 日始终是一号
        // 获取这天是星期几（星期天 ~ 星期六）
        weekdayOfMonth = mCalendar.get(Calendar.DAY_OF_WEEK); // 获取指定日期转换成星期几
        --weekdayOfMonth; // 星期日 ~ 星期六（0~6）
        return weekdayOfMonth;
    }
}
