/*
 * Wraps a scrolling view in a vertical LinearLayout and turns a drag at its top or bottom edge
 * into a refresh request. onInterceptTouchEvent watches moves until one passes the touch slop in a
 * direction the mode allows, and the subclass must also report the view at that edge. From then on
 * onTouchEvent sizes the header or footer indicator through the subclass hooks. Releasing past
 * getIndicatorFullHeight() runs startRefresh, which sets refreshing and blocks all touch handling
 * until onRefreshComplete(). Both touch methods share the drag fields initialY, lastY,
 * beingDragged and pullingStart.
 */
package com.view.PullToRefreshListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Pull-to-refresh container around a scrolling view T. Pulling down at the top (Mode
 * PULL_FROM_START or BOTH) or up at the bottom (PULL_FROM_END or BOTH) past the release point and
 * letting go starts a refresh; the owner calls onRefreshComplete() when its data is in.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * DISABLED turns off all touch handling; the other values decide whether a downward pull
     * (header), an upward pull (footer) or both may start.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Lets the two pull directions be handled separately; setting either listener kind clears the
     * other.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Drag distance is halved on screen, as a rubber band. */
    private static final float FRICTION = 2.0f;

    /**
     * By default only the downward pull is allowed.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private final T refreshableView;
    private final FrameLayout refreshableViewWrapper;
    /**
     * Scaled touch slop in pixels; the net move from initialY must exceed it before a pull starts,
     * so small jitters still reach the child for scrolling.
     */
    private final int touchSlop;

    /**
     * Y of the last ACTION_DOWN; the pull distance is always measured from here, not from where
     * the slop was crossed, so the indicator appears at about half the slop on the first dragged
     * move.
     */
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    /** true: pulling the header down; false: pulling the footer up */
    private boolean pullingStart;
    /**
     * While true both touch methods return false at once, so the child scrolls normally and no
     * second refresh can start.
     */
    private boolean refreshing;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * The abstract createRefreshableView runs inside this constructor, before any subclass field
     * initialisers, so a subclass must not rely on its own fields there; PullToRefreshListView
     * builds its indicators later in init().
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Index -1 appends the wrapper.
        super.addView(refreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds the view that scrolls. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view is at its top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** The view is at its end, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    /** Header (start) or footer (end) height while pulling or refreshing; 0 hides it. */
    protected abstract void setIndicatorHeight(boolean start, int height);

    /** Release-point distance. */
    protected abstract int getIndicatorFullHeight();

    /** Indicator text: 0 pull, 1 release, 2 refreshing. */
    protected abstract void setIndicatorState(boolean start, int state);

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Because one kind clears the other, startRefresh calls exactly one listener.
     */
    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    protected boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh: the indicators fold away. */
    public void onRefreshComplete() {
        // Resets both indicators, not only the one that refreshed, and clears beingDragged so the
        // next gesture starts fresh.
        refreshing = false;
        beingDragged = false;
        setIndicatorHeight(true, 0);
        setIndicatorHeight(false, 0);
        setIndicatorState(true, 0);
        setIndicatorState(false, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false lets the child handle every event while disabled or refreshing.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // Both tests use the net move since ACTION_DOWN; e.g. with a slop of 16 px, a move
                // to initialY + 20 at the list top starts a header pull, while initialY + 10 does
                // nothing yet.
                if (dy > touchSlop && mode.showHeader() && isReadyForPullStart()) {
                    beingDragged = true;
                    pullingStart = true;
                    lastY = event.getY();
                } else if (dy < -touchSlop && mode.showFooter() && isReadyForPullEnd()) {
                    beingDragged = true;
                    pullingStart = false;
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        // Once this returns true the parent takes the gesture: the child gets ACTION_CANCEL and
        // later events go to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = event.getY();
                // Claims the gesture only when the view sits at an edge, so later moves arrive
                // here even when the child did not consume the down, e.g. on an empty list.
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // A move that arrives before any pull has started reuses the intercept logic
                    // to decide whether to start one.
                    return onInterceptTouchEvent(event);
                }
                lastY = event.getY();
                // Dividing by FRICTION halves the drag: 120 px of finger travel gives a 60 px
                // indicator; travel back past the start clamps to 0.
                int distance = Math.round(Math.max(0, pullingStart ? lastY - initialY : initialY - lastY) / FRICTION);
                setIndicatorHeight(pullingStart, distance);
                // State 1 (release) once the indicator reaches full height, else 0 (pull); the
                // text flips back if the finger returns.
                setIndicatorState(pullingStart, distance >= getIndicatorFullHeight() ? 1 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    return false;
                }
                beingDragged = false;
                // Recomputed from lastY, the last MOVE position; the coordinates of the UP or
                // CANCEL event itself are not used.
                int pulled = Math.round(Math.max(0, pullingStart ? lastY - initialY : initialY - lastY) / FRICTION);
                // E.g. with a full height of 168 px, a travel of 335 px rounds to 168 and starts
                // the refresh. ACTION_CANCEL takes this path too.
                if (pulled >= getIndicatorFullHeight()) {
                    startRefresh(pullingStart);
                } else {
                    // On a short pull only the height is reset; the state text is set again on the
                    // next pull move.
                    setIndicatorHeight(pullingStart, 0);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * The indicator stays at full height and shows state 2 until onRefreshComplete().
     */
    private void startRefresh(boolean start) {
        // Set before the listener runs, so a listener that calls onRefreshComplete() synchronously
        // clears it again.
        refreshing = true;
        setIndicatorHeight(start, getIndicatorFullHeight());
        setIndicatorState(start, 2);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (start) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else {
            // With no listener the refresh ends at once and the indicators fold away.
            onRefreshComplete();
        }
    }
}
