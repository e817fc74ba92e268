/*
 * Builds a full-screen, transparent popup menu from `popwindow_chat` with four text entries that
 * share one caller-supplied click listener. A tap on the surrounding content view itself dismisses
 * the popup. The two `showAsDropDown` overloads place the popup under an anchor. On API level 24
 * exactly they compute the position themselves and call `showAtLocation`; every other level uses
 * PopupWindow's own drop-down placement.
 */
package com.lanlevio.youneed.common.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlevio.youneed.R;

public class AddChatPopupwindow extends PopupWindow {
    private TextView addFriendView,addChatView,scanCodeView,addProjectView;
    private View contentView;
    private int screenWidth;
    private int screenHeight;

    public AddChatPopupwindow(Activity context, View.OnClickListener listener) {
        super(context);
        // 获取屏幕的宽高
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The size is read from the default display, so the popup covers the whole screen and the
        // transparent area around the entries acts as the tap-to-close zone.
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        contentView = LayoutInflater.from(context).inflate(
                R.layout.popwindow_chat, null);
        // 设置按钮监听
        addFriendView = (TextView) contentView.findViewById(R.id.ll_add_friend);
        addChatView = (TextView) contentView.findViewById(R.id.ll_add_chat);
        scanCodeView =  (TextView) contentView.findViewById(R.id.ll_scan_code);
        addProjectView = (TextView) contentView.findViewById(R.id.ll_add_project);

        // With a null listener the entries get no click handler, and only the background tap does
        // anything.
        if (listener != null) {
            addFriendView.setOnClickListener(listener);
            addChatView.setOnClickListener(listener);
            scanCodeView.setOnClickListener(listener);
            addProjectView.setOnClickListener(listener);
        }

        // 设置SelectPicPopupWindow的View
        this.setContentView(contentView);
        // 设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(screenWidth);
        // 设置SelectPicPopupWindow弹出窗体的高
        this.setHeight(screenHeight);

        // 设置SelectPicPopupWindow弹出窗体的动画
        this.setAnimationStyle(R.style.toppopwindow_anim_style);

        // 实例化一个ColorDrawable颜色为透明
        // 设置SelectPicPopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        // The listener is set on the root view, so only taps that no child consumes reach it and
        // close the popup.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showAsDropDown(View anchor, int x, int y) {
        // On this level x is used as a window coordinate rather than an offset from the anchor.
        // The top edge is the anchor's top plus its height plus y: for example, top 200, height 48
        // and y 10 gives 258.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {//如果为7.0，
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int gravity = Gravity.NO_GRAVITY;
            showAtLocation(anchor, gravity, x, location[1] + anchor.getHeight() + y);
        } else {
            super.showAsDropDown(anchor, x, y);
        }
    }

    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {//如果为7.0，
            // This is the same placement with both offsets at zero, so the popup's top sits right
            // at the anchor's bottom edge in window coordinates.
            int x = 0;
            int y = 0;
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            int gravity = Gravity.NO_GRAVITY;
            showAtLocation(anchor, gravity, x, location[1] + anchor.getHeight() + y);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
