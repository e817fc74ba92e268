/*
 * Shows one list row per month between the bounds set by init, each built as a title, a
 * Sunday-first weekday header and up to six week rows of CalendarCellView cells. The picks are
 * kept as midnight Calendars in selectedCals; clicks go through onDayClicked, the initial picks
 * through FluentInitializer, and every change calls notifyDataSetChanged so the rows are rebuilt
 * with their new colours. init must come first, since it sets the bounds that the range checks and
 * cells rely on and clears earlier picks.
 */
package com.view.timesquare;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of months for picking days between a first date (inclusive) and a last date
 * (exclusive). SINGLE picks one day, MULTIPLE toggles days, RANGE picks a first and a last day
 * and selects the days between.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * First day of each month shown, in order; a row's position is its index here.
     */
    private final List<Calendar> months = new ArrayList<>();
    /**
     * All entries are cut to midnight by dayOf, so equals, contains and remove match the calendars
     * the cells build. In RANGE mode it holds the start, then optionally the end.
     */
    private final List<Calendar> selectedCals = new ArrayList<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Calendar minCal;
    private Calendar maxCal;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private List<CalendarCellDecorator> decorators;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    /** Further setup after init: the mode, then the days picked at start. */
    public class FluentInitializer {

        /**
         * Call before withSelectedDates, which trims the picks by the current mode.
         */
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            return withSelectedDates(date == null ? null : Collections.singletonList(date));
        }

        /**
         * Replaces all picks. Days outside the init range are dropped and the rest sorted; SINGLE
         * keeps the earliest and RANGE the earliest and latest, so the 3rd, 7th and 10th become
         * the 3rd to the 10th. Null clears the picks.
         */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            selectedCals.clear();
            if (dates != null) {
                for (Date date : dates) {
                    if (date != null && inRange(date)) {
                        selectedCals.add(dayOf(date));
                    }
                }
                Collections.sort(selectedCals);
                if (selectionMode == SelectionMode.SINGLE && selectedCals.size() > 1) {
                    selectedCals.subList(1, selectedCals.size()).clear();
                } else if (selectionMode == SelectionMode.RANGE && selectedCals.size() > 2) {
                    selectedCals.subList(1, selectedCals.size() - 1).clear();
                }
            }
            adapter.notifyDataSetChanged();
            if (!selectedCals.isEmpty()) {
                // Jumps the list to the month of the earliest pick.
                scrollToMonth(selectedCals.get(0));
            }
            return this;
        }
    }

    /** Shows the months from minDate to maxDate (exclusive) and clears the picks. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        // Checked on the raw dates, before both are cut to midnight.
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate");
        }
        minCal = dayOf(minDate);
        maxCal = dayOf(maxDate);
        selectedCals.clear();
        months.clear();
        // Walks month starts from minDate's month to the month holding the last instant before
        // maxDate: 15 March to 1 June gives March, April and May, while 15 March to 2 June adds
        // June.
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar last = (Calendar) maxCal.clone();
        last.add(Calendar.MILLISECOND, -1);
        while (!month.after(last)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        adapter.notifyDataSetChanged();
    }

    /** The picked days; in RANGE mode every day from the first to the last. */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        // A complete range expands to every day inclusive, so the 3rd to the 5th gives three
        // dates; a range with only a start returns that one day.
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            Calendar day = (Calendar) selectedCals.get(0).clone();
            while (!day.after(selectedCals.get(1))) {
                dates.add(day.getTime());
                day.add(Calendar.DATE, 1);
            }
            return dates;
        }
        for (Calendar cal : selectedCals) {
            dates.add(cal.getTime());
        }
        // Sorted because MULTIPLE picks are stored in click order.
        Collections.sort(dates);
        return dates;
    }

    /** In a dialog the list would shrink to nothing: give it the dialog's width and a fixed height. */
    public void fixDialogDimens() {
        // Layout params exist only once the view has a parent, so this must run after it is added
        // to the dialog's layout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, getResources().getDisplayMetrics());
            setLayoutParams(lp);
        }
        adapter.notifyDataSetChanged();
    }

    private void scrollToMonth(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar m = months.get(i);
            if (m.get(Calendar.YEAR) == day.get(Calendar.YEAR) && m.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Local midnight in the default time zone, so all comparisons are by day.
     */
    private static Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private boolean inRange(Date date) {
        Calendar day = dayOf(date);
        // Half-open range: minDate's day counts, maxDate's day does not.
        return !day.before(minCal) && day.before(maxCal);
    }

    private boolean isSelected(Calendar day) {
        // A complete range selects every day between its ends inclusive; otherwise only the listed
        // days count.
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            return !day.before(selectedCals.get(0)) && !day.after(selectedCals.get(1));
        }
        return selectedCals.contains(day);
    }

    private void onDayClicked(Calendar day) {
        switch (selectionMode) {
            case SINGLE:
                selectedCals.clear();
                selectedCals.add(day);
                break;
            case MULTIPLE:
                // remove returns false when the day was not picked, so one click toggles.
                if (!selectedCals.remove(day)) {
                    selectedCals.add(day);
                }
                break;
            case RANGE:
                // A second click after the start completes the range; any other click starts over.
                // Picking the 5th, then the 3rd, restarts at the 3rd; then the 8th gives the 3rd
                // to the 8th; then the 10th restarts at the 10th.
                if (selectedCals.size() == 1 && day.after(selectedCals.get(0))) {
                    selectedCals.add(day);
                } else {
                    selectedCals.clear();
                    selectedCals.add(day);
                }
                break;
            default:
                break;
        }
        adapter.notifyDataSetChanged();
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds every month view from scratch, so a data change shows the current picks and
            // colours.
            Context context = getContext();
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            Calendar month = months.get(position);
            TextView title = new TextView(context);
            title.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(month.getTime()));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setPadding(0, 16, 0, 16);
            monthView.addView(title);
            monthView.addView(weekRow(context));

            Calendar day = (Calendar) month.clone();
            // Backs up to the Sunday on or before the 1st; if the 1st is a Wednesday (DAY_OF_WEEK
            // 4) it goes back three days.
            day.add(Calendar.DATE, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
            // Six rows cover any month, since at most six leading days plus 31 make 37 of 42
            // cells; rows without a day of this month are skipped, so a month shows four to six
            // rows.
            for (int week = 0; week < 6; week++) {
                LinearLayout row = new LinearLayout(context);
                boolean any = false;
                for (int d = 0; d < 7; d++) {
                    // A copy per cell, because day keeps advancing and the click listener needs
                    // this cell's date.
                    final Calendar cellDay = (Calendar) day.clone();
                    boolean inMonth = cellDay.get(Calendar.MONTH) == month.get(Calendar.MONTH);
                    any |= inMonth;
                    CalendarCellView cell = new CalendarCellView(context);
                    TextView text = cell.getDayOfMonthTextView();
                    if (inMonth) {
                        text.setText(String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
                        // Same half-open test as inRange: days outside it are grey and take no
                        // clicks.
                        boolean selectable = !cellDay.before(minCal) && cellDay.before(maxCal);
                        boolean selected = isSelected(cellDay);
                        text.setTextColor(!selectable ? Color.LTGRAY : selected ? Color.WHITE : Color.DKGRAY);
                        cell.setBackgroundColor(selected ? Color.parseColor("#3f8cf6") : Color.TRANSPARENT);
                        if (selectable) {
                            cell.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onDayClicked(cellDay);
                                }
                            });
                        }
                        // Decorators run after the default styling, so they can override it; days
                        // of other months get none.
                        if (decorators != null) {
                            for (CalendarCellDecorator decorator : decorators) {
                                decorator.decorate(cell, cellDay.getTime());
                            }
                        }
                    }
                    // Every cell, blank ones included, takes an equal share of the row width and
                    // is 40 dp tall, keeping the columns aligned with the weekday header.
                    row.addView(cell, new LinearLayout.LayoutParams(0, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics()), 1));
                    day.add(Calendar.DATE, 1);
                }
                if (any) {
                    monthView.addView(row);
                }
            }
            return monthView;
        }

        private LinearLayout weekRow(Context context) {
            // Headers start on Sunday to match where the grid starts.
            LinearLayout row = new LinearLayout(context);
            for (String t : WEEK) {
                TextView tv = new TextView(context);
                tv.setText(t);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.GRAY);
                row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            return row;
        }
    }
}
