/*
 * Shows a full-screen photo menu whose two buttons are relabelled to view or upload the avatar and
 * report to the caller's listener. The cancel button and any release above the button panel close
 * it.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanlevio.youneed.R;

public class SelectHeadPopupWindow extends PopupWindow {

	/**
	 * The camera-id button becomes "view avatar" and is held in item_popupwindows_check, and the
	 * photo-id button becomes "upload avatar" and is held in item_popupwindows_upload.
	 */
	private Button item_popupwindows_check,item_popupwindows_cancel,item_popupwindows_upload;
	private View menuview;
	
	
	public SelectHeadPopupWindow(Activity context, OnClickListener itemsOnclick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.item_popupwindows, null);
		item_popupwindows_check = (Button) menuview
				.findViewById(R.id.item_popupwindows_camera);
		item_popupwindows_cancel = (Button) menuview
				.findViewById(R.id.item_popupwindows_cancel);
		item_popupwindows_upload = (Button) menuview
				.findViewById(R.id.item_popupwindows_Photo);
		
		item_popupwindows_check.setText("查看头像");
		item_popupwindows_upload.setText("上传头像");
		// 取消按钮
		item_popupwindows_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 销毁弹出框
				dismiss();
			}
		});
		// Both buttons share itemsOnclick, so the caller tells them apart by the ids
		// item_popupwindows_camera and item_popupwindows_Photo. These two buttons do not dismiss
		// the window themselves.
		item_popupwindows_check.setOnClickListener(itemsOnclick);
		// 设置按钮监听
		item_popupwindows_upload.setOnClickListener(itemsOnclick);
		
		// 设置SelectHeadPopupWindow的View
		this.setContentView(menuview);
		// 设置SelectHeadPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectHeadPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置SelectHeadPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectHeadPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		menuview.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of ll_popup is measured in the full-screen view's coordinates, so only a
				// release above the panel closes the window. For example, with the top at 900,
				// lifting at y 400 dismisses it and lifting at y 1000 does not. Returning true
				// consumes every touch.
				int height = menuview.findViewById(R.id.ll_popup).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	

}
