/*
 * Reads the activity's display height in pixels once, at construction. Later rotation or resizing
 * is not reflected in getHeight().
 */
package com.view.KWheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {

    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics metric = activity.getResources().getDisplayMetrics();
        height = metric.heightPixels;
    }

    public int getHeight() {
        return height;
    }
}
