/*
 * A FrameLayout subclass that adds only a single-argument Context constructor.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.widget.FrameLayout;

public class TongJiFrameView extends FrameLayout {

	public TongJiFrameView(Context context) {
		super(context);
	}

}
