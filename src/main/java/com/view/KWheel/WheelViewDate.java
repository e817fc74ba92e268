/*
 * Does for the date wheels what this package's WheelView does. Each added listener is wrapped so
 * that its WheelViewDate overload receives this wheel.
 */
package com.view.KWheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picker wheel for the date pickers (WheelMain). Its listeners are this package's OnWheelChangedListener.
 */
public class WheelViewDate extends com.view.wheel.widget.WheelView {

    public WheelViewDate(Context context) {
        super(context);
    }

    public WheelViewDate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        super.addChangingListener(new com.view.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                // Only the WheelViewDate overload is called. WheelMain relies on this to refresh
                // the day range.
                listener.onChanged(WheelViewDate.this, oldValue, newValue);
            }
        });
    }
}
