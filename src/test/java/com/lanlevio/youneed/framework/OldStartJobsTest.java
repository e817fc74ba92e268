/*
 * Runs the older login flows end to end under Robolectric: each test taps and types through real
 * activities using the OldSession and AppSession helpers, then checks toasts, started intents and
 * the user and project held by NeedApplication. A new OldSession is made before each test and
 * stopped after it, so tests share no state. Within a test the steps must run in order, because
 * each one works on the activity or intent that the step before it produced. The tests cover
 * splash routing, login errors, registration with an SMS code, password reset, creating projects
 * and companies, switching and deleting projects, and a request to join another account's project.
 */
package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.alibaba.fastjson.JSON;
import com.lanlevio.youneed.activity.IndexSwitchActivity;
import com.lanlevio.youneed.activity.SearchProjectActivity;
import com.lanlevio.youneed.activity.MyLoginActivity;
import com.lanlevio.youneed.activity.SplashActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.httprequest.HttpCallBackFactory;
import com.lanlevio.youneed.model.Project;
import com.lanlevio.youneed.main.GuidingActivity;
import com.netease.nim.demo.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The older generation's jobs, each from SplashActivity through the older login. */
@RunWith(RobolectricTestRunner.class)
public class OldStartJobsTest {
    /**
     * Set by setUp and stopped by tearDown; the login, newAccount and postAs helpers and the app's
     * test server are reached through it.
     */
    private OldSession session;

    @Before
    public void setUp() throws Exception {
        // A fresh session per test, so a test never sees accounts, projects or saved logins left
        // by another test.
        session = OldSession.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this after failed tests too, so a failing assertion still stops the session
        // before the next test starts.
        session.stop();
    }

    /**
     * Class name of an explicit intent's target component; used to compare where splash or a tap
     * navigated.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Types both fields before tapping. An empty password is typed as empty text, which reaches
     * the client-side empty-password check.
     */
    private static void tapLogin(Activity login, String tel, String password) throws Exception {
        OldSession.type(login, R.id.loginTel, tel);
        OldSession.type(login, R.id.loginPass, password);
        OldSession.tap(login, R.id.old_login_button);
    }

