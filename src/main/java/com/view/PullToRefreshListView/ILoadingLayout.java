package com.view.PullToRefreshListView;

/**
 * The texts of a pull indicator (header or footer).
 */
public interface ILoadingLayout {

    /** Shown while pulling, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once letting go would refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
