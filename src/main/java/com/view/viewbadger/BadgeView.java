/*
 * Styles itself as a small bold white-on-red rounded label. When given a target, it moves that
 * target into a new FrameLayout placed where the target was and adds itself above it in the
 * top-right corner. The badge is created GONE, so callers set its text and make it visible.
 */
package com.view.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count badge pinned to the top-right corner of a target view. The target is wrapped
 * in a FrameLayout in its place; the badge starts hidden.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setTextColor(Color.WHITE);
        int pad = dip(5);
        setPadding(pad, 0, pad, 0);
        float r = dip(8);
        // The eight radii are x/y pairs for the four corners, all 8dp, which gives a pill-shaped
        // background.
        ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        bg.getPaint().setColor(Color.parseColor("#CCFF0000"));
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);
        // A null target leaves the badge unattached, for the caller to place.
        if (target != null) {
            applyTo(target);
        }
    }

    private void applyTo(View target) {
        ViewParent parent = target.getParent();
        // A target that has not yet been added to a ViewGroup is left alone, and the badge stays
        // unattached.
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        int index = group.indexOfChild(target);
        // The target must leave its parent before the container can take it, since a view has one
        // parent. The container takes the target's index and layout params, so its siblings keep
        // their places.
        group.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        group.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams blp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        blp.setMargins(0, dip(5), dip(5), 0);
        container.addView(this, blp);
        group.invalidate();
    }

    private int dip(float dp) {
        // Converts dp to pixels and truncates; for example 5dp at density 2 gives 10px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
