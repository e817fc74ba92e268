// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// Holds the SDK state: the context, the login status and the open store of the logged-in account.
// The app passes the saved LoginInfo to init() to log in again at start, as with the real SDK.
package com.netease.nimlib.impl;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;

import java.util.HashMap;
import java.util.Map;

public class NimCore {
    public static volatile boolean notificationOn = true;
    public static volatile StatusBarNotificationConfig notificationConfig;

    static Context context;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static NimStore store;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        ObserveImpl observe = new ObserveImpl();
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(SystemMessageService.class, new SystemMessageServiceImpl());
        services.put(TeamService.class, new TeamServiceImpl());
        services.put(FriendService.class, new FriendServiceImpl());
        services.put(UserService.class, new UserServiceImpl());
        services.put(NosService.class, new NosServiceImpl());
        services.put(AuthServiceObserver.class, observe);
        services.put(MsgServiceObserve.class, observe);
        services.put(SystemMessageObserver.class, observe);
        services.put(TeamServiceObserver.class, observe);
        services.put(FriendServiceObserve.class, observe);
        services.put(UserServiceObserve.class, observe);
    }

    public static synchronized void init(Context c, LoginInfo info, SDKOptions options) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        if (store != null) {
            // a new start (a new host in the same JVM under test) keeps no store of the last one's files
            store.close();
            store = null;
        }
        if (options != null && options.statusBarNotificationConfig != null) {
            notificationConfig = options.statusBarNotificationConfig;
        }
        if (info != null && !TextUtils.isEmpty(info.getAccount())) {
            // Unlike the real SDK, which logs in again through its server, a saved account is
            // marked LOGINED here at once, with no check of its token.
            open(info.getAccount());
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        T service = (T) services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no such service: " + clazz.getName());
        }
        return service;
    }

    public static synchronized StatusCode getStatus() {
        return status;
    }

    /** The account logged in, or null. */
    public static synchronized String account() {
        return store == null ? null : store.account;
    }

    static synchronized NimStore store() {
        return store;
    }

    static synchronized void open(String account) {
        if (store != null && !store.account.equals(account)) {
            store.close();
            store = null;
        }
        if (store == null) {
            store = new NimStore(context, account);
        }
        setStatus(StatusCode.LOGINED);
    }

    static synchronized void close() {
        if (store != null) {
            store.close();
            store = null;
        }
        setStatus(StatusCode.UNLOGIN);
    }

    private static void setStatus(StatusCode code) {
        if (status != code) {
            status = code;
            Observers.notify("onlineStatus", code);
        }
    }
}
