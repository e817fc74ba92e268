package com.lanlevio.youneed.app;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.open;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.texts;
import static com.lanlevio.youneed.app.AttendanceJobsTest.tile;
import static com.lanlevio.youneed.app.AttendanceJobsTest.titleRight;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private AppSession session;
    private PMTabFrameWork main;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        main = session.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** Taps the view showing the text (or its nearest clickable parent) in the latest dialog. */
    static void tapInDialog(String text) throws Exception {
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void reports() throws Exception {
        Activity list = tile(main, "工作汇报");
        System.out.println("LIST " + texts(list));
        titleRight(list);
        tapInDialog("工作日报");
        Activity create = open(next(list));
        System.out.println("NEW " + texts(create));
        create.findViewById(R.id.ll_doperson).performClick();
        Activity pick = open(next(create));
        System.out.println("PICK " + texts(pick));
        tap(pick.getWindow().getDecorView(), "项目部");
        System.out.println("PICK2 " + texts(pick));
        tap(pick.getWindow().getDecorView(), "张工");
        titleRight(pick);
        settle();
        System.out.println("PICKED " + pick.isFinishing() + " " + texts(create));
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        System.out.println("NEW2 " + texts(create) + create.findViewById(R.id.top_title_bar).findViewById(R.id.tv_title_right).isEnabled());
        ((EditText) create.findViewById(R.id.content_ll).findViewById(R.id.et_content)).setText("完成三层钢筋绑扎");
        System.out.println("NEW3 " + texts(create) + create.findViewById(R.id.top_title_bar).findViewById(R.id.tv_title_right).isEnabled());
        titleRight(create);
        settle();
        System.out.println("SENT " + create.isFinishing() + ShadowToast.getTextOfLatestToast());
    }
}
