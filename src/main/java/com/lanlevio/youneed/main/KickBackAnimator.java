/*
 * Evaluates an ease-out curve with overshoot between two float values, mapping the animation
 * fraction onto a time scale set by setDuration.
 */
package com.lanlevio.youneed.main;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {

    private final float overshoot = 1.70158f;
    /**
     * Stays 0 until setDuration is called, and calculate divides by it, so set it first.
     */
    float duration = 0.0f;

    public KickBackAnimator() {

    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    @Override
    public Float evaluate(float fract, Float begin, Float end) {
        float t = fract * duration;
        float b = begin;
        float c = end - begin;
        float d = duration;
        return calculate(t, b, c, d);
    }

    public Float calculate(float t, float b, float c, float d) {
        return c * ((t = t / d - 1) * t * ((overshoot + 1) * t + overshoot) + 1) + b;
    }

}
