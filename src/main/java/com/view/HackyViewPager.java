/*
 * Wraps ViewPager touch handling in two ways. A lock flag turns paging off entirely. An
 * IllegalArgumentException thrown by the parent's intercept is treated as "do not intercept"
 * rather than crashing.
 */
package com.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pictures: swallows the multi-touch errors a zoom gesture can raise in
 * ViewPager, and can be locked so a zoomed picture pans instead of paging.
 */
public class HackyViewPager extends ViewPager {

    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, the pager never steals touches, so children get the whole gesture.
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Short-circuit: when locked, the parent's handler is not run at all and the event is
        // reported as unhandled.
        return !isLocked && super.onTouchEvent(event);
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }
}
