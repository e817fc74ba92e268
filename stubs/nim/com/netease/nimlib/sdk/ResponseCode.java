// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_ENONEXIST = 404;
    int RES_EPARAM = 414;
    int RES_FORBIDDEN = 403;
    int RES_TEAM_ENOTEXIST = 803;
    int RES_EXCEPTION = 1000;
}
