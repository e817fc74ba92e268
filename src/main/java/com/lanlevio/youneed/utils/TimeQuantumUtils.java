/*
 * Compares and converts date strings and shows a date-range picker in a dialog. isOutTimeLine
 * works on timestamps in seconds, and isSameDay works on strings that start with a yyyy-MM-dd
 * date. getTime turns a full date-time string into such a seconds timestamp. The dialog method
 * rebuilds the shared one-year bounds on each call.
 */
package com.lanlevio.youneed.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.view.timesquare.CalendarPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class TimeQuantumUtils {
	private static int timeQuantum = 30;//指定的时间段，30天

	/**
	 * 作用:是否超过指定的时间段
	 * @param early 开始日期
	 * @param latter 结束日期
	 * @return 超过指定的时间返回true,没有超过false
	 */
	public static Boolean isOutTimeLine(String early, String latter) {
		if (early==null||latter==null||"".equals(early)||"".equals(latter))
			return false;
		// 30 days in seconds: 30 * 60 * 60 * 24 = 2592000, so the inputs must be timestamps in
		// seconds; a gap of exactly 2592000 still returns false.
		int time = timeQuantum * 60 * 60 * 24;
		// Non-numeric input makes parseInt throw NumberFormatException, which is not caught here.
		int e = Integer.parseInt(early);
		int l = Integer.parseInt(latter);
		if (l - e > time) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 作用:是否是同一天
	 * @param early
	 * @param latter
	 * @return
	 */
	public static Boolean isSameDay(String early, String latter) {
		// Compares the first 10 characters, the yyyy-MM-dd part; a shorter string throws
		// StringIndexOutOfBoundsException and null throws NullPointerException.
		String earlyDay = early.substring(0, 10);
		String latterDay = latter.substring(0, 10);
		if (earlyDay.equals(latterDay))
			return true;
		return false;
	}
	
	/**
	 * 作用:时间转成秒
	 * @param time
	 * @return
	 */
	public static String getTime(String time) {
		if (time==null)
			return "";
		String l=null;
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(time);
			long lt=d.getTime();
			// Keeps the first 10 digits of the millisecond value, so a 13-digit value such as
			// 1500000000123 gives the seconds 1500000000; on a parse failure l stays null.
			l=String.valueOf(lt).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return l;
	}

	private static Calendar lastYear;
	private static Calendar nextYear;


	//选择时间的界面
	public void showCalendarInDialog(String title, int layoutId,
									 final CalendarPickerView dialogView, final Activity instance) {

		lastYear = Calendar.getInstance();
		lastYear.add(Calendar.YEAR, -1);
		nextYear = Calendar.getInstance();
		nextYear.add(Calendar.YEAR, 1);

		/**下边是实现了引入自定义的view*/
		CalendarPickerView cv = (CalendarPickerView) instance.getLayoutInflater().inflate(layoutId,null, false);

		Calendar today = Calendar.getInstance();
		final ArrayList<Date> dates = new ArrayList<Date>();
		// Preselects a range from three to eight days ahead: the calendar moves 3 days, then 5
		// more.
		today.add(Calendar.DATE, 3);
		dates.add(today.getTime());
		today.add(Calendar.DATE, 5);
		dates.add(today.getTime());
		cv.setDecorators(Collections.emptyList());
		// Selectable dates run from now to one year ahead, and the two preset dates are marked as
		// a range.
		cv.init(new Date(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);


		AlertDialog theDialog = new AlertDialog.Builder(instance).
		setTitle(title).setView(cv).setNeutralButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		theDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		theDialog.show();
	}
}
