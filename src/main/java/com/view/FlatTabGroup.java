/*
 * Turns RadioGroup's checked-id callbacks into tab positions. The constructor lays the tabs out in
 * a row and registers the group as its own checked-change listener. setSelection maps a position
 * to a child id, and onCheckedChanged maps the checked id back to a position for the
 * OnTabCheckedListener.
 */
package com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A row of flat tabs (its RadioButton children); the listener hears the position of the tab
 * checked.
 */
public class FlatTabGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public interface OnTabCheckedListener {
        void onChecked(FlatTabGroup group, int position);
    }

    private OnTabCheckedListener tabCheckedListener;

    public FlatTabGroup(Context context) {
        this(context, null);
    }

    public FlatTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The group listens to itself so it can turn the checked id into a position. Because
        // RadioGroup holds only one such listener, a later setOnCheckedChangeListener call would
        // replace this one.
        super.setOnCheckedChangeListener(this);
    }

    public void setOnTabCheckedListener(OnTabCheckedListener listener) {
        this.tabCheckedListener = listener;
    }

    /** Checks the tab at position. */
    public void setSelection(int position) {
        View child = getChildAt(position);
        if (child instanceof RadioButton) {
            // check() works by id, so a tab without one is first given a freshly generated id. A
            // position past the end gives a null child, and a child that is not a RadioButton is
            // also ignored.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            check(child.getId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (tabCheckedListener == null) {
            return;
        }
        // Linear search by id: the first child whose id equals checkedId gives the reported
        // position. If no child matches, the listener is not called.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == checkedId) {
                tabCheckedListener.onChecked(this, i);
                return;
            }
        }
    }
}
