// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** a part of a chart that can be hidden and has a text style */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor = Color.BLACK;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** in dp */
    public void setTextSize(float size) {
        // Kept as given; MPAndroidChart clamps the size to 6..24 and stores it in pixels.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
