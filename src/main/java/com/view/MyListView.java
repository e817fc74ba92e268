/*
 * Adds nothing to NoScrollListView except the constructors, so it keeps the full-height measuring
 * unchanged.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for a NoScrollListView: as tall as all its rows.
 */
public class MyListView extends NoScrollListView {

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
