/*
 * Drives the app's launch and login screens against a local backend Server under Robolectric,
 * checking which screen each step opens. Each test starts a fresh server in setUp, saves its
 * address as the host URL and stops it in tearDown. A test builds an activity, clicks its views,
 * then pumps the main looper through waitFor or texts until the server's answer has been handled.
 * It then reads the Intent that was started, the latest toast, or the visible text. The third test
 * also shows that a saved login survives until logout.
 */
package com.netease.nim.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.lanlevio.youneed.ddbuildapi.ApiRequestService;
import com.lanlevio.youneed.ddbuildapi.HttpControl;
import com.lanlevio.youneed.main.GuidingActivity;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.main.YzxAppFragment;
import com.lanlevio.youneed.main.YzxTaskFragment;
import com.lanlevio.youneed.user.activity.ForgetPwdActivity;
import com.lanlevio.youneed.user.activity.RegisterCheckSmsCodeActivity;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.demo.login.LoginActivity;
import com.netease.nim.demo.main.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Server;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Started anew for each test, so no test sees another's server.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Server.start();
        // The server's URL is saved before the two request helpers below are reset, so the next
        // requests the app makes are set up after the host URL is known.
        MyPreferences.setHostUrl(RuntimeEnvironment.getApplication(), server.url());
        HttpControl.destory();
        ApiRequestService.destory();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsTheGuideOnFirstRunThenTheLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // On a first run the launcher goes to the guide.
        assertEquals(GuidingActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        Activity guide = Robolectric.buildActivity(GuidingActivity.class).setup().get();
        guide.findViewById(R.id.btn_login).performClick();
        // After the guide's login button has been clicked, a new launcher opens the login screen
        // instead of the guide.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginThatIsEmptyOrRefusedStaysWithTheMessageAndOffersRegisterAndForgotten() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With both fields empty the phone number is checked first, so only its prompt is toasted.
        login.findViewById(R.id.start_login_button).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, "13800000001", "654321");
        login.findViewById(R.id.start_login_button).performClick();
        // Waits for the refusal toast, since the answer comes back from the server.
        waitFor(login);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.start_login_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        // Building the activity from the started Intent checks that the register screen can be
        // opened with it.
        Robolectric.buildActivity(RegisterCheckSmsCodeActivity.class, register).setup();
        login.findViewById(R.id.start_login_forget).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        assertEquals("forget", forget.getStringExtra("from"));
        Robolectric.buildActivity(ForgetPwdActivity.class, forget).setup();
    }

    @Test
    public void loginFromTheLauncherOpensTheMainScreenWithTheProjectAndItsAppsUntilLogout() throws Exception {
        // Marks the first start as done, using a bare Activity as the context, so the launcher
        // skips the guide.
        MyPreferences.setFistStartFlag(Robolectric.buildActivity(Activity.class).get());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Opens the login screen with the Intent the launcher started, as a real launch would.
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        type(login, "13800000001", "123456");
        login.findViewById(R.id.start_login_button).performClick();
        Intent next = waitFor(login);
        // The accepted password is the one the refused attempt in the previous test did not use.
        assertEquals(PMTabFrameWork.class.getName(), next.getComponent().getClassName());
        // the first login saves the default status-bar alerts for the account
        assertNotNull(UserPreferences.getStatusConfig());

        ActivityController<PMTabFrameWork> controller = Robolectric.buildActivity(PMTabFrameWork.class, next).setup();
        PMTabFrameWork main = controller.get();
        // The task tab is shown when the main screen first opens.
        assertFalse(fragment(main, YzxTaskFragment.class).isHidden());
        assertTrue(texts(main).contains("示例大厦工程"));
        // A new Intent with tabIndex 2 switches the running screen to the apps tab without
        // rebuilding it.
        controller.newIntent(new Intent(main, PMTabFrameWork.class).putExtra("tabIndex", 2));
        assertTrue(fragment(main, YzxTaskFragment.class).isHidden());
        assertFalse(fragment(main, YzxAppFragment.class).isHidden());
        assertTrue(texts(main).contains("考勤打卡"));
        // turned while the me tab's answer is on its way: one set of tabs, and the late answer is let go
        controller.newIntent(new Intent(main, PMTabFrameWork.class).putExtra("tabIndex", 4));
        main = controller.recreate().get();
        // After the rebuild the container holds five children, one per tab, not a second set added
        // on top.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.start_main_container)).getChildCount());
        assertTrue(texts(main).contains("张工"));

        // Resets the request helpers as setUp does, so the launch below is not served by state
        // left from this login.
        HttpControl.destory();
        ApiRequestService.destory();
        // The saved login still sends the launcher straight to the main screen.
        assertEquals(PMTabFrameWork.class.getName(), launch());
        // After logout the launcher goes back to the login screen, so the saved login is gone.
        PMTabFrameWork.logout(main, false);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), launch());
    }

    /** The screen the launcher opens; a saved login first starts the app on the server. */
    private static String launch() throws InterruptedException {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        return waitFor(welcome).getComponent().getClassName();
    }

    /** The texts shown on the screen once the main looper has handled the server's answers. */
    private static String texts(Activity activity) throws InterruptedException {
        // Runs the looper 20 times with 50 ms sleeps, about one second, so the server's answers
        // can arrive and be handled before the views are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        StringBuilder out = new StringBuilder();
        // Walks the whole window from the decor view, so text in every fragment is included.
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all of its children, so hidden tabs
        // add no text.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by '|', so callers can check one text with contains.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Fills the phone and password fields only; the caller clicks the button.
     */
    private static void type(Activity login, String tel, String password) {
        ((EditText) login.findViewById(R.id.start_login_account)).setText(tel);
        ((EditText) login.findViewById(R.id.start_login_password)).setText(password);
    }

    /** Runs the main looper until the login answer is handled; returns the screen it opened. */
    private static Intent waitFor(Activity login) throws InterruptedException {
        // A new toast counts as an answer, so the count from before the wait is the baseline.
        int toasts = ShadowToast.shownToastCount();
        // Polls up to 100 times at 50 ms, about five seconds. It stops early once a toast appears
        // or an activity is started, and peek leaves the started Intent in place.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Takes the started Intent off the queue, or returns null when only a toast came.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Returns the first hosted fragment of the given type, so tests can check whether it is
     * hidden.
     */
    private static Fragment fragment(PMTabFrameWork main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Fails the test when no fragment of that type is hosted.
        throw new AssertionError(type.getSimpleName() + " not hosted");
    }
}
