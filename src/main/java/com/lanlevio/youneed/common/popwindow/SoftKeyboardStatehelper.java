/*
 * Watches each layout pass of a root view and turns the height the window no longer shows into
 * soft keyboard open and close events. The constructor registers the object on the view's tree
 * observer, so it is live once built. onGlobalLayout compares the visible frame with the root
 * height and flips isSoftKeyboardOpened only when the result changes. The notify methods then pass
 * that change to the listeners in the order they were added.
 */
package com.lanlevio.youneed.common.popwindow;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

/**
 * Tells listeners when the soft keyboard opens or closes, judged from how much of the watched
 * root view the window still shows.
 */
public class SoftKeyboardStatehelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    private final View activityRootView;
    private int lastSoftKeyboardHeightInPx;
    /**
     * Starts from the constructor's value; the first layout pass raises an event only if it
     * disagrees with that value.
     */
    private boolean isSoftKeyboardOpened;

    public SoftKeyboardStatehelper(View activityRootView) {
        this(activityRootView, false);
    }

    public SoftKeyboardStatehelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.activityRootView = activityRootView;
        this.isSoftKeyboardOpened = isSoftKeyboardOpened;
        // Layout passes can reach onGlobalLayout before any listener is added; a change seen then
        // updates the state without telling anyone.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(r);
        // The root height less the visible frame counts everything hidden, status bar included.
        // Example: root 1920 px, frame 72..1000 gives 1920 - 928 = 992, above 1920 / 4 = 480, so
        // the keyboard counts as open and listeners get 992. With only the status bar hidden,
        // frame 72..1920 gives 72 and it counts as closed.
        final int heightDiff = activityRootView.getRootView().getHeight() - (r.bottom - r.top);
        // more than a quarter of the screen hidden: that is a keyboard, not a bar
        final boolean opened = heightDiff > activityRootView.getRootView().getHeight() / 4;
        // Only a change notifies. Further passes with the keyboard still up report nothing, so
        // lastSoftKeyboardHeightInPx keeps the height from the opening pass.
        if (!isSoftKeyboardOpened && opened) {
            isSoftKeyboardOpened = true;
            notifyOnSoftKeyboardOpened(heightDiff);
        } else if (isSoftKeyboardOpened && !opened) {
            isSoftKeyboardOpened = false;
            notifyOnSoftKeyboardClosed();
        }
    }

    public boolean isSoftKeyboardOpened() {
        return isSoftKeyboardOpened;
    }

    public int getLastSoftKeyboardHeightInPx() {
        return lastSoftKeyboardHeightInPx;
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyOnSoftKeyboardOpened(int keyboardHeightInPx) {
        this.lastSoftKeyboardHeightInPx = keyboardHeightInPx;
        for (SoftKeyboardStateListener listener : listeners) {
            // add does not check its argument, so null entries can be in the list and are skipped
            // here.
            if (listener != null) {
                listener.onSoftKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyOnSoftKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onSoftKeyboardClosed();
            }
        }
    }
}
