/*
 * Draws a thin bar in up to four colours around a text label. onMeasure makes the view as tall as
 * the larger of the bar and the text. label() picks the text: the caller's valText, or else a
 * percentage. onDraw places that label at the reached point, clamped so it never runs past the
 * right edge, and paints secondary progress over the unreached stretch only.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar with its label riding at the reached end: reached part, label, rest.
 * setValtext(total, current, text) sets the label and, with a total, shows current/total as the
 * secondary (time) progress.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int reachedColor = Color.parseColor("#3f8cf6");
    protected int unreachedColor = Color.parseColor("#dddddd");
    protected int secondaryColor = Color.parseColor("#a6c8fb");
    protected int textColor = Color.parseColor("#3f8cf6");
    protected float textSize;
    protected float barHeight;
    protected float textOffset;
    protected String valText;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // Sizes are converted from sp and dp once, here, so they follow the density and font scale
        // in effect at construction.
        textSize = sp(12);
        barHeight = dp(3);
        textOffset = dp(6);
        paint.setTextSize(textSize);
        // A max of 100 makes progress read directly as a percentage in label().
        setMax(100);
    }

    protected float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    protected float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /** Label text, and current of total (e.g. days) as the secondary progress. */
    public void setValtext(int total, int current, String text) {
        this.valText = text;
        if (total > 0) {
            // Scales current/total onto 0..max and caps the result at max. For example, total 30,
            // current 12 and max 100 give 12*100/30 = 40. A total of 0 or less leaves the
            // secondary progress unchanged.
            setSecondaryProgress(Math.min(getMax(), current * getMax() / total));
        }
        invalidate();
    }

    protected String label() {
        // Integer percentage, truncated: progress 37 of max 200 gives 3700/200 = 18%. Math.max(1,
        // …) keeps a zero max from dividing by zero.
        return valText != null ? valText : getProgress() * 100 / Math.max(1, getMax()) + "%";
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int textHeight = (int) (paint.descent() - paint.ascent());
        // Width is used as given. Height is the padding plus whichever is taller, the bar stroke
        // or one text line, then reconciled with the parent's spec.
        int height = resolveSize((int) (getPaddingTop() + getPaddingBottom() + Math.max(barHeight, textHeight)), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getHeight() / 2f;
        String text = label();
        float textWidth = paint.measureText(text);
        float ratio = getProgress() * 1.0f / Math.max(1, getMax());
        // Clamped to width - textWidth so the label always fits. For example, width 300, text 40
        // and ratio 0.95 give min(285, 260) = 260.
        float reachedEnd = Math.min(ratio * width, width - textWidth);
        float left = getPaddingLeft();
        paint.setStrokeWidth(barHeight);
        // The unreached line starts after the label plus a gap. Secondary progress is drawn only
        // beyond that start, so it never runs under the label.
        float unreachedStart = reachedEnd + textWidth + textOffset;
        if (unreachedStart < width) {
            paint.setColor(unreachedColor);
            canvas.drawLine(left + unreachedStart, cy, left + width, cy, paint);
            float secondaryEnd = getSecondaryProgress() * 1.0f / Math.max(1, getMax()) * width;
            if (secondaryEnd > unreachedStart) {
                paint.setColor(secondaryColor);
                canvas.drawLine(left + unreachedStart, cy, left + secondaryEnd, cy, paint);
            }
        }
        // The reached line stops half a gap before the label. At very low progress this length is
        // not positive, so no reached line is drawn.
        if (reachedEnd - textOffset / 2 > 0) {
            paint.setColor(reachedColor);
            canvas.drawLine(left, cy, left + reachedEnd - textOffset / 2, cy, paint);
        }
        paint.setColor(textColor);
        // Subtracting half of (descent + ascent), which is negative, moves the baseline down so
        // the text is centred vertically on cy.
        canvas.drawText(text, left + reachedEnd, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
