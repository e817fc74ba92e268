/*
 * Checks the older generation's push handling. It broadcasts JPush custom-message intents to the
 * app and reads the notifications the app posts from Robolectric's shadow NotificationManager.
 * message() records the current notification count, sends one broadcast and waits until exactly
 * one more appears. tap() fires a notification's content intent and opens the activity that was
 * started. The test visits the project tab first, sends three messages whose flags lead to
 * different screens, and finally shows that a message without the extra JSON adds no notification.
 */
package com.lanlevio.youneed.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.activity.AppWuZiListActivity;
import com.lanlevio.youneed.activity.SG_TQ_LogAcyivity;
import com.lanlevio.youneed.activity.SuggestActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.framework.PMTabFrameWork;
import com.lanlevio.youneed.model.File_Group;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** The older generation's JPush messages (MyReceiver) and the taps on their notifications (NotificationReceiver1). */
@RunWith(RobolectricTestRunner.class)
public class JPushJobsTest {
    private OldSession session;

    @Before
    public void setUp() throws Exception {
        session = OldSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** JPush hands the app a custom message for the project; the notification the app shows. */
    private static Notification message(String flag, long pid, String title) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count before the broadcast is the baseline the new notification is measured against.
        int shown = shadowOf(nm).size();
        // The extra JSON carries message, title, project_id, type and flag; the flag decides which
        // screen the notification opens.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, title)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"message\":\"" + title + "\",\"title\":\"" + title
                        + "\",\"project_id\":" + pid + ",\"type\":\"new\",\"flag\":\"" + flag + "\"}"));
        // Settles at most 100 times, so a message that never yields a notification fails at the
        // size check instead of looping forever.
        for (int i = 0; i < 100 && shadowOf(nm).size() == shown; i++) AppSession.settle();
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(shown + 1, all.size());
        // The newest notification is taken to be the last one in the shadow's list.
        return all.get(all.size() - 1);
    }

    /** The user taps the notification: the screen it opens. */
    private static Activity tap(Notification n, Class<?> screen) throws Exception {
        // Sending the PendingIntent runs the tap path, and the activity it started is read from
        // the application's shadow once the looper has settled.
        n.contentIntent.send();
        AppSession.settle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        return AppSession.open(opened);
    }

    @Test
    public void messagesForTheProjectsAppsAreNotifiedAndOpenTheAppsScreen() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 2); // the project tab keeps its app groups on the device
        // Each message carries the id of the project currently held, so the messages belong to the
        // open project.
        long pid = NeedApplication.getHolder().getProject().getId();

        Notification log = message("gong_cheng_ri_zhi", pid, "张工写了施工日志");
        Notification purchase = message("wu_zi_cai_gou_ji_lu", pid, "新的物资采购记录");
        Notification service = message("need_message", pid, "客服回复了您");
        // The ticker shows the message title.
        assertEquals("张工写了施工日志", log.tickerText.toString());

        tap(log, SG_TQ_LogAcyivity.class);
        Activity materials = tap(purchase, AppWuZiListActivity.class);
        // The purchase screen receives the app group whose flag matches the message's flag.
        File_Group group = (File_Group) materials.getIntent().getSerializableExtra("zfile_group");
        assertEquals("wu_zi_cai_gou_ji_lu", group.getFlag());
        tap(service, SuggestActivity.class);
        Application app = RuntimeEnvironment.getApplication(); // a custom message without extras is passed over
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "无附加字段"));
        AppSession.settle();
        // Three notifications remain from the flagged messages; the message without extras added
        // none.
        assertEquals(3, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
