/*
 * A single Robolectric test that walks the start of the app and records each screen. It points the
 * app at a fresh Server, builds WelcomeActivity and follows each started intent through the guide
 * and login screens. It logs in with the account from the tel and password system properties, then
 * cycles through the main screen's five tabs. show() lays each screen out at 1080×1920, draws it
 * into a bitmap, writes it under a running number and prints its texts.
 */
package com.lanlevio.youneed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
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
import com.netease.nim.demo.main.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Server;

/**
 * The program's start: runs the launcher under Robolectric against the server stand-in, logs in
 * as the seed user, opens each tab of the main screen, and for each screen reached writes a PNG
 * to target/screens and prints the texts of its view tree. Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Counts the screens written, so files are numbered 01 for the guide and 02 for login, then 03
     * to 07 for the main screen, once per tab.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // The same host setup as AppSession.start, made inline.
        Server server = Server.start();
        MyPreferences.setHostUrl(RuntimeEnvironment.getApplication(), server.url());
        Constant.BASEURL = server.url();
        Convert.hosturl = server.url() + "/";
        HttpControl.destory();
        ApiRequestService.destory();

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity guide = next(welcome);
        show(guide);
        guide.findViewById(R.id.btn_login).performClick();
        Activity login = next(guide);
        show(login);
        ((EditText) login.findViewById(R.id.start_login_account)).setText(System.getProperty("tel", "13800000001"));
        ((EditText) login.findViewById(R.id.start_login_password)).setText(System.getProperty("password", "123456"));
        login.findViewById(R.id.start_login_button).performClick();
        // Login answers over HTTP, so the test waits up to 50 rounds of 100 ms (about 5 s) for the
        // login screen to start another. If none arrives, next() fails with the latest toast.
        for (int i = 0; i < 50 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity main = next(login);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // messages, workbench, apps, contacts, me (Robolectric's TabHost keeps the tabs, not their bar)
        for (int i = 0; i < 5; i++) {
            // Each tab is shown, given time to load and then captured as a new file of the same
            // activity.
            tabs.setCurrentTab(i);
            settle();
            show(main);
        }
        server.stop();
    }

    private Activity next(Activity from) {
        // Settles first, so intents started by late-arriving answers are seen.
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " opened nothing; toast: "
                    + ShadowToast.getTextOfLatestToast());
        }
        // setup() takes the new activity through create, start and resume, with the intent as its
        // own.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        settle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() {
        // Idles and then sleeps, 10 rounds, about 0.5 s in all. An interrupt ends the wait early
        // without an error.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Exact specs lay the decor view out at 1080×1920 whatever the emulated screen is. It is
        // drawn into a bitmap of the same size, and the native graphics mode is what makes the
        // bitmap hold real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The number comes first so files sort in the order the screens were reached; the first
        // screen shown writes 01-<its class>.png.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + png + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty field shows its hint in brackets, so input boxes still appear in the printout;
        // a view with neither text nor hint adds nothing.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                texts.append(text).append(" | ");
            } else if (hint != null && hint.length() > 0) {
                texts.append('[').append(hint).append("] | ");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
