/*
 * Drives whole project workflows through the real screens under Robolectric, against the local
 * server that AppSession starts for each test. Each step taps a view, captures the next started
 * Intent with AppSession.next, opens it as an activity and hands the child's result back with
 * giveBack. This stands in for the framework's activity-result delivery. Other users act directly
 * over HTTP through register, signIn and post, using cookies from the server. Every tap first
 * waits past the app's double-tap guard, then runs the main looper idle so posted work finishes
 * before the next assertion.
 */
package com.lanlevio.youneed.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.common.dialog.NoProjectDialog;
import com.lanlevio.youneed.common.utils.MyHeadImageDetailsActivity;
import com.lanlevio.youneed.contact.activity.EditEmployeeActivity;
import com.lanlevio.youneed.project.activity.InvoiceWriteActivity;
import com.lanlevio.youneed.project.activity.NewProjectActivity;
import com.lanlevio.youneed.project.activity.ProjectAccountInfoActivity;
import com.lanlevio.youneed.project.activity.ProjectAccountSubscribeInfoActivity;
import com.lanlevio.youneed.project.activity.ProjectAccountSubscribeInfoDetailActivity;
import com.lanlevio.youneed.project.activity.ProjectPayInfoActivity;
import com.lanlevio.youneed.project.activity.ProjectPayRecordActivity;
import com.lanlevio.youneed.project.activity.ProjectInfoActivity;
import com.lanlevio.youneed.project.activity.ProjectMapInfoActivity;
import com.lanlevio.youneed.user.activity.MyQrCodeActivity;
import com.lanlevio.youneed.wxapi.WXPayEntryActivity;
import com.netease.nim.demo.TTJDApplication;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.view.PullToRefreshListView.PullToRefreshBase;
import com.baidu.location.LocationSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The project jobs from the launcher: create, show and edit, manage, pay. */
@RunWith(RobolectricTestRunner.class)
public class ProjectJobsTest {
    /**
     * Recreated in setUp and stopped in tearDown; its server holds the data every request in a
     * test reads and writes.
     */
    private AppSession session;
    /**
     * The account that the tests log in as without registering, so it exists on the server from
     * the start; it manages the sample project that the management screens act on.
     */
    static final String SEED = "13800000001";

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        // the app keeps its settings object in a static across tests: start logged out
        TTJDApplication.getHolder().cleanHolder(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void aUserWithoutProjectCreatesOneWithTypedMembersAndItBecomesCurrent() throws Exception {
        // Both users are registered over the wire first; the second one's number is typed later as
        // a member, so one of the five is already a user.
        register(session, "13800000002", "李工");
        register(session, "13800000003", "王工");
        PMTabFrameWork main = session.login("13800000002", "123456");
        assertTrue(AppSession.texts(main).contains("创建项目"));

        // the ＋ without a project offers to create one
        tap(main.findViewById(R.id.start_main_fast_action));
        AppSession.settle();
        Dialog noProject = ShadowDialog.getLatestDialog();
        tap(noProject.findViewById(R.id.bt_creatpro));
        // The dialog's button starts the create screen with flag "new"; that Intent is only
        // checked, and the screen actually opened comes from the workbench's own create button.
        assertEquals("new", start(main, NewProjectActivity.class).getStringExtra("flag"));
        tap(main.findViewById(R.id.bt_creatpro));
        NewProjectActivity create = AppSession.open(start(main, NewProjectActivity.class));
        TextView done = (TextView) create.findViewById(R.id.tv_title_right);
        // The confirm button stays disabled until the form is filled in, and is checked again
        // after the members are added.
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
        // The location and start-date pickers are accepted with their preset values through the
        // dialog's set button.
        tap(create.findViewById(R.id.gcdd));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set));
        tap(create.findViewById(R.id.et_kg_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.set));

