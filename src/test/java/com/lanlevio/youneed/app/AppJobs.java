/*
 * Base class for Robolectric tests of the app centre's apps, run on a tall emulated screen. Each
 * test gets a fresh Server and holder, sets up users over raw HTTP with team(), logs in with as(),
 * and works the screens through helpers that tap, wait and read the view tree. settle() does the
 * waiting: it steps the main looper frame by frame until the app's OkHttp dispatcher is empty and
 * the looper has nothing left. Screens built by open() are kept in screens so back() can take them
 * through their lifecycle, and wire() plays other users, keeping the last login's cookie.
 */
package com.lanlevio.youneed.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.bean.Person;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.main.PMTabFrameWork;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Shared by the job tests of the app centre's apps: users, tiles, taps, dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public abstract class AppJobs {
    /**
     * ZHANG is logged in without registering, so it must already be on the server; team()
     * registers LI and WANG. Every account here uses the password 123456.
     */
    static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";
    AppSession session;
    /**
     * Stays null until as() first logs in; from then on, as() logs the current user out before the
     * next one logs in.
     */
    PMTabFrameWork main;

    @Before
    public void start() throws Exception {
        session = AppSession.start();
        // a fresh install: no project kept from an earlier test's user
        com.netease.nim.demo.TTJDApplication.getHolder().cleanHolder(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // screens is static, so clearing it keeps the controllers of this test's activities out of
        // the next test.
        screens.clear();
        session.stop();
    }

    /**
     * 李工 and 王工 register and 张工 starts a project with them: the requests that the register
     * and create-project screens send, made over the wire as the other users play their part. The new project becomes 张工's current one.
     */
    void team() throws Exception {
        // Each member first has a code sent and then registers with the code read back from the
        // server's store. wire fails the test on any unsuccessful answer.
        for (String[] u : new String[][]{{LI, "李工"}, {WANG, "王工"}}) {
            wire(null, "nsp/sys/sendRegSmsCode", "tel", u[0]);
            wire(null, "nsp/user/register", "tel", u[0], "code", session.server.store.smsCode(u[0]), "name", u[1], "password", "123456");
        }
        // wire keeps the login answer's cookie in cookie, and the create request that follows uses
        // it; app_user lists the members by tel as a JSON array.
        wire(null, "nsp/user/login", "tel", ZHANG, "password", "123456");
        wire(cookie, "nsp/project/quickCreateProject", "name", "示例大厦二期工程", "address", "3200001", "project_type", "0",
                "app_user", "[{\"user_tel\":\"" + LI + "\"},{\"user_tel\":\"" + WANG + "\"}]");
    }

    /** Logs in from the launcher, after the current user (if any) logs out as the settings screen does. */
    void as(String tel) throws Exception {
        if (main != null) {
            PMTabFrameWork.logout(main, false);
            // next consumes the intent that logout started, so it is not left behind for a later
            // lookup.
            AppSession.next(main); // the login screen it opens: the user starts again from the launcher
        }
        main = session.login(tel, "123456");
    }

    /** The app centre tab's tile with that name, tapped: the screen it opens. */
    <T extends Activity> T tile(String name) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Tab 2 is the app centre. Settling lets both grids fill before they are searched.
        settle();
        // Project apps are searched before OA apps. The first tile whose File_Group name matches
        // exactly is clicked, with no view and its position as the id.
        for (int id : new int[]{R.id.ngv_project_app, R.id.ngv_oa_app}) {
            GridView grid = (GridView) main.findViewById(id);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(((File_Group) grid.getAdapter().getItem(i)).getName())) {
                    pause();
                    grid.performItemClick(null, i, i);
                    return open(AppSession.next(main));
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Taps the view (a second after the last tap, for the app's double-tap guard) and lets the answers arrive. */
    static void tap(View view) throws InterruptedException {
        // A missing id gives null, so the test fails here rather than in performClick.
        assertNotNull(view);
        pause();
        view.performClick();
        settle();
    }

    /** Taps the view without waiting for what follows (a screen it starts, a chooser). */
    static void press(View view) {
        pause();
        view.performClick();
    }

    /** As if a second has passed since the last tap: the app's double-tap guard lets the next one through. */
    static void pause() {
        AppSession.pastDoubleTapGuard();
    }

    /** Runs the main looper, a frame at a time, until no request is under way and nothing is left to handle. */
    static void settle() throws InterruptedException {
        // Runs up to 500 frames, each 16 ms of looper time plus 10 ms of real sleep, so at most
        // about 5 s of real time. It stops after 5 quiet frames in a row; when nothing is pending
        // that takes about 80 ms of looper time.
        for (int i = 0, quiet = 0; i < 500 && quiet < 5; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            // Any running or queued call, or any pending message, resets the quiet count to 0.
            quiet = calls() > 0 || !shadowOf(android.os.Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    /** The app's HTTP calls under way (its OkHttp client behind HttpControl). */
    private static int calls() {
        try {
            java.lang.reflect.Field instance = com.lanlevio.youneed.ddbuildapi.HttpControl.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object control = instance.get(null);
            // When no HttpControl has been built yet, there are no calls.
            if (control == null) return 0;
            java.lang.reflect.Field retrofit = control.getClass().getDeclaredField("retrofit");
            retrofit.setAccessible(true);
            // Queued calls count too, because the dispatcher holds back calls beyond its limit.
            okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) retrofit.get(control)).callFactory()).dispatcher();
            return d.runningCallsCount() + d.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only open() fills this map, and back() looks controllers up here, so back() works only for
     * screens built through open().
     */
    static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> screens = new java.util.HashMap<>();

    /** Lets the app work (uploads run on the upload SDK's own threads) until the condition holds, at most 5 s. */
    static boolean await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs up to 100 rounds of a 50 ms sleep plus a settle, and returns the final check for
        // the caller to assert.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            settle();
        }
        return done.getAsBoolean();
    }

    /** Builds the screen that the intent names and lets its first answers arrive. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        assertNotNull("no screen was started; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), intent);
        // An intent with no component, an implicit one, names no screen to build.
        assertNotNull("not a screen: " + intent, intent.getComponent());
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.put(c.get(), c);
        settle();
        return c.get();
    }

    /** The user comes back to the screen from the one it started, which hands back its result. */
    static void back(Activity to, Activity from) throws InterruptedException {
        // from.getIntent() identifies the request that started from, so to's onActivityResult gets
        // from's result code and data.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs pause, stop, restart, start and resume: the callbacks of a screen that was covered
        // and is shown again.
        screens.get(to).pause().stop().restart().start().resume();
        settle();
    }

    /** Pulls the list down and lets go: a refresh. */
    static void pull(View list) throws InterruptedException {
        long t = android.os.SystemClock.uptimeMillis();
        // Down at y 10, then moves at 60, 250, 440, 630, 820, 1010 and 1200 (steps of 190), and up
        // at 1200. All events are at x 100 with one timestamp, a drag of 1190 px.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 190) list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 1200, 0));
        settle();
    }

    static void tap(Activity a, int id) throws InterruptedException {
        tap(a.findViewById(id));
    }

    /** The screen that a tap on the view starts. */
    static <T extends Activity> T opens(Activity from, View view) throws Exception {
        pause();
        view.performClick();
        // Unlike tap, this does not settle; next() itself waits for the started intent.
        return open(AppSession.next(from));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the visible text (a button, a dialog action, a menu item) under the root. */
    static void tapText(View root, String text) throws InterruptedException {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), v);
        tap(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches exact text on visible views only; contentEquals also compares against styled
        // text.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row (of a ListView or RecyclerView) that shows the text, tapped: the screen it opens. */
    static <T extends Activity> T openRow(Activity list, String text) throws Exception {
        pause();
        tapRow(list.getWindow().getDecorView(), text);
        return open(AppSession.next(list));
    }

    static void tapRow(View root, String text) {
        View row = row(root, text);
        // Rows of an AdapterView are clicked through the list, so its item listener fires with the
        // row's position and id; RecyclerView rows take a plain click.
        if (row.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
            int at = list.getPositionForView(row);
            list.performItemClick(row, at, list.getItemIdAtPosition(at));
        } else {
            row.performClick();
        }
    }

    /** Holds a finger on the list row that shows the text. */
    static void longPress(Activity a, String text) throws InterruptedException {
        View row = row(a.getWindow().getDecorView(), text);
        // The row's parent is taken to be an AbsListView, and its item long-click listener is
        // called directly with the row's position and id.
        android.widget.AbsListView list = (android.widget.AbsListView) row.getParent();
        int at = list.getPositionForView(row);
        pause();
        list.getOnItemLongClickListener().onItemLongClick(list, row, at, list.getItemIdAtPosition(at));
        settle();
    }

    /** The row of a list under the root that shows the text, scrolling the lists to it. */
    static View row(View root, String text) {
        View v = null;
        for (ViewGroup list : lists(root)) {
            // Each list is searched as it stands, then scrolled one position at a time and
            // searched again. Once a row is found, later lists are passed over.
            v = v != null ? v : findContaining(list, text);
            for (int i = 0; v == null && i < count(list); i++) {
                scroll(list, i);
                v = findContaining(list, text);
            }
        }
        assertNotNull("no row with \"" + text + "\" in " + texts(root), v);
        // Climbs from the matching text up to the child held directly by the list, which is the
        // row itself.
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The scrolling lists under the view (ListView, GridView, RecyclerView). */
    static java.util.List<ViewGroup> lists(View v) {
        java.util.List<ViewGroup> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        // The search does not look inside a list, so a list nested in another is not returned on
        // its own.
        if (v instanceof RecyclerView || v instanceof android.widget.AbsListView) out.add((ViewGroup) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(lists(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    static int count(ViewGroup list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((android.widget.AdapterView<?>) list).getCount();
    }

    static void scroll(ViewGroup list, int at) {
        if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(at);
        else ((android.widget.AbsListView) list).setSelection(at);
        // One 16 ms frame lets the list lay out its rows for the new position.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
    }

    static View findContaining(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // A substring match: the first visible text, in depth-first order, that contains the text
        // is taken.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        // The same '|' format as AppSession.texts, but built without settling.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(texts(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is still showing, so a dismissed dialog is never
        // searched.
        assertTrue("no dialog showing", d != null && d.isShowing());
        return d.getWindow().getDecorView();
    }

    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails unless the application's latest popup window is still showing; its content view is
        // the root to search.
        assertTrue("no popup showing", p != null && p.isShowing());
        return p.getContentView();
    }

    /** The screen shows each text, its lists scrolled through. */
    static void assertShows(Activity a, String... parts) throws InterruptedException {
        settle();
        // Starts from the visible texts, then appends each list's texts at every scroll position,
        // so rows off screen count too. Each list is scrolled back to the top afterwards.
        String all = texts(a.getWindow().getDecorView());
        for (ViewGroup list : lists(a.getWindow().getDecorView())) {
            for (int i = 0; i < count(list); i++) {
                scroll(list, i);
                all += texts(list);
            }
            scroll(list, 0);
        }
        for (String p : parts) assertTrue("\"" + p + "\" not in " + all, all.contains(p));
    }

    /**
     * The member chooser that the screen started, answered as it answers (result 2, "persons", and
     * "all" when nobody in particular is chosen), from the project's member lists on the server stand-in.
     */
    void choose(Activity from, String... tels) throws Exception {
        Intent chooser = AppSession.next(from);
        // Fails with the latest toast unless the screen started ChooseMembersActivity.
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), chooser != null && chooser.getComponent().getClassName().endsWith("ChooseMembersActivity"));
        ArrayList<Person> persons = new ArrayList<>();
        for (String tel : tels) {
            // Logging each member in over the wire reads their s_id and realname; it also replaces
            // cookie with that member's session.
            com.alibaba.fastjson.JSONObject user = wire(null, "nsp/user/login", "tel", tel, "password", "123456");
            Person p = new Person();
            p.setUid(user.getIntValue("s_id"));
            p.setName(user.getString("realname"));
            p.setRealname(user.getString("realname"));
            persons.add(p);
        }
        // With no tels, the list is empty and all is true.
        shadowOf(from).receiveResult(chooser, 2, new Intent().putExtra("persons", persons).putExtra("all", persons.isEmpty()));
        settle();
    }

    /**
     * 拍照 from the screen's photo menu: the host's camera hands back the photo it took
     * ("file_path"); or 从手机相册选择: the host's album hands back the picked photo ("photo_list").
     */
    static void attach(Activity form, Runnable open, boolean album) throws Exception {
        // open shows the photo menu. The second pause is needed because the menu item is a further
        // tap.
        pause();
        open.run();
        settle();
        pause();
        find(dialog(), album ? "从手机相册选择" : "拍照").performClick();
        Intent picker = AppSession.next(form);
        assertTrue(String.valueOf(picker), picker != null && picker.getComponent().getClassName().endsWith("PickImageActivity"));
        // A 64×64 image is written with the JVM's ImageIO to a file in the app's cache dir;
        // nanoTime keeps the names apart across calls.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".png");
        javax.imageio.ImageIO.write(img, "png", photo);
        Intent result = new Intent().putExtra("file_path", photo.getPath());
        // The album answers with photo_list only, in place of file_path.
        if (album) {
            com.netease.nim.uikit.common.media.picker.model.PhotoInfo info = new com.netease.nim.uikit.common.media.picker.model.PhotoInfo();
            info.setAbsolutePath(photo.getPath());
            ArrayList<com.netease.nim.uikit.common.media.picker.model.PhotoInfo> list = new ArrayList<>();
            list.add(info);
            result = new Intent().putExtra("photo_list", list);
        }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, result);
        GridView photos = (GridView) form.findViewById(R.id.gv_imgs);
        assertTrue(await(() -> photos.getAdapter().getCount() == 2)); // the picture and the add cell
    }

    /** The bytes the server serves under the url. */
    static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Holds the name=value part of the session cookie from the latest wire answer that set one; it
     * is null until then.
     */
    String cookie;

    /** A request over the wire (with the session of the last login made so); the answer's result. */
    com.alibaba.fastjson.JSONObject wire(String session, String path, String... pairs) throws Exception {
        // The parameter session shadows this field, so the server is reached through this.session.
        HttpURLConnection c = (HttpURLConnection) new URL(this.session.server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        if (session != null) c.setRequestProperty("Cookie", session);
        StringBuilder form = new StringBuilder();
        // pairs alternate name and value, and only the values are URL-encoded.
        for (int i = 0; i < pairs.length; i += 2) form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(java.net.URLEncoder.encode(pairs[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        com.alibaba.fastjson.JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = com.alibaba.fastjson.JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Any answer without success set to true fails the test, with the answer as the message.
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        // Each Set-Cookie replaces cookie, so the latest login wins.
        if (c.getHeaderField("Set-Cookie") != null) cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        return reply.getJSONObject("result");
    }
}
