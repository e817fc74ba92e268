/*
 * Supplies the timeline value used when querying for newer data.
 */
package com.lanlevio.youneed.interfaces;

public interface QueryTimelineAble {

    public long timeline();
}
