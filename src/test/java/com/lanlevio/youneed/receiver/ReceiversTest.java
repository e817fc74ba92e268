/*
 * Covers two receiver-driven effects: WeChat's refresh broadcast registering the app id, and login
 * starting a keep-alive service in the foreground. The second test binds AssistService to a built
 * instance, logs in, and builds ForeService from the intent the login started. It then inspects
 * both services' foreground state and where the notification's tap leads, all through Robolectric
 * shadows.
 */
package com.lanlevio.youneed.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.service.AssistService;
import com.lanlevio.youneed.service.ForeService;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void weChatsRefreshBroadcastRegistersTheAppId() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // The broadcast is only delivered when the main looper runs, so the looper is idled before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(WXAPIFactory.isRegistered(Constant.wx_appId));
    }

    @Test
    public void theMainScreenStartsTheKeepAliveServiceInTheForegroundOpeningTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistService assist = Robolectric.buildService(AssistService.class).create().get();
        // Binding to AssistService yields this built instance's binder, so whatever ForeService
        // does through the binding acts on the instance checked at the end.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AssistService.class), assist.onBind(null));

        session.login("13800000001", "123456");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ForeService.class.getName(), started.getComponent().getClassName());
        // The service is created and handed one start command (flags 0, start id 1) before its
        // foreground state is read.
        ForeService service = Robolectric.buildService(ForeService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowService shadow = shadowOf(service);
        assertFalse(shadow.isForegroundStopped());
        Notification notification = shadow.getLastForegroundNotification();
        assertNotNull(notification);
        // The foreground notification's PendingIntent targets the main screen.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PMTabFrameWork.class.getName(), tap.getComponent().getClassName());
        // ForeService stays in the foreground while the assisting service has left it.
        assertTrue(shadowOf(assist).isForegroundStopped());
    }
}
