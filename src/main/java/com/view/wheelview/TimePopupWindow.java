/*
 * Builds a bottom date-and-time picker entirely in code: a bar with 取消 and 确定 sits above a row of
 * five numeric wheels, and the constructor hides the wheels that the chosen Type does not use.
 * showAtLocation sets every wheel from a date before showing. updateDays keeps the day wheel's
 * length in step with the picked year and month. 确定 turns the wheel positions back into a Date for
 * the listener. Positions are indexes, so each field is its index plus its wheel's first value.
 */
package com.view.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.view.wheel.adapter.NumericWheelAdapter;
import com.view.wheel.widget.OnWheelChangedListener;
import com.view.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker that slides up from the bottom: wheels for the fields of its Type, 取消 and
 * 确定; 确定 hands the picked time to the listener.
 */
public class TimePopupWindow extends PopupWindow {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * The year wheel covers START_YEAR to END_YEAR inclusive, and its index is the year minus
     * START_YEAR, so index 34 is 2024. showAtLocation, updateDays and getTime all use this offset.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final Context context;
    /**
     * All five wheels always exist and keep their positions. Hidden wheels still feed getTime, so
     * with HOURS_MINS the date part comes from the date given to showAtLocation.
     */
    private final WheelView year, month, day, hour, minute;
    private OnTimeSelectListener listener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#f5f5f5"));
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = button("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: without one, 確定 just closes the picker. The time is
                // read before dismiss runs.
                if (listener != null) {
                    listener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes all the free width, which pushes 确定 to the right
        // edge.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        year = wheel(wheels, START_YEAR, END_YEAR, "%d", "年");
        month = wheel(wheels, 1, 12, "%02d", "月");
        day = wheel(wheels, 1, 31, "%02d", "日");
        hour = wheel(wheels, 0, 23, "%02d", "时");
        minute = wheel(wheels, 0, 59, "%02d", "分");
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // ALL shows all five wheels. YEAR_MONTH_DAY shows year, month and day. YEAR_MONTH shows
        // year and month. MONTH_DAY_HOUR_MIN shows all but year. HOURS_MINS shows only hour and
        // minute.
        boolean showDate = type != Type.HOURS_MINS;
        year.setVisibility(type == Type.MONTH_DAY_HOUR_MIN || !showDate ? View.GONE : View.VISIBLE);
        month.setVisibility(showDate ? View.VISIBLE : View.GONE);
        day.setVisibility(showDate && type != Type.YEAR_MONTH ? View.VISIBLE : View.GONE);
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        hour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showTime ? View.VISIBLE : View.GONE);

        // Only year and month change how long a month is, so only those two wheels rebuild the day
        // wheel.
        OnWheelChangedListener monthLength = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        year.addChangingListener(monthLength);
        month.addChangingListener(monthLength);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#3f8cf6"));
        // 14 dp is turned into pixels for this screen's density and used on all four sides.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private WheelView wheel(LinearLayout parent, int min, int max, String format, String label) {
        WheelView wheel = new WheelView(context);
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, min, max, format);
        adapter.setLabel(label);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(5);
        // Width 0 with weight 1 makes the visible wheels share the row equally; GONE wheels take
        // no share.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // The month index is used as is, because both the wheel and Calendar count months from 0.
        // Setting the first of the month makes getActualMaximum read that month's length.
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Keeps the chosen day in range. On the 31st (index 30), switching to February 2023 gives
        // 28 days, so the position becomes index 27, the 28th.
        int current = Math.min(day.getCurrentItem(), days - 1);
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, 1, days, "%02d");
        adapter.setLabel("日");
        day.setViewAdapter(adapter);
        day.setCurrentItem(current);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    /** Shows the picker set to date (now when null). */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        year.setCurrentItem(c.get(Calendar.YEAR) - START_YEAR);
        month.setCurrentItem(c.get(Calendar.MONTH));
        // Runs after year and month are set and before the day, so the day wheel already has that
        // month's length when the day is placed.
        updateDays();
        day.setCurrentItem(c.get(Calendar.DAY_OF_MONTH) - 1);
        hour.setCurrentItem(c.get(Calendar.HOUR_OF_DAY));
        minute.setCurrentItem(c.get(Calendar.MINUTE));
        super.showAtLocation(parent, gravity, x, y);
    }

    private Date getTime() {
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so seconds and milliseconds are zero and only the five
        // wheel fields make up the result.
        c.clear();
        c.set(START_YEAR + year.getCurrentItem(), month.getCurrentItem(), day.getCurrentItem() + 1,
                hour.getCurrentItem(), minute.getCurrentItem());
        return c.getTime();
    }
}