        // five members typed by hand, one of them already a user
        tap(create.findViewById(R.id.tv_add_member));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手动输入联系人"));
        Intent typing = AppSession.next(create);
        Activity input = AppSession.open(typing);
        // i from 3 to 7 gives five members with numbers ending 3 to 7; i == 3 uses the name and
        // number of the user registered above.
        for (int i = 3; i <= 7; i++) {
            ((EditText) input.findViewById(R.id.et_name)).setText(i == 3 ? "王工" : "成员" + i);
            ((EditText) input.findViewById(R.id.et_tel)).setText("1380000000" + i);
            tap(input.findViewById(R.id.btn_add));
        }
        // the back key asks before dropping them; editing one entry leaves the others as typed
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(input.isFinishing());
        ListView typed = list(input, R.id.lv_member);
        // getView with a null convertView builds a fresh row for the second entry; its edit icon
        // still starts the employee editor because the adapter wires the listener.
        tap(typed.getAdapter().getView(1, null, typed).findViewById(R.id.iv_editor));
        Intent editing = start(input, EditEmployeeActivity.class);
        Activity employee = AppSession.open(editing);
        tap(employee.findViewById(R.id.tv_title_right));
        giveBack(input, editing, employee);
        // The editor was confirmed with no change, and the last typed member is still listed, so
        // one edit did not drop the others.
        assertTrue(rows(input, R.id.lv_member), rows(input, R.id.lv_member).contains("成员7"));
        tap(input.findViewById(R.id.btn_add_project));
        AppSession.settle();
        giveBack(create, typing, input);
        String form = AppSession.texts(create);
        // Six is one more than the five typed members.
        assertTrue(form, form.contains("团队成员(6)"));
        assertTrue(form, done.isEnabled());

