/*
 * Change callback with one overload per wheel type. Implementers must supply both, and each wheel
 * calls only the overload for its own type.
 */
package com.view.KWheel;

/**
 * Told when the current item of a wheel (a WheelView or a date WheelViewDate) changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onChanged(WheelViewDate wheel, int oldValue, int newValue);
}
