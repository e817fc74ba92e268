package com.lanlevio.youneed.app.workpoint;

/**
 * 施工交底 list opened from the workbench and the app centre (extras flag, title, from,
 * formWorkTop, zfile_group). The screen is AppItemWorkPointListActivity; this is the name its
 * callers use.
 */
public class WorkPointListActivity extends AppItemWorkPointListActivity {
}
