package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.lanlevio.youneed.R;

/**
 * The two-choice bottom menu of SelectHeadPopupWindow with the caller's own labels (e.g. 拍照 /
 * 从相册中选取): the first is item_popupwindows_camera, the second item_popupwindows_Photo.
 */
public class SelectPicPopupWindow extends SelectHeadPopupWindow {

	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnclick, String first, String second) {
		super(context, itemsOnclick);
		((Button) getContentView().findViewById(R.id.item_popupwindows_camera)).setText(first);
		((Button) getContentView().findViewById(R.id.item_popupwindows_Photo)).setText(second);
	}
}
