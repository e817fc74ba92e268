/*
 * Lets the current screens build the app's alert from a plain Context. The constructor casts that
 * context to Activity, so a context that is not an Activity throws ClassCastException.
 */
package com.lanlevio.youneed.common.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * The current screens' name for the app's own alert base, com.lanlevio.youneed.dialog.AbstractBaseAlert:
 * same dialog, same OnPressOKButtonListener / OnPressCancelButtonListener (inherited member types).
 */
public abstract class AbstractBaseAlert extends com.lanlevio.youneed.dialog.AbstractBaseAlert {

    public AbstractBaseAlert(Context context) {
        super((Activity) context);
    }
}
