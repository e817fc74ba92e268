package com.lanlevio.youneed;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.easemob.chat.EMLocalStore;
import com.lanlevio.youneed.activity.SplashActivity;
import com.lidroid.xutils.DbUtils;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesAccessor;
import com.lanlevio.youneed.common.sharepreference.MyPreferencesManager;
import com.lanlevio.youneed.common.sharepreference.MySharedPrefsAccesser;
import com.lanlevio.youneed.controler.HolderManager;
import com.lanlevio.youneed.framework.PMTabFrameWork;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * Shared by the older generation's job tests: the server stand-in (AppSession.start()) and the
 * older start as a user makes it: SplashActivity, its older login screen MyLoginActivity with the
 * account typed in, then the older main screen framework.PMTabFrameWork.
 */
public final class OldSession {
    public final AppSession app;

    private OldSession(AppSession app) {
        this.app = app;
    }

    /**
     * A fresh device: the statics that a new app process starts without (the older generation's
     * current user and project, its open databases and the chat store, the cached preference
     * files of the test before),
     * then the server stand-in (seed data) with the host settings pointed at it.
     */
    public static OldSession start() throws Exception {
        reset(MySharedPrefsAccesser.class, "prefs");
        reset(MyPreferencesAccessor.class, "preferences");
        reset(HolderManager.class, "user", "project", "company");
        reset(EMLocalStore.class, "instance");
        freshPolicy();
        Field open = DbUtils.class.getDeclaredField("OPEN");
        Field database = DbUtils.class.getDeclaredField("database");
        open.setAccessible(true);
        database.setAccessible(true);
        java.util.Map<?, ?> dbs = (java.util.Map<?, ?>) open.get(null);
        for (Object db : dbs.values()) ((android.database.sqlite.SQLiteDatabase) database.get(db)).close();
        dbs.clear();
        NeedApplication.db = null;
        NeedApplication.changeUserDatabase(MyPreferences.getUid(RuntimeEnvironment.getApplication()));
        AppSession app = AppSession.start();
        MyPreferencesManager.setHostUrl(RuntimeEnvironment.getApplication(), app.server.url());
        return new OldSession(app);
    }

    /** Stops the server; the next test's device starts without this one's cached preference files. */
    public void stop() {
        app.stop();
        freshPolicy();
        try {
            reset(MySharedPrefsAccesser.class, "prefs");
            reset(MyPreferencesAccessor.class, "preferences");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process starts without the StrictMode policy that HxGroupActivity sets (death on a leak). */
    private static void freshPolicy() {
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    private static void reset(Class<?> type, String... fields) throws Exception {
        for (String name : fields) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Launches SplashActivity, lets its fade-in end and returns the screen it starts. */
    public static Intent splash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return AppSession.next(splash);
    }

    /** Past the first run with no saved login: the older login screen that SplashActivity opens. */
    public static Activity loginScreen() throws Exception {
        MyPreferencesManager.setFistStartFlag(Robolectric.buildActivity(Activity.class).get());
        return AppSession.open(splash());
    }

    /** SplashActivity, the older login with the account typed in, then the older main screen. */
    public PMTabFrameWork login(String tel, String password) throws Exception {
        Activity login = loginScreen();
        type(login, R.id.loginTel, tel);
        type(login, R.id.loginPass, password);
        tap(login, R.id.old_login_button);
        PMTabFrameWork main = AppSession.open(AppSession.next(login));
        AppSession.settle();
        return main;
    }

    /** Opens the older main screen's tab (1 the chats, 2 the project, 3 the contacts, 4 me). */
    public static void tab(PMTabFrameWork main, int tab) throws Exception {
        ((RadioGroup) main.findViewById(R.id.old_tab_bar)).check(tab);
        AppSession.settle();
    }

    /** Taps the view showing the text in the dialog shown last. */
    public static void tapInDialog(String text) throws Exception {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        tap(view);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view as a user does: past the older screens' double-tap guard (800 ms), then settles. */
    public static void tap(Activity activity, int id) throws Exception {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) throws Exception {
        Thread.sleep(850);
        view.performClick();
        AppSession.settle();
    }

    /** The screen comes to the front again (the one it started has finished): its onResume runs. */
    public static void resume(Activity activity) throws Exception {
        new Instrumentation().callActivityOnResume(activity);
        AppSession.settle();
    }

    /** Someone registers an account on another device (SMS code, then the older register path). */
    public void newAccount(String tel, String realname, String password) throws Exception {
        readAll(post(null, "ns/user/reg_send_sms_code", "tel", tel));
        readAll(post(null, "ns/user/reg_user", "tel", tel, "code", app.server.store.smsCode(tel), "realname", realname,
                "name", realname, "password", password));
    }

    /** Someone else signs in on another device and sends one request; the answer's text. */
    public String postAs(String tel, String password, String path, String... params) throws Exception {
        String cookie = post(null, "ns/user/login", "tel", tel, "password", password).getHeaderField("Set-Cookie");
        return new String(readAll(post(cookie, path, params)), StandardCharsets.UTF_8);
    }

    private HttpURLConnection post(String cookie, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(app.server.url() + "/" + path).openConnection();
        http.setDoOutput(true);
        if (cookie != null) http.setRequestProperty("Cookie", cookie.split(";")[0]);
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        http.getResponseCode();
        return http;
    }

    private static byte[] readAll(HttpURLConnection http) throws Exception {
        try (java.io.InputStream in = http.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Types the text into the screen's field. */
    public static void type(Activity activity, int id, String text) {
        type((EditText) activity.findViewById(id), text);
    }

    public static void type(EditText field, String text) {
        field.setText(text);
    }
}
