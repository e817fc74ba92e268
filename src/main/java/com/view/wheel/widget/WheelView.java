/*
 * Draws a vertical picker by measuring adapter item views itself and painting them on its canvas
 * around the current item, shifted by scrollingOffset. Touches pass through a GestureDetector.
 * Drags call doScroll, which adds to the offset and, for each whole item passed, moves currentItem
 * and tells the listeners. Flings, taps and touch release call settleTo, which animates the offset
 * to a whole item through the same doScroll. Item views are cached by index, and itemHeight is
 * taken from the current item's measured view; both are dropped when the adapter, its data or the
 * view size changes.
 */
package com.view.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.view.wheel.adapter.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * A picker wheel: shows visibleItems of the adapter's items with the current one in the middle
 * band. Dragging or flinging turns it, it settles on an item, and changing listeners hear each
 * change of the current item. A cyclic wheel wraps around.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int SHADOW_COLOR = 0xEEFFFFFF;
    private static final int LINE_COLOR = 0xFFCCCCCC;

    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not yet measured; itemHeight() fills it in, and the touch handlers do nothing while
     * it is 0.
     */
    private int itemHeight = 0;
    private boolean cyclic = false;
    private WheelViewAdapter viewAdapter;
    /** How far the items are dragged from the current item's rest position, in pixels. */
    private float scrollingOffset;
    /**
     * The running settle animation, cancelled on touch down or when a new settle starts.
     */
    private ValueAnimator settle;

    private final List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    private final LinearLayout itemsParent;
    /**
     * Measured item views keyed by adapter index, wrapped on a cyclic wheel.
     */
    private final SparseArray<View> itemViews = new SparseArray<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final GestureDetector gestureDetector;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Cached views hold the old text and must be rebuilt.
            itemViews.clear();
            if (viewAdapter != null && !cyclic && currentItem >= viewAdapter.getItemsCount()) {
                // When the list shrinks on a non-cyclic wheel, for example from 31 to 28 items
                // with item 30 current, the current item moves to 27 and listeners hear the
                // change.
                setCurrentItem(viewAdapter.getItemsCount() - 1);
            }
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (settle != null) {
                    // Stopping the settle lets a new drag continue from wherever the animation had
                    // got to.
                    settle.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the last position minus the new one, so it is negated: dragging
                // down 10px gives +10 and moves toward earlier items.
                doScroll(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (itemHeight > 0) {
                    // about a third of a second of travel, in whole items
                    int items = Math.round(velocityY / 3f / itemHeight);
                    // For example, a velocity of 1200 px/s with 40px items gives 10 items. A
                    // downward fling is positive, so it turns toward earlier items.
                    settleTo(scrollingOffset + items * itemHeight);
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0) {
                    // a tap above or below the middle turns to that item
                    int steps = (int) Math.floor((e.getY() - getHeight() / 2f + itemHeight / 2f) / itemHeight);
                    // For example, with height 200, 40px items and a tap at y 170: (170 - 100 +
                    // 20) / 40 = 2.25, floored to 2. The target offset drops by 80, so the wheel
                    // turns two items forward. Taps inside the middle band give 0 and just settle.
                    settleTo(scrollingOffset - steps * itemHeight);
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // Unregistering keeps the old adapter's changes from reaching this wheel.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // a shorter adapter (fewer days in the month) keeps the current item within its range
            currentItem = Math.max(0, Math.min(currentItem, viewAdapter.getItemsCount() - 1));
        }
        // The cached views and height belong to the old adapter; itemHeight is measured again from
        // the new one at the next layout.
        itemViews.clear();
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        // There is no range check here; onMeasure multiplies this count by the item height.
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean isCyclic) {
        this.cyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Makes item index the current one (wrapped on a cyclic wheel, else kept in range). */
    public void setCurrentItem(int index, boolean animated) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // Wraps into range; for example -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(count - 1, index));
            }
        }
        if (animated && itemHeight > 0 && index != currentItem) {
            // The wheel animates through the items in between, so listeners hear each intermediate
            // index and not just the target. On a cyclic wheel the route is the plain index
            // difference, so going from 0 to 11 moves forward 11 items.
            settleTo(scrollingOffset - (index - currentItem) * itemHeight);
            return;
        }
        // Without animation, any partial drag is dropped and the item snaps to the middle.
        scrollingOffset = 0;
        changeCurrent(index);
        invalidate();
    }

    private void changeCurrent(int index) {
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        // Iterating over a copy lets a listener add listeners during the callback without breaking
        // the loop.
        for (OnWheelChangedListener listener : new LinkedList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Moves the items by delta pixels; whole items passed change the current item. */
    private void doScroll(float delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // The cast truncates toward zero, so the offset left over stays within one item of zero in
        // either direction. For example, with 40px items, current item 5 and offset 90: steps is
        // 2, target is 3 and the offset left is 10.
        int steps = (int) (scrollingOffset / itemHeight);
        int target = currentItem - steps;
        if (cyclic) {
            target = ((target % count) + count) % count;
        } else if (target < 0) {
            // At a non-cyclic end only the items up to the end are used up. For example, with
            // current item 1 and offset 130: steps would be 3 but becomes 1, target is 0, the
            // offset is 90 and is then held at 20 below.
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - count + 1;
            target = count - 1;
        }
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            // no pulling past the ends by more than half an item
            if (target == 0 && scrollingOffset > itemHeight / 2f) {
                scrollingOffset = itemHeight / 2f;
            } else if (target == count - 1 && scrollingOffset < -itemHeight / 2f) {
                scrollingOffset = -itemHeight / 2f;
            }
        }
        // changeCurrent does nothing when the target equals the current item, so listeners hear
        // only real changes.
        changeCurrent(target);
        invalidate();
    }

    /** Animates the offset to the whole item nearest to the given offset. */
    private void settleTo(float offset) {
        if (itemHeight == 0) {
            return;
        }
        final float start = scrollingOffset;
        // Rounds to a whole item; for example, offset 55 with 40px items ends at 40, one item
        // earlier than now.
        final float end = Math.round(offset / itemHeight) * itemHeight;
        if (settle != null) {
            settle.cancel();
        }
        settle = ValueAnimator.ofFloat(0f, 1f);
        // Longer travel takes longer; for example, 240px gives 150 + 80 = 230ms, capped at 600ms.
        settle.setDuration(Math.min(600, 150 + (long) Math.abs(end - start) / 3));
        settle.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float done = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame passes doScroll only the change since the last frame. doScroll moves
                // currentItem and takes whole items off the offset as it goes, which is why the
                // animation never sets scrollingOffset directly.
                float now = (Float) animation.getAnimatedValue() * (end - start);
                doScroll(now - done);
                done = now;
            }
        });
        settle.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // A cancelled settle leaves the offset where it stopped, for the drag or new
                // settle that cancelled it.
                if (cancelled) {
                    return;
                }
                // at a non-cyclic wheel's end the pull is cut short: rest on the item
                scrollingOffset = 0;
                invalidate();
            }
        });
        settle.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Touches are still consumed while the wheel is disabled or has no adapter.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Keeps scrolling parents from taking over the drag once the finger moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // The detector runs first so that a settle started by a fling or tap is not overridden;
        // releasing a plain drag settles to the nearest item.
        if (event.getAction() == MotionEvent.ACTION_UP && (settle == null || !settle.isRunning())) {
            settleTo(scrollingOffset);
        }
        return true;
    }

    private View itemView(int index) {
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return null;
            }
            // Out-of-range indexes wrap on a cyclic wheel; on other wheels no view is drawn there.
            index = ((index % count) + count) % count;
        }
        View view = itemViews.get(index);
        if (view == null) {
            // itemsParent only serves as the parent for inflation and is never attached. The wheel
            // measures and lays out each view itself and draws it on its own canvas.
            view = viewAdapter.getItem(index, null, itemsParent);
            if (view == null) {
                return null;
            }
            // Before the first layout the width is 0, so items are measured at their natural
            // width. onSizeChanged then drops them so they are measured again at the real width.
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            itemViews.put(index, view);
        }
        return view;
    }

    private int itemHeight() {
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            View v = itemView(currentItem);
            // Taking at least 1 keeps a zero-height item from leaving the height unmeasured on
            // every call.
            itemHeight = v != null ? Math.max(v.getMeasuredHeight(), 1) : 0;
        }
        // With no item to measure, 36dp is used without being cached, so a later call measures
        // again.
        return itemHeight > 0 ? itemHeight
                : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 40px items with 5 visible give 200px plus padding, which resolveSize may
        // shrink to the parent's limit.
        int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics())
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // item views are measured to the width
        itemViews.clear();
        // The item height is reset too, since it comes from a view measured at the old width.
        itemHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int h = itemHeight();
        // The top of the middle band; for example, height 200 with 40px items gives 80.
        float centerTop = getHeight() / 2f - h / 2f;
        // One item beyond each visible edge is drawn so that items partly scrolled in still show.
        // For example, 5 visible items give half = 3, so indexes from current - 3 to current + 3
        // are drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View item = itemView(i);
            if (item == null) {
                continue;
            }
            canvas.save();
            float left = (getWidth() - item.getMeasuredWidth()) / 2f;
            // Each item is placed by its distance from the current item plus the drag offset, and
            // centred horizontally.
            canvas.translate(left, centerTop + (i - currentItem) * h + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        // fade the items away from the middle
        shadowPaint.setShader(new LinearGradient(0, 0, 0, centerTop, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), centerTop, shadowPaint);
        // The lower fade runs from the bottom edge up to the bottom of the band.
        shadowPaint.setShader(new LinearGradient(0, getHeight(), 0, centerTop + h, SHADOW_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, centerTop + h, getWidth(), getHeight(), shadowPaint);
        // The two lines mark the band that holds the current item.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
    }
}
