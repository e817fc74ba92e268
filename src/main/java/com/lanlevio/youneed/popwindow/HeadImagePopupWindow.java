/*
 * Shows the current user's large avatar in a full-screen, focusable popup over a translucent
 * backdrop. The image is loaded with ImageLoader using NeedApplication.personOptions. Taps on the
 * image go to the caller's listener, and other touches on the popup close it.
 */
package com.lanlevio.youneed.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;

/**
 * @Description: 查看大头像
 * @ClassName: HeadImagePopupWindow 
 */
public class HeadImagePopupWindow extends PopupWindow {
	private View menuview;
	private ImageView iv_pop_head_image;

	public HeadImagePopupWindow(Activity context, View.OnClickListener itemsOnclick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuview = inflater.inflate(R.layout.head_image_pop, null);
		iv_pop_head_image = (ImageView) menuview
				.findViewById(R.id.iv_pop_head_image);
			// Nothing is loaded when the holder has no user, so the ImageView keeps whatever the
			// layout gives it.
			if (NeedApplication.getHolder().getUser() != null) {
				ImageLoader.getInstance().displayImage(
						NeedApplication.getHolder().getUser()
								.getBig_icon_url(), iv_pop_head_image, NeedApplication.personOptions);
			}

		iv_pop_head_image.setOnClickListener(itemsOnclick);
		// 设置弹出窗体的View
		this.setContentView(menuview);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);// 布局height

		// 设置弹出窗体可点击

		this.setFocusable(true);

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		//设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//menuview添加OnTouchListener监听，触屏时销毁弹出框
		menuview.setOnTouchListener(new View.OnTouchListener() {
        	@Override
			public boolean onTouch(View v, MotionEvent event) {
        		// Touches not consumed by a child, such as the clickable image, reach this
        		// listener. The isShown check limits dismissal to a visible popup, and returning
        		// true consumes the event.
        		if(menuview!=null&&menuview.isShown())
				dismiss();
                return true;
			}
		});
	}

}
