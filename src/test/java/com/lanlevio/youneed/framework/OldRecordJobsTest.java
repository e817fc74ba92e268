package com.lanlevio.youneed.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppPMWorkTaskMainActivity;
import com.lanlevio.youneed.activity.AppTaskDetailActivity;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.PMWorkTaskBean;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The older project records (tasks, reports, inspections, materials, logs, PUSH), from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldRecordJobsTest {
    private OldSession session;
    private PMTabFrameWork main;

    @Before
    public void setUp() throws Exception {
        session = OldSession.start();
        main = session.login("13800000001", "123456");
        OldSession.tab(main, 2);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The project tab's app group with the flag, as PMFragment stored it. */
    static File_Group group(String flag) throws Exception {
        return NeedApplication.db.findFirst(Selector.from(File_Group.class)
                .where("project", "=", NeedApplication.getHolder().getProject().getId()).and("flag", "=", flag));
    }

    /** The screen as its caller opens it with the group (extra name) of the flag. */
    static <T extends Activity> T open(Class<T> screen, String extra, String flag) throws Exception {
        return AppSession.open(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, group(flag)));
    }

    /** The screen that the tap started for a result. */
    static <T extends Activity> T started(Activity from) throws Exception {
        return AppSession.open(AppSession.next(from));
    }

    /** The finished screen's result goes back to the screen that started it. */
    static void back(Activity from, Activity to) throws Exception {
        assertTrue(from.isFinishing());
        Intent request = from.getIntent();
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppSession.settle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the comment window shown last and taps its send button. */
    static void comment(String text) throws Exception {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText(text);
        OldSession.tap(popup.getContentView().findViewById(R.id.btn_comment_send));
    }

    static void tapDialogButton(int which) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        OldSession.tap(button);
    }

    @Test
    public void theProjectTabKeepsTheOlderAppGroups() throws Exception {
        File_Group log = group("gong_cheng_ri_zhi"), wuzi = group("wu_zi_guan_li"), jc = group("gong_cheng_jian_cha");
        assertEquals(0, log.getFather());
        assertEquals(0, wuzi.getFather());
        assertEquals(0, jc.getFather());
        assertEquals(wuzi.getId(), group("wu_zi_cai_gou_ji_lu").getFather());
        assertEquals(jc.getId(), group("zhi_liang_jian_cha").getFather());
        assertEquals("log", log.getTypeflag());
        List<File_Group> top = NeedApplication.db.findAll(Selector.from(File_Group.class)
                .where("project", "=", NeedApplication.getHolder().getProject().getId()).and("father", "=", 0));
        assertEquals(top.size(), ((android.widget.GridView) main.findViewById(R.id.app_gridview)).getAdapter().getCount());
    }

    /** Job 1: two tasks with reviewer, executor, times and reminder; the day's list; check, start, complete, comment, share. */
    @Test
    public void workTasks() throws Exception {
        AppPMWorkTaskMainActivity list = open(AppPMWorkTaskMainActivity.class, "zfile_group", "gong_zuo_ren_wu");
        for (String title : new String[]{"浇筑三层楼板", "复核二层钢筋"}) {
            OldSession.tap(list, R.id.old_task_new);
            Activity task = started(list);
            OldSession.tap(task, R.id.btnSub);
            assertEquals("请输入内容", toast());
            OldSession.type(task, R.id.et_new_task_content, title);
            OldSession.type(task, R.id.et_new_task_address, "三号楼");
            OldSession.tap(task, R.id.et_new_task_begin_time);
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            OldSession.tap(task, R.id.et_new_task_end_time);
            tapDialogButton(DialogInterface.BUTTON_POSITIVE);
            for (int row : new int[]{R.id.ll_new_task_add_shenhe, R.id.ll_new_task_add_zhixing}) {
                OldSession.tap(task, row);
                Activity people = started(task);
                ExpandableListView groups = (ExpandableListView) people.findViewById(R.id.elv_select_people);
                groups.expandGroup(0);
                groups.performItemClick(null, 1, 0);
                back(people, task);
            }
            OldSession.tap(task, R.id.ll_new_task_add_tixing);
            Activity remind = started(task);
            OldSession.tap(remind, R.id.tv_select_time_fifteen);
            back(remind, task);
            assertTrue(AppSession.texts(task).contains("15分钟前"));
            OldSession.tap(task, R.id.btnSub);
            assertEquals("创建成功", toast());
            assertTrue(task.isFinishing());
            OldSession.resume(list);
        }
        ListView tasks = (ListView) list.findViewById(R.id.lv_BGJG);
        assertEquals(2, tasks.getAdapter().getCount());
        assertTrue(AppSession.texts(list).contains("浇筑三层楼板|"));

        PMWorkTaskBean first = (PMWorkTaskBean) tasks.getAdapter().getItem(0);
        AppTaskDetailActivity detail = AppSession.open(new Intent(list, AppTaskDetailActivity.class).putExtra("task", first));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_task_detail_btns).getVisibility());
        OldSession.tap(detail, R.id.btn_task_detail_ok);
        assertEquals("处理成功", toast());
        OldSession.resume(list);
        first = (PMWorkTaskBean) tasks.getAdapter().getItem(0);
        assertEquals(0, first.getStatus());
        detail = AppSession.open(new Intent(list, AppTaskDetailActivity.class).putExtra("task", first));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_task_detail_begin).getVisibility());
        OldSession.tap(detail, R.id.btn_task_detail_over);
        assertEquals("请先开始任务", toast());
        OldSession.tap(detail, R.id.btn_task_detail_begin);
        assertEquals("任务开始", toast());
        OldSession.tap(detail, R.id.btn_task_detail_over);
        assertEquals("任务完成", toast());

        OldSession.tap(detail, R.id.tv_work_baogao_write_comment);
        comment(" ");
        assertEquals("请填写评论后再发布", toast());
        OldSession.tap(detail, R.id.tv_work_baogao_write_comment);
        comment("钢筋已复核");
        assertEquals("评论成功", toast());
        assertTrue(AppSession.texts(detail).contains("评论(1)|"));
        assertTrue(AppSession.texts(detail).contains("钢筋已复核|"));

        OldSession.tap(detail, R.id.tv_task_detail_zhixing);
        Activity doers = started(detail);
        assertEquals(1, ((ListView) doers.findViewById(R.id.lv_zhixing_pers)).getAdapter().getCount());
        assertTrue(AppSession.texts(doers).contains("张工"));

        OldSession.tap(detail, R.id.btn_share);
        Activity share = started(detail);
        OldSession.tap(share, R.id.btn_ok);
        assertEquals("请选择分享对象", toast());
        ExpandableListView members = (ExpandableListView) share.findViewById(R.id.elv_select_people);
        members.expandGroup(0);
        View row = ((android.widget.ExpandableListAdapter) members.getExpandableListAdapter()).getChildView(0, 0, false, null, members);
        OldSession.tap(row.findViewById(R.id.cheb_is_selected));
        OldSession.tap(share, R.id.btn_ok);
        assertEquals("分享成功", toast());
        assertTrue(share.isFinishing());
    }
}
