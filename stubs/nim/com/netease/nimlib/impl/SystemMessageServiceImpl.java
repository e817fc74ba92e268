// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
package com.netease.nimlib.impl;

import android.content.ContentValues;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

class SystemMessageServiceImpl implements SystemMessageService {
    @Override
    public InvocationFuture<List<SystemMessage>> querySystemMessages(int offset, int limit) {
        return LocalFuture.success(querySystemMessagesBlock(offset, limit));
    }

    @Override
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        NimStore store = NimCore.store();
        return store == null ? new ArrayList<SystemMessage>() : store.querySystemMessages(offset, limit);
    }

    @Override
    public int querySystemMessageUnreadCountBlock() {
        NimStore store = NimCore.store();
        return store == null ? 0 : store.count("SELECT COUNT(*) FROM sysmsg WHERE unread = 1");
    }

    @Override
    public void resetSystemMessageUnreadCount() {
        NimStore store = NimCore.store();
        if (store != null) {
            ContentValues v = new ContentValues();
            v.put("unread", 0);
            store.getWritableDatabase().update("sysmsg", v, null, null);
            Observers.notify("systemUnread", 0);
        }
    }

    @Override
    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        NimStore store = NimCore.store();
        if (store != null) {
            ContentValues v = new ContentValues();
            v.put("status", status.name());
            store.getWritableDatabase().update("sysmsg", v, "id = ?", new String[]{String.valueOf(messageId)});
        }
    }

    @Override
    public void deleteSystemMessage(long messageId) {
        NimStore store = NimCore.store();
        if (store != null) {
            store.getWritableDatabase().delete("sysmsg", "id = ?", new String[]{String.valueOf(messageId)});
        }
    }

    @Override
    public void clearSystemMessages() {
        NimStore store = NimCore.store();
        if (store != null) {
            store.getWritableDatabase().delete("sysmsg", null, null);
            Observers.notify("systemUnread", 0);
        }
    }
}
