package com.lanlevio.youneed.app.task;

/**
 * 协作任务 list opened from the workbench and the app centre (extras flag, title, from,
 * formWorkTop). The screen is AppItemTaskListActivity; this is the name its callers use.
 */
public class TaskListActivity extends AppItemTaskListActivity {
}
