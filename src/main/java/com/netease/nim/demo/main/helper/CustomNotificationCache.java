/*
 * Keeps one process-wide, bounded list of received custom notifications, newest at the front.
 * getInstance lazily creates the shared cache under the class lock. addCustomNotification locks
 * the instance, so concurrent adds keep the bound.
 */
package com.netease.nim.demo.main.helper;

import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.LinkedList;

/**
 * The custom notifications (work-center pushes) received since start, newest first, at most 100.
 */
public class CustomNotificationCache {

    private static final int MAX = 100;
    private static CustomNotificationCache instance;
    private final LinkedList<CustomNotification> notifications = new LinkedList<>();

    public static synchronized CustomNotificationCache getInstance() {
        if (instance == null) {
            instance = new CustomNotificationCache();
        }
        return instance;
    }

    public synchronized void addCustomNotification(CustomNotification notification) {
        // Null notifications are ignored and do not displace stored ones.
        if (notification == null) {
            return;
        }
        notifications.addFirst(notification);
        // With 100 stored, adding one makes 101, so the oldest (last) is dropped.
        while (notifications.size() > MAX) {
            notifications.removeLast();
        }
    }
}
