/*
 * FrameLayout subclass that adds nothing beyond its one-argument constructor.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.widget.FrameLayout;

public class AddressFrameView extends FrameLayout {
	
	
	/**
	 * 构造对象
	 * @param context 上下文
	 */
	public AddressFrameView(Context context) {
		super(context);
		
	}
}
