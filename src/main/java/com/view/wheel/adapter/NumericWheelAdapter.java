/*
 * Lists the whole numbers from minValue to maxValue inclusive as text for a wheel, with item index
 * i standing for minValue + i.
 */
package com.view.wheel.adapter;

import android.content.Context;

/**
 * Numbers from minValue to maxValue, optionally formatted ("%02d") and followed by a label
 * (" 年").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private String label;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
        // Observers are told, so wheels drop their cached item views and redraw with the new
        // label.
        notifyDataChangedEvent();
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // For example, with minValue 1 and format "%02d", index 0 gives "01"; with no format
            // it gives "1".
            String text = format != null ? String.format(format, value) : Integer.toString(value);
            return label != null ? text + label : text;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Both ends count, so 1 to 12 gives 12 items.
        return maxValue - minValue + 1;
    }
}
