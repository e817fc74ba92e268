/*
 * Draws a grey full ring, a blue arc for the current progress starting at the top, and the
 * percentage centred inside, all within a square sized to fit the view.
 */
package com.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Ring progress (0..100) with the percentage in the middle.
 */
public class RoundProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float ringWidth;

    public RoundProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public RoundProgressBarWithNumber(Context context, AttributeSet attrs) {
        // The horizontal style makes the bar determinate, so getProgress and getMax carry the
        // values drawn here.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        ringWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setMax(100);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Prefers an 80 dp square and shrinks to the smaller side the parent allows, keeping the
        // view square.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        int w = resolveSize(size, widthMeasureSpec);
        int h = resolveSize(size, heightMeasureSpec);
        int d = Math.min(w, h);
        setMeasuredDimension(d, d);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float d = Math.min(getWidth(), getHeight());
        // The oval is inset by half the stroke so the ring stays inside the view; with a 160 px
        // view and an 8 px ring it spans 4 to 156.
        oval.set(ringWidth / 2, ringWidth / 2, d - ringWidth / 2, d - ringWidth / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#3f8cf6"));
        // The sweep runs clockwise from -90, which is the top; 25 of 100 gives 90 degrees.
        // Progress above max is capped, and a max of 0 is treated as 1 so nothing divides by zero.
        float sweep = 360f * Math.min(getProgress(), getMax()) / Math.max(1, getMax());
        canvas.drawArc(oval, -90, sweep, false, paint);
        paint.setStyle(Paint.Style.FILL);
        String text = getProgress() * 100 / Math.max(1, getMax()) + "%";
        canvas.drawText(text, d / 2, d / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
