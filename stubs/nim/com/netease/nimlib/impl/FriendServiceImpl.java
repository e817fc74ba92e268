// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// A direct add makes the friend at once; a verify request is kept as a system message until
// it is answered with ackAddFriendRequest.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class FriendServiceImpl implements FriendService {
    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        if (data == null || data.getAccount() == null || data.getAccount().equals(store.account)) {
            return LocalFuture.failed(ResponseCode.RES_EPARAM);
        }
        if (data.getVerifyType() == VerifyType.DIRECT_ADD) {
            store.putKey("friend", data.getAccount(), true);
            Observers.notify("friendChanged", Collections.singletonList(data.getAccount()));
        } else {
            // Unlike the real SDK, which sends a verify request through its server to the other
            // account, this saves it as an AddFriend system message in the requester's own store,
            // with this account as sender and the requested account as target.
            SystemMessage m = store.saveSystemMessage(SystemMessageType.AddFriend, store.account, data.getAccount(), data.getMsg());
            Observers.notify("systemMessage", m);
        }
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> ackAddFriendRequest(String account, boolean agree) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        if (agree) {
            store.putKey("friend", account, true);
            Observers.notify("friendChanged", Collections.singletonList(account));
        }
        ContentValues v = new ContentValues();
        v.put("status", (agree ? SystemMessageStatus.passed : SystemMessageStatus.declined).name());
        store.getWritableDatabase().update("sysmsg", v, "type = ? AND (from_account = ? OR target_id = ?)",
                new String[]{SystemMessageType.AddFriend.name(), account, account});
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<Void> deleteFriend(String account) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        store.putKey("friend", account, false);
        Observers.notify("friendChanged", Collections.singletonList(account));
        return LocalFuture.success(null);
    }

    @Override
    public List<String> getFriendAccounts() {
        NimStore store = NimCore.store();
        return store == null ? new ArrayList<String>() : store.column("SELECT account FROM friend");
    }

    @Override
    public List<Friend> getFriends() {
        List<Friend> list = new ArrayList<>();
        for (String a : getFriendAccounts()) {
            list.add(new Friend(a, null));
        }
        return list;
    }

    @Override
    public boolean isMyFriend(String account) {
        return getFriendAccounts().contains(account);
    }

    @Override
    public boolean isNeedMessageNotify(String account) {
        NimStore store = NimCore.store();
        return store == null || store.column("SELECT account FROM mute WHERE account = ?", account).isEmpty();
    }

    @Override
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        store.putKey("mute", account, !notify);
        return LocalFuture.success(null);
    }
}
