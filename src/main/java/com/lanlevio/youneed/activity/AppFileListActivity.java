package com.lanlevio.youneed.activity;

/**
 * 文件类应用（工程进度、文件传达、预决算、实测实量、知识库）的记录：与 AppImageListActivity 同一个界面（zfile_group）。
 */
public class AppFileListActivity extends AppImageListActivity {
}
