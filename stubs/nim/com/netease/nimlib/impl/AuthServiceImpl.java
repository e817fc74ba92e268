// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// There is no chat server: the app's own server checks the password, so any account with a
// token logs in here, and its local store is opened.
package com.netease.nimlib.impl;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

class AuthServiceImpl implements AuthService {
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        NimCore.open(info.getAccount());
        return LocalFuture.success(info);
    }

    @Override
    public void logout() {
        NimCore.close();
    }
}
