// Stand-in for Umeng social share (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private boolean toast;

    /** whether the share result is also shown as a toast */
    public void openToast() {
        toast = true;
    }

    public boolean isToastOpen() {
        return toast;
    }

    /** the stand-in starts no sign-in activity, so no handler waits for a result */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
