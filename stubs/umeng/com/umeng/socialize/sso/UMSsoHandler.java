// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.sso;

import android.content.Intent;

/** a platform's sign-in; the stand-in starts none, so no result ever comes back to it */
public abstract class UMSsoHandler {
    private boolean added;

    public void addToSocialSDK() {
        // Umeng registers the platform with its share SDK here, while this stub only sets a flag.
        added = true;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
