/*
 * Converts a Gregorian day to the Chinese calendar with ICU's ChineseCalendar, then builds the
 * label from fixed tables. On the first of a lunar month the label is the month name from MONTHS;
 * otherwise it is a day name composed from TENS and DIGITS.
 */
package com.view.calendar;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * The Chinese (lunar) date of a day, for the small label under each calendar cell: "初二" ...
 * "三十", and on the first day of a lunar month the month's name ("正月", "闰四月", "腊月").
 */
public class LunarCalendar {

    private static final String[] MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /**
     * The label of a Gregorian day (month 1..12). With isDay the day name is given even on the
     * first of the lunar month.
     */
    public String getLunarDate(int year, int month, int day, boolean isDay) {
        ChineseCalendar chinese = new ChineseCalendar();
        // Uses noon of that day in the default time zone; month - 1 because GregorianCalendar
        // months start at 0.
        chinese.setTimeInMillis(new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis());
        // ChineseCalendar MONTH is 0-based, matching the MONTHS indices; a leap month has the same
        // number as the month it repeats, and IS_LEAP_MONTH tells the two apart.
        int lunarMonth = chinese.get(ChineseCalendar.MONTH);
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        boolean leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        if (lunarDay == 1 && !isDay) {
            return (leap ? "闰" : "") + MONTHS[lunarMonth];
        }
        return dayName(lunarDay);
    }

    static String dayName(int day) {
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // The tens digit picks the prefix and the ones digit the numeral; e.g. 23 gives TENS[2] +
        // DIGITS[2] and 5 gives TENS[0] + DIGITS[4]. Multiples of ten are handled above, since day
        // % 10 - 1 would be -1 for them.
        return TENS[day / 10] + DIGITS[day % 10 - 1];
    }
}
