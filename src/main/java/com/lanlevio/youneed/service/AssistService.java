/*
 * Bindable service whose only job is to hand its own instance back, through a local binder, to a
 * caller in the same process.
 */
package com.lanlevio.youneed.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Helper service of ForeService's keep-alive: ForeService binds it, puts it in the foreground
 * with the same notification id and takes it out again, which leaves ForeService in the
 * foreground without its notification.
 */
public class AssistService extends Service {

    public class LocalBinder extends Binder {
        /**
         * Gives the bound caller this very instance.
         */
        public AssistService getService() {
            return AssistService.this;
        }
    }

    private final LocalBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
