// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// Registered observers by event name; events reach them on the main thread.
package com.netease.nimlib.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Observers {
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();

    static synchronized void register(String event, Observer<?> observer, boolean register) {
        List<Observer<?>> list = observers.get(event);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(event, list);
        }
        list.remove(observer);
        if (register) {
            list.add(observer);
        }
    }

    @SuppressWarnings("unchecked")
    static synchronized <T> void notify(String event, final T data) {
        List<Observer<?>> list = observers.get(event);
        if (list == null || list.isEmpty()) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (final Observer<?> o : new ArrayList<>(list)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    ((Observer<T>) o).onEvent(data);
                }
            });
        }
    }
}
