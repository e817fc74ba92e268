/*
 * Shifts a day string by whole days through Calendar, so month and year boundaries roll over
 * correctly.
 */
package com.lanlevio.youneed.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day arithmetic on "yyyy-MM-dd" strings.
 */
public class DateUtils {

	private static final String DAY_FORMAT = "yyyy-MM-dd";

	/** The day before, e.g. "2016-03-01" gives "2016-02-29". */
	public static String getSpecifiedDayBefore(String specifiedDay) {
		return addDays(specifiedDay, -1);
	}

	/** The day after, e.g. "2016-02-29" gives "2016-03-01". */
	public static String getSpecifiedDayAfter(String specifiedDay) {
		return addDays(specifiedDay, 1);
	}

	private static String addDays(String day, int amount) {
		// Made fresh on each call, since SimpleDateFormat is not safe to share between threads.
		SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(format.parse(day));
		} catch (ParseException e) {
			// Unparsable text leaves the calendar at now, so the result is today plus the shift.
			e.printStackTrace();
		}
		calendar.add(Calendar.DAY_OF_MONTH, amount);
		return format.format(calendar.getTime());
	}
}
