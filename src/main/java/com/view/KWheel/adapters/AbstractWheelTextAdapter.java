/*
 * Package-local subclass of the shared text adapter that only forwards its three constructors.
 * Subclasses here therefore get the base class's choice of item layout and text view, unchanged.
 */
package com.view.KWheel.adapters;

import android.content.Context;

/**
 * Text items for the older screens' wheels (same as com.view.wheel.adapter.AbstractWheelTextAdapter).
 */
public abstract class AbstractWheelTextAdapter extends com.view.wheel.adapter.AbstractWheelTextAdapter {

    protected AbstractWheelTextAdapter(Context context) {
        super(context);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }
}
