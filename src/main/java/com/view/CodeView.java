/*
 * Holds a code of at most length characters in a StringBuilder and draws it as a row of square
 * boxes, showing each entered character or a dot. Callers change the code through setCode, input
 * and delete. Each of these ends in changed, which redraws, reports the value to the listener, and
 * reports completion whenever the code is exactly full. setLength trims a longer code but reports
 * nothing.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A fixed-length code field drawn as a row of boxes (a channel or SMS code). Show type 1 shows the
 * characters, 2 shows dots. Input comes from a KeyboardView; the listener hears each change and
 * the moment the code is complete.
 */
public class CodeView extends View {

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }

    private int length = 6;
    /**
     * Any value other than 2 draws the characters themselves.
     */
    private int showType = 1;
    private final StringBuilder code = new StringBuilder();
    private Listener listener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public CodeView(Context context) {
        super(context);
        init();
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#cccccc"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setShowType(int showType) {
        this.showType = showType;
        invalidate();
    }

    public void setLength(int length) {
        this.length = length;
        if (code.length() > length) {
            code.setLength(length);
        }
        invalidate();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public String getCode() {
        return code.toString();
    }

    /** Replaces the code (cut to the length). */
    public void setCode(String value) {
        code.setLength(0);
        if (value != null) {
            // Longer values are cut to the length, so setting a full-length value fires onComplete
            // at once.
            code.append(value.length() > length ? value.substring(0, length) : value);
        }
        changed();
    }

    /** Appends typed characters while there is room. */
    public void input(String value) {
        if (!isEnabled() || value == null) {
            return;
        }
        // Characters beyond the remaining room are dropped. A call on a full code appends nothing
        // but still runs changed, so onComplete fires again.
        for (int i = 0; i < value.length() && code.length() < length; i++) {
            code.append(value.charAt(i));
        }
        changed();
    }

    /** Removes the last character. */
    public void delete() {
        // A disabled view ignores input and delete, while setCode works regardless.
        if (!isEnabled() || code.length() == 0) {
            return;
        }
        code.deleteCharAt(code.length() - 1);
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onValueChanged(code.toString());
            if (code.length() == length) {
                listener.onComplete(code.toString());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 44 dp per box; e.g. length 6 at density 2 wants 528×88 px, which resolveSize
        // replaces with an exact size or caps at an at-most limit.
        int w = resolveSize((int) (length * 44 * density), widthMeasureSpec);
        int h = resolveSize((int) (44 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (length <= 0) {
            return;
        }
        float gap = 6 * getResources().getDisplayMetrics().density;
        // The box side is the width left per box after the gaps, capped at the height. In a 600×88
        // view with 6 boxes at density 2, the gap is 12, the side is min(90, 88) = 88, and left is
        // (600 − 588) / 2 = 6, which centres the row.
        float cell = Math.min((getWidth() - gap * (length - 1)) / length, getHeight());
        float top = (getHeight() - cell) / 2;
        float left = (getWidth() - (cell * length + gap * (length - 1))) / 2;
        for (int i = 0; i < length; i++) {
            float x = left + i * (cell + gap);
            box.set(x, top, x + cell, top + cell);
            canvas.drawRoundRect(box, 4, 4, boxPaint);
            if (i < code.length()) {
                if (showType == 2) {
                    canvas.drawCircle(box.centerX(), box.centerY(), cell / 8, textPaint);
                } else {
                    // Ascent is negative, so subtracting half of descent plus ascent moves the
                    // baseline below the box centre and centres the glyph vertically.
                    float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                    canvas.drawText(String.valueOf(code.charAt(i)), box.centerX(), baseline, textPaint);
                }
            }
        }
    }
}
