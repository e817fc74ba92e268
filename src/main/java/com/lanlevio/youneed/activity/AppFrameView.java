/*
 * A FrameLayout subclass adding nothing beyond its single-context constructor.
 */
package com.lanlevio.youneed.activity;

import android.content.Context;
import android.widget.FrameLayout;

public class AppFrameView extends FrameLayout {

    public AppFrameView(Context context) {
        super(context);

    }

}
