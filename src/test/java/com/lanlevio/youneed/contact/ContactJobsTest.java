package com.lanlevio.youneed.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;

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
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Contacts jobs from the launcher: organisation, adding members, roles, join requests, friends. */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    AppSession session;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** J1: departments and members of the project's organisation, as its administrator. */
    @Test
    public void orgChart() throws Exception {
        register("13800000002", "李工");
        PMTabFrameWork main = session.login("13800000001", "123456");
        Activity manage = open(tapId(contactsTab(main), R.id.tv_management));
        Activity org = open(tapId(manage, R.id.rl_manage));

        // two departments; an empty name is refused
        tapId(org, R.id.btn_add_department);
        tapIn(org, "确定");
        assertEquals("内容不能为空！", toast());
        for (String name : new String[]{"土建部", "安装部"}) {
            if (!dialogShowing()) tapId(org, R.id.btn_add_department);
            typeInDialog(name);
            tapIn(org, "确定");
        }
        // two members typed in at the project level: one registered, one only invited
        tapId(org, R.id.btn_add_person);
        Activity input = open(tapIn(org, "手动输入联系人"));
        for (String[] p : new String[][]{{"李工", "13800000002"}, {"王工", "13900000003"}}) {
            type(input, R.id.et_name, p[0]);
            type(input, R.id.et_tel, p[1]);
            tapId(input, R.id.btn_add);
        }
        tapId(input, R.id.btn_add_project);
        assertEquals("添加成员成功", toast());
        returnTo(org, input);
        String shown = AppSession.texts(org);
        assertTrue(shown, shown.contains("土建部") && shown.contains("安装部") && shown.contains("李工") && shown.contains("王工"));

        // the registered member: move to 土建部, give a post (an empty post is refused)
        Activity employee = open(tapIn(org, "李工"));
        Activity choose = open(tapId(employee, R.id.ll_department));
        tapIn(choose, "土建部");
        returnTo(employee, choose);
        assertEquals("修改部门成功", toast());
        Activity post = open(tapId(employee, R.id.ll_department_gangwei));
        type(post, R.id.et_content, "");
        titleRight(post);
        assertEquals("请输入内容", toast());
        type(post, R.id.et_content, "施工员");
        titleRight(post);
        returnTo(employee, post);
        assertEquals("修改成功", toast());

        // the invited number opens its own card
        Activity unreg = open(tapIn(org, "王工"));
        shown = AppSession.texts(unreg);
        assertTrue(shown, shown.contains("王工") && shown.contains("13900000003"));

        // 土建部 holds the moved member; rename it; delete 安装部
        tapIn(org, "土建部");
        shown = AppSession.texts(org);
        assertTrue(shown, shown.contains("李工") && shown.contains("施工员"));
        tapId(org, R.id.btn_rename);
        typeInDialog("土建一部");
        tapIn(org, "确定");
        org.onBackPressed();
        AppSession.settle();
        tapIn(org, "安装部");
        tapId(org, R.id.btn_delete);
        tapIn(org, "删除");
        assertEquals("删除成功", toast());
        shown = AppSession.texts(org);
        assertTrue(shown, shown.contains("土建一部") && !shown.contains("安装部"));
    }

    // ---- helpers shared with ChatJobsTest

    static View contactsTab(PMTabFrameWork main) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppSession.settle();
        return main.getWindow().getDecorView();
    }

    /** Lets the double-tap guard pass, taps, and returns what the tap started (or null). */
    static Intent tap(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity host = activityOf(view);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            assertTrue("not clickable: " + text(view), view.performClick());
        }
        AppSession.settle();
        return host == null ? null : shadowOf(host).getNextStartedActivity();
    }

    /** Taps the visible view (or list row) showing the text in the activity or its dialog. */
    static Intent tapIn(Object where, String text) throws Exception {
        return tap(find(where, text));
    }

    /** The title bar's right action (its text or its image, whichever took the listener). */
    static Intent titleRight(Activity a) throws Exception {
        View image = a.findViewById(R.id.iv_title_right);
        return tap(image != null && image.hasOnClickListeners() ? image : a.findViewById(R.id.tv_title_right));
    }

    /** Taps the first visible view with the id. */
    static Intent tapId(Object where, int id) throws Exception {
        View v = searchId(root(where), id);
        assertNotNull("no view " + id + " in " + dump(root(where)), v);
        return tap(v);
    }

    private static View searchId(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = searchId(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Object where, String text) throws Exception {
        View root = root(where);
        View v = dialogShowing() ? search(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) : null;
        if (v == null) v = search(root, text);
        assertNotNull("no \"" + text + "\" in " + dump(root), v);
        return v;
    }

    private static View root(Object where) {
        if (where instanceof Activity) return ((Activity) where).getWindow().getDecorView();
        if (where instanceof Dialog) return ((Dialog) where).getWindow().getDecorView();
        return (View) where;
    }

    private static View search(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
            return v.isClickable() || v.getParent() instanceof AdapterView ? v : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = search(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String dump(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    static void typeInDialog(String text) throws Exception {
        View v = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) firstEditText(v)).setText(text);
    }

    private static View firstEditText(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstEditText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnTo(Activity parent, Activity child) throws Exception {
        assertTrue(child.getLocalClassName() + " still open; toast: " + toast(), child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppSession.settle();
    }

    static void type(Object where, int id, String text) throws Exception {
        ((EditText) root(where).findViewById(id)).setText(text);
    }

    static String text(View v) {
        return v instanceof TextView ? ((TextView) v).getText().toString() : v.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Activity activityOf(View v) {
        android.content.Context c = v.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    static <T extends Activity> T open(Intent intent) throws Exception {
        return AppSession.open(intent);
    }

    /** Another person registers on their own phone (the server stand-in's account paths). */
    void register(String tel, String name) throws Exception {
        post("nsp/sys/sendRegSmsCode", "tel=" + tel);
        String code = session.server.store.smsCode(tel);
        post("nsp/user/register", "tel=" + tel + "&code=" + code + "&password=123456&name=" + java.net.URLEncoder.encode(name, "UTF-8"));
    }

    byte[] post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toByteArray();
        }
    }
}
