package com.lanlevio.youneed.app;

import static com.lanlevio.youneed.AppSession.next;
import static com.lanlevio.youneed.AppSession.settle;
import static com.lanlevio.youneed.AppSession.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.view.wheel.widget.WheelView;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.view.calendar.CalendarCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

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
        Activity write = show(started);
        assertFalse(titleRightText(write).isEnabled()); // nothing typed: no sending
        ((EditText) write.findViewById(R.id.etRiZhi)).setText("三层楼板浇筑完成");
        assertTrue(titleRightText(write).isEnabled());
        titleRight(write);
        back(log, started, write);
        String shown = shown(log);
        assertTrue(shown, shown.contains("|三层楼板浇筑完成|") && shown.contains("|1楼|张工|"));

        tap(log, "编辑");
        started = next(log);
        write = show(started);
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
        Activity calendar = show(started);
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
        write = show(started);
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
        assertTrue(shown(show(next(log))).contains("每周足迹榜"));
    }

    @Test
    public void outputValueFiledListedReadAndTheProjectsFiguresFollow() throws Exception {
        Activity count = tile(main, "工程产值");
        assertTrue(shown(count).contains("|2026-09-01|"));
        count.findViewById(R.id.tv_valub).performClick();
        Activity list = show(next(count));
        String month = today().substring(0, 4) + "年" + today().substring(5, 7) + "月产值报表";
        String[][] filed = {{"1200000", "50000", "主体结构完成三层"}, {"800000", "", "砌体工程"}};
        for (String[] f : filed) {
            titleRight(list);
            Intent started = next(list);
            Activity file = show(started);
            assertFalse(titleRightText(file).isEnabled()); // no value: no sending
            ((EditText) file.findViewById(R.id.ed_thismonth_chanzhi)).setText(f[0]);
            ((EditText) file.findViewById(R.id.ed_thismonth_dan)).setText(f[1]);
            ((EditText) file.findViewById(R.id.ed_beizhu)).setText(f[2]);
            titleRight(file);
            back(list, started, file);
        }
        String shown = shown(list);
        assertTrue(shown, shown.indexOf("砌体工程") < shown.indexOf("主体结构完成三层") && shown.contains("#" + month + "#"));
        tap(list, "主体结构完成三层");
        shown = shown(show(next(list)));
        assertTrue(shown, shown.contains("产值报表详情") && shown.contains("当月完成产值: 1200000元") && shown.contains("足迹  1"));

        shown = shown(tile(main, "工程产值"));
        assertTrue(shown, shown.contains("|2,000,000 元|2,000,000 元|50,000 元|50,000 元|最新统计  " + today().substring(0, 7) + "|"));
    }

    @Test
    public void briefingsPublishedListedReadAndDeleted() throws Exception {
        Activity list = tile(main, "施工交底");
        String[][] briefings = {{"钢筋绑扎交底", "梁板钢筋间距按图施工，保护层25mm"}, {"模板支设交底", "立杆间距不大于1.2米"}};
        for (String[] b : briefings) {
            titleRight(list);
            Intent started = next(list);
            Activity create = show(started);
            ((EditText) create.findViewById(R.id.et_title)).setText(b[0]);
            assertFalse(titleRightText(create).isEnabled()); // no text yet: no sending
            ((Lf_SingleEditView) create.findViewById(R.id.lf_et_content)).getEditText().setText(b[1]);
            assertTrue(titleRightText(create).isEnabled());
            titleRight(create);
            back(list, started, create);
        }
        String shown = shown(list);
        assertTrue(shown, shown.indexOf("模板支设交底") < shown.indexOf("钢筋绑扎交底") && shown.contains("交底人：张工"));
        tap(list, "钢筋绑扎交底");
        Intent started = next(list);
        Activity detail = show(started);
        shown = shown(detail);
        assertTrue(shown, shown.contains("施工交底内容") && shown.contains("|梁板钢筋间距按图施工，保护层25mm|") && shown.contains("足迹  1"));
        titleRight(detail);
        tapInDialog("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(list, started, detail);
        shown = shown(list);
        assertTrue(shown, shown.contains("模板支设交底") && !shown.contains("钢筋绑扎交底"));
    }

    @Test
    public void albumsPersonalPhotosAndProjectRenderingsAddedShownAndDeleted() throws Exception {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(4);
        settle();
        main.findViewById(R.id.profile_ll).performClick();
        Activity profile = show(next(main));
        profile.findViewById(R.id.phoinfor).performClick();
        Intent started = next(profile);
        Activity album = show(started);
        for (int i = 0; i < 2; i++) pickPhoto(album, "site" + i + ".png");
        assertEquals(3, photoCells(album)); // two photos and the add cell
        album.onBackPressed(); // leaving uploads and keeps them
        back(profile, started, album);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.phoinfor).performClick();
        started = next(profile);
        album = show(started);
        assertEquals(3, photoCells(album));
        ((ViewGroup) ((GridView) laidOut(album).findViewById(R.id.gv_imgs)).getChildAt(0)).findViewById(R.id.iv_delete).performClick();
        tapInDialog("确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, photoCells(album));
        album.onBackPressed();
        back(profile, started, album);
        profile.findViewById(R.id.phoinfor).performClick();
        assertEquals(2, photoCells(show(next(profile))));

        // the project's renderings, from its information screen in the management
        tabs.setCurrentTab(3);
        settle();
        tap(main, "管理");
        Activity manage = show(next(main));
        manage.findViewById(R.id.rl_proj_info).performClick();
        Activity info = show(next(manage));
        info.findViewById(R.id.ll_show_pics).performClick();
        started = next(info);
        album = show(started);
        assertTrue(texts(album).contains("效果图"));
        pickPhoto(album, "render.png");
        album.onBackPressed();
        back(info, started, album);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.ll_show_pics).performClick();
        assertEquals(2, photoCells(show(next(info))));
    }

    static int photoCells(Activity album) {
        return ((GridView) album.findViewById(R.id.gv_imgs)).getAdapter().getCount();
    }

    /** The add cell of the album's grid, the album chosen from the menu; the host's picker hands back a photo. */
    static void pickPhoto(Activity album, String name) throws Exception {
        GridView grid = (GridView) album.findViewById(R.id.gv_imgs);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        tapInDialog("从手机相册选择");
        Intent picker = next(album);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        settle();
    }

    /** In the members picker the screen opened: into the department, the people ticked, confirmed. */
    static void choose(Activity from, String... people) throws Exception {
        Intent started = next(from);
        Activity pick = show(started);
        tap(pick, "项目部");
        for (String p : people) tap(pick, p);
        titleRight(pick);
        back(from, started, pick);
    }

    /** Turns the open date dialog's hour and minute wheels (the day stays) and confirms. */
    static void pickDate(int hour, int minute) throws Exception {
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.mins)).setCurrentItem(minute);
        d.findViewById(R.id.set).performClick();
        settle();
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
                    return show(next(main));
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
        View v = find(root, text, false);
        if (v == null) v = find(root, text, true);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) { // a list row
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int at = list.getPositionForView(v);
                list.performItemClick(v, at, list.getItemIdAtPosition(at));
                return;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first visible text view showing the text (or, part, containing it). */
    static View find(View v, String text, boolean part) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (part ? ((TextView) v).getText().toString().contains(text) : text.contentEquals(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, part);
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

    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** The host starts the screen the intent names (created, started, resumed). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T show(Intent intent) throws Exception {
        assertNotNull("no screen was started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.put(c.get(), c);
        settle();
        return c.get();
    }

    /**
     * The host closes the finished screen and returns to the one that started it: that one is
     * paused, gets the result, and is resumed.
     */
    static void back(Activity parent, Intent started, Activity child) throws Exception {
        settle();
        assertTrue(child.getLocalClassName() + " still open; toast: " + ShadowToast.getTextOfLatestToast(), child.isFinishing());
        ActivityController<?> p = screens.get(parent);
        if (p != null) p.pause();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (p != null) p.resume();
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
