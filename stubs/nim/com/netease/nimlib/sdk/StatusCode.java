// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR, FORBIDDEN;

    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR || this == FORBIDDEN;
    }
}
