/*
 * Opens AppItemDocGroupListActivity as its type 2 list by writing extras onto the launch intent
 * before the parent's onCreate runs.
 */
package com.lanlevio.youneed.app.doc;

import android.content.Intent;
import android.os.Bundle;

/**
 * 资料查阅记录: the files recently read, opened from the workbench with extras typeflag and flag
 * (zi_liao_shi or kuai_su_yue_tu). It is AppItemDocGroupListActivity's type 2 list, whose
 * typeFlag extra the workbench sends as "typeflag".
 */
public class AppItemDocHistoryActivity extends AppItemDocGroupListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("type", 2);
        // An explicit typeFlag wins; typeflag is copied over only when typeFlag is absent.
        if (!intent.hasExtra("typeFlag") && intent.hasExtra("typeflag")) {
            intent.putExtra("typeFlag", intent.getStringExtra("typeflag"));
        }
        super.onCreate(savedInstanceState);
    }
}
