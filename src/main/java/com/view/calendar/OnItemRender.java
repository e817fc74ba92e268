/*
 * Lets callers draw cells; isThisMonth is false for padding.
 */
package com.view.calendar;

public interface OnItemRender {

    public void onRender(CheckableLayout view, CardGridItem data, boolean isThisMonth);
}
