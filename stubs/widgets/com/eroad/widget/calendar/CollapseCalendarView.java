// Stand-in for the collapsible calendar widget (com.eroad.widget.calendar), which no registry
// serves: a month title and the week (or the month) of the selected day, Sunday first. The
// arrows, a swipe, or a tap on a day (when taps are on) move the selection and report it.
package com.eroad.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eroad.widget.calendar.manager.CalendarManager;

import org.joda.time.LocalDate;

public class CollapseCalendarView extends LinearLayout {

    public interface OnDateSelect {
        void onDateSelected(LocalDate date);
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView prev;
    private final TextView next;
    private final TextView title;
    private final LinearLayout days;
    private final GestureDetector swipe;
    private CalendarManager manager;
    private OnDateSelect listener;
    private boolean canClick = true;
    private boolean lockWeekMode;
    private boolean showAnim;
    private boolean chinaDay = true;

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        prev = arrow(context, "‹", -1);
        next = arrow(context, "›", 1);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, pad, pad, pad);
        header.addView(prev);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(next);
        addView(header);

        LinearLayout names = new LinearLayout(context);
        for (String name : WEEK_DAYS) {
            TextView t = new TextView(context);
            t.setText(name);
            t.setGravity(Gravity.CENTER);
            t.setTextColor(Color.GRAY);
            names.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names);

        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);

        swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (e1 == null || Math.abs(vx) < Math.abs(vy)) return false;
                move(vx < 0 ? 1 : -1);
                return true;
            }
        });
    }

    private TextView arrow(Context context, String text, final int step) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setTextSize(20);
        t.setPadding(24, 0, 24, 0);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                move(step);
            }
        });
        return t;
    }

    public void hidePreAndNext() {
        prev.setVisibility(GONE);
        next.setVisibility(GONE);
    }

    public void setShowAnim(boolean show) {
        showAnim = show;
    }

    /** whether a tap on a day selects it */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
        render();
    }

    /** keeps the one-week view */
    public void setLockWeekMode(boolean lock) {
        lockWeekMode = lock;
    }

    /** lunar day names are not drawn by the stand-in */
    public void showChinaDay(boolean show) {
        chinaDay = show;
    }

    public void setDateSelectListener(OnDateSelect listener) {
        this.listener = listener;
    }

    public void init(CalendarManager manager) {
        this.manager = manager;
        if (lockWeekMode) manager.setState(CalendarManager.State.WEEK);
        render();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        swipe.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipe.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /** one week (or month) forward or back */
    private void move(int step) {
        if (manager == null) return;
        LocalDate day = manager.getSelectedDay();
        LocalDate to = manager.getState() == CalendarManager.State.WEEK ? day.plusWeeks(step) : day.plusMonths(step);
        select(to);
    }

    private void select(LocalDate day) {
        if (manager.selectDay(day)) {
            render();
            if (listener != null) listener.onDateSelected(day);
        }
    }

    private static LocalDate sundayOf(LocalDate day) {
        return day.getDayOfWeek() == 7 ? day : day.withDayOfWeek(1).minusDays(1);
    }

    private void render() {
        if (manager == null) return;
        final LocalDate selected = manager.getSelectedDay();
        title.setText(selected.getYear() + "年" + selected.getMonthOfYear() + "月");
        days.removeAllViews();
        LocalDate first;
        int weeks;
        if (manager.getState() == CalendarManager.State.WEEK) {
            first = sundayOf(selected);
            weeks = 1;
        } else {
            LocalDate monthStart = selected.withDayOfMonth(1);
            first = sundayOf(monthStart);
            LocalDate monthEnd = selected.dayOfMonth().withMaximumValue();
            weeks = (int) ((monthEnd.toDate().getTime() - first.toDate().getTime()) / (7L * 24 * 3600 * 1000)) + 1;
        }
        LocalDate today = LocalDate.now();
        for (int w = 0; w < weeks; w++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int d = 0; d < 7; d++) {
                final LocalDate day = first.plusDays(w * 7 + d);
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                cell.setText(String.valueOf(day.getDayOfMonth()));
                if (day.equals(selected)) {
                    cell.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                    cell.setTextColor(Color.WHITE);
                } else {
                    cell.setTextColor(day.equals(today) ? Color.rgb(0x1E, 0x88, 0xE5) : Color.BLACK);
                }
                if (canClick) {
                    cell.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(day);
                        }
                    });
                }
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            days.addView(row);
        }
    }
}
