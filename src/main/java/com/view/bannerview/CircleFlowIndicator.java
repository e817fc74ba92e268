/*
 * Draws count dots in a row centred across the view, each with a 3dp radius and spaced four radii
 * apart, with the dot at current filled in white. ViewFlow drives it through the FlowIndicator
 * callbacks: onSwitched moves current, and the other callbacks only redraw. The dot count does not
 * come from the flow, so setDefaultCount must be called; until then nothing is drawn.
 */
package com.view.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Dots under a ViewFlow banner: one per picture, the current one filled.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private int count;
    private int current;
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public CircleFlowIndicator(Context context) {
        this(context, null);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        activePaint.setColor(Color.WHITE);
        // ARGB with alpha 0x88, so the inactive dots are translucent white.
        inactivePaint.setColor(0x88FFFFFF);
    }

    /** The number of dots. */
    public void setDefaultCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow viewFlow) {
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        // position is expected in 0..count-1; any other value leaves every dot unfilled.
        current = position;
        invalidate();
    }

    @Override
    public void onScrolled(int left, int top, int oldLeft, int oldTop) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each dot takes a slot four radii wide; e.g. 5 dots at a 9 px radius need 180 px plus
        // padding. The height is one diameter plus padding plus 1 px.
        int w = (int) (count * radius * 4 + getPaddingLeft() + getPaddingRight());
        int h = (int) (radius * 2 + getPaddingTop() + getPaddingBottom() + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = radius * 4;
        // Centres the row of slots, then moves to the centre of the first slot: width 300, 5 dots
        // and step 36 give (300 - 180) / 2 + 18 = 78.
        float start = (getWidth() - count * step) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + i * step, cy, radius, i == current ? activePaint : inactivePaint);
        }
    }
}
