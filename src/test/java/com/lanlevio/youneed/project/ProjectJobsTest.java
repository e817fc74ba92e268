package com.lanlevio.youneed.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.project.activity.NewProjectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The project jobs from the launcher: create, show and edit, manage, pay. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {
    private AppSession session;
    private static long lastTap;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aUserWithoutProjectCreatesOneWithTypedMembersAndItBecomesCurrent() throws Exception {
        register("13800000002", "李工");
        register("13800000003", "王工");
        PMTabFrameWork main = session.login("13800000002", "123456");
        assertTrue(AppSession.texts(main).contains("创建项目"));

        // the ＋ without a project offers to create one
        tap(main.findViewById(R.id.start_main_fast_action));
        AppSession.settle();
        Dialog noProject = ShadowDialog.getLatestDialog();
        tap(noProject.findViewById(R.id.bt_creatpro));
        assertEquals("new", start(main, NewProjectActivity.class).getStringExtra("flag"));
        tap(main.findViewById(R.id.bt_creatpro));
        NewProjectActivity create = AppSession.open(start(main, NewProjectActivity.class));
        TextView done = (TextView) create.findViewById(R.id.tv_title_right);
        assertFalse(done.isEnabled());

        // an empty name is refused by the field's editor, then typed
        tap(create.findViewById(R.id.etxmqc));
        Intent nameEditor = AppSession.next(create);
        Activity editor = AppSession.open(nameEditor);
        tap(editor.findViewById(R.id.tv_title_right));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(editor, "滨江花园工程");
        giveBack(create, nameEditor, editor);
        edit(create, R.id.etxmjl, "李工");
        edit(create, R.id.etsgdw, "滨江建设");
        edit(create, R.id.etzgq, "365");
        edit(create, R.id.et_htzj, "1000000");
        tap(create.findViewById(R.id.gcdd));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set));
        tap(create.findViewById(R.id.et_kg_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set));

        // five members typed by hand, one of them already a user
        tap(create.findViewById(R.id.tv_add_member));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动输入联系人"));
        Intent typing = AppSession.next(create);
        Activity input = AppSession.open(typing);
        for (int i = 3; i <= 7; i++) {
            ((EditText) input.findViewById(R.id.et_name)).setText(i == 3 ? "王工" : "成员" + i);
            ((EditText) input.findViewById(R.id.et_tel)).setText("1380000000" + i);
            tap(input.findViewById(R.id.btn_add));
        }
        tap(input.findViewById(R.id.btn_add_project));
        AppSession.settle();
        giveBack(create, typing, input);
        String form = AppSession.texts(create);
        assertTrue(form, form.contains("团队成员(6)"));
        assertTrue(form, done.isEnabled());

        tap(done);
        Intent back = AppSession.next(create);
        assertEquals(2, back.getIntExtra("tabIndex", 0));
        PMTabFrameWork after = AppSession.open(back);
        String apps = AppSession.texts(after);
        assertTrue(apps, apps.contains("滨江花园工程") && apps.contains("考勤打卡") && apps.contains("工作任务"));
        ((android.widget.TabHost) after.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        assertTrue(AppSession.texts(after).contains("滨江花园工程"));
    }

    // ---- taps and screens

    /** A user's tap, a moment after the last one (the app ignores taps within 800 ms of the clock). */
    static void tap(View view) throws InterruptedException {
        assertNotNull(view);
        Thread.sleep(Math.max(0, lastTap + 820 - System.currentTimeMillis()));
        view.performClick();
        lastTap = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started, checked to be of the given class. */
    static Intent start(Activity from, Class<?> type) throws InterruptedException {
        Intent intent = AppSession.next(from);
        assertNotNull("nothing started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the field that opens the one-field editor, types there and brings its answer back. */
    static void edit(Activity host, int field, String text) throws Exception {
        tap(host.findViewById(field));
        Intent started = AppSession.next(host);
        Activity editor = AppSession.open(started);
        type(editor, text);
        giveBack(host, started, editor);
    }

    private static void type(Activity editor, String text) throws InterruptedException {
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        tap(editor.findViewById(R.id.tv_title_right));
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void giveBack(Activity host, Intent started, Activity child) throws InterruptedException {
        assertTrue("the screen stayed open", child.isFinishing());
        shadowOf(host).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing exactly this text. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- other users, who play their part over the wire

    /** Registers a user with the SMS code the server sends (password 123456). */
    private void register(String tel, String name) throws Exception {
        post(null, "nsp/sys/sendRegSmsCode", "tel", tel);
        HttpURLConnection c = connect("nsp/user/register", null, "tel", tel, "code", session.server.store.smsCode(tel), "name", name, "password", "123456");
        String cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        read(c);
        post(cookie, "nsp/user/updateUserinfo", "sex", "true");
    }

    private JSONObject post(String cookie, String path, String... pairs) throws Exception {
        return read(connect(path, cookie, pairs));
    }

    private HttpURLConnection connect(String path, String cookie, String... pairs) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JSONObject read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JSONObject reply = JSONObject.parseObject(body.toString("UTF-8"));
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        return reply;
    }
}
