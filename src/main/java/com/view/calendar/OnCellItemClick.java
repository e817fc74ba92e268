/*
 * Callback CalendarCard invokes with the tapped cell and its tag.
 */
package com.view.calendar;

import android.view.View;

public interface OnCellItemClick {

    public void onCellClick(View v, CardGridItem cell);

}
