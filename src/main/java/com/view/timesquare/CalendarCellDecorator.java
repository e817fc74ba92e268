package com.view.timesquare;

import java.util.Date;

/**
 * Decorates a calendar cell view for the given date.
 */
public interface CalendarCellDecorator {
  /**
   * Implementations may restyle the given cell to reflect its date.
   */
  void decorate(CalendarCellView cellView, Date date);
}
