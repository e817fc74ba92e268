// Stand-in for the collapsible calendar widget (com.eroad.widget.calendar), which no registry
// serves: the selected day, the view's mode and the days that can be reached.
package com.eroad.widget.calendar.manager;

import org.joda.time.LocalDate;

public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private LocalDate selected;
    private State state;
    private final LocalDate minDate;
    private final LocalDate maxDate;

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        this.selected = selected;
        this.state = state;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    public LocalDate getSelectedDay() {
        return selected;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /** selects the day if it lies between the first and last reachable days */
    public boolean selectDay(LocalDate day) {
        if (day == null || (minDate != null && day.isBefore(minDate)) || (maxDate != null && day.isAfter(maxDate))) {
            return false;
        }
        selected = day;
        return true;
    }
}
