/*
 * Draws a progress line that splits around its percentage text: the reached part in blue up to the
 * text, the text itself, then the rest in grey. setProgress redraws only for values from 0 to max.
 */
package com.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Download progress: a line with the percentage riding on it (0..100).
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setProgress(int progress) {
        if (progress <= max && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is one line of text plus vertical padding; width takes whatever the parent
        // offers.
        int h = (int) (paint.descent() - paint.ascent() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        // Integer percentage, so 2 of 3 shows 66%; max stays 100 because it is private and never
        // reassigned.
        String text = progress * 100 / max + "%";
        float textWidth = paint.measureText(text);
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // The reached length scales only the space left after the text and its gaps, so the text
        // never runs off the end; with 300 px, text 30 px wide and 3 px gaps, 50% gives (300 - 30
        // - 6) / 2 = 132 px.
        float reached = (width - textWidth - 2 * offset) * progress / max;
        float left = getPaddingLeft();
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        paint.setColor(Color.rgb(66, 145, 241));
        if (reached > 0) {
            canvas.drawLine(left, cy, left + reached, cy, paint);
        }
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // line.
        canvas.drawText(text, left + reached + offset, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(Color.rgb(204, 204, 204));
        float restStart = left + reached + textWidth + 2 * offset;
        // At 100% the rest starts at the right edge, so no grey line is drawn.
        if (restStart < left + width) {
            canvas.drawLine(restStart, cy, left + width, cy, paint);
        }
    }
}
