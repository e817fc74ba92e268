// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// A sent message is stored in the account's database, shows in its session's history and in the
// recent sessions, and the status and recent-session observers hear of it. With no chat server,
// a one-to-one message reaches the other account's database on this device, unread.
package com.netease.nimlib.impl;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

class MsgServiceImpl implements MsgService {
    private String chattingAccount;
    private SessionTypeEnum chattingType;

    /**
     * The resend flag is ignored, so a retry goes through the same save and delivery steps as a
     * first send, while the SDK uses the flag to mark a resend of a message that failed.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        NimStore store = NimCore.store();
        if (store == null) {
            message.setStatus(MsgStatusEnum.fail);
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        message.setStatus(MsgStatusEnum.success);
        store.saveMessage(message, false);
        if (message.getSessionType() == SessionTypeEnum.P2P && !store.account.equals(message.getSessionId())) {
            NimStore peer = new NimStore(NimCore.context, message.getSessionId());
            peer.saveMessage(IMMessageImpl.incoming(message, store.account), true);
            peer.close();
        }
        Observers.notify("msgStatus", message);
        Observers.notify("recentContact", store.queryRecent(message.getSessionId(), message.getSessionType()));
        return LocalFuture.success(null);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        NimStore store = NimCore.store();
        if (store == null) {
            return LocalFuture.success((List<IMMessage>) new ArrayList<IMMessage>());
        }
        return LocalFuture.success(store.queryMessages(anchor.getSessionId(), anchor.getSessionType(), anchor.getTime(),
                direction == QueryDirectionEnum.QUERY_OLD, limit, asc));
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        return LocalFuture.success(queryRecentContactsBlock());
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        NimStore store = NimCore.store();
        return store == null ? new ArrayList<RecentContact>() : store.queryRecent(null, null);
    }

    @Override
    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        NimStore store = NimCore.store();
        if (store != null && saveToDB) {
            // The time argument is not passed on when the contact is saved, while the SDK keeps it
            // as the new contact's time; here it only reaches the unsaved object built below.
            store.addRecent(contactId, sessionType, tag);
            List<RecentContact> saved = store.queryRecent(contactId, sessionType);
            Observers.notify("recentContact", saved);
            return saved.get(0);
        }
        RecentContactImpl r = new RecentContactImpl();
        r.contactId = contactId;
        r.sessionType = sessionType;
        r.tag = tag;
        r.time = time;
        r.msgType = MsgTypeEnum.undef;
        r.msgStatus = MsgStatusEnum.success;
        return r;
    }

    @Override
    public void deleteRecentContact(RecentContact recent) {
        NimStore store = NimCore.store();
        if (store != null && recent != null) {
            store.deleteRecent(recent.getContactId(), recent.getSessionType());
            Observers.notify("recentContactDeleted", recent);
        }
    }

    @Override
    public void updateRecent(RecentContact recent) {
        NimStore store = NimCore.store();
        if (store != null && recent != null) {
            store.updateRecent(recent.getContactId(), recent.getSessionType(), null, recent.getTag());
            Observers.notify("recentContact", store.queryRecent(recent.getContactId(), recent.getSessionType()));
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        NimStore store = NimCore.store();
        if (store != null) {
            store.updateRecent(account, sessionType, 0, null);
            Observers.notify("recentContact", store.queryRecent(account, sessionType));
        }
    }

    @Override
    public int getTotalUnreadCount() {
        NimStore store = NimCore.store();
        return store == null ? 0 : store.totalUnread();
    }

    @Override
    public void setChattingAccount(String account, SessionTypeEnum sessionType) {
        chattingAccount = account;
        chattingType = sessionType;
        if (account != null && sessionType != null && !MSG_CHATTING_ACCOUNT_ALL.equals(account)) {
            clearUnreadCount(account, sessionType);
        }
    }

    @Override
    public void clearChattingHistory(String account, SessionTypeEnum sessionType) {
        NimStore store = NimCore.store();
        if (store != null) {
            store.clearHistory(account, sessionType);
        }
    }

    @Override
    public void clearMsgDatabase(boolean clearRecent) {
        NimStore store = NimCore.store();
        if (store != null) {
            store.clearMessages(clearRecent);
        }
    }

    /**
     * With no chat server, a notification reaches this device only when it is addressed to the
     * account logged in here; it then goes to the observers and to the app's broadcast receiver.
     */
    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        String me = NimCore.account();
        if (me == null) {
            return LocalFuture.failed(ResponseCode.RES_FORBIDDEN);
        }
        notification.setFromAccount(me);
        notification.setTime(System.currentTimeMillis());
        if (notification.getSessionType() == SessionTypeEnum.P2P && me.equals(notification.getSessionId())) {
            Observers.notify("customNotification", notification);
            String pkg = NimCore.context.getPackageName();
            Intent intent = new Intent(pkg + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
            intent.setPackage(pkg);
            intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", notification);
            NimCore.context.sendBroadcast(intent);
        }
        return LocalFuture.success(null);
    }
}
