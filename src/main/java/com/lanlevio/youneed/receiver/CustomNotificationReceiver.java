/*
 * Turns custom notifications delivered by a nimlib SDK broadcast into system notifications, a ring
 * and a work-center refresh. onReceive checks the action, reads the CustomNotification extra,
 * parses its JSON content and caches it; for content whose action is new_gzt it posts through
 * showChannel2Notification (Android O and later) or showLegacyNotification (earlier), and both
 * build their tap target through getContentPendingIntent and buildTargetIntent. It then raises a
 * persisted message count and uses the shared TTJDApplication.lastSeconds timestamp to ring and
 * refresh only when pushes are more than 1000 ms apart.
 */
package com.lanlevio.youneed.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.main.activity.WelcomeActivity;
import com.netease.nim.demo.main.helper.CustomNotificationCache;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.tencent.open.utils.Global;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.AppItemApprovalDetailActivity;
import com.lanlevio.youneed.app.check.AppItemInspectCheckDetailActivity;
import com.lanlevio.youneed.app.doc.AppItemDocGroupIndexActivity;
import com.lanlevio.youneed.app.dongtai.AppItemDongtaiDetailActivity;
import com.lanlevio.youneed.app.notice.AppItemNoticeDetailActivity;
import com.lanlevio.youneed.app.report.AppItemReportDetailActivity;
import com.lanlevio.youneed.app.sglog.SgLogActivity;
import com.lanlevio.youneed.app.task.AppItemTaskDetailActivity;
import com.lanlevio.youneed.app.workpoint.AppItemWorkPointDetailActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.main.YzxTaskFragment;
import com.lanlevio.youneed.service.MsgSoundService;
import com.lanlevio.youneed.wroktop.activity.WorkItemInforeceiptListActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomNotificationReceiver extends BroadcastReceiver {

    /**
     * Shared with playRing: created on the first ring and reused by later calls on the same
     * receiver instance.
     */
    private SoundPool soundPool;
    private AudioManager audioManager;
    private int streamVolume;
    /**
     * pushMillis holds the current notification's timestamp in milliseconds and msgCount mirrors
     * the persisted count; both are overwritten on every matching broadcast.
     */
    private long pushMillis=0;
    private long msgCount=0;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The expected action is built from the running package name, so a broadcast carrying the
        // same suffix under another package name does not match.
        if ((context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION").equals(intent.getAction())) {
            CustomNotification notification = (CustomNotification) intent.getSerializableExtra("com.netease.nim.EXTRA.BROADCAST_MSG");
            // The push time is captured before parsing so it can be compared with
            // TTJDApplication.lastSeconds further down.
            pushMillis = notification.getTime();
            try {
                // Content that is not valid JSON throws JSONException here, which skips caching,
                // notification and ring and falls through to the log line after the catch.
                JSONObject json = new JSONObject(notification.getContent());
                if (json != null) {
                    // Every parsed notification is passed to CustomNotificationCache, including
                    // those with id 1 or an action other than new_gzt, which get no further
                    // handling.
                    CustomNotificationCache.getInstance().addCustomNotification(notification);
                    int id = json.optInt("id");
                    if (id == 1) {
                    } else {
                        if ("new_gzt".equals(json.opt("action"))) {
                            String message = notification.getApnsText();
                            // The long timestamp is narrowed to int, keeping its low 32 bits, so
                            // the id may be negative; two pushes with the same timestamp get the
                            // same id and the later one replaces the earlier in the status bar.
                            int notify_id = (int) notification.getTime();
                            ReceiverActionModel model = JSON.parseObject(notification.getContent(), ReceiverActionModel.class);
                            // Android O and later post through Notification.Builder on channel
                            // "2"; older versions go through NotificationCompat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                if (notification != null) {
                                    if (notification.getContent() == null) {

                                    } else {
                                        showChannel2Notification(context, notify_id, message, null, notification.getContent());
                                    }
                                }
                            } else {
                                if (notification != null) {
                                    if (notification.getContent() == null) {

                                    } else {
                                        showLegacyNotification(context, message, notify_id, notification.getContent());
                                    }
                                }
                            }
                            // The count is read from preferences, incremented and written back on
                            // every new_gzt push, whether or not it then rings.
                            msgCount = MyPreferences.get_yx_custom_msg_count(context);
                            msgCount++;
                            MyPreferences.set_yx_custom_msg_count(context,msgCount);

                            Log.w("YX_MSG_RECEIVE", "count=" + msgCount + "\tlastSeconds=" + TTJDApplication.lastSeconds + "\tPushMillis=" + pushMillis + "\tVal=" + (pushMillis - TTJDApplication.lastSeconds));
                            //走两次的话只需要播放一次音号
                            if (pushMillis - TTJDApplication.lastSeconds > 1000) {
                                 // Reached only when this push is more than 1000 ms after the one
                                 // recorded in TTJDApplication.lastSeconds: a previous 10000 and a
                                 // current 11500 give 1500, so it rings and refreshes; a current
                                 // 10600 gives 600 and takes the else branch, as does a gap of
                                 // exactly 1000.
                                 TTJDApplication.lastSeconds = pushMillis;
                                // 获取当前用户的设置项
                                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                                if (config == null) {
                                    // With no stored settings a default
                                    // StatusBarNotificationConfig is used, so whether it rings
                                    // then depends on that class's default ring value.
                                    config = new StatusBarNotificationConfig();
                                }
                                // 自定义通知铃声
                                if (config.ring) {
                                    // Android O and later play the sound in-process through
                                    // playRing; earlier versions start MsgSoundService to play it.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        playRing(config.ring, context);
                                    } else {
                                        context.startService(new Intent(context, MsgSoundService.class));
                                    }
                                    Log.w("YX_MSG_RECEIVE", "MsgSoundService ring");
                                }
                                //如果工作台在渲染的时候直接用主程的引用刷新监听数据
                                if (YzxTaskFragment.fragmet != null && !YzxTaskFragment.fragmet.isHidden() && PMTabFrameWork.instance != null && (!PMTabFrameWork.instance.isFinishing() || !PMTabFrameWork.instance.isDestroyed())) {
                                    YzxTaskFragment.fragmet.onResume();//会刷新工作台
                                    Log.w("YX_MSG_RECEIVE", "PMTabFrameWork.instance onResume");
                                }
                            } else {
                                // lastSeconds is updated here as well, so in a burst where each
                                // push is within 1000 ms of the one before, only the first rings;
                                // pushes at 0, 800 and 1600 ring only at 0.
                                TTJDApplication.lastSeconds = pushMillis;
                                Timer timer = new Timer();
                                // A close repeat rings nothing and instead schedules a work-center
                                // query 500 ms later; Timer runs its task on its own background
                                // thread, so the query is posted to the UI thread through the tab
                                // activity.
                                timer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (YzxTaskFragment.fragmet != null && PMTabFrameWork.instance != null && (!PMTabFrameWork.instance.isFinishing() || !PMTabFrameWork.instance.isDestroyed())) {
                                            PMTabFrameWork.instance.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    YzxTaskFragment.fragmet.queryWorkCenterData();
                                                    Log.w("YX_MSG_RECEIVE", "timer——PMTabFrameWork.instance queryWorkCenterData");
                                                }
                                            });
                                        }
                                    }
                                }, 500);
                            }
                        }


                    }



                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after the try block even when parsing failed or the action was not new_gzt.
            LogUtil.i("demo", "receive custom notification: " + notification.getContent() + " from :"
                    + notification.getSessionId() + "/" + notification.getSessionType());
        }
    }

    /**
     * The isSoundEnable check repeats the caller's config.ring test, so nothing plays when false
     * is passed.
     */
    private void playRing(boolean isSoundEnable, Context context) {
        if (isSoundEnable) {
            if (audioManager == null) audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The pool is created once per receiver instance, with room for one stream on
            // STREAM_RING.
            if (soundPool == null)
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 5);
            //铃声音量
            streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
            // load is asynchronous and runs on every call, adding another copy of R.raw.alarm to
            // the shared pool; the listener set next plays each sample by the id it reports once
            // loading ends, at the ring volume read just above.
            soundPool.load(context, R.raw.alarm, 1);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    soundPool.play(sampleId, streamVolume, streamVolume, 1, 0, 1.0f);
                }
            });

        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showChannel2Notification(Context context, int notifyId, String message, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds against channel id "2" with a null title; reusing notifyId replaces an earlier
        // notification posted with the same id.
        Notification.Builder notification = new Notification.Builder(context, "2");
        notification.setSmallIcon(R.drawable.ic_stat_notify_msg)
                .setContentText(message)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(getContentPendingIntent(context, notifyId, content));
        notificationManager.notify(notifyId, notification.build());
    }

    private void showLegacyNotification(Context context, String message, int notify_id, String content) {
        // The channel id only takes effect on Android O and later, which never reach this method
        // from onReceive.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, "ttjd001");
        //设置小图标
        notification.setSmallIcon(R.drawable.ic_stat_notify_msg);

        notification.setSound(Uri.parse("android.resource://" + Global.getPackageName() + "/2131230720"));
        //设置标题
        notification.setContentTitle("天天建道");
        //设置内容
        notification.setContentText(message);
        notification.setDefaults(16);
        //点击后自动取消
        notification.setAutoCancel(true);
        //右上角的时间显示
        notification.setWhen(System.currentTimeMillis());
        // 设置点击跳转
        notification.setContentIntent(getContentPendingIntent(context, notify_id, content));
        NotificationManager nm = null;
        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same notify_id that served as the PendingIntent request code keys the notification,
        // so a repeated id replaces both together.
        nm.notify(notify_id, notification.build());
    }

    private PendingIntent getContentPendingIntent(Context context, int notifyId, String content) {
        // The request code is the notification's id, so a new notification for the same target
        // activity cancels only the PendingIntent of the notification it replaces.
        return PendingIntent.getActivity(context, notifyId,
                buildTargetIntent(context, content), PendingIntent.FLAG_CANCEL_CURRENT);       //取消以前的PendingIntent后重新创建
    }

    /**
     * Returns WelcomeActivity for null or empty data, null when the parsed action is missing or
     * not new_gzt, a detail activity chosen by typeflag with extras attached, or WelcomeActivity
     * without extras when typeflag matches none of the listed values, a null typeflag included.
     */
    private Intent buildTargetIntent(Context context, String data) {
        Intent intent = null;
        if (data != null && !"".equals(data)) {
            ReceiverActionModel model = JSON.parseObject(data, ReceiverActionModel.class);
            if (model != null && model.getAction() != null && "new_gzt".equals(model.getAction())) {
                String typeflag = model.getTypeflag();                                          //通知类型
                // Several typeflags share a target: gong_zuo_ti_xing and te_bie_ti_xing both open
                // AppItemInspectCheckDetailActivity, and doc and quick_read both open
                // AppItemDocGroupIndexActivity.
                if ("xin_xi_hui_zhi".equals(typeflag)) {                                       //信息回执
                    intent = new Intent(context, WorkItemInforeceiptListActivity.class);
                } else if ("work_point".equals(typeflag)) {
                    intent = new Intent(context, AppItemWorkPointDetailActivity.class);
                } else if ("log".equals(typeflag)) {                                          //施工日志
                    intent = new Intent(context, SgLogActivity.class);
                } else if ("dongtai".equals(typeflag)) {                                     //动态
                    intent = new Intent(context, AppItemDongtaiDetailActivity.class);
                } else if ("gong_zuo_ti_xing".equals(typeflag)) {                            //巡检检查
                    intent = new Intent(context, AppItemInspectCheckDetailActivity.class);
                } else if ("te_bie_ti_xing".equals(typeflag)) {                               //巡检检查
                    intent = new Intent(context, AppItemInspectCheckDetailActivity.class);
                } else if ("task".equals(typeflag)) {                                        //计划任务
                    intent = new Intent(context, AppItemTaskDetailActivity.class);
                } else if ("work_report".equals(typeflag)) {                                  //工作报告
                    intent = new Intent(context, AppItemReportDetailActivity.class);
                } else if ("project_notice".equals(typeflag)) {                               //项目公告
                    intent = new Intent(context, AppItemNoticeDetailActivity.class);
                } else if ("shenpi".equals(typeflag)) {                                           //审批
                    intent = new Intent(context, AppItemApprovalDetailActivity.class);
                } else if ("doc".equals(typeflag)) {                                              //项目文件资料
                    intent = new Intent(context, AppItemDocGroupIndexActivity.class);
                } else if ("quick_read".equals(typeflag)) {                                     //项目文件资料
                    intent = new Intent(context, AppItemDocGroupIndexActivity.class);
                }
                if (intent != null) {
                    // Extras keep their Java types, so a target must read id as an int and
                    // project_id as a long. Example:
                    // {"action":"new_gzt","typeflag":"task","obj_id":7,"project_id":3} opens
                    // AppItemTaskDetailActivity with id 7, project_id 3L, from set to its fixed
                    // string and flag null because that key is absent.
                    intent.putExtra("flag", model.getFlag())
                            .putExtra("from", "wrokcenter")
                            .putExtra("id", model.getObj_id())
                            .putExtra("typeflag", model.getTypeflag())
                            .putExtra("project_id", model.getProject_id());
                } else {//未找到跳转的activity则跳转到欢迎界面。
                    intent = new Intent(context, WelcomeActivity.class);
                }
            } else {
                intent = null;
            }
        } else {
            intent = new Intent(context, WelcomeActivity.class);
        }
        return intent;
    }
}
