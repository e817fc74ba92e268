/*
 * Bare FrameLayout subclass. Having only the Context constructor, it can be created in code but
 * not inflated from layout XML.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.widget.FrameLayout;

public class IMFrameView extends FrameLayout {

	public IMFrameView(Context context) {
		super(context);
	}

}
