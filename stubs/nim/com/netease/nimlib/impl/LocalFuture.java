// Stand-in for the NetEase NIM SDK (com.netease.nimlib): a local, on-device replacement.
// A finished request; its callback runs on the main thread, as the SDK's do.
package com.netease.nimlib.impl;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;

public class LocalFuture<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private final Throwable exception;
    private volatile boolean aborted;

    private LocalFuture(int code, T result, Throwable exception) {
        this.code = code;
        this.result = result;
        this.exception = exception;
    }

    public static <T> LocalFuture<T> success(T result) {
        return new LocalFuture<>(ResponseCode.RES_SUCCESS, result, null);
    }

    public static <T> LocalFuture<T> failed(int code) {
        return new LocalFuture<>(code, null, null);
    }

    public static <T> LocalFuture<T> error(Throwable exception) {
        return new LocalFuture<>(ResponseCode.RES_EXCEPTION, null, exception);
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (aborted) {
                    return;
                }
                if (exception != null) {
                    callback.onException(exception);
                } else if (code == ResponseCode.RES_SUCCESS) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }

    @Override
    public boolean abort() {
        // This always returns true and only stops a callback that has not run yet, whereas the
        // real SDK's abort cancels a request still in progress.
        aborted = true;
        return true;
    }
}