        tap(done);
        Intent back = AppSession.next(create);
        // The created project returns to the workbench with tabIndex 2, and its apps appear there.
        assertEquals(2, back.getIntExtra("tabIndex", 0));
        PMTabFrameWork after = AppSession.open(back);
        String apps = AppSession.texts(after);
        assertTrue(apps, apps.contains("滨江花园工程") && apps.contains("考勤打卡") && apps.contains("工作任务"));
        tabs(after).setCurrentTab(1);
        assertTrue(AppSession.texts(after).contains("滨江花园工程"));
    }


    @Test
    public void projectInfoShowsTheProjectAndItsManagerEditsNameAndPlaceWithTheProjectsQrAndIcon() throws Exception {
        // The stored location is read by the map picker, and its address is what the project's
        // place becomes at the end of the edit.
        LocationSetting.of(RuntimeEnvironment.getApplication()).edit().putString("latitude", "32.0415")
                .putString("longitude", "118.7781").putString("address", "南京市建邺区江东中路1号").putString("poi", "滨江广场").commit();
        PMTabFrameWork main = session.login(SEED, "123456");
        tap(main.findViewById(R.id.ll_project_info));
        ProjectInfoActivity look = AppSession.open(start(main, ProjectInfoActivity.class));
        String shown = AppSession.texts(look);
        assertTrue(shown, shown.contains("示例大厦工程") && shown.contains("张工") && shown.contains("示例建设有限公司") && shown.contains("江苏省 南京市"));
        tapRow(look, R.id.lv, 0);
        // Opened from the workbench rather than from management, the info screen starts nothing
        // when its first row is tapped.
        assertNull("read only", AppSession.next(look));

        Activity manage = manage(main);
        tap(manage.findViewById(R.id.rl_proj_info));
        Intent editing = AppSession.next(manage);
        // The same screen opened from management is editable: row 0 opens the name editor and row
        // 2 opens the map picker.
        ProjectInfoActivity info = AppSession.open(editing);
        tapRow(info, R.id.lv, 0);
        Intent nameEditor = AppSession.next(info);
        Activity editor = AppSession.open(nameEditor);
        type(editor, "示例大厦二期");
        giveBack(info, nameEditor, editor);
        AppSession.settle();
        tapRow(info, R.id.lv, 2);
        Intent picking = start(info, ProjectMapInfoActivity.class);
        Activity map = AppSession.open(picking);
        tap(map.findViewById(R.id.tv_title_right));
        giveBack(info, picking, map);
        AppSession.settle();
        shown = AppSession.texts(info);
        assertTrue(shown, shown.contains("示例大厦二期") && shown.contains("南京市建邺区江东中路1号"));

        tap(info.findViewById(R.id.head_riv));
        Intent icon = start(info, MyHeadImageDetailsActivity.class);
        // The icon screen is told it edits a project, and carries the same project_id as the info
        // screen.
        assertTrue(icon.getBooleanExtra("project", false));
        assertEquals(info.getIntent().getLongExtra("project_id", 0), icon.getLongExtra("project_id", -1));
        // its menu's album: the host's picker hands back a photo, which goes up as the project's icon
        UserService chat = NIMClient.getService(UserService.class);
        NimUserInfo me = chat.getUserInfo(NimUIKit.getAccount());
        Activity head = AppSession.open(icon);
        tap(head.findViewById(R.id.iv_title_right));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        Intent picker = start(head, PickImageActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            // A 64 by 64 PNG written to the cache directory stands for the photo the picker
            // returns under file_path.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(head).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        AppSession.settle();
        // The project is reloaded over the wire as the same user to see that the upload changed
        // the server's icon_url.
        String zhang = signIn(session, "nsp/user/login", "tel", SEED, "password", "123456");
        String iconUrl = post(session, zhang, "nsp/project/getProjectById", "project_id", "" + icon.getLongExtra("project_id", -1)).getString("icon_url");
        assertTrue(iconUrl, iconUrl.startsWith(session.server.url() + "/files/"));
        NimUserInfo meAfter = chat.getUserInfo(NimUIKit.getAccount()); // the user's own chat avatar stays
        // Either read may be null, so the avatars are compared null-safely.
        assertEquals(me == null ? null : me.getAvatar(), meAfter == null ? null : meAfter.getAvatar());

        // back on the management screen, its QR code is the renamed project's
        pause();
        info.onBackPressed();
        giveBack(manage, editing, info);
        tap(manage.findViewById(R.id.iv_me_frag_code));
        Intent qr = start(manage, MyQrCodeActivity.class);
        // isPerson false makes the QR screen show the project's code, with the new name and the
        // project's id.
        assertFalse(qr.getBooleanExtra("isPerson", true));
        shown = AppSession.texts(AppSession.open(qr));
        assertTrue(shown, shown.contains("示例大厦二期") && shown.contains("项目ID:" + icon.getLongExtra("project_id", -1)));
    }

    @Test
    public void deletingAndLeavingProjectsTheWorkbenchFollowsToTheOtherThenToNone() throws Exception {
        String cookie = register(session, "13800000002", "李工");
        // Another user creates a second project with the seeded user as a member, so after the
        // first one is dissolved there is still one left.
        post(session, cookie, "nsp/project/quickCreateProject", "name", "滨江花园工程", "address", "3200001", "project_type", "0",
                "app_user", "[{\"user_tel\":\"" + SEED + "\"}]");
        PMTabFrameWork main = session.login(SEED, "123456");
        assertTrue(AppSession.texts(main).contains("示例大厦工程"));

        Activity manage = manage(main);
        tap(manage.findViewById(R.id.delete_project));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解散"));
        AppSession.settle();
        assertEquals("成功删除项目", ShadowToast.getTextOfLatestToast());
        // After dissolving, the management screen closes itself and the workbench shows the
        // remaining project.
        assertTrue(manage.isFinishing());
        tabs(main).setCurrentTab(1);
        String shown = AppSession.texts(main);
        assertTrue(shown, shown.contains("滨江花园工程") && !shown.contains("示例大厦工程"));

        // leaving the project he doesn't manage, from its organisation screen
        tabs(main).setCurrentTab(3);
        AppSession.settle();
        ExpandableListView projects = (ExpandableListView) main.findViewById(R.id.list_contact_project);
        // performItemClick bypasses tap, so the guard and the later settle are handled here.
        pause();
        projects.performItemClick(projects.getChildAt(0), 0, projects.getItemIdAtPosition(0));
        Activity org = AppSession.open(AppSession.next(main));
        tap(org.findViewById(R.id.tv_title_right));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出"));
        AppSession.settle();
        assertEquals("退出项目成功", ShadowToast.getTextOfLatestToast());
        tabs(main).setCurrentTab(1);
        // With no project left, the workbench offers creation again, and the ＋ opens
        // NoProjectDialog.
        assertTrue(AppSession.texts(main).contains("创建项目"));
        tap(main.findViewById(R.id.start_main_fast_action));
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoProjectDialog);
    }

    @Test
    public void subscribingMakesAnOrderWithInvoiceWhoseCheckoutPaysNeitherWayAndTheRecordsListIt() throws Exception {
        PMTabFrameWork main = session.login(SEED, "123456");
        Activity manage = manage(main);
        tap(manage.findViewById(R.id.rl_auth));
        String account = AppSession.texts(AppSession.open(start(manage, ProjectAccountInfoActivity.class)));
        // The trial account shows a limit of 100 people with 1 present, and 30 days.
        assertTrue(account, account.contains("示例大厦工程") && account.contains("正常") && account.contains("100人（已有1人）") && account.contains("30天"));

        tap(manage.findViewById(R.id.rl_dingyue));
        Activity subscribe = AppSession.open(start(manage, ProjectAccountSubscribeInfoActivity.class));
        tap(subscribe.findViewById(R.id.tv_title_right));
        assertTrue(AppSession.texts(AppSession.open(start(subscribe, ProjectPayRecordActivity.class))).contains("暂无订阅记录"));
        tap(subscribe.findViewById(R.id.btn_subscribe));
        Activity order = AppSession.open(start(subscribe, ProjectAccountSubscribeInfoDetailActivity.class));
        String opened = AppSession.texts(order);
        // The default order is 12 months, 360 days, for 1200.00.
        assertTrue(opened, opened.contains("12月(360天)") && opened.contains("￥1200.00"));
        tap(order.findViewById(R.id.tv_droducttimejian));
        tap(order.findViewById(R.id.tv_droducttimead));
        String form = AppSession.texts(order);
        // After one tap on each button the order is 13 months: 13 × 30 = 390 days and 13 × 100.00
        // = 1300.00.
        assertTrue(form, form.contains("13月(390天)") && form.contains("￥1300.00"));
        tap(order.findViewById(R.id.ll_productfpiao));
        Intent invoicing = start(order, InvoiceWriteActivity.class);
        Activity invoice = AppSession.open(invoicing);
        ((EditText) invoice.findViewById(R.id.et_fphead)).setText("示例建设有限公司");
        ((EditText) invoice.findViewById(R.id.et_fpcode)).setText("91320000000000000X");
        ((EditText) invoice.findViewById(R.id.et_fpdizhi)).setText("示例市建设路1号");
        ((EditText) invoice.findViewById(R.id.et_fpjsr)).setText("张工");
        ((EditText) invoice.findViewById(R.id.et_fphone)).setText(SEED);
        tap(invoice.findViewById(R.id.tv_title_right));
        giveBack(order, invoicing, invoice);
        assertEquals("示例建设有限公司", ((EditText) order.findViewById(R.id.et_fphead)).getText().toString());

        tap(order.findViewById(R.id.btn_subscribe));
        Intent checkout = start(order, ProjectPayInfoActivity.class);
        // real_price is the total times 100: 1300.00 gives 130000.
        assertEquals(130000, checkout.getIntExtra("real_price", 0));
        Activity pay = AppSession.open(checkout);
        tap(pay.findViewById(R.id.btn_subscribe));
        // With the default payment choice, the checkout opens WXPayEntryActivity, which reports
        // the payment as cancelled.
        String alipay = AppSession.texts(AppSession.open(start(pay, WXPayEntryActivity.class)));
        assertTrue(alipay, alipay.contains("用户中途取消"));
        tap(pay.findViewById(R.id.paywx));
        tap(pay.findViewById(R.id.btn_subscribe));
        AppSession.settle();
        // After switching to the other payment option, the started Intent is read from the
        // application, since this one is not started through the pay screen's own record.
        Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(AppSession.texts(AppSession.open(wechat)).contains("订阅失败"));
        tap(pay.findViewById(R.id.btn_subscribe)); // again, after cancelling in WeChat
        assertTrue(pay.findViewById(R.id.btn_subscribe).isEnabled());
        // A second try after the failure keeps the button enabled and starts the same payment
        // screen again.
        assertEquals(wechat.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());

        // nothing was paid: the project is still on trial, and the records list the order
        tap(subscribe.findViewById(R.id.tv_title_right));
        String records = rows(AppSession.open(start(subscribe, ProjectPayRecordActivity.class)), R.id.lv);
        // The order id given to the checkout, the price and the days all appear in the
        // subscription records.
        assertTrue(records, records.contains(checkout.getStringExtra("oid")) && records.contains("￥1300.00元") && records.contains("390天"));
        String zhang = signIn(session, "nsp/user/login", "tel", SEED, "password", "123456");
        String pid = "" + TTJDApplication.getHolder().getSPPid(main);
        // No payment was completed, so the server still reports the project as not certified.
        assertFalse(post(session, zhang, "nsp/project/getProjectById", "project_id", pid).getBooleanValue("is_renzheng"));
    }

    // ---- taps and screens

    /** The contacts tab's management of the project the user manages. */
    static Activity manage(Activity main) throws Exception {
        // Tab 3 holds contacts; its text button opens the screen for the project the user manages.
        tabs(main).setCurrentTab(3);
        AppSession.settle();
        tap(find(main.getWindow().getDecorView(), "管理"));
        return AppSession.open(AppSession.next(main));
    }

    /** The moment between two taps. */
    static void pause() {
        AppSession.pastDoubleTapGuard();
    }

    static TabHost tabs(Activity main) {
        return (TabHost) main.findViewById(android.R.id.tabhost);
    }

    private static ListView list(Activity screen, int id) {
        View view = screen.findViewById(id);
        // A pull-to-refresh wrapper holds the real ListView inside, so it is unwrapped before the
        // adapter is used.
        return (ListView) (view instanceof PullToRefreshBase ? ((PullToRefreshBase<?>) view).getRefreshableView() : view);
    }

    /** The texts of every row of a list on the screen, shown or scrolled away, each row after '/'. */
    static String rows(Activity screen, int id) {
        // Rows come from the adapter with a null convertView, so rows scrolled out of view are
        // inflated too. For two rows with texts A and then B and C, the result is "/A|/B|C|".
        ListView rows = list(screen, id);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            out.append('/');
            collect(rows.getAdapter().getView(i, null, rows), out);
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view and everything under it add nothing.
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

    /** Taps a row of a list on the screen. */
    static void tapRow(Activity screen, int list, int position) throws InterruptedException {
        ListView rows = list(screen, list);
        pause();
        // The row view is built fresh, and the position also serves as the id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // Idling the main looper runs work the click posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap, a moment after the last one (the app ignores taps within 800 ms of the clock). */
    static void tap(View view) throws InterruptedException {
        // A missing id fails here with a clear assertion instead of a null pointer deeper down.
        assertNotNull(view);
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started, checked to be of the given class. */
    static Intent start(Activity from, Class<?> type) throws InterruptedException {
        Intent intent = AppSession.next(from);
        // The latest toast is added to the message, since a refused step usually explains itself
        // there.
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

    /**
     * The one-field editor's text goes into et_content, and its title-right button confirms it.
     */
    private static void type(Activity editor, String text) throws InterruptedException {
        ((EditText) editor.findViewById(R.id.et_content)).setText(text);
        tap(editor.findViewById(R.id.tv_title_right));
    }

    /** Hands the result the child screen set back to the screen that started it. */
    static void giveBack(Activity host, Intent started, Activity child) throws InterruptedException {
        // Only a child that finished itself has a result to hand back; one still open means it
        // refused the input.
        assertTrue("the screen stayed open", child.isFinishing());
        // The child's result code and Intent are delivered to the host as if the framework had
        // returned them, and the looper then runs the host's handling.
        shadowOf(host).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with the id that answers taps (a layout may hold the id twice). */
    static View tappable(View root, int id) {
        // The search is depth first and stops at the first view with both the id and a click
        // listener, skipping id matches that would ignore a tap.
        if (root.getId() == id && root.hasOnClickListeners()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tappable(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view with exactly this text. */
    static View find(View root, String text) {
        // An invisible view and its children never match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of the shown CharSequence, so the whole text must
        // match.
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

    /** Registers a user with the SMS code the server sends (password 123456); his session cookie. */
    static String register(AppSession session, String tel, String name) throws Exception {
        // The code the server sends by SMS is read from its store, so no phone is needed to finish
        // registering.
        post(session, null, "nsp/sys/sendRegSmsCode", "tel", tel);
        String cookie = signIn(session, "nsp/user/register", "tel", tel, "code", session.server.store.smsCode(tel), "name", name, "password", "123456");
        post(session, cookie, "nsp/user/updateUserinfo", "sex", "true");
        return cookie;
    }

    /** Logs in (or registers) over the wire; the session cookie. */
    static String signIn(AppSession session, String path, String... pairs) throws Exception {
        HttpURLConnection c = connect(session, path, null, pairs);
        read(c);
        // Only the name=value part of Set-Cookie is kept, which is what the Cookie header of later
        // requests takes.
        return c.getHeaderField("Set-Cookie").split(";")[0];
    }

    /** A request of that user; the answer's result. */
    static JSONObject post(AppSession session, String cookie, String path, String... pairs) throws Exception {
        // read has already asserted success, so only the result object is returned.
        return read(connect(session, path, cookie, pairs)).getJSONObject("result");
    }

    private static HttpURLConnection connect(AppSession session, String path, String cookie, String... pairs) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST with the form body.
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) {
            c.setRequestProperty("Cookie", cookie);
        }
        StringBuilder form = new StringBuilder();
        // Pairs alternate key and value, so their count must be even; for ("a", "x y") the body is
        // a=x+y, because URLEncoder writes a space as '+'.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        // Writing and closing the body sends the request; read then takes the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    private static JSONObject read(HttpURLConnection c) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // getInputStream throws for HTTP error statuses, so such a reply fails the test here.
        try (InputStream in = c.getInputStream()) {
            in.transferTo(body);
        }
        JSONObject reply = JSONObject.parseObject(body.toString("UTF-8"));
        // The whole reply is the assertion message, so a refused request shows the server's
        // reason.
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        return reply;
    }
}
