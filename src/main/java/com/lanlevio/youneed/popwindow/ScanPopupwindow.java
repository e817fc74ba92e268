/*
 * Shows a full-screen overlay with a code text and two rows, share and scan, that both report to
 * the caller's click listener. A tap elsewhere on the backdrop closes it.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.youneed.R;

/**
 * @Description:扫码页面点击分享code的PopupWindow
 */
public class ScanPopupwindow extends PopupWindow {
    private LinearLayout llShare;
    private LinearLayout llScan;
    private TextView tvCode;
    private int width;
    private int height;
    private View mainView;

    /**
     * Both rows get the same listener, so the caller tells them apart by view id. A null listener
     * leaves the rows with no handler.
     */
    public ScanPopupwindow(Activity paramActivity, String txtCode, OnClickListener paramOnClickListener) {
        // Width and height come from the default display, so the overlay covers the whole screen.
        WindowManager wm = (WindowManager) paramActivity.getSystemService(paramActivity.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mainView = LayoutInflater.from(paramActivity).inflate(R.layout.popupwindow_scan, null);
        llShare = (LinearLayout) mainView.findViewById(R.id.ll_scan_share);
        llScan = (LinearLayout) mainView.findViewById(R.id.ll_scan_scan_code);
        tvCode = (TextView) mainView.findViewById(R.id.tv_pop_code);
        tvCode.setText(txtCode);
        if (paramOnClickListener != null) {
            llShare.setOnClickListener(paramOnClickListener);
            llScan.setOnClickListener(paramOnClickListener);
        }

        setContentView(this.mainView);
        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.AnimTools);
        setBackgroundDrawable(new ColorDrawable(paramActivity.getResources().getColor(R.color.transparent_gray)));
        // Taps that reach the backdrop close the window, while the rows' own listeners handle taps
        // on them when a listener was given.
        mainView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
    }
}
