/*
 * Helpers for checks on time ranges: whether two second timestamps lie more than 30 days apart,
 * whether two date-time strings fall on the same day, and converting a "yyyy-MM-dd HH:mm:ss"
 * string to a 10-digit seconds timestamp.
 */
package com.lanlevio.youneed.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 30天的时间区间判断
 */

public class TimeQuantumUtils {

    /**
     * The limit in days used by isOutTimeLine.
     */
    private static int maxDays = 30;

    /**
     * 两个时间戳（秒）相差是否超过限定的天数
     */
    public static Boolean isOutTimeLine(String createStartDateString, String createEndDateString) {
        // Null or empty input on either side counts as not exceeding the limit.
        Boolean res = false;
        // 如果为空不处理
        if (createStartDateString == null || createEndDateString == null || "".equals(createStartDateString) || "".equals(createEndDateString)) {
            res = false;
        } else {

            // 30 × 86400 = 2,592,000 seconds, which fits in an int.
            int maxSecond = maxDays * 60 * 60 * 24;
            // Both strings must be whole numbers within int range, otherwise parseInt throws
            // NumberFormatException.
            int startTime = Integer.parseInt(createStartDateString);
            int endTime = Integer.parseInt(createEndDateString);
            // Example: start 1,000,000 and end 3,600,000 give 2,600,000 > 2,592,000, so the result
            // is true. Exactly 30 days, or an end before the start, gives false.
            long resSeond = endTime - startTime;  //两个相差的秒数
            if (resSeond > maxSecond) { //如果大于有限的天数
                res = true;
            }
        }
        return res;
    }

    /**
     * 判断是否是同一天
     */
    public static Boolean isSameDay(String createStartDateString, String createEndDateString) {
        // Compares the first 10 chars, the yyyy-MM-dd part of the format used by getTime. Null or
        // shorter strings throw.
        if (createStartDateString.substring(0, 10).equals(createEndDateString.substring(0, 10))) {
            return true;
        }
        return false;
    }

    /**
     * 日期转时间戳
     *
     * @return 长度为10的秒信息
     */
    public static String getTime(String date) {
        // null gives "", but a string that fails to parse gives null.
        if (date == null) {
            return "";
        }
        String time = null;
        // Parsed in the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime() is in milliseconds; keeping the first 10 of its 13 digits drops the last
            // three, giving seconds.
            time = String.valueOf(dateFormat.parse(date).getTime()).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
