/*
 * Draws the normal text, then, when the flag is set, a 2dp bar along the bottom edge, as wide as
 * the text and centred under it. setCheck sets the flag and the selected state together.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab title: the chosen one (setIsHorizontaline(true) or setCheck(true)) is underlined with a
 * bar in its text colour.
 */
public class NewsTitleTextView extends TextView {

    private boolean isHorizontaline;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NewsTitleTextView(Context context) {
        super(context);
    }

    public NewsTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsTitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsHorizontaline(boolean isHorizontaline) {
        this.isHorizontaline = isHorizontaline;
        invalidate();
    }

    /** Chosen or not: the underline, and selected state for the text colour list. */
    public void setCheck(boolean check) {
        setSelected(check);
        setIsHorizontaline(check);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isHorizontaline) {
            float density = getResources().getDisplayMetrics().density;
            float lineHeight = 2 * density;
            // Measured with the view's own text paint, so the bar tracks the text size. The whole
            // text is measured as one line.
            float textWidth = getPaint().measureText(getText().toString());
            // Centred: a 200px view with 120px of text gives left 40 and a bar from 40 to 160.
            // Text wider than the view clamps left to 0, so the bar spans the full width.
            float left = Math.max(0, (getWidth() - textWidth) / 2);
            // The colour is read at draw time, so it follows the selected state when the text
            // colour is a colour state list.
            paint.setColor(getCurrentTextColor());
            canvas.drawRect(left, getHeight() - lineHeight, getWidth() - left, getHeight(), paint);
        }
    }
}
