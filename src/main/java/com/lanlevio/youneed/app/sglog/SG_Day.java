/*
 * A serializable pair of date strings, stored as given with no parsing or check that the first
 * date comes before the last; either may be null.
 */
package com.lanlevio.youneed.app.sglog;

import java.io.Serializable;

/**
 * The first and last day that hold construction logs (query_kgdate), bounding the calendar.
 */
public class SG_Day implements Serializable {

    /**
     * Held as text, so comparing or stepping days needs parsing first.
     */
    private String first_date;
    private String last_date;

    public String getFirst_date() {
        return first_date;
    }

    public void setFirst_date(String first_date) {
        this.first_date = first_date;
    }

    public String getLast_date() {
        return last_date;
    }

    public void setLast_date(String last_date) {
        this.last_date = last_date;
    }


}
