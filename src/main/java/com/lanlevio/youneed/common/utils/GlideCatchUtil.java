/*
 * Wraps Glide's two cache clears for the application context behind a lazily created shared
 * instance. Glide must clear its disk cache off the main thread and its memory cache on it, so
 * each method checks the calling thread first.
 */
package com.lanlevio.youneed.common.utils;

import android.os.Looper;

import com.bumptech.glide.Glide;
import com.netease.nim.demo.TTJDApplication;

/**
 * Glide's picture caches.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /** Empties Glide's disk cache; the work runs off the main thread as Glide requires. */
    public boolean clearCacheDiskSelf() {
        try {
            // From the main thread the clear runs on a new thread. True then means it was started,
            // not finished, and an exception on that thread is not seen by the catch below.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(TTJDApplication.getInstance()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(TTJDApplication.getInstance()).clearDiskCache();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Empties Glide's memory cache (main thread only). */
    public boolean clearCacheMemory() {
        // Called off the main thread it returns false and clears nothing.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        Glide.get(TTJDApplication.getInstance()).clearMemory();
        return true;
    }
}
