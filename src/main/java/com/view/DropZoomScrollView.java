/*
 * Turns a pull-down at the top of the scroll view into a header effect: the first child of the
 * scroll view's first child becomes the zoom view, whose negative top margin shrinks as the finger
 * moves down and is animated back when the finger lifts. initZoomView runs after inflation, picks
 * the zoom view and registers this view as its own touch listener. onTouch records the zoom view's
 * measured size on first use, feeds scaled pull distances to setZoom, and calls replyImage on
 * release. setZoom does nothing until that size is known.
 */
package com.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DropZoomScrollView extends ScrollView implements View.OnTouchListener {
	private View zoomView;
	private int originalHeight;
	private int originalWidth;
	private float touchStartY = 0;
	private Boolean isPulling = false;
	private int maxZoomOffset;

	public DropZoomScrollView(Context context) {
		super(context);
		maxZoomOffset = (int) (context.getResources().getDisplayMetrics().density * 460);
	}

	public DropZoomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxZoomOffset = (int) (context.getResources().getDisplayMetrics().density * 460);
	}

	public DropZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		maxZoomOffset = (int) (context.getResources().getDisplayMetrics().density * 460);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initZoomView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Init ZoomView, Get ZoomView from xml file first child node
	 */
	private void initZoomView() {
		// Framework overscroll is turned off so the only pull feedback is the margin change below.
		setOverScrollMode(OVER_SCROLL_NEVER);
		if (getChildAt(0) != null) {
			ViewGroup vg = (ViewGroup) getChildAt(0);
			if (vg.getChildAt(0) != null) {
				zoomView = vg.getChildAt(0);
				// onTouch event listener
				setOnTouchListener(this);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// The size is captured on the first touch rather than at inflation, because measurement
		// has happened by then; it is retried until both values are positive.
		if (originalWidth <= 0 || originalHeight <= 0) {
			originalWidth = zoomView.getMeasuredWidth();
			originalHeight = zoomView.getMeasuredHeight();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			if (!isPulling) {
				// A pull can only start while scrolled to the very top; otherwise returning false
				// leaves the event to normal ScrollView scrolling.
				if (getScrollY() != 0)
					return false;
				touchStartY = event.getY();
			}
			// The finger's travel is damped by 0.6, so a 100 px drag gives 60; an upward drag
			// gives a negative value and is left to the ScrollView.
			int settingDistance = (int) ((event.getY() - touchStartY) * 0.6);
			if (settingDistance < 0)
				return false;
			isPulling = true;
			setZoom(settingDistance+1);
			return true;
		case MotionEvent.ACTION_UP:
			// Falls through to return false, so the ScrollView still receives the release.
			isPulling = false;
			replyImage();
			break;
		}
		return false;
	}

	/**
	 * Animates the zoom view back to its original size.
	 */
	public void replyImage() {
		// The animation duration in milliseconds equals this width difference, and setZoom is
		// driven from distance down to 0; at 0 the rate is 1 and the margin returns to
		// -maxZoomOffset.
		final float distance = zoomView.getMeasuredWidth() - originalWidth;
		ValueAnimator valueAnimator = ObjectAnimator.ofFloat(0f,1f)
				.setDuration((long) distance);

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				setZoom(distance-value*distance);
			}
		});
		valueAnimator.start();
	}

	/**
	 * Shifts the zoom view's top margin according to the pulled distance.
	 */
	public void setZoom(float minus) {
		// The zoom view's layout params must be LinearLayout.LayoutParams, or the cast below
		// fails.
		if (originalHeight > 0 && originalWidth > 0) {
			ViewGroup.LayoutParams lp = zoomView.getLayoutParams();
			// Larger pulls give a smaller rate and so a less negative margin. With a width of
			// 1000, a pull of 250 and density 2: rate 0.8, offset 920 × 0.8 = 736, margin -736.
			float rate = (float) originalWidth / (originalWidth + minus);
			float newHeight = maxZoomOffset * rate;
			((LinearLayout.LayoutParams) lp).setMargins(0,
					(int) -newHeight, 0, 0);
			 
			zoomView.setLayoutParams(lp);
		}
	}
}
