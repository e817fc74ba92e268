// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// The account logged in can update its own card; cards are kept in the account's database.
// As NIM's server answers any account's card, another account's card is read from its database on this device.
package com.netease.nimlib.impl;

import android.content.ContentValues;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class UserServiceImpl implements UserService {
    @Override
    public NimUserInfo getUserInfo(String account) {
        NimStore store = NimCore.store();
        if (store == null || account == null) {
            return null;
        }
        if (account.equals(store.account)) {
            return store.queryUser(account);
        }
        NimStore other = new NimStore(NimCore.context, account);
        try {
            return other.queryUser(account);
        } finally {
            other.close();
        }
    }

    @Override
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        for (String a : accounts) {
            NimUserInfo u = getUserInfo(a);
            if (u != null) {
                list.add(u);
            }
        }
        return list;
    }

    @Override
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return LocalFuture.success(getUserInfoList(accounts));
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        ContentValues v = new ContentValues();
        for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) {
            Object value = e.getValue();
            switch (e.getKey()) {
                case Name:
                    v.put("name", value == null ? null : value.toString());
                    break;
                case AVATAR:
                    v.put("avatar", value == null ? null : value.toString());
                    break;
                case SIGNATURE:
                    v.put("signature", value == null ? null : value.toString());
                    break;
                case GENDER:
                    v.put("gender", value == null ? null : Integer.valueOf(value.toString()));
                    break;
                case EMAIL:
                    v.put("email", value == null ? null : value.toString());
                    break;
                case BIRTHDAY:
                    v.put("birthday", value == null ? null : value.toString());
                    break;
                case MOBILE:
                    v.put("mobile", value == null ? null : value.toString());
                    break;
                case EXTEND:
                    v.put("extension", value == null ? null : value.toString());
                    break;
            }
        }
        store.updateUser(store.account, v);
        Observers.notify("userInfoUpdate", Collections.singletonList((NimUserInfo) store.queryUser(store.account)));
        return LocalFuture.success(null);
    }
}
