package com.lanlevio.youneed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.constant.Convert;
import com.lanlevio.youneed.constants.Constant;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpControl;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.netease.nim.demo.main.activity.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

/**
 * Shared by the job tests: the server stand-in with the app's host settings pointed at it, the
 * login from the launcher as a user makes it, and running the main looper until the server's
 * answers are handled.
 */
public final class AppSession {
    public final Server server;

    private AppSession(Server server) {
        this.server = server;
    }

    /** Starts the server stand-in (seed data) and points the app's host settings at it. */
    public static AppSession start() throws Exception {
        Server server = Server.start();
        MyPreferences.setHostUrl(RuntimeEnvironment.getApplication(), server.url());
        Constant.BASEURL = server.url();
        Convert.hosturl = server.url() + "/";
        HttpControl.destory();
        ApiRequestService.destory();
        // FileProvider keeps the folders of the first test that used it; each test has its own cache folder
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        return new AppSession(server);
    }

    public void stop() {
        server.stop();
    }

    /** The screen the launcher opens after the first-run guide: the login screen without a saved login. */
    public static Activity launch() throws Exception {
        MyPreferences.setFistStartFlag(Robolectric.buildActivity(Activity.class).get());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return open(next(welcome));
    }

    /** Launcher, login screen with the account typed in, then the main screen it opens. */
    public PMTabFrameWork login(String tel, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.start_login_account)).setText(tel);
        ((EditText) login.findViewById(R.id.start_login_password)).setText(password);
        login.findViewById(R.id.start_login_button).performClick();
        PMTabFrameWork main = open(next(login));
        settle();
        return main;
    }

    /** Runs the main looper until the screen starts another or shows a toast; the started intent or null. */
    public static Intent next(Activity from) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(from).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no screen was started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the view once the main looper has run (ButterKnife's binder lets one tap through per loop). */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Shows the main screen's tab (0 messages, 1 workbench, 2 apps, 3 contacts, 4 me); its view once loaded. */
    public static View tab(PMTabFrameWork main, int index) throws InterruptedException {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f.getView();
            }
        }
        return null;
    }

    /** Lets the server's answers arrive and the main looper handle them. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts of the visible views, each followed by '|', after settling. */
    public static String texts(Activity activity) throws InterruptedException {
        return texts(activity.getWindow().getDecorView());
    }

    /** The same for the views under a root (a dialog's window, a list row). */
    public static String texts(View root) throws InterruptedException {
        settle();
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** As if a second has passed since the last tap: the app's double-tap guards let the next one through. */
    public static void pastDoubleTapGuard() {
        for (Class<?> guard : new Class<?>[]{com.lanlevio.youneed.common.utils.YUtils.class, com.lanlevio.youneed.utils.YUtils.class}) {
            try {
                java.lang.reflect.Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                last.setLong(null, 0);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }
}
