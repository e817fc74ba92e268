/*
 * Builds a 4x3 grid of keys in code and routes each press to an optional CodeView and an optional
 * Listener. Both are told about every press, the CodeView first. Until setCodeView or setListener
 * is called, presses change nothing outside this view.
 */
package com.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A digit keypad (1-9, 0 and delete) that types into a CodeView. show() brings it up.
 */
public class KeyboardView extends LinearLayout {

    public interface Listener {
        void onInput(String value);

        void onDelete();
    }

    /**
     * Row-major, three keys per row, so a key's index is row*3 + col. The empty entry is the blank
     * bottom-left cell, and the last entry is the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private CodeView codeView;
    private Listener listener;

    public KeyboardView(Context context) {
        super(context);
        init();
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        // Each key is 48dp tall, converted to pixels for the device.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 3; col++) {
                final String key = KEYS[row * 3 + col];
                TextView keyView = new TextView(getContext());
                keyView.setText(key);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                keyView.setTextColor(Color.parseColor("#333333"));
                // The blank cell is transparent and gets no click listener below, so it does
                // nothing when tapped. The 1px margins let the grey background show through as
                // grid lines.
                keyView.setBackgroundColor(key.length() == 0 ? Color.TRANSPARENT : Color.WHITE);
                LayoutParams lp = new LayoutParams(0, height, 1);
                lp.setMargins(1, 1, 1, 1);
                if (key.length() > 0) {
                    keyView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            press(key);
                        }
                    });
                }
                line.addView(keyView, lp);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void press(String key) {
        // The delete key is recognised by its label, so changing that label in KEYS means changing
        // it here too.
        if ("删除".equals(key)) {
            if (codeView != null) {
                codeView.delete();
            }
            if (listener != null) {
                listener.onDelete();
            }
        } else {
            // Every other key is a digit and is passed on as text.
            if (codeView != null) {
                codeView.input(key);
            }
            if (listener != null) {
                listener.onInput(key);
            }
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Changes visibility only; the keys were already built in the constructor.
     */
    public void show() {
        setVisibility(VISIBLE);
    }
}
