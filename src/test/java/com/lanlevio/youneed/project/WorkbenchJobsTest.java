/*
 * Exercises the launcher's workbench, project switcher, app centre and contacts through
 * Robolectric. The data these screens show is first created by posting to the session's server,
 * then read back from the screens after a login. Each test gets its own AppSession from setUp,
 * which tearDown stops. The static helpers shared with ProjectJobsTest do the posting,
 * registering, tapping and intent handling. Workbench rows are found by each WorkDynamic's title
 * and app tiles by each File_Group's flag, so no assertion depends on where a row or tile sits.
 */
package com.lanlevio.youneed.project;

import static com.lanlevio.youneed.project.ProjectJobsTest.SEED;
import static com.lanlevio.youneed.project.ProjectJobsTest.find;
import static com.lanlevio.youneed.project.ProjectJobsTest.giveBack;
import static com.lanlevio.youneed.project.ProjectJobsTest.pause;
import static com.lanlevio.youneed.project.ProjectJobsTest.post;
import static com.lanlevio.youneed.project.ProjectJobsTest.register;
import static com.lanlevio.youneed.project.ProjectJobsTest.rows;
import static com.lanlevio.youneed.project.ProjectJobsTest.signIn;
import static com.lanlevio.youneed.project.ProjectJobsTest.start;
import static com.lanlevio.youneed.project.ProjectJobsTest.tabs;
import static com.lanlevio.youneed.project.ProjectJobsTest.tap;
import static com.lanlevio.youneed.project.ProjectJobsTest.tapRow;
import static com.lanlevio.youneed.project.ProjectJobsTest.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.ApprovalListActivity;
import com.lanlevio.youneed.app.doc.AppItemDocGroupIndexActivity;
import com.lanlevio.youneed.app.dongtai.AppItemDongtaiDetailActivity;
import com.lanlevio.youneed.app.dongtai.DongTaiListActivity;
import com.lanlevio.youneed.app.notice.NoticeListActivity;
import com.lanlevio.youneed.app.report.ReportListActivity;
import com.lanlevio.youneed.app.sglog.SgLogActivity;
import com.lanlevio.youneed.app.sign.AppItemSignListNewActivity;
import com.lanlevio.youneed.app.statistics.AppItemProjectCountActivity;
import com.lanlevio.youneed.app.task.AppItemTaskDetailActivity;
import com.lanlevio.youneed.app.task.TaskListActivity;
import com.lanlevio.youneed.app.workpoint.WorkPointListActivity;
import com.lanlevio.youneed.greendao.gen.File_Group;
import com.lanlevio.youneed.greendao.gen.WorkDynamic;
import com.lanlevio.youneed.main.PMTabFrameWork;
import com.lanlevio.youneed.wroktop.activity.SwitchOrganizationActivity;
import com.lanlevio.youneed.wroktop.activity.WorkAllReplayListActivity;
import com.lanlevio.youneed.wroktop.activity.WorkItemInforeceiptListActivity;
import com.netease.nim.demo.TTJDApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workbench and app centre jobs from the launcher: switch project, work dynamics, app tiles. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {
    private AppSession session;

    @Before
    public void setUp() throws Exception {
        session = AppSession.start();
        TTJDApplication.getHolder().cleanHolder(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** A project the user of the cookie creates with the member; its id. */
    private long otherProject(String cookie, String member) throws Exception {
        // The member is sent as a one-element JSON array of user_tel entries, and the new
        // project's id is read from s_id in the reply; the remaining fields are fixed values.
        return post(session, cookie, "nsp/project/quickCreateProject", "name", "滨江花园工程", "address", "3200001",
                "project_type", "0", "xmjl", "李工", "app_user", "[{\"user_tel\":\"" + member + "\"}]").getLongValue("s_id");
    }

    @Test
    public void switchingTheProjectTheWorkbenchAppCentreAndContactsFollow() throws Exception {
        // A second account owns a second project with the seed user as a member and posts news
        // there. The seed user's login lands on its first project, so the unread marker can only
        // come from the other project.
        String li = register(session, "13800000002", "李工");
        long other = otherProject(li, SEED);
        post(session, li, "nsp/project/create_dongtai", "project_id", "" + other, "neirong", "基坑开挖完成");
        PMTabFrameWork main = session.login(SEED, "123456");
        assertTrue(AppSession.texts(main).contains("示例大厦工程"));
        assertEquals("news in another project", View.VISIBLE, main.findViewById(R.id.iv_unread).getVisibility());

        // Switching goes through SwitchOrganizationActivity; giveBack hands the chooser's result
        // back to the main screen the way a finishing activity would.
        tap(tappable(main.getWindow().getDecorView(), R.id.tv_switch));
        Intent switching = start(main, SwitchOrganizationActivity.class);
        Activity choose = AppSession.open(switching);
        String list = AppSession.texts(choose);
        // The list shows a count of 2 and puts the seed project before the new one, which is why
        // position 1 below selects the new project.
        assertTrue(list, list.contains("(2)") && list.indexOf("示例大厦工程") < list.indexOf("滨江花园工程") && list.contains("项目负责人：李工"));
        tapRow(choose, R.id.lv_switch_my_pro, 1);
        giveBack(main, switching, choose);
        // After the switch the workbench carries the new project's name, id and news. The app
        // centre (tab 2) follows it, and contacts (tab 3) still list both projects.
        String work = AppSession.texts(main);
        assertTrue(work, work.contains("滨江花园工程") && work.contains("项目ID：" + other) && work.contains("基坑开挖完成"));
        tabs(main).setCurrentTab(2);
        assertTrue(AppSession.texts(main).contains("滨江花园工程"));
        tabs(main).setCurrentTab(3);
        String contacts = AppSession.texts(main);
        assertTrue(contacts, contacts.contains("滨江花园工程") && contacts.contains("示例大厦工程"));
    }

    @Test
    public void theWorkbenchListsTheProjectsNewsNewestFirstWithReceiptsRepliesSignInPromptAndCounts() throws Exception {
        // The second account becomes a member of a project the seed user creates over the API. The
        // seed user then posts news, a report, a task and a reply, and only afterwards does the
        // member log in.
        register(session, "13800000002", "李工");
        String zhang = signIn(session, "nsp/user/login", "tel", SEED, "password", "123456");
        String pid = "" + otherProject(zhang, "13800000002");
        String news = "" + post(session, zhang, "nsp/project/create_dongtai", "project_id", pid, "neirong", "基坑开挖完成").getLongValue("s_id");
        post(session, zhang, "nsp/project/create_work_baogao", "project_id", pid, "flag", "gong_zuo_bao_gao", "type", "0", "title", "本周进度正常");
        post(session, zhang, "nsp/project/create_task", "project_id", pid, "neirong", "复核轴线", "flag", "gong_zuo_ren_wu");
        // The reply names the news by the s_id returned when the news was created, so the replies
        // list can later open that same news.
        post(session, zhang, "nsp/project/create_allreply", "project_id", pid, "flag", "dongtai", "flag2", "dongtai", "id", news, "nickname", "注意安全");

        PMTabFrameWork main = session.login("13800000002", "123456");
        String work = AppSession.texts(main);
        // The member has not signed in today, so the workbench shows the sign-in prompt and greets
        // the member by nickname.
        assertTrue(work, work.contains("滨江花园工程") && work.contains("项目ID：" + pid) && work.contains("未签到") && work.contains("好！李工"));
        // newest first: the task (with the receipts of the task and report), the report, the news
        assertTrue(work, work.indexOf("工作任务|") < work.indexOf("工作汇报|") && work.indexOf("工作汇报|") < work.indexOf("施工动态|"));
        assertTrue(work, work.contains("信息回执|张工 发来工作任务：复核轴线"));
        // The badge reads 5 at first; after one receipt is confirmed and the workbench is reloaded
        // it reads 3.
        assertEquals("5", ((TextView) main.findViewById(R.id.start_main_badge)).getText().toString());

        // a receipt confirmed opens its task, and the counts follow
        tapRow(main, R.id.list_work, row(main, "信息回执"));
        Activity receipts = AppSession.open(start(main, WorkItemInforeceiptListActivity.class));
        String shown = AppSession.texts(receipts) + rows(receipts, R.id.lv);
        assertTrue(shown, shown.contains("未阅信息(2)") && shown.contains("张工 发来工作任务：复核轴线|") && shown.contains("张工 发来工作汇报：本周进度正常|"));
        // Position 1 is the task's receipt, as the detail screen it opens shows; confirming it
        // lowers the unread count from 2 to 1.
        tapRow(receipts, R.id.lv, 1);
        AppSession.settle();
        assertTrue(AppSession.texts(receipts).contains("未阅信息(1)"));
        assertEquals(AppItemTaskDetailActivity.class.getName(), AppSession.next(receipts).getComponent().getClassName());
        // Leaving the workbench tab and returning reloads it, which is what refreshes the badge.
        tabs(main).setCurrentTab(2);
        tabs(main).setCurrentTab(1);
        AppSession.settle();
        assertEquals("3", ((TextView) main.findViewById(R.id.start_main_badge)).getText().toString());

        // the news opens its list, whose replies open the news they answer
        tapRow(main, R.id.list_work, row(main, "施工动态"));
        Intent feed = start(main, DongTaiListActivity.class);
        // The news row opens the feed with flag dongtai, and its unread-reply bar leads to the
        // replies list.
        assertEquals("dongtai", feed.getStringExtra("flag"));
        Activity feedList = AppSession.open(feed);
        tap(feedList.findViewById(R.id.unread_reply_ll));
        Activity replies = AppSession.open(start(feedList, WorkAllReplayListActivity.class));
        assertTrue(rows(replies, R.id.lv).contains("注意安全"));
        tapRow(replies, R.id.lv, 1);
        Intent answered = start(replies, AppItemDongtaiDetailActivity.class);
        // The reply at position 1 opens the news detail, carrying the news s_id as an int extra.
        assertEquals(Long.parseLong(news), answered.getIntExtra("id", 0));

        // both receipts read, the unread tab's empty page stops loading
        tapRow(receipts, R.id.lv, 2);
        AppSession.settle();
        tap(find(receipts.getWindow().getDecorView(), "未阅信息(0)"));
        AppSession.settle();
        assertEquals(View.GONE, receipts.findViewById(R.id.prb).getVisibility());
    }

    /** The workbench row with that title. */
    private static int row(Activity main, String title) {
        // Scans upward from position 0, comparing titles; the only exit is a match, so the title
        // must be present in the list.
        AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.list_work);
        int position = 0;
        while (!title.equals(((WorkDynamic) list.getItemAtPosition(position)).getTitle())) {
            position++;
        }
        return position;
    }

    @Test
    public void eachAppTileOpensItsAppWithTheTileAndFlag() throws Exception {
        PMTabFrameWork main = session.login(SEED, "123456");
        tabs(main).setCurrentTab(2);
        AppSession.settle();
        // Each entry names the grid, the File_Group flag and the screen expected to open; the two
        // document flags share one screen.
        Object[][] tiles = {
                {R.id.ngv_project_app, "daka", AppItemSignListNewActivity.class},
                {R.id.ngv_project_app, "shi_gong_ri_zhi", SgLogActivity.class},
                {R.id.ngv_project_app, "dongtai", DongTaiListActivity.class},
                {R.id.ngv_project_app, "work_point", WorkPointListActivity.class},
                {R.id.ngv_project_app, "zi_liao_shi", AppItemDocGroupIndexActivity.class},
                {R.id.ngv_project_app, "kuai_su_yue_tu", AppItemDocGroupIndexActivity.class},
                {R.id.ngv_project_app, "chanzhi", AppItemProjectCountActivity.class},
                {R.id.ngv_oa_app, "gong_zuo_ren_wu", TaskListActivity.class},
                {R.id.ngv_oa_app, "gong_zuo_bao_gao", ReportListActivity.class},
                {R.id.ngv_oa_app, "gong_zuo_shen_pi", ApprovalListActivity.class},
                {R.id.ngv_oa_app, "xiang_mu_gong_gao", NoticeListActivity.class},
        };
        for (Object[] tile : tiles) {
            AdapterView<?> grid = (AdapterView<?>) main.findViewById((Integer) tile[0]);
            int position = 0;
            // The tile is located by flag rather than by position, so the check holds even if the
            // grid order changes.
            while (!tile[1].equals(((File_Group) grid.getItemAtPosition(position)).getFlag())) {
                position++;
            }
            pause();
            // The click is given a real item view built by the adapter, so the grid's listener
            // receives what a touch would give it.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
            Intent opened = start(main, (Class<?>) tile[2]);
            if (!"chanzhi".equals(tile[1])) { // the output tile passes nothing
                // Every tile except the output one passes from=app and the File_Group it was built
                // from, checked here by its flag.
                assertEquals("app", opened.getStringExtra("from"));
                assertEquals(tile[1], ((File_Group) opened.getSerializableExtra("zfile_group")).getFlag());
            }
        }
        // After all eleven launches the main screen still shows the seed project.
        assertTrue(find(main.getWindow().getDecorView(), "示例大厦工程") != null);
    }
}
