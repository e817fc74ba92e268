/*
 * Callback contract passing a single int position.
 */
package com.view.calendar;

public interface oncalendar_task
{
    public void OnCalendarListener(int position);
}
