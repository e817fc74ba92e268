/*
 * A RelativeLayout with a checked flag: setChecked stores it, refreshes the drawable state and
 * copies it to any Checkable children, and onCreateDrawableState adds state_checked so state-list
 * drawables show the selection. CalendarCard checks one cell at a time from its click handler.
 */
package com.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableLayout extends RelativeLayout implements Checkable {

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private boolean isChecked = false;

	public CheckableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public CheckableLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		init();
	}

	public CheckableLayout(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

	@Override
	public boolean isChecked() {
		return isChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.isChecked = checked;
		this.refreshDrawableState();
		int n = this.getChildCount();
		for (int i = 0; i < n; i++) {
		    View v = this.getChildAt(i);
		    if (v instanceof Checkable) {
		        ((Checkable) v).setChecked(checked);
		    }
		}
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so mergeDrawableStates has room for state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace+1);
		if (isChecked())
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		return drawableState;
	}

	@Override
	public void toggle() {
		isChecked = !isChecked;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
