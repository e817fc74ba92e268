/*
 * Builds and reads a date (and optionally time) picker made of numeric wheels. initDateTimePicker
 * must run first: it creates or reuses each wheel, sets its starting value, and hooks year and
 * month so the day range follows the month's length. getTime reads the wheels back, turning
 * 0-based indexes into calendar values. The static screenheight should be set before init, because
 * it decides how many rows each wheel shows.
 */
package com.view.KWheel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanlevio.youneed.R;
import com.view.wheel.adapter.NumericWheelAdapter;

import java.util.Calendar;
import java.util.Locale;

/**
 * The wheels of a date (and, with hasSelectTime, time) picker inside the given view: year, month
 * and day (then hour and minute), found by id (year, month, day, hour, mins) or added to the view
 * when it has none. getTime() gives "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
 */
public class WheelMain {

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    /** Screen height; sets the number of rows shown. */
    public static int screenheight;

    private final View view;
    private final boolean hasSelectTime;
    /**
     * Assigned in initDateTimePicker. wvHours and wvMins stay null unless hasSelectTime is true.
     */
    private WheelViewDate wvYear, wvMonth, wvDay, wvHours, wvMins;

    public WheelMain(View view) {
        this(view, false);
    }

    public WheelMain(View view, boolean hasSelectTime) {
        this.view = view;
        this.hasSelectTime = hasSelectTime;
    }

    /** month is 0-based (Calendar.MONTH). */
    public void initDateTimePicker(int year, int month, int day) {
        initDateTimePicker(year, month, day, 0, 0);
    }

    public void initDateTimePicker(int year, int month, int day, int h, int m) {
        wvYear = wheel(R.id.year, START_YEAR, END_YEAR, "%d", "年");
        wvMonth = wheel(R.id.month, 1, 12, "%02d", "月");
        wvDay = wheel(R.id.day, 1, 31, "%02d", "日");
        // Wheel items are indexes: the year item is year - 1900, the month item is the 0-based
        // month, and the day item is day - 1. For example, 2024, month 2 and day 15 set items 124,
        // 2 and 14.
        wvYear.setCurrentItem(year - START_YEAR);
        wvMonth.setCurrentItem(month);
        // Narrows the day wheel to the chosen month's length before the day is set on it.
        updateDays();
        wvDay.setCurrentItem(day - 1);
        // Fires on both year changes (February in leap years) and month changes. The WheelView
        // overload stays empty because these wheels are WheelViewDate, which calls only the other
        // overload.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
            }

            @Override
            public void onChanged(WheelViewDate wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wvYear.addChangingListener(monthLength);
        wvMonth.addChangingListener(monthLength);
        if (hasSelectTime) {
            wvHours = wheel(R.id.hour, 0, 23, "%02d", "时");
            wvMins = wheel(R.id.mins, 0, 59, "%02d", "分");
            wvHours.setCurrentItem(h);
            wvMins.setCurrentItem(m);
        }
    }

    private WheelViewDate wheel(int id, int min, int max, String format, String label) {
        View found = view.findViewById(id);
        WheelViewDate wheel;
        if (found instanceof WheelViewDate) {
            wheel = (WheelViewDate) found;
        } else {
            wheel = new WheelViewDate(view.getContext());
            wheel.setId(id);
            // Only a ViewGroup can take the new wheel; otherwise the wheel is made but not shown.
            // Width 0 with weight 1 makes the wheels share a LinearLayout row equally.
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        NumericWheelAdapter adapter = new NumericWheelAdapter(view.getContext(), min, max, format);
        adapter.setLabel(label);
        wheel.setViewAdapter(adapter);
        // Cyclic: scrolling past the last value wraps around to the first.
        wheel.setCyclic(true);
        // A screen taller than 1600 pixels shows 7 rows, otherwise 5. If screenheight is left at
        // 0, the wheels always show 5 rows.
        wheel.setVisibleItems(screenheight > 1600 ? 7 : 5);
        return wheel;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Uses day 1 so that a current day such as 31 cannot roll a shorter month into the next
        // one before getActualMaximum reads it.
        c.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the chosen day if the new month has it, otherwise picks the last day. For example,
        // item 30 (the 31st) moved to February 2023 becomes 27 (the 28th).
        int current = Math.min(wvDay.getCurrentItem(), days - 1);
        // A new adapter is made on every change, with the same %02d format and label as the
        // initial day wheel.
        NumericWheelAdapter adapter = new NumericWheelAdapter(view.getContext(), 1, days, "%02d");
        adapter.setLabel("日");
        wvDay.setViewAdapter(adapter);
        wvDay.setCurrentItem(current);
    }

    public String getTime() {
        // Converts indexes back: year + 1900, month + 1, day + 1. For example, items 124, 2 and 14
        // give 2024-03-15.
        String date = String.format(Locale.CHINA, "%d-%02d-%02d", wvYear.getCurrentItem() + START_YEAR,
                wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
        if (!hasSelectTime) {
            return date;
        }
        return date + String.format(Locale.CHINA, " %02d:%02d", wvHours.getCurrentItem(), wvMins.getCurrentItem());
    }
}
