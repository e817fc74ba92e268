package com.lanlevio.youneed.user;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.open;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.main.PMTabFrameWork;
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
        assertEquals("请输入正确手机号码", ShadowToast.getTextOfLatestToast());

        type(check, R.id.edit_register_account, "13900000002");
        tap(check.findViewById(R.id.btn_register_code));
        next(check);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(check, R.id.edit_register_code, "000000");
        tap(check.findViewById(R.id.btn_next));
        next(check);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        settle();
        type(check, R.id.edit_register_code, session.server.store.smsCode("13900000002"));
        tap(check.findViewById(R.id.btn_next));
        settle();
        assertTrue(check.findViewById(R.id.edit_register_nickname).isShown());
        type(check, R.id.edit_register_nickname, "李工");
        type(check, R.id.edit_register_password, "abc123");
        tap(check.findViewById(R.id.btn_register));
        RegistSuccessActivity success = open(next(check));
        assertTrue(texts(success).contains("李工"));

        type(success, R.id.edit_project_name, "滨江花园工程");
        tap(success.findViewById(R.id.edit_project_address));
        Dialog cities = ShadowDialog.getLatestDialog();
        ((WheelView) cities.findViewById(R.id.year)).setCurrentItem(2);
        ((WheelView) cities.findViewById(R.id.month)).setCurrentItem(2);
        tap(cities.findViewById(R.id.set));
        assertEquals("江苏省 苏州市", ((TextView) success.findViewById(R.id.edit_project_address)).getText().toString());
        settle();
        tap(success.findViewById(R.id.btn_ok));
        PMTabFrameWork main = open(next(success));
        assertTrue(texts(main).contains("滨江花园工程"));
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        String me = texts(main);
        assertTrue(me, me.contains("李工"));
    }

    /** Taps the view once the main looper has run (the binder lets one tap through per loop). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
