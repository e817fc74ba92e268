package com.lanlevio.youneed.app;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.open;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.view.calendar.CalendarCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** The work apps' jobs from the app centre: reports, construction log, tasks, briefings, output value, PUSH, album. */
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

    @Test
    public void constructionLogTodaysEntryEditSupplementByDateAndWeekRanking() throws Exception {
        Activity log = tile(main, "施工日志");
        assertTrue(shown(log).contains("暂无日志"));
        titleRight(log);
        Intent started = next(log);
        Activity write = open(started);
        assertFalse(titleRightText(write).isEnabled()); // nothing typed: no sending
        ((EditText) write.findViewById(R.id.etRiZhi)).setText("三层楼板浇筑完成");
        assertTrue(titleRightText(write).isEnabled());
        titleRight(write);
        back(log, started, write);
        String shown = shown(log);
        assertTrue(shown, shown.contains("|三层楼板浇筑完成|") && shown.contains("|1楼|张工|"));

        tap(log, "编辑");
        started = next(log);
        write = open(started);
        assertTrue(texts(write).contains("编辑施工日志"));
        ((EditText) write.findViewById(R.id.etRiZhi)).setText("三层楼板浇筑完成，已养护");
        titleRight(write);
        back(log, started, write);
        shown = shown(log);
        assertTrue(shown, shown.contains("|三层楼板浇筑完成，已养护|") && !shown.contains("|三层楼板浇筑完成|"));
        assertEquals(View.VISIBLE, log.findViewById(R.id.iv_gai).getVisibility());

        // the day before, from the calendar: a supplemented entry
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        log.findViewById(R.id.iv_rili).performClick();
        started = next(log);
        Activity calendar = open(started);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) { // swiped back a month
            CalendarCard card = (CalendarCard) calendar.findViewById(R.id.calendarCard1);
            card.setDateDisplay(day);
            card.notifyChanges();
        }
        tap(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        back(log, started, calendar);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        shown = shown(log);
        assertTrue(shown, shown.contains("|" + yesterday + "|") && shown.contains("暂无日志"));
        titleRight(log);
        started = next(log);
        write = open(started);
        assertTrue(texts(write).contains("补写施工日志"));
        ((EditText) write.findViewById(R.id.etRiZhi)).setText("塔吊例行检查");
        titleRight(write);
        back(log, started, write);
        shown = shown(log);
        assertTrue(shown, shown.contains("|塔吊例行检查|") && !shown.contains("已养护"));
        assertEquals(View.VISIBLE, log.findViewById(R.id.iv_bu).getVisibility());

        tap(log, "删除");
        tapInDialog("删除");
        assertFalse(shown(log).contains("塔吊例行检查"));

        log.findViewById(R.id.v_cover).performClick();
        assertTrue(shown(open(next(log))).contains("每周足迹榜"));
    }

    // ---- helpers shared with AttendanceJobsTest: the user's taps and the host's part

    /** The app centre tab's tile with the name, tapped: the screen it opens. */
    static Activity tile(PMTabFrameWork main, String name) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        for (int grid : new int[]{R.id.ngv_project_app, R.id.ngv_oa_app}) {
            GridView g = (GridView) main.findViewById(grid);
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                if (name.equals(((File_Group) g.getAdapter().getItem(i)).getName())) {
                    g.performItemClick(null, i, i);
                    return open(next(main));
                }
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** Taps the title bar's right text (or image, whichever the screen listens to). */
    static void titleRight(Activity a) {
        View bar = a.findViewById(R.id.top_title_bar);
        View text = bar.findViewById(R.id.tv_title_right);
        (text.hasOnClickListeners() ? text : bar.findViewById(R.id.iv_title_right)).performClick();
    }

    static View titleRightText(Activity a) {
        return a.findViewById(R.id.top_title_bar).findViewById(R.id.tv_title_right);
    }

    /** Taps the view showing the text (or its nearest parent that takes taps). */
    static void tap(Activity a, String text) throws Exception {
        tap(laidOut(a), text);
    }

    /** Taps the view showing the text in the latest dialog. */
    static void tapInDialog(String text) throws Exception {
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        settle();
    }

    static void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The screen laid out as on a phone (list rows exist only then). */
    static View laidOut(Activity a) throws Exception {
        settle();
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 4000);
        return d;
    }

    /** The texts the laid out screen shows, each followed by '|'. */
    static String shown(Activity a) throws Exception {
        laidOut(a);
        return texts(a);
    }

    /** The host hands the finished screen's result back to the screen that started it. */
    static void back(Activity parent, Intent started, Activity child) throws Exception {
        settle();
        assertTrue(child.getLocalClassName() + " still open; toast: " + ShadowToast.getTextOfLatestToast(), child.isFinishing());
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
