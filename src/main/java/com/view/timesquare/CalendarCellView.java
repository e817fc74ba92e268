/*
 * Wraps a single centred TextView that fills the cell; the month adapter sets its text and
 * colours, and decorators receive the whole cell to restyle it.
 */
package com.view.timesquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One day of a CalendarPickerView month: the day number, centred.
 */
public class CalendarCellView extends FrameLayout {

    private final TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dayOfMonthTextView = new TextView(context);
        dayOfMonthTextView.setGravity(Gravity.CENTER);
        addView(dayOfMonthTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Exposed so callers style the day text directly rather than through the cell.
     */
    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }
}
