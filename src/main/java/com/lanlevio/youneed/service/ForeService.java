/*
 * Keeps the app's process in a foreground state. On creation, below API 18 it calls
 * startForeground directly with a notification from getNotification. On API 18 and later it binds
 * AssistService, and all further work happens in the connection callback. The shared
 * assistConnection field is created before the bind and cleared after the callback unbinds, so
 * onDestroy only unbinds a binding that is still pending.
 */
package com.lanlevio.youneed.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;

// 前台服务无通知
// 通过AssistService保活
public class ForeService extends Service {

    /**
     * The process id is also used as the notification id, so both services post their notification
     * under the same id.
     */
    private final int pid = android.os.Process.myPid();
    private AssistConnection assistConnection;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startKeepAlive();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void startKeepAlive() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //Android4.3以下直接设置前台通知
            startForeground(pid, getNotification());
        }else{
            //Android4.3以上，通过启动AssistService来使service前台化，并cancel掉该Notification
            if (assistConnection == null) {
                assistConnection = new AssistConnection();
            }
            Intent intent = new Intent(this, AssistService.class);
            // BIND_AUTO_CREATE creates AssistService if it is not running; the connection result
            // arrives later, on the main thread, in AssistConnection.onServiceConnected.
            bindService(intent, assistConnection, Service.BIND_AUTO_CREATE);
        }
    }

    private class AssistConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This cast assumes AssistService's onBind returns its LocalBinder; any other binder
            // type throws ClassCastException.
            AssistService.LocalBinder binder = (AssistService.LocalBinder) service;
            // The steps below run in a fixed order: both services enter the foreground with the
            // same id, then the assist service leaves the foreground and removes its notification,
            // then the binding is released and the field is nulled so onDestroy does not unbind a
            // second time.
            Service assistService = binder.getService();
            //ForegroundService启动为前台service
            startForeground(pid, getNotification());
            //AssistService启动为前台service
            assistService.startForeground(pid, getNotification());
            //AssistService关闭前台作用
            assistService.stopForeground(true);
            //结束绑定
            unbindService(assistConnection);
            //置空
            assistConnection = null;
        }

        /**
         * The field is not cleared here, so after an unexpected disconnect onDestroy still unbinds
         * with it.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {}
    }

    /**
     * Each call builds a new notification whose tap opens PMTabFrameWork through a PendingIntent
     * with request code 0 and no flags.
     */
    public Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_stat_notify_msg);
        builder.setContentTitle("只为建筑而生");
        builder.setContentText("天天建道");
        Intent intent = new Intent(this, PMTabFrameWork.class);
        PendingIntent p = PendingIntent.getActivity(this, 0, intent, 0);
        builder.setContentIntent(p);
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //结束绑定
        if (assistConnection != null) {
            // This is reached only if onServiceConnected never ran, because that callback nulls
            // the field after unbinding.
            unbindService(assistConnection);
        }
    }
}
