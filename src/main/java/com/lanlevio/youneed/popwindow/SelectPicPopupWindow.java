/*
 * Wraps a SelectHeadPopupWindow, relabels its two buttons with the caller's texts and passes show
 * and dismiss through to it.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.lanlevio.youneed.R;

/**
 * The two-choice bottom menu of SelectHeadPopupWindow with the caller's own labels (e.g. 拍照 /
 * 从相册中选取): the first is item_popupwindows_camera, the second item_popupwindows_Photo.
 * It holds the window rather than being one, so that showAtLocation(findViewById(..), ..) has one
 * meaning (PopupWindow also takes an IBinder there).
 */
public class SelectPicPopupWindow {

	/**
	 * Created once in the constructor and never replaced, so every show and dismiss acts on the
	 * same window.
	 */
	private SelectHeadPopupWindow window;

	/**
	 * The texts are set after the held window is built, replacing whatever its layout put there.
	 */
	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnclick, String first, String second) {
		window = new SelectHeadPopupWindow(context, itemsOnclick);
		((Button) window.getContentView().findViewById(R.id.item_popupwindows_camera)).setText(first);
		((Button) window.getContentView().findViewById(R.id.item_popupwindows_Photo)).setText(second);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		window.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		window.dismiss();
	}
}
