// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit): a small local replacement.
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** An EditText with an icon on the left and, while it holds text and has focus, a clear button on the right. */
public class ClearableEditTextWithIcon extends EditText {
    private Drawable icon;
    private final Drawable clear;

    public ClearableEditTextWithIcon(Context context) {
        this(context, null);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clear = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDrawables();
            }
        });
    }

    public void setIconResource(int resId) {
        icon = getResources().getDrawable(resId, null);
        showDrawables();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showDrawables();
    }

    private void showDrawables() {
        boolean showClear = clear != null && isFocused() && getText().length() > 0;
        setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        if (showClear) {
            Drawable[] d = getCompoundDrawables();
            setCompoundDrawables(d[0], d[1], clear, d[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - right.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
