/*
 * Shows the add-friend screen, or in project mode the join-project screen, on the parent
 * activity's layout. onCreate reads the project_mode extra, relabels the entries and hides those
 * that do not apply. onClick then opens the matching screen for each entry and passes projectMode
 * on to the ID search.
 */
package com.lanlevio.youneed.contact.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.adapter.MobileContactAdapter;
import com.lanlevio.youneed.user.activity.MyQrCodeActivity;
import com.lanlevio.youneed.zbar.ZbarNewActivity;

/**
 * 添加好友 / 加入项目 (extra project_mode): the app's add-friend screen (activity.AddFriendsActivity,
 * same layout and entries) with its entries leading to the current screens: scan a code, the
 * phone's contacts, search by ID (a project ID in project mode) and my QR card.
 */
public class AddFriendsActivity extends com.lanlevio.youneed.activity.AddFriendsActivity {

    /**
     * Set once in onCreate from the project_mode extra, false when absent, and read later by
     * onClick, so it stays fixed for the life of the screen.
     */
    private boolean projectMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        projectMode = getIntent().getBooleanExtra("project_mode", false);
        View input = findViewById(R.id.include_input);
        // The ID input entry is shown in both modes; only its label changes.
        input.setVisibility(View.VISIBLE);
        ((TextView) input.findViewById(R.id.tv_name)).setText(projectMode ? "输入项目ID加入项目" : "输入ID添加好友");
        if (projectMode) {
            ((TextView) findViewById(R.id.tv_titlebar_name)).setText("加入项目");
            ((TextView) findViewById(R.id.include_scan).findViewById(R.id.tv_name)).setText("扫一扫加入项目");
            // In project mode only the scan and ID entries stay visible, so the phone-contacts and
            // QR-card branches of onClick are reached only in friend mode.
            findViewById(R.id.include_phone).setVisibility(View.GONE);
            findViewById(R.id.ll_show_Qr_code).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_scan:
                startActivity(new Intent(this, ZbarNewActivity.class));
                break;
            case R.id.include_phone:
                startActivity(new Intent(this, MobileContactActivity.class)
                        .putExtra("Type", MobileContactAdapter.MobileContactType.TYPE_SHOW_ADD_FRIEND));
                break;
            case R.id.include_input:
                // search_pro carries projectMode, so the same search screen looks up a project ID
                // instead of a user ID.
                startActivity(new Intent(this, SearchFriendsActivity.class).putExtra("search_pro", projectMode));
                break;
            case R.id.ll_show_Qr_code:
                startActivity(new Intent(this, MyQrCodeActivity.class).putExtra("isPerson", true));
                break;
            default:
                // Any other clicked view goes to the parent's click handling.
                super.onClick(v);
                break;
        }
    }
}
