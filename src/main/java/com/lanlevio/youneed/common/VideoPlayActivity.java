package com.lanlevio.youneed.common;

/**
 * Plays the video in extra "path". The player is the app's activity.VideoPlayActivity; this is
 * its name for the current screens.
 */
public class VideoPlayActivity extends com.lanlevio.youneed.activity.VideoPlayActivity {
}
