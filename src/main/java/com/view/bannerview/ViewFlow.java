/*
 * An AdapterView that holds a single child, the view for currentPosition, which showPosition
 * rebuilds on every switch. Every touch is intercepted and fed to a GestureDetector. A scroll
 * moves the child with the finger; a fling, or a release past a third of the width, calls turn; a
 * tap fires the item click. turn moves one step and never wraps, while the timer task wraps from
 * the last item back to 0. The timer, the adapter observer and setSelection all go through
 * showPosition, which clamps the position and reports it to the indicator.
 */
package com.view.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Horizontal paging banner: shows one adapter item at a time, a swipe turns to the next or
 * previous one, and once startAutoFlowTimer() runs it turns by itself every timeSpan ms. A flow
 * indicator hears each switch; the indicator position is the item position modulo the side
 * buffer (the real picture count when the adapter loops).
 */
public class ViewFlow extends AdapterView<Adapter> {

    public interface ViewSwitchListener {
        void onSwitched(View view, int position);
    }

    private Adapter adapter;
    private int currentPosition;
    private View currentView;
    /**
     * Divisor for the indicator position, kept at 1 or more.
     */
    private int sideBuffer = 1;
    private long timeSpan = 3000;
    private boolean autoFlow;
    private FlowIndicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureDetector gestureDetector;
    /**
     * Horizontal finger travel in pixels since the drag began, negative when dragged left; cleared
     * on every turn or snap-back.
     */
    private float dragOffset;

    private final Runnable flowTask = new Runnable() {
        @Override
        public void run() {
            // The task stops rescheduling itself when auto flow is off, there is no adapter or
            // there is only one item; only startAutoFlowTimer or a turn posts it again.
            if (autoFlow && adapter != null && adapter.getCount() > 1) {
                // E.g. with 4 items, position 3 wraps to 0.
                showPosition(currentPosition + 1 < adapter.getCount() ? currentPosition + 1 : 0);
                handler.postDelayed(this, timeSpan);
            }
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Keeps the position if it is still valid, else moves to the last item; with an empty
            // adapter the index becomes 0 and showPosition shows nothing.
            showPosition(Math.min(currentPosition, Math.max(0, adapter.getCount() - 1)));
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown is needed for the detector to report the later
                // scroll, fling and tap.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so subtracting it adds up
                // movement in the finger's direction.
                dragOffset -= distanceX;
                if (currentView != null) {
                    currentView.setTranslationX(dragOffset);
                }
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the horizontal drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The direction comes from the sign of velocityX alone: a leftward fling
                // (negative) shows the next item.
                turn(velocityX < 0 ? 1 : -1);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (currentView != null && adapter != null) {
                    performItemClick(currentView, currentPosition, adapter.getItemId(currentPosition));
                }
                return true;
            }
        });
    }

    /**
     * direction is +1 or -1; at either end the drag just snaps back. Every turn restarts the
     * timer, so an automatic turn comes no sooner than timeSpan after a manual one.
     */
    private void turn(int direction) {
        dragOffset = 0;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int next = currentPosition + direction;
        if (next >= 0 && next < adapter.getCount()) {
            showPosition(next);
        } else if (currentView != null) {
            currentView.setTranslationX(0);
        }
        restartTimer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is handled here, including taps on the item's own children; clicks reach the
        // listener only through performItemClick.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On UP the detector returns true only when it reported a tap or a fling, so the distance
        // check below covers slow drags and cancels.
        boolean flung = gestureDetector.onTouchEvent(event);
        if (!flung && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            // E.g. on a 900 px wide view, a drag of more than 300 px turns the page and a shorter
            // one snaps back.
            if (Math.abs(dragOffset) > getWidth() / 3f) {
                turn(dragOffset < 0 ? 1 : -1);
            } else {
                dragOffset = 0;
                if (currentView != null) {
                    currentView.setTranslationX(0);
                }
            }
        }
        return true;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Always starts at item 0 of the new adapter; with null the child is removed.
        showPosition(0);
    }

    @Override
    public View getSelectedView() {
        return currentView;
    }

    @Override
    public void setSelection(int position) {
        showPosition(position);
    }

    /** The number of real items (the indicator's dot count). */
    public void setmSideBuffer(int sideBuffer) {
        // Clamped to 1 so the modulo in showPosition never divides by zero; e.g. with a side
        // buffer of 3 in a 9-item adapter, item 7 lights dot 1.
        this.sideBuffer = Math.max(1, sideBuffer);
    }

    public void setFlowIndicator(FlowIndicator flowIndicator) {
        indicator = flowIndicator;
        // flowIndicator must not be null, since it is called at once.
        indicator.setViewFlow(this);
    }

    public void setTimeSpan(long timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void startAutoFlowTimer() {
        autoFlow = true;
        restartTimer();
    }

    private void restartTimer() {
        // Removing first keeps at most one task pending, so repeated calls never speed up the
        // flow.
        handler.removeCallbacks(flowTask);
        if (autoFlow) {
            handler.postDelayed(flowTask, timeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending turn; autoFlow stays true, but the task runs again only after
        // startAutoFlowTimer or a turn.
        handler.removeCallbacks(flowTask);
    }

    private void showPosition(int position) {
        // The in-layout variants change the children without a layout pass each time; the
        // requestLayout calls below run one.
        removeAllViewsInLayout();
        currentView = null;
        if (adapter == null || adapter.getCount() == 0) {
            requestLayout();
            return;
        }
        currentPosition = Math.max(0, Math.min(position, adapter.getCount() - 1));
        // convertView is always null, so the adapter builds a fresh view on every switch.
        currentView = adapter.getView(currentPosition, null, this);
        LayoutParams lp = currentView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(currentView, 0, lp, true);
        requestLayout();
        invalidate();
        if (indicator != null) {
            // The indicator gets the position modulo sideBuffer; with the default of 1 this is
            // always 0.
            indicator.onSwitched(currentView, currentPosition % sideBuffer);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (currentView != null) {
            // The child is forced to exactly this view's size, whatever its own layout params say.
            currentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (currentView != null) {
            // The child fills the view from the local origin; a drag's translationX is applied on
            // top of this.
            currentView.layout(0, 0, right - left, bottom - top);
        }
    }
}