    @Test
    public void startSignInTabsAndLogout() throws Exception {
        // Before any login, splash routes to the guide screen.
        assertEquals(GuidingActivity.class.getName(), started(OldSession.splash()));

        Activity login = OldSession.loginScreen();
        // The empty password is caught on the device and shown as a toast.
        tapLogin(login, "13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // A wrong password for a known phone number starts no activity; the only sign of it is the
        // toast.
        tapLogin(login, "13800000001", "654321");
        assertNull(AppSession.next(login));
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        // 13800000001/123456 is the account these tests log in with; after login the holder
        // carries its user and first project.
        PMTabFrameWork main = session.login("13800000001", "123456");
        assertEquals("张工", NeedApplication.getHolder().getUser().getRealname());
        assertEquals("示例大厦工程", NeedApplication.getHolder().getProject().getName());
        // The first tab's fragment after login is ChatFragment in old_tab_container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.old_tab_container) instanceof ChatFragment);
        // AppSession.texts joins visible texts with "|". startsWith with the trailing bar
        // therefore matches the whole first text, not just a prefix of it.
        OldSession.tab(main, 2);
        assertTrue(AppSession.texts(main).startsWith("示例大厦工程|"));
        OldSession.tab(main, 3);
        // The texts are passed as the failure message, so a failing check prints what the tab
        // actually showed.
        assertTrue(AppSession.texts(main), AppSession.texts(main).contains("项目部"));
        OldSession.tab(main, 4);
        assertTrue(AppSession.texts(main).contains("张工"));

        // With a saved login, splash skips the login and opens the tab frame directly.
        assertEquals(PMTabFrameWork.class.getName(), started(OldSession.splash()));

        // Logout path: settings screen, logout item, then the confirmation dialog's "退出" button.
        OldSession.tap(main, R.id.setting_ll);
        Activity setting = AppSession.open(shadowOf(main).getNextStartedActivity());
        OldSession.tap(setting, R.id.logout_tv);
        OldSession.tapInDialog("退出");
        assertEquals(LoginActivity.class.getName(), started(AppSession.next(setting)));
        // After logout, splash sends the user to the older login screen.
        assertEquals(MyLoginActivity.class.getName(), started(OldSession.splash()));

        // Clearing the active network info makes the device look offline before a new splash is
        // built.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper for 1600 ms so splash's delayed steps run before the test checks
        // whether it finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(offline.isFinishing());
    }

    @Test
    public void theSavedOlderLoginStartsAfterTheCurrentAppLoggedIn() throws Exception {
        // Logs in on the older path first, then on the current app's path with the same account.
        session.login("13800000001", "123456");
        session.app.login("13800000001", "123456");

        // Splash still opens the older tab frame, and the project from the older login stays
        // selected.
        assertEquals(PMTabFrameWork.class.getName(), started(OldSession.splash()));
        assertEquals("示例大厦工程", NeedApplication.getHolder().getProject().getName());
    }

    @Test
    public void registerAnAccountAndResetItsPassword() throws Exception {
        // Registration starts from the older login screen's register link and walks through phone,
        // SMS code, profile and password screens.
        Activity login = OldSession.loginScreen();
        OldSession.tap(login, R.id.old_login_regist);
        Activity regist = AppSession.open(AppSession.next(login));
        OldSession.type(regist, R.id.old_regist_tel, "13800000002");
        OldSession.tap(regist, R.id.old_regist_next);
        Activity code = AppSession.open(AppSession.next(regist));
        // Types a code that cannot match the stored one: if the store holds "000000", "111111" is
        // typed, otherwise "000000".
        OldSession.type(code, R.id.code, "000000".equals(session.app.server.store.smsCode("13800000002")) ? "111111" : "000000");
        OldSession.tap(code, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The real code is read from the test server's store, as the phone would have received it.
        OldSession.type(code, R.id.code, session.app.server.store.smsCode("13800000002"));
        OldSession.tap(code, R.id.btn_next);
        Activity info = AppSession.open(AppSession.next(code));
        OldSession.type(info, R.id.et_personinfo_set_nickname, "小李");
        OldSession.type(info, R.id.et_personinfo_set_realname, "李监理");
        OldSession.tap(info, R.id.btn_next);
        Activity password = AppSession.open(AppSession.next(info));
        OldSession.type(password, R.id.et_pwd_set_pwd, "abc123");
        // The repeat field differs by one character, so the match check on the device rejects it.
        OldSession.type(password, R.id.et_pwd_set_pwd_repeat, "abc124");
        OldSession.tap(password, R.id.btn_reg);
        assertEquals("两次验证码不一样，请重新输入", ShadowToast.getTextOfLatestToast());
        OldSession.type(password, R.id.et_pwd_set_pwd_repeat, "abc123");
        OldSession.tap(password, R.id.btn_reg);
        // Registration ends on MyLoginActivity with the new phone number already filled in.
        MyLoginActivity registered = AppSession.open(AppSession.next(password));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000002", ((EditText) registered.findViewById(R.id.loginTel)).getText().toString());
        OldSession.type(registered, R.id.loginPass, "abc123");
        OldSession.tap(registered, R.id.old_login_button);
        // The new account's first login lands on IndexSwitchActivity rather than the tab frame.
        assertEquals(IndexSwitchActivity.class.getName(), started(AppSession.next(registered)));

        // Goes back to the first login screen, which is still alive; the typed phone number is
        // carried into the reset screen.
        OldSession.type(login, R.id.loginTel, "13800000002");
        OldSession.tap(login, R.id.old_login_forget);
        Activity forget = AppSession.open(AppSession.next(login));
        assertEquals("13800000002", ((TextView) forget.findViewById(R.id.et_forget_tel)).getText().toString());
        OldSession.tap(forget, R.id.btn_forget_pwd);
        // Tapping send asks for a code; newSmsCode gives the test a code the store accepts for
        // that number.
        String sms = session.app.server.store.newSmsCode("13800000002");
        // A new password without a code is rejected on the device before any request is sent.
        OldSession.type(forget, R.id.et_forget_pass, "xyz789");
        OldSession.tap(forget, R.id.old_forget_submit);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        OldSession.type(forget, R.id.et_forget_yanzheng, sms);
        OldSession.tap(forget, R.id.old_forget_submit);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyLoginActivity.class.getName(), started(AppSession.next(forget)));

        // After the reset, the registration password fails and only the new one logs in.
        tapLogin(login, "13800000002", "abc123");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        tapLogin(login, "13800000002", "xyz789");
        assertEquals(IndexSwitchActivity.class.getName(), started(AppSession.next(login)));
        assertEquals("李监理", NeedApplication.getHolder().getUser().getRealname());
    }

    @Test
    public void projectsAndCompanies() throws Exception {
        // Tab 2 shows the current project and its switch button.
        PMTabFrameWork main = session.login("13800000001", "123456");
        OldSession.tab(main, 2);
        OldSession.tap(main, R.id.btn_pm_qiehuan);
        Activity switcher = AppSession.open(AppSession.next(main));
        assertTrue(AppSession.texts(switcher).contains("示例大厦工程|"));

        // Creating a project checks the name first, then the location.
        OldSession.tap(switcher, R.id.tv_switch_new_pro);
        Activity newProject = AppSession.open(AppSession.next(switcher));
        OldSession.tap(newProject, R.id.btnSub);
        assertEquals("工程名称不能为空!", ShadowToast.getTextOfLatestToast());
        OldSession.type(newProject, R.id.etxmqc, "滨江花园二期工程");
        OldSession.type(newProject, R.id.etxmjc, "滨江花园");
        // The location field opens a dialog; confirming and then cancelling it leaves the location
        // empty, as the next toast shows.
        OldSession.tap(newProject, R.id.gcdd);
        OldSession.tapInDialog("确定");
        OldSession.tap(newProject, R.id.gcdd);
        OldSession.tapInDialog("取消");
        OldSession.tap(newProject, R.id.btnSub);
        assertEquals("工程地点不能为空!", ShadowToast.getTextOfLatestToast());
        // Typing into the location field fills it directly, which passes the check.
        OldSession.type(newProject, R.id.gcdd, "杭州");
        OldSession.tap(newProject, R.id.btnSub);
        // A successful submit finishes the new-project screen.
        assertTrue(newProject.isFinishing());
        // Resuming the switcher reloads its list, which now holds the original project and the new
        // one.
        OldSession.resume(switcher);
        ListView projects = (ListView) switcher.findViewById(R.id.lv_switch_my_pro);
        assertEquals(2, projects.getAdapter().getCount());

        // The company form checks the email format; "office.binjiang.cn" has no "@" and is
        // refused.
        OldSession.tap(switcher, R.id.tv_switch_new_com);
        Activity newCompany = AppSession.open(AppSession.next(switcher));
        OldSession.type(newCompany, R.id.et_new_company_name, "滨江建设集团");
        OldSession.type(newCompany, R.id.et_new_company_email, "office.binjiang.cn");
        OldSession.type(newCompany, R.id.et_new_company_phone, "057188886666");
        OldSession.tap(newCompany, R.id.tv_new_company_address);
        OldSession.tapInDialog("确定");
        OldSession.tap(newCompany, R.id.btn_new_company_sub);
        assertEquals("请输入正确格式的邮箱地址", ShadowToast.getTextOfLatestToast());
        OldSession.type(newCompany, R.id.et_new_company_email, "office@binjiang.cn");
        OldSession.tap(newCompany, R.id.btn_new_company_sub);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        OldSession.resume(switcher);
        assertTrue(AppSession.texts(switcher).contains("滨江建设集团|"));

        // Finds the new project by its short name. The index stays -1 if it is absent, and the
        // click below would then not select it.
        int binjiang = -1;
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if ("滨江花园".equals(((Project) projects.getAdapter().getItem(i)).getName())) binjiang = i;
        }
        // Choosing another project opens a new tab frame, finishes the old one and switches the
        // holder's project.
        projects.performItemClick(null, binjiang, 0);
        PMTabFrameWork second = AppSession.open(AppSession.next(switcher));
        assertTrue(main.isFinishing());
        assertEquals("滨江花园", NeedApplication.getHolder().getProject().getName());
        OldSession.tab(second, 2);
        assertTrue(AppSession.texts(second).startsWith("滨江花园|"));

        // Deletes the current project through the app's request helper with no callback; settle
        // lets the request finish.
        HttpCallBackFactory.postRequest(HttpCallBackFactory.TYPE.DELETE_PROJECT, null,
                "project_id", String.valueOf(NeedApplication.getHolder().getProject().getId()));
        AppSession.settle();
        OldSession.tap(second, R.id.btn_pm_qiehuan);
        // Opens a new switcher and searches again for the project's row index.
        switcher = AppSession.open(AppSession.next(second));
        projects = (ListView) switcher.findViewById(R.id.lv_switch_my_pro);
        for (int i = 0; i < projects.getAdapter().getCount(); i++) {
            if ("滨江花园".equals(((Project) projects.getAdapter().getItem(i)).getName())) binjiang = i;
        }
        // The deleted project is still listed, now with status 4.
        assertEquals(4, ((Project) projects.getAdapter().getItem(binjiang)).getStatus());
        // Tapping a status-4 project asks for confirmation. Confirming shows the undo toast, and
        // the row's status goes back to 0.
        projects.performItemClick(null, binjiang, 0);
        OldSession.tapInDialog("确定");
        assertEquals("成功撤销删除命令", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((Project) projects.getAdapter().getItem(binjiang)).getStatus());

        // A second account creates its own project directly on the server, giving the search
        // something to find.
        session.newAccount("13800000002", "李监理", "abc123");
        session.postAs("13800000002", "abc123", "ns/user/reg_project", "name", "江南大道", "total_name", "江南大道改造工程");
        // The search screen is opened with a plain intent from the second tab frame.
        Activity search = AppSession.open(new Intent(second, SearchProjectActivity.class));
        OldSession.type(search, R.id.searchkey, "江南");
        OldSession.tap(search, R.id.search_pressed);
        assertTrue(AppSession.texts(search), AppSession.texts(search).contains("|江南大道改造工程|"));
        // The apply button's dialog takes a message that is sent with the join request.
        OldSession.tap(search.findViewById(R.id.txtapply));
        Dialog apply = ShadowDialog.getLatestDialog();
        ((EditText) apply.findViewById(R.id.text)).setText("我是张工，申请加入");
        OldSession.tapInDialog("加入");
        assertEquals("申请成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Looks up the second account's first project id, so the test can read the applications
        // sent to it.
        String pid = JSON.parseObject(session.postAs("13800000002", "abc123", "ns/user/my_project2"))
                .getJSONObject("result").getJSONArray("resultlist").getJSONObject(0).getString("id");
        assertTrue(session.postAs("13800000002", "abc123", "ns/project/get_all_applyproject", "project_id", pid).contains("我是张工，申请加入"));

        // Marks the holder's project with status 5 locally only, then taps the other row.
        NeedApplication.getHolder().getProject().setStatus(5);
        // The list has two rows, so 1 - binjiang is the other one: for example binjiang 1 gives
        // row 0.
        projects.performItemClick(null, 1 - binjiang, 0);
        assertEquals(PMTabFrameWork.class.getName(), started(AppSession.next(switcher)));
    }
}
