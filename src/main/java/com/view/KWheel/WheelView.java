/*
 * Adapts the base wheel's change callback to this package's listener type. Each added listener is
 * wrapped so that it receives this WheelView rather than the base-class reference.
 */
package com.view.KWheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picker wheel (the older screens' variant of com.view.wheel.widget.WheelView). Its listeners are this package's OnWheelChangedListener.
 */
public class WheelView extends com.view.wheel.widget.WheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChangingListener(final OnWheelChangedListener listener) {
        super.addChangingListener(new com.view.wheel.widget.OnWheelChangedListener() {
            @Override
            public void onChanged(com.view.wheel.widget.WheelView wheel, int oldValue, int newValue) {
                // Only the WheelView overload is called from here; a listener's WheelViewDate
                // overload is never reached through this class.
                listener.onChanged(WheelView.this, oldValue, newValue);
            }
        });
    }
}
