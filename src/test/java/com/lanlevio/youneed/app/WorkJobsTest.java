/*
 * Exercises the work apps as a user would: construction log, PUSH, output value, briefings,
 * albums, reports and tasks, with team members taking turns. The tests start each screen
 * themselves: AppSession.next gives the intent a screen launched, show builds and resumes that
 * activity and keeps its controller in screens, and back delivers the finished child's result to
 * its parent between pause and resume. Team setup and member choices go over HTTP through wire,
 * which keeps the cookie of the last response that set one, so requests after a login act as that
 * user. The static helpers are shared with AttendanceJobsTest.
 */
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
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.contact.bean.Person;
import com.netease.nim.demo.TTJDApplication;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.dialog.DateDialog;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
        TTJDApplication.getHolder().cleanHolder(RuntimeEnvironment.getApplication()); // a fresh install
        // Every test starts from the first test user, ZHANG, logged in through the app.
        main = session.login(ZHANG, "123456");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void constructionLogTodaysEntryEditSupplementByDateAndWeekRanking() throws Exception {
        Activity log = tile(main, "施工日志");
        // A new log list shows the empty-log message before anything is written.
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
        // The new entry shows its text and, after it, the floor "1楼" and the author.
        assertTrue(shown, shown.contains("|三层楼板浇筑完成|") && shown.contains("|1楼|张工|"));

        // Editing replaces the entry: the old text must be gone, and iv_gai marks the entry as
        // edited.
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
        CalendarCard card = (CalendarCard) calendar.findViewById(R.id.calendarCard1);
        // Showing a month of 4 rows and then one of 6 checks that the card rebuilds its grid; day
        // 31 must be visible afterwards.
        for (int month : new int[]{Calendar.FEBRUARY, Calendar.MAY}) { // swiped from a 4-row month to a 6-row one
            card.setDateDisplay(new java.util.GregorianCalendar(2026, month, 1));
            card.notifyChanges();
        }
        assertTrue(shown(calendar).contains("|31|"));
        // The card is then moved to yesterday's month so its day number can be tapped.
        card.setDateDisplay(day); // swiped to the day's month
        card.notifyChanges();
        tap(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        back(log, started, calendar);
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        shown = shown(log);
        // Yesterday's date heads the list, and it has no entry yet.
        assertTrue(shown, shown.contains("|" + yesterday + "|") && shown.contains("暂无日志"));
        titleRight(log);
        started = next(log);
        write = show(started);
        // Writing for a past day opens the screen as a supplement, and iv_bu marks the saved
        // entry.
        assertTrue(texts(write).contains("补写施工日志"));
        ((EditText) write.findViewById(R.id.etRiZhi)).setText("塔吊例行检查");
        titleRight(write);
        back(log, started, write);
        shown = shown(log);
        assertTrue(shown, shown.contains("|塔吊例行检查|") && !shown.contains("已养护"));
        assertEquals(View.VISIBLE, log.findViewById(R.id.iv_bu).getVisibility());

        // The entry's delete action asks first; after "删除" its text is gone.
        tap(log, "删除");
        tapInDialog("删除");
        assertFalse(shown(log).contains("塔吊例行检查"));

        // v_cover opens the weekly footprint ranking, filled by a pull-to-refresh.
        log.findViewById(R.id.v_cover).performClick();
        Activity rank = show(next(log));
        pull(rank.findViewById(R.id.lv)); // this week's ranking
        shown = shown(rank);
        assertTrue(shown, shown.contains("每周足迹榜") && shown.contains("张工"));

        // the weather log list's new log: the day's weather is fetched, no blank range is shown
        Activity tqLog = show(new Intent(main, com.lanlevio.youneed.app.sglog.AppItemSgTqLogActivity.class));
        titleRight(tqLog);
        shown = shown(show(next(tqLog)));
        // A new weather log must not show an unfilled range "null~null".
        assertFalse(shown, shown.contains("null~null"));
    }

    @Test
    public void pushOpenedWithReceiversShowsThem() throws Exception {
        // A receiver with only id and display name is passed in the "persons" extra; the screen
        // must count and list him.
        Person li = new Person();
        li.setS_id(2);
        li.setRealname("李工");
        ArrayList<Person> persons = new ArrayList<>();
        persons.add(li);
        String shown = shown(show(new Intent(main, com.lanlevio.youneed.app.push.NewPUSHActivity.class).putExtra("persons", persons)));
        assertTrue(shown, shown.contains("接收人(1人)") && shown.contains("|李工|"));
    }

    /**
     * Two monthly values are filed, one for the current month and one for the month before, then
     * read, commented on and summed on the project's figures screen.
     */
    @Test
    public void outputValueFiledListedReadAndTheProjectsFiguresFollow() throws Exception {
        Activity count = tile(main, "工程产值");
        assertTrue(shown(count).contains("|2026-09-01|"));
        count.findViewById(R.id.tv_valub).performClick();
        Activity list = show(next(count));
        // The current month's report title is built from today as "yyyy年MM月产值报表".
        String month = today().substring(0, 4) + "年" + today().substring(5, 7) + "月产值报表";
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -1);
        // The second filing has an empty second field, to show that field is optional.
        String[][] filed = {{"1200000", "50000", "主体结构完成三层"}, {"800000", "", "砌体工程"}};
        for (String[] f : filed) {
            titleRight(list);
            Intent started = next(list);
            Activity file = show(started);
            assertFalse(titleRightText(file).isEnabled()); // no value: no sending
            // f == filed[1] compares references: only the second row is turned back to the
            // previous month.
            if (f == filed[1]) { // filed for the month before, turned on the 填报月份 wheels
                tap(file, "填报月份");
                settle();
                Dialog d = ShadowDialog.getLatestDialog();
                ((WheelView) d.findViewById(R.id.year)).setCurrentItem(before.get(Calendar.YEAR) - DateDialog.getSTART_YEAR());
                ((WheelView) d.findViewById(R.id.month)).setCurrentItem(before.get(Calendar.MONTH));
                d.findViewById(R.id.set).performClick();
                assertEquals(new SimpleDateFormat("yyyy-MM").format(before.getTime()), ((TextView) file.findViewById(R.id.tv_signtime)).getText().toString());
            }
            ((EditText) file.findViewById(R.id.ed_thismonth_chanzhi)).setText(f[0]);
            ((EditText) file.findViewById(R.id.ed_thismonth_dan)).setText(f[1]);
            ((EditText) file.findViewById(R.id.ed_beizhu)).setText(f[2]);
            titleRight(file);
            back(list, started, file);
        }
        String shown = shown(list);
        // The later filing is listed first even though its month is earlier, and each report is
        // titled with its own month.
        assertTrue(shown, shown.indexOf("砌体工程") < shown.indexOf("主体结构完成三层") && shown.contains("#" + month + "#|当月完成产值: 1200000元")
                && shown.contains("#" + new SimpleDateFormat("yyyy年MM月").format(before.getTime()) + "产值报表#|当月完成产值: 800000元"));
        tap(list, "主体结构完成三层");
        shown = shown(show(next(list)));
        // Opening a report counts a visit, shown as "足迹  1".
        assertTrue(shown, shown.contains("产值报表详情") && shown.contains("当月完成产值: 1200000元") && shown.contains("足迹  1"));

        // a comment written on the report shows when it is opened again
        tap(list, "主体结构完成三层");
        Activity detail = show(next(list));
        detail.findViewById(R.id.et_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_comment)).setText("产值已核对");
        popup.getContentView().findViewById(R.id.btn_comment_send).performClick();
        settle();
        tap(list, "主体结构完成三层");
        assertTrue(shown(show(next(list))).contains("产值已核对"));

        shown = shown(tile(main, "工程产值"));
        // Figures: this month 1,200,000, total 2,000,000 (1,200,000 + 800,000), and 50,000 in both
        // of the next two cells.
        assertTrue(shown, shown.contains("|1,200,000 元|2,000,000 元|50,000 元|50,000 元|最新统计  " + today().substring(0, 7) + "|"));

        // a value with cents keeps its cents in the totals
        titleRight(list);
        Intent started = next(list);
        Activity file = show(started);
        ((EditText) file.findViewById(R.id.ed_thismonth_chanzhi)).setText("300000.35");
        titleRight(file);
        back(list, started, file);
        shown = shown(tile(main, "工程产值"));
        assertTrue(shown, shown.contains("|1,500,000.35 元|2,300,000.35 元|"));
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
            // A title alone does not enable sending; the body text is needed too.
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
        // The detail shows the body as a text of its own and a visit count of 1.
        assertTrue(shown, shown.contains("施工交底内容") && shown.contains("|梁板钢筋间距按图施工，保护层25mm|") && shown.contains("足迹  1"));
        detail.findViewById(R.id.btn_comment_send).performClick(); // the heart
        settle();
        detail.findViewById(R.id.et_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TextView) popup.getContentView().findViewById(R.id.et_comment)).setText("已组织班组学习");
        popup.getContentView().findViewById(R.id.btn_comment_send).performClick();
        shown = shown(detail);
        assertTrue(shown, shown.contains("点赞 1") && shown.contains("已组织班组学习"));
        titleRight(detail);
        // The delete dialog confirms with "删除成功", and the list keeps only the other briefing.
        tapInDialog("删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        back(list, started, detail);
        shown = shown(list);
        assertTrue(shown, shown.contains("模板支设交底") && !shown.contains("钢筋绑扎交底"));
    }

    @Test
    public void albumsPersonalPhotosAndProjectRenderingsAddedShownAndDeleted() throws Exception {
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        // Tab 4 holds the profile entry leading to the personal album.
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
        album = show(next(profile));
        assertEquals(2, photoCells(album));
        // a photo opened full size, a card in the phone: a long press on it offers to save it
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((GridView) album.findViewById(R.id.gv_imgs)).performItemClick(null, 0, 0);
        Activity viewer = show(next(album));
        View photo = ((ViewGroup) laidOut(viewer).findViewById(R.id.view_pager)).getChildAt(0);
        // Only a down event is sent; idling a second lets the long-press timeout pass, and the
        // save dialog appears.
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否保存图片?"));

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
        // One rendering plus the add cell gives 2.
        assertEquals(2, photoCells(show(next(info))));
    }

    /**
     * The count includes the trailing add cell, so an album with n photos gives n + 1.
     */
    static int photoCells(Activity album) {
        return ((GridView) album.findViewById(R.id.gv_imgs)).getAdapter().getCount();
    }

    /** The add cell of the album's grid, the album chosen from the menu; the host's picker hands back a photo. */
    static void pickPhoto(Activity album, String name) throws Exception {
        GridView grid = (GridView) album.findViewById(R.id.gv_imgs);
        // The add cell is the last item, at count − 1; in an empty album that is position 0.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, add, add);
        tapInDialog("从手机相册选择");
        Intent picker = next(album);
        // A 64×48 PNG is written to the app's cache directory and handed back as the chosen photo.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker's result carries the file's path under "file_path"; settle lets the album
        // take it in.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("file_path", photo.getPath()));
        settle();
    }

    @Test
    public void reportsWrittenToReceiversListedReadCommentedAndDeleted() throws Exception {
        team();
        Activity list = tile(main, "工作汇报");
        titleRight(list);
        tapInDialog("工作日报");
        Intent started = next(list);
        Activity write = show(started);
        assertFalse(titleRightText(write).isEnabled()); // nothing written, nobody chosen: no sending
        ((EditText) write.findViewById(R.id.content_ll).findViewById(R.id.et_content)).setText("完成三层钢筋绑扎");
        write.findViewById(R.id.ll_doperson).performClick();
        choose(write, LI);
        write.findViewById(R.id.ll_supervise).performClick();
        choose(write, WANG);
        write.findViewById(R.id.ll_doperson).performClick(); // the receivers again, confirmed as the picker was given them
        Intent picker = next(write);
        // Result code 2 with the same "persons" the picker was given, as the chooser answers.
        shadowOf(write).receiveResult(picker, 2, new Intent().putExtra("persons", picker.getSerializableExtra("persons")));
        settle();
        // Confirming the same receivers again must leave one receiver, not a duplicate.
        assertEquals("李工", ((TextView) write.findViewById(R.id.tv_dousers)).getText().toString());
        assertTrue(titleRightText(write).isEnabled());
        titleRight(write);
        back(list, started, write);
        titleRight(list);
        tapInDialog("专题报告");
        started = next(list);
        write = show(started);
        ((EditText) write.findViewById(R.id.content_ll).findViewById(R.id.et_content)).setText("塔吊基础验收");
        write.findViewById(R.id.ll_doperson).performClick();
        choose(write, WANG);
        titleRight(write);
        back(list, started, write);
        String shown = shown(list);
        // Newest first: the topic report precedes the daily one, and both name ZHANG as reporter.
        assertTrue(shown, shown.indexOf("专题报告") < shown.indexOf("工作日报") && shown.contains("汇报人：张工"));

        // 李工 has one sent to him, reads it and comments
        as(LI);
        list = tile(main, "工作汇报");
        shown = shown(list);
        // LI has one report sent to him; the topic report went to WANG only and is absent.
        assertTrue(shown, shown.contains("|1|主送我的|") && shown.contains("工作日报") && !shown.contains("专题报告"));
        list.findViewById(R.id.ll_do).performClick();
        started = next(list);
        Activity sentToMe = show(started);
        tap(sentToMe, "工作日报");
        Activity detail = show(next(sentToMe));
        shown = shown(detail);
        assertTrue(shown, shown.contains("完成三层钢筋绑扎") && shown.contains("主送人：李工") && shown.contains("抄送人：王工"));
        detail.findViewById(R.id.tv_create_task_comment).performClick();
        Intent commenting = next(detail);
        Activity comment = show(commenting);
        ((Lf_SingleEditView) comment.findViewById(R.id.lf_et_content)).getEditText().setText("收到，注意养护");
        titleRight(comment);
        back(detail, commenting, comment);
        assertTrue(shown(detail).contains("收到，注意养护"));
        // After LI has read it, the count of reports sent to him drops to 0.
        assertTrue(shown(tile(main, "工作汇报")).contains("|0|主送我的|"));

        // 张工 deletes his topic report
        as(ZHANG);
        list = tile(main, "工作汇报");
        // The exact text of the row title is found, then parents are climbed until the row that
        // holds tv_delete.
        View row = find(laidOut(list), "专题报告", false);
        while (row.findViewById(R.id.tv_delete) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_delete).performClick();
        tapInDialog("删除");
        shown = shown(list);
        assertTrue(shown, shown.contains("工作日报") && !shown.contains("专题报告"));
    }

    @Test
    public void tasksWithExecutorsAndDeadlineConfirmedCompletedCancelledCommentedAndReaders() throws Exception {
        team();
        Activity list = tile(main, "工作任务");
        // Each row is title, content and the executor's phone number.
        String[][] tasks = {{"二层模板验收", "周五前完成模板验收并拍照", LI}, {"材料进场登记", "钢筋进场复检", WANG}, {"塔吊月检", "检查塔吊附墙螺栓", ZHANG}};
        for (String[] t : tasks) {
            titleRight(list);
            Intent started = next(list);
            Activity create = show(started);
            ((Lf_SingleEditView) create.findViewById(R.id.lf_et_title)).getEditText().setText(t[0]);
            ((Lf_SingleEditView) create.findViewById(R.id.lf_et_content)).getEditText().setText(t[1]);
            create.findViewById(R.id.ll_responsers).performClick();
            // The deadline row opens the date dialog; only hour and minute are turned, so the
            // deadline is today at 23:59.
            pickDate(23, 59);
            assertFalse(titleRightText(create).isEnabled()); // no executor: no sending
            create.findViewById(R.id.ll_doperson).performClick();
            choose(create, t[2]);
            laidOut(create); // the screen is drawn before the chooser opens
            create.findViewById(R.id.ll_supervise).performClick();
            // The supervisor is WANG when LI executes, and LI otherwise, so executor and
            // supervisor always differ.
            choose(create, t[2].equals(LI) ? WANG : LI);
            laidOut(create);
            View grid = create.findViewById(R.id.lf_title_grid);
            assertTrue(texts(grid).contains(t[2].equals(LI) ? "王工" : "李工")); // the grid shows the supervisor
            create.findViewById(R.id.ll_doperson).performClick(); // reopened: the chooser hands back whom it was given
            Intent again = next(create);
            shadowOf(create).receiveResult(again, 2, new Intent().putExtra("persons", again.getSerializableExtra("persons")));
            settle();
            grid.findViewById(R.id.iv_add).performClick(); // the supervisors again, from the grid: handed back as given, in a list of its own
            again = next(create);
            shadowOf(create).receiveResult(again, 2, new Intent().putExtra("persons", new ArrayList<>((ArrayList<Person>) again.getSerializableExtra("persons"))));
            settle();
            assertTrue(titleRightText(create).isEnabled()); // the executor is kept
            titleRight(create);
            back(list, started, create);
        }
        String shown = shown(list);
        // The second task lists above the first, and the deadline shows as today's date with
        // 23:59.
        assertTrue(shown, shown.indexOf("材料进场登记") < shown.indexOf("二层模板验收") && shown.contains(today() + " 23:59"));
        tap(list, "材料进场登记");
        Intent started = next(list);
        Activity detail = show(started);
        shown = shown(detail);
        assertTrue(shown, shown.contains("执行人：王工") && shown.contains("督办人：李工") && shown.contains("取消任务"));
        // For WANG's task ZHANG sees "取消任务"; tv_do with "确定" cancels it.
        detail.findViewById(R.id.tv_do).performClick();
        tapInDialog("确定");
        assertTrue(shown(detail).contains("任务取消"));

        // 张工 executes the one he gave himself: once under way, his cancel button cancels it
        tap(list, "塔吊月检");
        // ok_btn accepts the task, putting it under way, after which tv_do cancels it.
        show(next(list)).findViewById(R.id.ok_btn).performClick();
        settle();
        tap(list, "塔吊月检");
        detail = show(next(list));
        assertTrue(shown(detail).contains("进行中"));
        detail.findViewById(R.id.tv_do).performClick();
        tapInDialog("确定");
        assertTrue(shown(detail).contains("任务取消"));

        // 李工 executes the first: confirms it, completes it, comments
        as(LI);
        list = tile(main, "工作任务");
        tap(list, "我执行的");
        shown = shown(list);
        // On the "我执行的" tab LI sees his own task, unconfirmed, and not WANG's.
        assertTrue(shown, shown.contains("二层模板验收") && shown.contains("未确认") && !shown.contains("材料进场登记"));
        tap(list, "二层模板验收");
        detail = show(next(list));
        detail.findViewById(R.id.ok_btn).performClick();
        settle();
        tile(main, "工作任务");
        list = tile(main, "工作任务");
        tap(list, "我执行的");
        tap(list, "二层模板验收");
        detail = show(next(list));
        shown = shown(detail);
        // Once accepted, tv_do completes the task.
        assertTrue(shown, shown.contains("确认完成") && shown.contains("进行中"));
        detail.findViewById(R.id.tv_do).performClick();
        settle();
        assertTrue(shown(detail).contains("任务完成"));
        detail.findViewById(R.id.tv_create_task_comment).performClick();
        Intent commenting = next(detail);
        Activity comment = show(commenting);
        ((Lf_SingleEditView) comment.findViewById(R.id.lf_et_content)).getEditText().setText("模板已验收");
        titleRight(comment);
        back(detail, commenting, comment);
        assertTrue(shown(detail).contains("模板已验收"));

        // 张工 sees who has read it
        as(ZHANG);
        list = tile(main, "工作任务");
        tap(list, "二层模板验收");
        detail = show(next(list));
        detail.findViewById(R.id.tv_attention).performClick();
        shown = shown(show(next(detail)));
        // LI has read the task and WANG, its supervisor, has not.
        assertTrue(shown, shown.contains("已查阅(1)") && shown.contains("未查阅(1)") && shown.contains("李工"));
    }

    // ---- the team: 李工 and 王工 join 张工 in a new project

    static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";
    /**
     * name=value of the last Set-Cookie seen by wire; null until a response sets one.
     */
    private String cookie;

    /**
     * 李工 and 王工 register and 张工 starts a project with them, over the wire as the register and
     * create-project screens send it.
     */
    void team() throws Exception {
        for (String[] u : new String[][]{{LI, "李工"}, {WANG, "王工"}}) {
            // The registration code is read from the server's store, so it exists only after the
            // send call just before.
            wire("nsp/sys/sendRegSmsCode", "tel", u[0]);
            wire("nsp/user/register", "tel", u[0], "code", session.server.store.smsCode(u[0]), "name", u[1], "password", "123456");
        }
        // The login sets cookie, so the project is created by ZHANG; app_user lists the two new
        // members by phone number as a JSON array.
        wire("nsp/user/login", "tel", ZHANG, "password", "123456");
        wire("nsp/project/quickCreateProject", "name", "示例大厦二期工程", "address", "3200001", "project_type", "0",
                "app_user", "[{\"user_tel\":\"" + LI + "\"},{\"user_tel\":\"" + WANG + "\"}]");
        // The app is logged in again so its session knows the new project.
        as(ZHANG);
    }

    /** Logs out as the settings screen does, and in again from the launcher. */
    void as(String tel) throws Exception {
        // The intent the logout launches is taken with next(main) and not shown; login then gives
        // a new main screen.
        PMTabFrameWork.logout(main, false);
        next(main);
        main = session.login(tel, "123456");
    }

    /** The member chooser the screen started answers as it does: result 2 with the chosen "persons". */
    void choose(Activity from, String... tels) throws Exception {
        Intent chooser = next(from);
        // The screen must have just started the member chooser; the message shows what it started
        // instead.
        assertTrue(String.valueOf(chooser), chooser != null && chooser.getComponent().getClassName().endsWith("ChooseMembersActivity"));
        ArrayList<Person> persons = new ArrayList<>();
        for (String tel : tels) {
            // Each phone number is logged in over the wire to learn its s_id and real name, so
            // afterwards cookie belongs to the last member chosen.
            JSONObject u = wire("nsp/user/login", "tel", tel, "password", "123456");
            Person p = new Person();
            p.setUid(u.getIntValue("s_id"));
            p.setName(u.getString("realname"));
            p.setRealname(u.getString("realname"));
            persons.add(p);
        }
        // "all" is true exactly when no member is passed, which is how a form learns it is meant
        // for everyone.
        shadowOf(from).receiveResult(chooser, 2, new Intent().putExtra("persons", persons).putExtra("all", persons.isEmpty()));
        settle();
    }

    /** A request over the wire, with the session of the last login so made; the answer's result. */
    JSONObject wire(String path, String... pairs) throws Exception {
        // The session server's URL plus the path; the request is a POST because output is enabled.
        HttpURLConnection c = (HttpURLConnection) new URL(session.server.url() + "/" + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        StringBuilder form = new StringBuilder();
        // pairs alternate key and value; only values are URL-encoded as UTF-8, and an odd count
        // throws on the missing value.
        for (int i = 0; i < pairs.length; i += 2) form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        // Any reply without success true fails the test, with the whole reply as message.
        assertTrue(reply.toJSONString(), reply.getBooleanValue("success"));
        // Only the name=value part before the first ';' is kept; responses without Set-Cookie
        // leave the old cookie.
        if (c.getHeaderField("Set-Cookie") != null) cookie = c.getHeaderField("Set-Cookie").split(";")[0];
        // The "result" object of the reply, null when the reply has none.
        return reply.getJSONObject("result");
    }

    /** Turns the open date dialog's hour and minute wheels (the day stays) and confirms. */
    static void pickDate(int hour, int minute) throws Exception {
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelView) d.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) d.findViewById(R.id.mins)).setCurrentItem(minute);
        d.findViewById(R.id.set).performClick();
        // Unlike AttendanceJobsTest.pick, it settles after confirming so the screen has taken the
        // chosen time.
        settle();
    }

    // ---- helpers shared with AttendanceJobsTest: the user's taps and the host's part

    /** The app centre tab's tile with the name, tapped: the screen it opens. */
    static Activity tile(PMTabFrameWork main, String name) throws Exception {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        settle();
        // The project apps grid is searched before the OA grid, and the first item with an equal
        // name is tapped.
        for (int grid : new int[]{R.id.ngv_project_app, R.id.ngv_oa_app}) {
            GridView g = (GridView) main.findViewById(grid);
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                if (name.equals(((File_Group) g.getAdapter().getItem(i)).getName())) {
                    g.performItemClick(null, i, i);
                    return show(next(main));
                }
            }
        }
        // A missing tile fails with its name rather than returning null.
        throw new AssertionError("no tile " + name);
    }

    /** Taps the title bar's right text (or image, whichever the screen listens to). */
    static void titleRight(Activity a) {
        View bar = a.findViewById(R.id.top_title_bar);
        // A screen may listen on the text or on the image; the text is used when it has a click
        // listener, else the image.
        View text = bar.findViewById(R.id.tv_title_right);
        (text.hasOnClickListeners() ? text : bar.findViewById(R.id.iv_title_right)).performClick();
    }

    /**
     * Returned for enabled checks: forms enable it only once their required input is present.
     */
    static View titleRightText(Activity a) {
        return a.findViewById(R.id.top_title_bar).findViewById(R.id.tv_title_right);
    }

    /** Taps the view showing the text (or its nearest parent that takes taps). */
    static void tap(Activity a, String text) throws Exception {
        // The screen is laid out first so list rows exist to be found.
        tap(laidOut(a), text);
    }

    /** Taps the view showing the text in the latest dialog. */
    static void tapInDialog(String text) throws Exception {
        // Settling first lets the dialog show, and after the tap lets its action run.
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        settle();
    }

    static void tap(View root, String text) {
        // An exact match is preferred; only if none exists is the first text containing it used.
        View v = find(root, text, false);
        if (v == null) v = find(root, text, true);
        if (v == null) throw new AssertionError("no view shows " + text);
        // Parents are climbed until one takes clicks; meeting an AdapterView means the view is
        // inside a row, which is then item-clicked at its position, as a tap on a list row does.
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
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Depth-first in child order, so the first match in layout order wins.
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
        for (int i = 0; i < 40; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // frames: list animations end
        View d = a.getWindow().getDecorView();
        // 1080 wide by 20000 tall, so a long list lays out all its rows at once.
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 20000);
        return d;
    }

    /** The texts the laid out screen shows, each followed by '|'. */
    static String shown(Activity a) throws Exception {
        laidOut(a);
        return texts(a);
    }

    /**
     * Controllers of screens started through show, keyed by activity; back uses them to pause and
     * resume a parent. Entries are only ever added here.
     */
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    /** The host starts the screen the intent names (created, started, resumed). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T show(Intent intent) throws Exception {
        // A null intent means no screen was started; the latest toast usually tells why.
        assertNotNull("no screen was started; toast: " + ShadowToast.getTextOfLatestToast(), intent);
        // The class named by the intent's component is built and set up with the intent, so extras
        // reach it.
        ActivityController<T> c = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        screens.put(c.get(), c);
        settle();
        return c.get();
    }

    /** Pulls the list down and lets go: a refresh. */
    static void pull(View list) throws Exception {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves at 60, 250, 440 up to 1200 in steps of 190, then up at 1200: a drag
        // long enough to trigger the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1200; y += 190) list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1200, 0));
        settle();
    }

    /**
     * The host closes the finished screen and returns to the one that started it: that one is
     * paused, gets the result, and is resumed.
     */
    static void back(Activity parent, Intent started, Activity child) throws Exception {
        settle();
        // The child must already be finishing, else the message names it with the latest toast.
        assertTrue(child.getLocalClassName() + " still open; toast: " + ShadowToast.getTextOfLatestToast(), child.isFinishing());
        ActivityController<?> p = screens.get(parent);
        // A parent not started through show, such as the main screen, has no controller; it still
        // gets the result, without pause and resume.
        if (p != null) p.pause();
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (p != null) p.resume();
        settle();
    }

    static Object field(Object o, String name) throws Exception {
        // Only fields declared by the object's own class are found, not inherited ones.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static String today() {
        // Today in the yyyy-MM-dd form the screens show dates in.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
