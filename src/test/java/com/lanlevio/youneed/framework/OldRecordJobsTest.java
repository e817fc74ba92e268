/*
 * Robolectric tests that drive the app's older project record screens (work tasks, reports,
 * inspections, materials, construction logs and PUSH notices) through a session that is logged in
 * and switched to tab index 2 before each test. Each test opens a screen with a File_Group row
 * read from the local database by flag, or through the notice receiver, then follows the screens
 * each tap starts. It fills forms, checks the latest toast after every submit and finally counts
 * list rows. Static helpers pass results back to the starting screen through a Parcel round trip,
 * destroy finished screens, simulate touches, long presses, focus and dialog buttons, and serve
 * fake photos from a provider registered under the "media" authority. State shared across calls is
 * the session fields, Gallery's static photo array and Robolectric's record of the latest toast,
 * popup window and dialog. Order matters: a helper that reads a started screen, toast or popup
 * must run right after the tap that produced it.
 */
package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.HostProvider;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppGYSListActivity;
import com.lanlevio.youneed.activity.AppJCActivity;
import com.lanlevio.youneed.activity.AppWuZiListActivity;
import com.lanlevio.youneed.activity.AppWuZiOutListActivity;
import com.lanlevio.youneed.activity.AppWuZiOutListDetailActivity;
import com.lanlevio.youneed.activity.AppJCChuliActivity;
import com.lanlevio.youneed.activity.AppPMWorkTaskMainActivity;
import com.lanlevio.youneed.activity.ImageInfoActivity;
import com.lanlevio.youneed.activity.NotificationReceiver1;
import com.lanlevio.youneed.activity.SG_TQ_LogAcyivity;
import com.lanlevio.youneed.activity.TTJDCallActivity;
import com.lanlevio.youneed.model.Group;
import com.lanlevio.youneed.activity.AppPmWorkBaoGaoActivity;
import com.lanlevio.youneed.activity.AppWorkBaoGaoDetailActivity;
import com.lanlevio.youneed.activity.AppTaskDetailActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lanlevio.youneed.model.WorkBaoGao;
import com.view.timesquare.CalendarCellView;
import com.view.timesquare.CalendarPickerView;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

