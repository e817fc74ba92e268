/*
 * Builds a popup sized to the full default display, with a translucent gray background and four
 * rows inflated from add_chat_popupwindow. All four rows share the caller's listener, which
 * therefore has to tell them apart by view id. A null listener leaves them without handlers. A
 * click on the root view itself dismisses the popup.
 */
package com.lanlevio.youneed.popwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanlevio.youneed.R;

public class AddChatPopupwindow extends PopupWindow {
	private int width;
	private int height;
	private View mainView;
	private LinearLayout llAddFriend,llAddChat,llYunPan,llPush;
	@SuppressLint("InflateParams")
	public AddChatPopupwindow (final Activity context,View.OnClickListener onClick){
		super(context);
		WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
	    // The raw display size is used for both dimensions, so the popup covers the whole screen
	    // instead of wrapping its content.
	    width = wm.getDefaultDisplay().getWidth();
	    height = wm.getDefaultDisplay().getHeight();
	    mainView = LayoutInflater.from(context).inflate(R.layout.add_chat_popupwindow, null);
	    llAddFriend=(LinearLayout)mainView.findViewById(R.id.ll_add_chat_add_friend);
	    llAddChat=(LinearLayout)mainView.findViewById(R.id.ll_add_chat_add_chat);
	    llYunPan=(LinearLayout)mainView.findViewById(R.id.ll_add_chat_yunpan);
	    llPush=(LinearLayout)mainView.findViewById(R.id.ll_add_chat_push);
	    if (onClick!=null){
	    	llAddFriend.setOnClickListener(onClick);
	    	llAddChat.setOnClickListener(onClick);
	    	llYunPan.setOnClickListener(onClick);
	    	llPush.setOnClickListener(onClick);
	    }
	    setContentView(mainView);
	    setWidth(width);
	    setHeight(height);
	    setAnimationStyle(R.style.AnimTools);
	    setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent_gray)));
	    // Clicks handled by a row's own listener do not reach this handler, so only other taps on
	    // the root view close the popup.
	    mainView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
