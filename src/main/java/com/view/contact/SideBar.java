/*
 * Draws the 27 index entries in equal slots down the view and turns a vertical touch position into
 * one of them. Each touch that lands on a new slot notifies the listener and updates the optional
 * pop-up text view; lifting or cancelling clears the highlight and hides that view. The choose
 * field is shared by both paths: touch handling sets it, and onDraw paints that entry bold and in
 * the accent colour.
 */
package com.view.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z (and #) index down the side of a contact list. Touching a letter reports it and shows
 * it large in the given text view.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Slot order from top to bottom; an index into this array is what choose holds and what a
     * touch position maps to.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no entry is highlighted.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each entry gets an equal slice: a 540 px tall view gives 20 px per slot, and the text
        // size is then the smaller of 16 px (80% of the slot) and 12 sp.
        float singleHeight = height * 1f / LETTERS.length;
        paint.setTextSize(Math.min(singleHeight * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2;
            // y is the text baseline, placed at the bottom of slot i.
            float y = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Scales the touch y to a slot index: at 540 px height a touch at y = 100 gives (int)(100
        // / 540 * 27) = 5, which is "F". Touches well outside the view give indices beyond 0..26,
        // which the range check below ignores.
        int c = (int) (event.getY() / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundDrawable(new ColorDrawable(0x00000000));
            choose = -1;
            invalidate();
            if (textDialog != null) {
                textDialog.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(0x22000000);
        // Only a change of slot notifies, so dragging within one letter does not repeat the
        // callback.
        if (c != choose && c >= 0 && c < LETTERS.length) {
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[c]);
            }
            if (textDialog != null) {
                textDialog.setText(LETTERS[c]);
                textDialog.setVisibility(View.VISIBLE);
            }
            choose = c;
            invalidate();
        }
        // Always consumes the event so the whole drag keeps coming to this view.
        return true;
    }
}
