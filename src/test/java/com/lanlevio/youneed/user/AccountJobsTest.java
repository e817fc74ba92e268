/*
 * Walks the account flows from the login screen: registration with an SMS code and a first
 * project, a forgotten-password reset, and a password change under settings. Each step types into
 * fields, taps buttons and reads the latest toast. AppSession.next takes the next intent a screen
 * started, so that open can build the activity it names. Valid SMS codes are read from the session
 * server's store for the phone number. Each test ends by proving its result on the main screen or
 * with a fresh login.
 */
package com.lanlevio.youneed.user;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.open;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.tab;
import static com.lanlevio.youneed.AppSession.tap;
import static com.lanlevio.youneed.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.user.activity.ForgetPwdActivity;
import com.lanlevio.youneed.user.activity.RegistSuccessActivity;
import com.lanlevio.youneed.user.activity.RegisterCheckSmsCodeActivity;
import com.view.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register, forgotten password and changed password, each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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
    public void registerWithTheSmsCodeThenQuickFirstProjectOpensTheMainScreenWithBoth() throws Exception {
        Activity login = AppSession.launch();
        tap(login.findViewById(R.id.start_login_register));
        RegisterCheckSmsCodeActivity check = open(next(login));
        tap(check.findViewById(R.id.btn_register_code));
        // With no phone number typed, asking for a code is refused with a toast.
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(check, R.id.edit_register_account, "13900000002");
        tap(check.findViewById(R.id.btn_register_code));
        next(check);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // An invented code is rejected once the server has answered.
        type(check, R.id.edit_register_code, "000000");
        tap(check.findViewById(R.id.btn_next));
        next(check);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        settle();
        // The valid code is the one the server store holds for this number.
        type(check, R.id.edit_register_code, session.server.store.smsCode("13900000002"));
        tap(check.findViewById(R.id.btn_next));
        settle();
        // Only a verified code reveals the nickname and password fields.
        assertTrue(check.findViewById(R.id.edit_register_nickname).isShown());
        type(check, R.id.edit_register_nickname, "李工");
        type(check, R.id.edit_register_password, "abc123");
        tap(check.findViewById(R.id.btn_register));
        RegistSuccessActivity success = open(next(check));
        assertTrue(texts(success).contains("李工"));

        type(success, R.id.edit_project_name, "滨江花园工程");
        tap(success.findViewById(R.id.edit_project_address));
        // The address field opens a wheel dialog; position 2 on both wheels yields the province
        // and city text asserted below.
        Dialog cities = ShadowDialog.getLatestDialog();
        ((WheelView) cities.findViewById(R.id.year)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.month)).setCurrentItem(2);
        tap(cities.findViewById(R.id.set));
        assertEquals("江苏省 苏州市", ((TextView) success.findViewById(R.id.edit_project_address)).getText().toString());
        settle();
        // Confirming the quick project opens the main screen with that project, and the me tab (4)
        // shows the new nickname.
        tap(success.findViewById(R.id.btn_ok));
        PMTabFrameWork main = open(next(success));
        assertTrue(texts(main).contains("滨江花园工程"));
        tab(main, 4);
        String me = texts(main);
        assertTrue(me, me.contains("李工"));
    }

    @Test
    public void forgottenPasswordWithTheSmsCodeLogsInWithTheNewOneAndRefusesTheOld() throws Exception {
        Activity login = AppSession.launch();
        type(login, R.id.start_login_account, "13800000001");
        tap(login.findViewById(R.id.start_login_forget));
        ForgetPwdActivity forget = open(next(login));
        // The forgotten-password screen is prefilled with the number typed on the login screen.
        assertEquals("13800000001", text(forget, R.id.edit_register_account));
        tap(forget.findViewById(R.id.btn_register_code));
        next(forget);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_register_password, "654321");
        tap(forget.findViewById(R.id.btn_register));
        // Submitting without a code is stopped with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edit_register_code, session.server.store.smsCode("13800000001"));
        tap(forget.findViewById(R.id.btn_register));
        next(forget);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // A successful reset finishes the screen, leaving the login screen beneath it.
        assertTrue(forget.isFinishing());

        type(login, R.id.start_login_password, "123456");
        tap(login.findViewById(R.id.start_login_button));
        next(login);
        // The old password is now refused, and the new one opens the main screen.
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.start_login_password, "654321");
        tap(login.findViewById(R.id.start_login_button));
        assertEquals(PMTabFrameWork.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void changePasswordFromAccountSafetyInSettingsKeepsTheAccountAndTakesTheNewPassword() throws Exception {
        PMTabFrameWork main = session.login("13800000001", "123456");
        tap(tab(main, 4).findViewById(R.id.setting_ll));
        Activity settings = open(next(main));
        tap(settings.findViewById(R.id.account_safe_ll));
        Activity safety = open(next(settings));
        assertTrue(texts(safety).contains("13800000001"));
        tap(safety.findViewById(R.id.lil_setting_change_psd));
        ForgetPwdActivity change = open(next(safety));
        assertTrue(texts(change).contains("修改密码"));
        assertEquals("13800000001", text(change, R.id.edit_register_account));
        // Reached from account safety, the same screen is titled for changing the password and
        // locks the account field to the logged-in number.
        assertFalse(change.findViewById(R.id.edit_register_account).isEnabled());
        tap(change.findViewById(R.id.btn_register_code));
        next(change);
        type(change, R.id.edit_register_code, session.server.store.smsCode("13800000001"));
        type(change, R.id.edit_register_password, "abcdef");
        tap(change.findViewById(R.id.btn_register));
        next(change);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());

        // Logging out leads back to the login screen, where only the new password is tried.
        PMTabFrameWork.logout(main, false);
        Activity login = open(next(main));
        type(login, R.id.start_login_account, "13800000001");
        type(login, R.id.start_login_password, "abcdef");
        tap(login.findViewById(R.id.start_login_button));
        assertTrue(texts(open(next(login))).contains("示例大厦工程"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
