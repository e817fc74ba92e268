package com.lanlevio.youneed.activity;

/**
 * 一天的物资出库记录：与 AppWuZiListDetailActivity 同一个界面（daterecord、zfile_group）。
 */
public class AppWuZiOutListDetailActivity extends AppWuZiListDetailActivity {
}
