/*
 * Shows a display-sized popup with three option rows over a transparent_gray backdrop. All three
 * rows share the caller's listener, which can tell them apart by view id, and tapping anywhere
 * else closes the popup.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanlevio.youneed.R;

public class MySpaceFabuPopwindow extends PopupWindow {


    private int width;
    private int height;
    private View mainView;//整个Popupwindow的View
    private LinearLayout llGuize;
    private LinearLayout llFabu;
    private LinearLayout llWode;


    public MySpaceFabuPopwindow(Activity paramActivity, View.OnClickListener paramOnClickListener) {
        super(paramActivity);

        WindowManager wm = (WindowManager) paramActivity.getSystemService(Context.WINDOW_SERVICE);
        // Sized to the default display so the backdrop covers the whole screen.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        mainView = LayoutInflater.from(paramActivity).inflate(R.layout.story_new_popwindow, null);
        llGuize= (LinearLayout) mainView.findViewById(R.id.ll_fabuguize);
        llFabu= (LinearLayout) mainView.findViewById(R.id.ll_fabu);
        llWode= (LinearLayout) mainView.findViewById(R.id.ll_wode);
        // With a null listener, the rows get no click handler of their own.
        if (paramOnClickListener != null) {
            llFabu.setOnClickListener(paramOnClickListener);
            llWode.setOnClickListener(paramOnClickListener);
            llGuize.setOnClickListener(paramOnClickListener);
        }
        setContentView(mainView);
        setWidth(width);
        setHeight(height);
        setAnimationStyle(R.style.AnimTools);

        setBackgroundDrawable(new ColorDrawable(paramActivity.getResources().getColor(R.color.transparent_gray)));

        // Clicks that no row handles reach mainView and close the window, so tapping the backdrop
        // dismisses it.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }


}