/** The older project records (tasks, reports, inspections, materials, logs, PUSH), from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldRecordJobsTest {
    /**
     * A new session is created in every setUp and stopped in tearDown; tests also reach into its
     * app.server.store to change the server's records.
     */
    private OldSession session;
    /**
     * The screen returned by login; tab switches and the chats tab's add button act on it.
     */
    private PMTabFrameWork main;

    @Before
    public void setUp() throws Exception {
        // start comes first because login is called on the instance it returns.
        session = OldSession.start();
        main = session.login("13800000001", "123456");
        // Switches to tab index 2 before any test runs; the helper comments name this project tab
        // as where the app groups read by group() are stored.
        OldSession.tab(main, 2);
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so each test starts from a fresh
        // session.
        session.stop();
    }

    /** The project tab's app group with the flag, as PMFragment stored it. */
    static File_Group group(String flag) throws Exception {
        // Matches both the current project's id and the flag, so groups of another project with
        // the same flag are not returned; if several rows match, only the first comes back.
        return NeedApplication.db.findFirst(Selector.from(File_Group.class)
                .where("project", "=", NeedApplication.getHolder().getProject().getId()).and("flag", "=", flag));
    }

    /** The screen as its caller opens it with the group (extra name) of the flag. */
    static <T extends Activity> T open(Class<T> screen, String extra, String flag) throws Exception {
        // The group is looked up when the screen opens, so the project tab must already have
        // stored it; the extra's name is the caller's, e.g. "zfile_group".
        return AppSession.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, group(flag)));
    }

    /** The screen that the tap started for a result. */
    static <T extends Activity> T started(Activity from) throws Exception {
        // Opens, as a live screen, the intent that the given screen started next, so it must
        // follow directly after the tap that starts it.
        return AppSession.open(AppSession.next(from));
    }

    /** The finished screen's result goes back (parcelled, as the host hands it over) to the screen that started it; the host destroys the finished one. */
    static void back(Activity from, Activity to) throws Exception {
        // The check makes sure no result is passed from a screen that has not called finish.
        assertTrue(from.isFinishing());
        // With no result data (finish without data), null is passed on unchanged.
        Intent data = shadowOf(from).getResultIntent();
        if (data != null) {
            // Writing the Intent into a Parcel and reading it back gives the receiving screen
            // extras rebuilt from their parcelled form, not the objects the finished screen put
            // in, as a real handover would.
            android.os.Parcel parcel = android.os.Parcel.obtain();
            data.writeToParcel(parcel, 0);
            // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel
            // wrote.
            parcel.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(parcel);
            // The parcel goes back to the pool once the copy exists; the copy no longer depends on
            // it.
            parcel.recycle();
        }
        // Robolectric pairs the result with the request by the finished screen's own start intent,
        // so from must be a screen that to started for a result.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), data);
        // Destruction comes after the result is delivered, so the receiving screen handles the
        // result before the finished screen's onDestroy clears what it shared.
        gone(from);
    }

    /** The host destroys the finished screen (its onDestroy clears what it shared). */
    static void gone(Activity finished) throws Exception {
        assertTrue(finished.isFinishing());
        // A plain Instrumentation calls onDestroy directly, standing in for the host; settle
        // follows so work this causes runs before the test goes on.
        new android.app.Instrumentation().callActivityOnDestroy(finished);
        AppSession.settle();
    }

    static String toast() {
        // Only the most recent toast is read, so a check must follow its action directly; if the
        // action shows no toast, an earlier one is still returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the comment window shown last and taps its send button. */
    static void comment(String text) throws Exception {
        // The comment window must be the last popup shown, so this is called right after tapping
        // the write-comment field.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(text);
        OldSession.tap(popup.getContentView().findViewById(R.id.btn_comment_send));
    }

    /** The device's photos, as the media provider lists them (the host's part). */
    public static class Gallery extends HostProvider {
        /**
         * Static and shared by every test in the run; until gallery() sets it, queries return an
         * empty cursor.
         */
        static File[] photos = new File[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each photo becomes a row of an id counted from 1 and its file path, e.g. two photos
            // give (1, path0) and (2, path1); projection, selection, arguments and order are
            // ignored, so every query returns every photo.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < photos.length; i++) c.addRow(new Object[]{i + 1, photos[i].getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports PNG, which matches the files photo() writes.
            return "image/png";
        }
    }

    /** A photo of one colour on the device. */
    static File photo(String name, int rgb) throws Exception {
        // A 64 by 48 RGB image; the nested loops fill all 3072 pixels with the one colour.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) img.setRGB(x, y, rgb);
        // Written to the app's cache directory; reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The device holds these photos. */
    static void gallery(File... photos) {
        // The array is replaced before the provider is registered; query reads the field on each
        // call, so the latest array is what the app sees.
        Gallery.photos = photos;
        // Registers Gallery under the "media" authority, the MediaStore authority, so the app's
        // MediaStore queries reach these rows.
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** In the album screen the picker opened, taps the first photos and 完成. */
    static void pickInAlbum(Activity screen, int count) throws Exception {
        // The album is whatever screen the picker tap started last from this screen.
        Activity album = started(screen);
        // Relies on the album's layout: the content root's first child holds the header at index 0
        // and the grid at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Clicks positions 0 to count-1 with a null view and ids equal to positions, e.g. count 1
        // picks only the first photo.
        for (int i = 0; i < count; i++) grid.performItemClick(null, i, i);
        // The header's third child is the 完成 button; after it, the album must have finished.
        OldSession.tap(((ViewGroup) root.getChildAt(0)).getChildAt(2));
        assertTrue(album.isFinishing());
        OldSession.resume(screen);
    }

    /** The user's finger pulls the list down from its top (or up from its end) and lets go. */
    static void pull(View list, boolean down) throws Exception {
        // All events share this start time and are 10 ms apart, so the gesture lasts 30 ms.
        long t = SystemClock.uptimeMillis();
        // Down starts 5 px below the top and ends 900 px lower; up starts 5 px above the bottom,
        // e.g. height 1000 goes 995 to 95.
        float from = down ? 5 : list.getHeight() - 5, to = down ? from + 900 : from - 900;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, from, 0));
        // The move passes the midpoint first (545 in that example) so the list sees a drag before
        // the final position.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 20, (from + to) / 2, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 20, to, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 20, to, 0));
        // Settles after the release so the refresh or load the pull starts can finish before rows
        // are counted.
        AppSession.settle();
    }

    /** The data rows of a pull-to-refresh list (its pull indicators are a header and a footer row). */
    static int rows(View list) {
        // The cast requires the view to be a PullToRefreshListView; its inner ListView carries the
        // adapter.
        ListView rows = ((com.view.PullToRefreshListView.PullToRefreshListView) list).getRefreshableView();
        // Counts adapter items minus the header and footer views, e.g. 4 items with one header and
        // one footer give 2.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    /** In the date dialog shown last, taps today's day cell and 确定. */
    static void pickToday() throws Exception {
        CalendarPickerView calendar = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), CalendarPickerView.class);
        // Today's day number as plain text, e.g. the 7th gives "7", compared with each cell's day
        // label.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Builds the adapter's view at position 12 afresh, with no recycled view, and searches its
        // cells.
        View month = calendar.getAdapter().getView(12, null, calendar);
        CalendarCellView cell = null;
        // The loop does not stop at a match, so the last cell whose text equals today's number is
        // the one tapped.
        for (CalendarCellView c : all(month, CalendarCellView.class, new java.util.ArrayList<CalendarCellView>())) {
            if (today.equals(c.getDayOfMonthTextView().getText().toString())) cell = c;
        }
        OldSession.tap(cell);
        // Confirms the pick with the dialog's 确定 button.
        OldSession.tapInDialog("确定");
    }

    static <T> T find(View view, Class<T> type) {
        // find returns the first match in all's order, or null when nothing matches.
        List<T> found = all(view, type, new java.util.ArrayList<T>());
        return found.isEmpty() ? null : found.get(0);
    }

    static <T> List<T> all(View view, Class<T> type, List<T> out) {
        // Depth first, the view itself before its children, e.g. a layout holding two TextViews
        // searched for View yields the layout first, then the two texts in child order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            // Every call adds to the same out list, which the top call returns.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), type, out);
        }
        return out;
    }

    /** In the people picker (type 2), ticks the first member and taps OK. */
    static void tickFirstMember(Activity people) throws Exception {
        ExpandableListView members = (ExpandableListView) people.findViewById(R.id.elv_select_people);
        // Expands group 0 so its first child exists for the adapter to build.
        members.expandGroup(0);
        // The row is built afresh with no recycled view and the list as parent; its checkbox is
        // tapped directly, not one of the list's visible children.
        View row = members.getExpandableListAdapter().getChildView(0, 0, false, null, members);
        OldSession.tap(row.findViewById(R.id.cheb_is_selected));
        // OK is tapped after the tick, so the screen sees one selected member.
        OldSession.tap(people, R.id.btn_ok);
    }

    /** The user taps the older JPush notice of the group (flag, then its own group's flag): NotificationReceiver1 opens its screen. */
    static <T extends Activity> T notice(String flag, String child) throws Exception {
        // The notice carries the flag, the current project's id and the child group from the local
        // database under "zfile_group".
        Intent tap = new Intent("com.lanlevio.youneed.notification.CLICKED").putExtra("mflag", flag)
                .putExtra("project_id", NeedApplication.getHolder().getProject().getId()).putExtra("zfile_group", group(child));
        // The receiver is called directly with the application context, with no broadcast
        // delivery.
        new NotificationReceiver1().onReceive(RuntimeEnvironment.getApplication(), tap);
        // The receiver started its screen from the application, so the next started activity is
        // read from the application's shadow.
        return AppSession.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The screen asked the device's picker for a photo (request 1); the host hands back this one. */
    static void pickPhoto(Activity screen, File photo) throws Exception {
        Intent pick = shadowOf(screen).getNextStartedActivity();
        // The screen's next started intent must be the picker, or the photo is not handed back.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns RESULT_OK with the photo's file uri as data, as a picker would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppSession.settle();
    }

    /** The photo menu shown last: 从相册中选取. */
    static void tapAlbum() throws Exception {
        // The photo menu must be the last popup shown.
        OldSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo));
    }

    /** The pull-to-refresh list's rows. */
    static ListView listOf(Activity screen, int id) {
        // The ListView inside the pull-to-refresh wrapper; the tests read data rows from position
        // 1, after the pull header.
        return ((com.view.PullToRefreshListView.PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** The user long-presses the list's row (the framework calls the list's long-press listener). */
    static void longPress(ListView list, int position) throws Exception {
        // Calls the listener with the list's child at the same index as the position and an id
        // equal to the position, which matches the adapter only while the list shows its top.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        AppSession.settle();
    }

    /** The user taps into the field: it gets the window's focus (the host's part). */
    static void focus(Activity screen, int id) {
        View field = screen.findViewById(id);
        // requestFocus alone does not set the activity's current focus here, so the shadow is told
        // too; code reading the current focus then gets this field.
        field.requestFocus();
        shadowOf(screen).setCurrentFocus(field);
    }

    static void tapDialogButton(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Handles framework and support AlertDialogs; which is a DialogInterface constant such as
        // BUTTON_POSITIVE.
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        OldSession.tap(button);
    }

    @Test
    public void theProjectTabKeepsTheOlderAppGroups() throws Exception {
        // The three groups the other checks compare against.
        File_Group log = group("gong_cheng_ri_zhi"), wuzi = group("wu_zi_guan_li"), jc = group("gong_cheng_jian_cha");
        // Father 0 marks a top-level group; a child group stores its parent's id, as the next two
        // checks show.
        assertEquals(0, log.getFather());
        assertEquals(0, wuzi.getFather());
        assertEquals(0, jc.getFather());
        assertEquals(wuzi.getId(), group("wu_zi_cai_gou_ji_lu").getFather());
        assertEquals(jc.getId(), group("zhi_liang_jian_cha").getFather());
        assertEquals("log", log.getTypeflag());
        // All top-level groups of the current project.
        List<File_Group> top = NeedApplication.db.findAll(Selector.from(File_Group.class)
                .where("project", "=", NeedApplication.getHolder().getProject().getId()).and("father", "=", 0));
        // The tab's grid shows exactly one item per top-level group.
        assertEquals(top.size(), ((android.widget.GridView) main.findViewById(R.id.app_gridview)).getAdapter().getCount());
        // The real server's timeline is a millisecond time (as in File_Group's comment): kept whole.
        for (com.alibaba.fastjson.JSONObject g : session.app.server.store.records("old_app")) g.put("timeline", 1441101627704L);
        // Leaving the tab and coming back has the tab store the groups again, so the long timeline
        // set on the server's records reaches the database.
        OldSession.tab(main, 1);
        OldSession.tab(main, 2);
        assertEquals(1441101627704L, group("gong_cheng_ri_zhi").getTimeline());
    }

    /** Two tasks with reviewer, executor, times and reminder; the day's list; check, start, complete, comment, share. */
    @Test
    public void workTasks() throws Exception {
        // Opened with the group under "zfile_group", the extra name this screen is given here.
        AppPMWorkTaskMainActivity list = open(AppPMWorkTaskMainActivity.class, "zfile_group", "gong_zuo_ren_wu");
        for (String title : new String[]{"浇筑三层楼板", "复核二层钢筋"}) {
            // Each pass creates one task; the first submit with an empty form must be refused with
            // the toast.
            OldSession.tap(list, R.id.old_task_new);
            Activity task = started(list);
            OldSession.tap(task, R.id.btnSub);
            assertEquals("请输入内容", toast());
            OldSession.type(task, R.id.et_new_task_content, title);
            OldSession.type(task, R.id.et_new_task_address, "三号楼");
            OldSession.tap(task, R.id.et_new_task_begin_time);
            // Accepting the time dialog with its positive button keeps whatever time it shows.
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            OldSession.tap(task, R.id.et_new_task_end_time);
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            // The reviewer and executor rows open the same people screen and are filled the same
            // way.
            for (int row : new int[]{R.id.ll_new_task_add_shenhe, R.id.ll_new_task_add_zhixing}) {
                OldSession.tap(task, row);
                Activity people = started(task);
                ExpandableListView groups = (ExpandableListView) people.findViewById(R.id.elv_select_people);
                groups.expandGroup(0);
                // With group 0 expanded, flat position 1 is its first member, the row just under
                // the group header.
                groups.performItemClick(null, 1, 0);
                back(people, task);
            }
            OldSession.tap(task, R.id.ll_new_task_add_tixing);
            Activity remind = started(task);
            // The fifteen-minute option; the form then shows "15分钟前".
            OldSession.tap(remind, R.id.tv_select_time_fifteen);
            back(remind, task);
            assertTrue(AppSession.texts(task).contains("15分钟前"));
            OldSession.tap(task, R.id.btnSub);
            assertEquals("创建成功", toast());
            assertTrue(task.isFinishing());
            // The list resumes after the finished task screen so it loads the new task.
            OldSession.resume(list);
        }
        ListView tasks = (ListView) list.findViewById(R.id.lv_BGJG);
        assertEquals(2, tasks.getAdapter().getCount());
        assertTrue(AppSession.texts(list).contains("浇筑三层楼板|"));

        // Tasks are opened directly with the bean under "task", not by tapping the row.
        PMWorkTaskBean first = (PMWorkTaskBean) tasks.getAdapter().getItem(0);
        AppTaskDetailActivity detail = AppSession.open(new Intent(list, AppTaskDetailActivity.class).putExtra("task", first));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_task_detail_btns).getVisibility());
        OldSession.tap(detail, R.id.btn_task_detail_ok);
        assertEquals("处理成功", toast());
        OldSession.resume(list);
        // Read again after the resume because the list holds newly loaded beans; the first task
        // now has status 0.
        first = (PMWorkTaskBean) tasks.getAdapter().getItem(0);
        assertEquals(0, first.getStatus());
        detail = AppSession.open(new Intent(list, AppTaskDetailActivity.class).putExtra("task", first));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_task_detail_begin).getVisibility());
        // Finishing before starting is refused, so start must come first.
        OldSession.tap(detail, R.id.btn_task_detail_over);
        assertEquals("请先开始任务", toast());
        OldSession.tap(detail, R.id.btn_task_detail_begin);
        assertEquals("任务开始", toast());
        OldSession.tap(detail, R.id.btn_task_detail_over);
        assertEquals("任务完成", toast());

        OldSession.tap(detail, R.id.tv_work_baogao_write_comment);
        // A comment of a single space is refused with the toast.
        comment(" ");
        assertEquals("请填写评论后再发布", toast());
        OldSession.tap(detail, R.id.tv_work_baogao_write_comment);
        comment("钢筋已复核");
        assertEquals("评论成功", toast());
        // The count in the heading and the comment text both show after sending.
        assertTrue(AppSession.texts(detail).contains("评论(1)|"));
        assertTrue(AppSession.texts(detail).contains("钢筋已复核|"));

        OldSession.tap(detail, R.id.tv_task_detail_zhixing);
        Activity doers = started(detail);
        // The executor screen lists exactly one person.
        assertEquals(1, ((ListView) doers.findViewById(R.id.lv_zhixing_pers)).getAdapter().getCount());
        assertTrue(AppSession.texts(doers).contains("张工"));

        OldSession.tap(detail, R.id.btn_share);
        Activity share = started(detail);
        // OK with no one ticked is refused; tickFirstMember then ticks and sends.
        OldSession.tap(share, R.id.btn_ok);
        assertEquals("请选择分享对象", toast());
        tickFirstMember(share);
        assertEquals("分享成功", toast());
        assertTrue(share.isFinishing());
    }

    /** A daily report with a photo and a weekly one; received and sent lists, the date search; the detail with comments. */
    @Test
    public void workReports() throws Exception {
        // The photo must be on the device before the album is opened.
        gallery(photo("slab.png", 0x3366CC));
        AppPmWorkBaoGaoActivity list = open(AppPmWorkBaoGaoActivity.class, "zfile_group", "gong_zuo_bao_gao");
        // The icon and the finished-work text are paired by index: a daily report first, then a
        // weekly one.
        int[] kinds = {R.id.iv_ribao, R.id.iv_zhoubao};
        String[] done = {"三层楼板浇筑完成", "本周主体结构完成"};
        for (int i = 0; i < 2; i++) {
            OldSession.tap(list, R.id.btnNew);
            Activity type = started(list);
            OldSession.tap(type, kinds[i]);
            Activity report = started(type);
            OldSession.tap(report, R.id.btnSub);
            assertEquals("请输入今日完成的工作", toast());
            OldSession.type(report, R.id.et_new_work_baogao_completed, done[i]);
            OldSession.type(report, R.id.et_new_work_baogao_plan, "四层支模");
            // With the content filled, the next check is for receivers.
            OldSession.tap(report, R.id.btnSub);
            assertEquals("请选择接收人", toast());
            OldSession.tap(report, R.id.tv_names);
            Activity people = started(report);
            tickFirstMember(people);
            back(people, report);
            assertTrue(AppSession.texts(report).contains("张工"));
            // Only the daily report gets a photo, so the detail later shows one image.
            if (i == 0) {
                focus(report, R.id.et_new_work_baogao_plan);
                GridView photos = (GridView) report.findViewById(R.id.noScrollgridview);
                // Grid item 0 opens the photo menu.
                photos.performItemClick(null, 0, 0);
                tapAlbum();
                pickInAlbum(report, 1);
            }
            OldSession.tap(report, R.id.btnSub);
            assertEquals("日志创建成功", toast());
            // The report screen returns no result, so it is only destroyed.
            gone(report);
            OldSession.resume(list);
        }
        View reports = list.findViewById(R.id.nlv_pm_work_baogao);
        // The list is pulled down to refresh before its rows are counted.
        pull(reports, true);
        ListView rows = ((com.view.PullToRefreshListView.PullToRefreshListView) reports).getRefreshableView();
        assertEquals(2, rows(reports));
        assertTrue(AppSession.texts(list).contains("本周主体结构完成"));
        // The column tab is found by its tag "我发出的"; both reports are also in this list.
        OldSession.tap(list.findViewById(R.id.llColumn).findViewWithTag("我发出的"));
        assertEquals(2, rows(reports));

        OldSession.tap(list, R.id.ll_search_press);
        OldSession.tap(list, R.id.btn_search);
        // Searching without a start time is refused.
        assertEquals("请设置时间范围后再搜索", toast());
        OldSession.tap(list, R.id.tv_start_time);
        pickToday();
        OldSession.tap(list, R.id.btn_search);
        assertEquals(2, rows(reports));

        // Newest first: the weekly report sits at position 1 after the header, so the earlier
        // daily report is at 2.
        WorkBaoGao daily = (WorkBaoGao) rows.getAdapter().getItem(2); // newest first
        assertEquals(0, daily.getType());
        AppWorkBaoGaoDetailActivity detail = AppSession.open(new Intent(list, AppWorkBaoGaoDetailActivity.class).putExtra("WORKBAOGAO", daily));
        assertTrue(AppSession.texts(detail).contains("(日报)|"));
        assertTrue(AppSession.texts(detail).contains("三层楼板浇筑完成|"));
        OldSession.tap(detail, R.id.tv_work_baogao_write_comment);
        comment("收到，注意养护");
        assertEquals("评论成功", toast());
        assertTrue(AppSession.texts(detail).contains("评论(1)|"));
        // The detail's grid holds the one photo attached on creation.
        assertEquals(1, ((GridView) detail.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
    }

    /** Two inspections with a photo each from the notice; the list, date search, delete; rectify and review one, comment, its photo. */
    @Test
    public void inspections() throws Exception {
        // The notice opens the inspection list for the child group.
        AppJCActivity list = notice("gong_cheng_jian_cha", "zhi_liang_jian_cha");
        assertTrue(AppSession.texts(list).contains("质量检查|"));
        String[] problems = {"二层梁柱节点漏浆", "三层外架连墙件缺失"};
        for (int i = 0; i < 2; i++) {
            OldSession.tap(list, R.id.btnNew);
            Activity check = started(list);
            OldSession.tap(check, R.id.btnSub);
            assertEquals("请输入问题描述", toast());
            OldSession.type(check, R.id.etDesc, problems[i]);
            OldSession.tap(check, R.id.btnSub);
            // Without a photo the submit is refused, so a photo is picked before submitting again.
            assertEquals("请选择照片后再上传", toast());
            focus(check, R.id.etDesc);
            OldSession.tap(check, R.id.llImage);
            tapAlbum();
            pickPhoto(check, photo("problem" + i + ".png", 0x993300 + i));
            OldSession.tap(check, R.id.llImage); // a second look at the album, left without a pick
            tapAlbum();
            // The second album request is cancelled with no data; the submit then succeeds, so the
            // first photo stays attached.
            shadowOf(check).receiveResult(shadowOf(check).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
            AppSession.settle();
            OldSession.tap(check, R.id.btnSub);
            assertEquals("上传成功", toast());
            assertTrue(check.isFinishing());
            OldSession.resume(list);
        }
        View checks = list.findViewById(R.id.lv_XX_file);
        ListView rows = ((com.view.PullToRefreshListView.PullToRefreshListView) checks).getRefreshableView();
        assertEquals(2, rows(checks));
        assertTrue(AppSession.texts(list).contains("三层外架连墙件缺失"));

        // Long-pressing data row 1 brings up the delete dialog; its agree button deletes it.
        longPress(rows, 1);
        OldSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_argee));
        assertEquals("删除成功", toast());
        assertEquals(1, rows(checks));
        OldSession.tap(list, R.id.ll_search_press);
        OldSession.tap(list, R.id.tv_start_time);
        pickToday();
        OldSession.tap(list, R.id.btn_search);
        assertEquals(1, rows(checks));
        assertTrue(AppSession.texts(list).contains("二层梁柱节点漏浆"));

        // Tapping the remaining data row opens the rectify screen for a result.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        AppJCChuliActivity rectify = started(list);
        OldSession.tap(rectify, R.id.ivWenTi);
        ImageInfoActivity photo = started(rectify);
        assertTrue(photo.getIntent().getStringExtra("imageurl").startsWith("file://"));
        OldSession.tap(rectify, R.id.tv_write_comment);
        comment("请三日内整改");
        assertEquals("评论成功", toast());
        assertEquals(1, ((ListView) rectify.findViewById(R.id.lv_appjc_comment)).getAdapter().getCount());
        OldSession.tap(rectify, R.id.btnSub);
        // Submits are refused in order: first for a missing rectified photo, then for an empty
        // review opinion.
        assertEquals("请上传处理后的照片", toast());
        focus(rectify, R.id.etZgDesc);
        OldSession.tap(rectify, R.id.ivZG);
        tapAlbum();
        pickPhoto(rectify, photo("fixed.png", 0x33AA33));
        OldSession.tap(rectify, R.id.btnSub);
        assertEquals("复查意见不能为空", toast());
        OldSession.type(rectify, R.id.etfucha, "复查合格");
        OldSession.type(rectify, R.id.etZgDesc, "已补浆并养护");
        // Back with unsaved input only asks; 取消 keeps the screen and what was typed.
        rectify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        rectify.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(rectify.isFinishing());
        OldSession.tapInDialog("取消");
        OldSession.tap(rectify, R.id.btnSub);
        assertEquals("提交成功", toast());
        assertTrue(rectify.isFinishing());
    }

    /** Purchases by day and their entries (one edited), an issue, a supplier; each from its notice. */
    @Test
    public void materialsAndSuppliers() throws Exception {
        // The notice opens the purchase days for the child group.
        AppWuZiListActivity days = notice("wu_zi_guan_li", "wu_zi_cai_gou_ji_lu");
        String[][] bought = {{"螺纹钢", "HRB400 Φ20", "12"}, {"商品混凝土", "C30", "80"}};
        for (String[] b : bought) {
            OldSession.tap(days, R.id.btnNew);
            Activity entry = started(days);
            assertTrue(AppSession.texts(entry).contains("采购数量|"));
            OldSession.tap(entry, R.id.btnSub);
            assertEquals("物资名称不能为空", toast());
            OldSession.type(entry, R.id.etWZName, b[0]);
            OldSession.type(entry, R.id.etGuiGe, b[1]);
            OldSession.type(entry, R.id.etNum, b[2]);
            OldSession.tap(entry, R.id.btnSub);
            assertEquals("上传成功", toast());
            OldSession.resume(days);
        }
        // Both purchases fall on one day, so the day list has a single row.
        assertEquals(1, rows(days.findViewById(R.id.lv_wuzilist)));
        OldSession.tap(days, R.id.ll_search_press);
        OldSession.tap(days, R.id.tv_start_time);
        pickToday();
        OldSession.tap(days, R.id.btn_search);
        assertEquals(1, rows(days.findViewById(R.id.lv_wuzilist)));
        ListView dayRows = listOf(days, R.id.lv_wuzilist);
        dayRows.performItemClick(dayRows.getChildAt(1), 1, 1);
        Activity day = started(days);
        // The day's screen lists both entries.
        assertEquals(2, rows(day.findViewById(R.id.lv_wuzilistdetail)));
        ListView entries = listOf(day, R.id.lv_wuzilistdetail);
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        Activity edit = started(day);
        String name = ((TextView) edit.findViewById(R.id.etWZName)).getText().toString();
        // The order of entries is not checked; the edited one may be either material.
        assertTrue(name, name.equals("螺纹钢") || name.equals("商品混凝土"));
        OldSession.type(edit, R.id.etNum, "15");
        OldSession.tap(edit, R.id.btnSub);
        assertEquals("更新成功", toast());
        OldSession.resume(day);
        // After resuming, the day shows the new number.
        assertTrue(AppSession.texts(day).contains("15"));

        // The same notice with another child group opens the issue list.
        AppWuZiOutListActivity out = notice("wu_zi_guan_li", "wu_zi_chu_ku_ji_lu");
        OldSession.tap(out, R.id.btnNew);
        Activity issue = started(out);
        OldSession.type(issue, R.id.etWZName, "螺纹钢");
        OldSession.type(issue, R.id.etGuiGe, "HRB400 Φ20");
        OldSession.type(issue, R.id.etCount, "5");
        OldSession.type(issue, R.id.etLingLiao, "钢筋班组");
        OldSession.type(issue, R.id.etLingLiaoRen, "王师傅");
        OldSession.tap(issue, R.id.btnSub);
        assertEquals("上传成功", toast());
        OldSession.resume(out);
        ListView outDays = listOf(out, R.id.lv_wuzioutList);
        outDays.performItemClick(outDays.getChildAt(1), 1, 1);
        AppWuZiOutListDetailActivity outDay = started(out);
        // The issued day shows the one issue.
        assertEquals(1, rows(outDay.findViewById(R.id.lv_wuzilistdetail)));

        AppGYSListActivity suppliers = notice("wu_zi_guan_li", "gong_ying_shang_ming_lu");
        OldSession.tap(suppliers, R.id.old_gys_list_new);
        Activity supplier = started(suppliers);
        OldSession.type(supplier, R.id.etWZName, "商品混凝土");
        OldSession.type(supplier, R.id.etGYS, "城东混凝土公司");
        OldSession.type(supplier, R.id.etGYSFZR, "刘经理");
        OldSession.type(supplier, R.id.etGYSFZRTel, "13900000009");
        OldSession.tap(supplier, R.id.btnSub);
        assertEquals("上传成功", toast());
        OldSession.resume(suppliers);
        // A plain ListView, so its first supplier is at position 0.
        ListView ghs = (ListView) suppliers.findViewById(R.id.old_gys_list);
        assertEquals(1, ghs.getAdapter().getCount());
        ghs.performItemClick(ghs.getChildAt(0), 0, 0);
        Activity shown = started(suppliers);
        // The supplier screen shows the saved company.
        assertEquals("城东混凝土公司", ((TextView) shown.findViewById(R.id.etGYS)).getText().toString());
    }

    /** Today's two entries with the day's weather from the notice; the days, the day's entries, one deleted. */
    @Test
    public void constructionLog() throws Exception {
        // The notice's flag and child group are the same here.
        SG_TQ_LogAcyivity days = notice("gong_cheng_ri_zhi", "gong_cheng_ri_zhi");
        // The weather shows on the day list; new entries show it too.
        assertTrue(AppSession.texts(days).contains("多云转晴|12~24|"));
        assertTrue(AppSession.texts(days).contains("东南风3级|"));
        for (String text : new String[]{"三层楼板浇筑完成，混凝土养护中", "四层开始支模"}) {
            OldSession.tap(days, R.id.old_log_new);
            Activity entry = started(days);
            assertTrue(AppSession.texts(entry).contains("多云转晴|"));
            assertTrue(AppSession.texts(entry).contains("12~24|"));
            OldSession.tap(entry, R.id.btnSub);
            assertEquals("请输入日志内容", toast());
            OldSession.type(entry, R.id.etRiZhi, text);
            OldSession.tap(entry, R.id.btnSub);
            assertEquals("提交成功", toast());
            assertTrue(entry.isFinishing());
            OldSession.resume(days);
        }
        // Two entries on one day give one day row.
        assertEquals(1, rows(days.findViewById(R.id.lv_appitem_log)));
        ListView dayRows = listOf(days, R.id.lv_appitem_log);
        com.lanlevio.youneed.app.sglog.SG_TQ_Log today = (com.lanlevio.youneed.app.sglog.SG_TQ_Log) dayRows.getAdapter().getItem(1);
        // The day row counts both entries and shows the later one's text.
        assertEquals(2, today.getNum());
        assertEquals("四层开始支模", today.getLast_text());
        dayRows.performItemClick(dayRows.getChildAt(1), 1, 1);
        Activity day = started(days);
        assertEquals(2, rows(day.findViewById(R.id.lv_log_list)));
        assertTrue(AppSession.texts(day).contains("多云转晴|"));
        // Deleting data row 1 leaves one entry in the day.
        longPress(listOf(day, R.id.lv_log_list), 1);
        OldSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_argee));
        assertEquals("删除成功", toast());
        assertEquals(1, rows(day.findViewById(R.id.lv_log_list)));
    }

    /** A PUSH notice from the chats tab's ＋: receivers picked in the contacts, reminder by SMS, a send time, a photo. */
    @Test
    public void pushNotice() throws Exception {
        // The photo must be on the device before the album is opened.
        gallery(photo("gate.png", 0x666666));
        OldSession.tab(main, 1);
        OldSession.tap(main, R.id.btn_chat_add);
        // The chats tab's add button shows a popup; its PUSH item starts the notice screen.
        OldSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_add_chat_push));
        TTJDCallActivity call = started(main);
        OldSession.type(call, R.id.et_call, "明早七点全员到场参加安全交底");
        // With text but no receiver, sending is refused.
        OldSession.tap(call, R.id.btnSub);
        assertEquals("请选择接收人", toast());

        OldSession.tap(call, R.id.tv_reminder);
        Activity way = started(call);
        // SMS is chosen and confirmed; after the result, the form shows "短信".
        OldSession.tap(way, R.id.ll_sms);
        OldSession.tap(way, R.id.btnSub);
        back(way, call);
        assertTrue(AppSession.texts(call).contains("短信|"));
        OldSession.tap(call, R.id.tv_send_time);
        Activity when = started(call);
        OldSession.tap(when, R.id.tv_send_zhiding);
        // The time wheel is the latest popup; every TextView reading 确定 in it is tapped.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (TextView t : all(wheel, TextView.class, new java.util.ArrayList<TextView>())) {
            if ("确定".contentEquals(t.getText())) OldSession.tap(t);
        }
        // The chosen time is read from the screen, so the check matches whatever the wheel set.
        String time = ((TextView) when.findViewById(R.id.tv_time)).getText().toString();
        OldSession.tap(when, R.id.btnSub);
        back(when, call);
        assertTrue(AppSession.texts(call).contains(time + "|"));

        OldSession.tap(call, R.id.ll_call_receive);
        android.support.v4.app.FragmentActivity contacts = started(call);
        // The contacts list is the fragment tagged "contacts".
        View list = contacts.getSupportFragmentManager().findFragmentByTag("contacts").getView();
        ((ExpandableListView) list.findViewById(R.id.elv_contact_project)).performItemClick(null, 0, 0);
        android.support.v4.app.FragmentActivity tree = started(contacts);
        // The first ListView in the tree's fragment holds the departments; items that are not a
        // Group are skipped.
        ListView departments = find(tree.findViewById(R.id.fl_fragment_contant), ListView.class);
        for (int i = 0; i < departments.getAdapter().getCount(); i++) {
            Object d = departments.getAdapter().getItem(i);
            if (d instanceof Group && "项目部".equals(((Group) d).getName())) departments.performItemClick(null, i, i);
        }
        // Settles so the department's people load before a person is picked.
        AppSession.settle();
        ListView people = (ListView) tree.findViewById(R.id.lv_department_person);
        people.performItemClick(null, 0, 0);
        // Back from the tree, then OK in the contacts list returns the one chosen person to the
        // form.
        OldSession.tap(tree, R.id.btn_title_back);
        OldSession.tap(list.findViewById(R.id.btn_contact_title_ok));
        back(contacts, call);
        assertTrue(AppSession.texts(call).contains("1人|"));

        // The text field is focused before the photo is attached, as a user's tap would leave it.
        focus(call, R.id.et_call);
        OldSession.tap(call, R.id.iv_appendix);
        tapAlbum();
        pickInAlbum(call, 1);
        OldSession.tap(call, R.id.btnSub);
        // With text, receiver, reminder, time and photo, the notice is sent and the screen
        // finishes.
        assertEquals("PUSH成功", toast());
        assertTrue(call.isFinishing());
    }
}
