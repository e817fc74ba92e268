/*
 * Paints a centred column up to 16 dp wide that fills from the bottom: a grey track, a light blue
 * secondary part set by setValtext, and the blue primary progress over it, with a label riding
 * just above the primary fill. The height of one text line is reserved at the top so the label
 * fits even at 100%.
 */
package com.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Vertical progress column (filling from the bottom) with its label above the filled part.
 * setValtext(total, current, text) sets the label; with a total, current/total is the secondary
 * progress.
 */
public class verProgressBarWithNumber extends ProgressBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String valText;

    public verProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public verProgressBarWithNumber(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        setMax(100);
    }

    public void setValtext(int total, int current, String text) {
        this.valText = text;
        // A total of 0 or less changes only the label; otherwise secondary is current as a share
        // of max, rounded down, so 10 of 40 with max 100 gives 25, and more than total is capped
        // at max.
        if (total > 0) {
            setSecondaryProgress(Math.min(getMax(), current * getMax() / total));
        }
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float textHeight = paint.descent() - paint.ascent();
        float barWidth = Math.min(getWidth(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        float left = (getWidth() - barWidth) / 2;
        float top = textHeight;
        float bottom = getHeight();
        float h = bottom - top;
        paint.setColor(Color.parseColor("#dddddd"));
        canvas.drawRect(left, top, left + barWidth, bottom, paint);
        float secondary = h * getSecondaryProgress() / Math.max(1, getMax());
        if (secondary > 0) {
            paint.setColor(Color.parseColor("#a6c8fb"));
            canvas.drawRect(left, bottom - secondary, left + barWidth, bottom, paint);
        }
        // With a 200 px column and progress 30 of 100 the fill is 60 px tall.
        float reached = h * Math.min(getProgress(), getMax()) / Math.max(1, getMax());
        paint.setColor(Color.parseColor("#3f8cf6"));
        canvas.drawRect(left, bottom - reached, left + barWidth, bottom, paint);
        // Without a label from setValtext it shows the integer percentage.
        String text = valText != null ? valText : getProgress() * 100 / Math.max(1, getMax()) + "%";
        // Lifting the baseline by the descent keeps descenders clear of the fill.
        canvas.drawText(text, getWidth() / 2f, bottom - reached - paint.descent(), paint);
    }
}
