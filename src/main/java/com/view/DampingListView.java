/*
 * Lets the list scroll vertically past its ends by up to 100 dp, replacing the vertical overscroll
 * limit that overScrollBy receives with a distance scaled by screen density once at construction.
 */
package com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 弹性ListView
 */
public class DampingListView extends ListView {
	private int dampingDistance;

	public DampingListView(Context context) {
		super(context);
		dampingDistance = (int) (context.getResources().getDisplayMetrics().density * 100);
	}

	public DampingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dampingDistance = (int) (context.getResources().getDisplayMetrics().density * 100);
	}

	@SuppressLint("NewApi")
	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		// Only maxOverScrollY is replaced; the horizontal limit passes through unchanged. On a
		// density-2 screen the vertical limit is 200 px.
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, dampingDistance,
				isTouchEvent);
	}
}
