/*
 * Draws a one-pixel black frame over a CheckedTextView: the superclass draws first, then onDraw
 * strokes the four edges at 0 and at width - 1 or height - 1 so every line stays inside the view's
 * bounds.
 */
package com.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CheckedMyTextView extends CheckedTextView {
	public CheckedMyTextView(Context context) {
		super(context);
	}
	
	public CheckedMyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//画笔对象。。。
		Paint paint = new Paint();
		//画黑色边框。。。
		paint.setColor(Color.BLACK);
		//1.画上边框。。。
		canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
		//2.画左边框。。。
		canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
		//3.画右边框。。。
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
		//4.画下边框。。。
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
	}
}
