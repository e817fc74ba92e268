/*
 * A horizontal RadioGroup that restyles its children. updateBackground gives each child a
 * StateListDrawable: a TINT-filled shape when checked and a white one otherwise, both outlined
 * with a 1dp TINT stroke. Only the outer corners of the first and last child are rounded.
 * RadioButtons also lose their button drawable and get white text when checked, TINT text
 * otherwise. onFinishInflate runs this once for children declared in XML.
 */
package com.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Segmented control: its RadioButton children drawn as one outlined bar with rounded ends; the
 * checked segment is filled. Call updateBackground() after adding or removing buttons.
 */
public class SegmentedGroup extends RadioGroup {

    private static final int TINT = Color.parseColor("#3f8cf6");
    private final float radius;
    private final int stroke;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        stroke = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    public void updateBackground() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Only the first child gets left radii and only the last gets right radii; a single
            // child gets both, so it is rounded all round.
            float l = i == 0 ? radius : 0;
            float r = i == count - 1 ? radius : 0;
            // GradientDrawable reads corners in the order top-left, top-right, bottom-right,
            // bottom-left, with an x and a y radius for each.
            float[] radii = {l, l, r, r, r, r, l, l};
            StateListDrawable bg = new StateListDrawable();
            // The checked entry must come before the empty state set, because StateListDrawable
            // uses the first match and the empty set matches every state.
            bg.addState(new int[]{android.R.attr.state_checked}, shape(radii, TINT));
            bg.addState(new int[]{}, shape(radii, Color.WHITE));
            child.setBackgroundDrawable(bg);
            // Applies only to RadioButton children; any other child gets the background but keeps
            // its own text colour.
            if (child instanceof RadioButton) {
                ((RadioButton) child).setButtonDrawable(null);
                ((RadioButton) child).setTextColor(new ColorStateList(
                        new int[][]{{android.R.attr.state_checked}, {}}, new int[]{Color.WHITE, TINT}));
            }
        }
    }

    /**
     * Each call makes a new GradientDrawable, so every segment and state has its own drawable.
     */
    private GradientDrawable shape(float[] radii, int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadii(radii);
        d.setColor(fill);
        d.setStroke(stroke, TINT);
        return d;
    }
}
