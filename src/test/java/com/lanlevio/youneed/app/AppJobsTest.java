/*
 * End-to-end Robolectric tests of the app centre's apps, run against the test server, that switch
 * accounts with as() so one account creates an item and others check what reaches them. Screens
 * are driven through their real views: lists open from tiles, forms are filled and sent from the
 * title bar, and outcomes are checked by the texts shown, by toasts and by result codes. Forms are
 * usually first sent empty or half filled to check the refusal toast. Items are then made for one
 * chosen member or for everyone, reader, like and comment counts are checked per account, and the
 * creator deletes them at the end. Direct server requests through wire() and hand-built intents
 * reach screens that the tiles do not open.
 */
package com.lanlevio.youneed.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app centre's apps: inspections, documents, the construction feed, notes, notices. */
public class AppJobsTest extends AppJobs {

    @Test
    public void noticesReachTheirMembersAndCountTheirReaders() throws Exception {
        team();
        as(ZHANG);
        Activity list = tile("公告通知");
        // The right-hand title-bar icon on the list opens the new-notice form.
        Activity form = opens(list, list.findViewById(R.id.iv_title_right));
        type(form, R.id.et_title, "安全例会");
        tap(form, R.id.tv_title_right);
        // With only the title typed, sending is refused and the toast names the missing content.
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("周一上午九点开会");
        // Choosing one member as responsible addresses the first notice to that member alone.
        press(form.findViewById(R.id.ll_responsers));
        choose(form, LI);
        tap(form, R.id.tv_title_right);
        // A finishing form means the notice was accepted and the form closed itself.
        assertTrue(form.isFinishing());
        form = opens(list, list.findViewById(R.id.iv_title_right));
        type(form, R.id.et_title, "停电通知");
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("明日停电");
        press(form.findViewById(R.id.ll_responsers));
        // With no member chosen the second notice goes to everyone, so the list shows 0 of 1
        // readers for the first notice and 0 of 2 for the second.
        choose(form);
        tap(form, R.id.tv_title_right);
        assertTrue(form.isFinishing());
        assertShows(tile("公告通知"), "安全例会", "查阅 0/1", "停电通知", "查阅 0/2");

        as(WANG);
        list = tile("公告通知");
        assertShows(list, "停电通知");
        // The notice addressed only to the chosen member stays hidden from another account.
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));

        as(LI);
        list = tile("公告通知");
        Activity detail = openRow(list, "安全例会");
        assertShows(detail, "周一上午九点开会", "发布人：张工");
        // Tapping send with no comment typed counts as a like, giving 点赞 1.
        tap(detail, R.id.btn_comment_send);
        assertShows(detail, "点赞 1");
        // Tapping the comment field opens a popup with its own field and send button, where the
        // comment is typed and sent.
        tap(detail, R.id.et_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText("收到");
        tap(popup().findViewById(R.id.btn_comment_send));
        assertShows(detail, "收到", "评论 1");
        // Confirming the notice hides the confirm button.
        tap(detail, R.id.ok_btn);
        assertEquals(View.GONE, detail.findViewById(R.id.ok_btn).getVisibility());
        // On the unread tab the notice just read is gone, while the notice for everyone is still
        // listed.
        tapText(((com.lanlevio.youneed.lftools.Lf_TabBarView) list.findViewById(R.id.lf_tabbar)), "未阅信息");
        assertShows(list, "停电通知");
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));

        as(ZHANG);
        detail = openRow(tile("公告通知"), "安全例会");
        // The creator now sees one reader and that reader's comment.
        assertShows(detail, "查阅  1", "收到");
        Activity readers = opens(detail, detail.findViewById(R.id.lf_receiver_person));
        assertShows(readers, "已查阅(1)", "未查阅(0)", "李工");
        // Deleting from the title-bar menu ends the detail screen with result code 1004, and the
        // reloaded list no longer has the notice.
        tap(detail, R.id.tv_title_right);
        tapText(dialog(), "删除");
        assertEquals(1004, shadowOf(detail).getResultCode());
        list = tile("公告通知");
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));

        // the readers screen of a PUSH to 李工 lists him among those who have not read it
        long li = wire(null, "nsp/user/login", "tel", LI, "password", "123456").getLongValue("s_id");
        wire(null, "nsp/user/login", "tel", ZHANG, "password", "123456");
        long push = wire(cookie, "nsp/project/create_push", "content", "明早七点到岗", "file_ids", "", "user_ids", "" + li).getLongValue("s_id");
        // The readers screen is opened by hand with the push's id cast to int and the flag "push".
        readers = open(new android.content.Intent(main, com.lanlevio.youneed.app.others.CommonScanActivity.class).putExtra("id", (int) push).putExtra("flag", "push"));
        tapText(readers.findViewById(R.id.lf_tabbar), "未查阅");
        assertShows(readers, "李工");
    }

    @Test
    public void postsReachWhoTheyAreForAndCountInTheWeeklyRanking() throws Exception {
        // Seeds the saved location and grants location permissions, so the form shows 示例省·建设路1号,
        // the province and address joined by a dot.
        com.baidu.location.LocationSetting.of(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("latitude", "31.2").putString("longitude", "121.4").putString("province", "示例省")
                .putString("address", "建设路1号").putString("poi", "示例大厦").commit();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        team();
        as(ZHANG);
        Activity feed = tile("施工动态");
        Activity form = opens(feed, feed.findViewById(R.id.iv_title_right));
        tap(form, R.id.tv_title_right);
        // An empty post is refused before any theme or photo is chosen.
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        Activity themes = opens(form, form.findViewById(R.id.tv_zhuti));
        // A custom theme is created from the theme list, then picked there, and back() returns to
        // the form with it set.
        Activity newTheme = opens(themes, themes.findViewById(R.id.tv_zidingyizhuti));
        type(newTheme, R.id.et_title, "主体结构");
        tap(newTheme, R.id.tv_title_right);
        assertTrue(newTheme.isFinishing());
        back(themes, newTheme);
        tapRow(themes.getWindow().getDecorView(), "主体结构");
        back(form, themes);
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("三层楼板浇筑完成");
        android.widget.GridView grid = (android.widget.GridView) form.findViewById(R.id.gv_imgs);
        // Attaches one photo through the image grid's first cell; the reader later finds exactly
        // one photo whose bytes can be fetched.
        attach(form, () -> grid.performItemClick(null, 0, 0), true);
        press(form.findViewById(R.id.ll_responsers));
        choose(form, LI);
        // The reminded member gets the post in its 我关注的 list, and the feed shows that member after
        // @关注人.
        press(form.findViewById(R.id.ll_reminds));
        choose(form, LI);
        assertShows(form, "示例省·建设路1号");
        tap(form, R.id.tv_title_right);
        // Polled with await rather than checked once; on failure the message includes the last
        // toast.
        assertTrue("not sent: " + ShadowToast.getTextOfLatestToast(), await(form::isFinishing));
        form = opens(feed, feed.findViewById(R.id.iv_title_right));
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("塔吊进场");
        press(form.findViewById(R.id.ll_responsers));
        choose(form);
        tap(form, R.id.tv_title_right);
        assertTrue(form.isFinishing());

        feed = tile("施工动态");
        // The second post has no theme, so it shows #无动态主题#.
        assertShows(feed, "#主体结构#", "三层楼板浇筑完成", "示例省·建设路1号", "@关注人：李工", "塔吊进场", "#无动态主题#");
        // Two posts by this account give a publish count of 2.
        assertEquals("2", ((TextView) feed.findViewById(R.id.tv_publish_num)).getText().toString());
        // The weekly ranking shows 2 for the author, and pulling the list to refresh keeps the
        // same count.
        Activity rank = opens(feed, feed.findViewById(R.id.v_cover));
        assertEquals("2", ((TextView) row(rank.getWindow().getDecorView(), "张工").findViewById(R.id.tv_allcount)).getText().toString());
        pull(rank.findViewById(R.id.lv));
        assertEquals("2", ((TextView) row(rank.getWindow().getDecorView(), "张工").findViewById(R.id.tv_allcount)).getText().toString());

        as(WANG);
        // Only the post for everyone reaches an account that was neither chosen nor reminded.
        feed = tile("施工动态");
        assertShows(feed, "塔吊进场");
        assertNull(findContaining(feed.getWindow().getDecorView(), "三层楼板浇筑完成"));

        as(LI);
        feed = tile("施工动态");
        // Both posts reach the chosen member, so its unread count is 2.
        assertEquals("2", ((TextView) feed.findViewById(R.id.tv_unread_num)).getText().toString());
        Activity reminding = opens(feed, feed.findViewById(R.id.ll_attend));
        assertShows(reminding, "我关注的(1)", "三层楼板浇筑完成");
        Activity post = openRow(reminding, "三层楼板浇筑完成");
        android.widget.GridView photos = (android.widget.GridView) post.findViewById(R.id.gv_imgs);
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(fetch(((com.lanlevio.youneed.app.others.bean.File) photos.getAdapter().getItem(0)).getUrl()).length > 0);
        tap(post, R.id.btn_comment_send);
        assertShows(post, "点赞 1");
        tap(post, R.id.et_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText("质量不错");
        tap(popup().findViewById(R.id.btn_comment_send));
        assertShows(post, "质量不错", "评论 1");
        // Two more comments are sent and then both deleted back to back; the first comment stays
        // and both new ones vanish.
        for (String c : new String[]{"先停一下", "已经复核"}) {
            tap(post, R.id.et_comment);
            ((TextView) popup().findViewById(R.id.et_comment)).setText(c);
            tap(popup().findViewById(R.id.btn_comment_send));
        }
        View[] rows = {row(post.getWindow().getDecorView(), "先停一下"), row(post.getWindow().getDecorView(), "已经复核")};
        for (View r : rows) { // both deleted before either answer comes back
            press(r.findViewById(R.id.tv_delete));
            find(dialog(), "删除").performClick();
        }
        assertShows(post, "质量不错");
        assertNull(findContaining(post.getWindow().getDecorView(), "先停一下"));
        assertNull(findContaining(post.getWindow().getDecorView(), "已经复核"));
        // The title-bar action is hidden on a post the viewing account did not write.
        assertEquals(View.GONE, post.findViewById(R.id.tv_title_right).getVisibility());

        as(ZHANG);
        post = openRow(tile("施工动态"), "三层楼板浇筑完成");
        // The author sees one reader, one like and the comment.
        assertShows(post, "查阅 1", "点赞 1", "质量不错");
        tap(post, R.id.tv_title_right);
        tapText(dialog(), "删除");
        assertEquals(1004, shadowOf(post).getResultCode());
        assertNull(findContaining(tile("施工动态").getWindow().getDecorView(), "三层楼板浇筑完成"));
        form = opens(feed, feed.findViewById(R.id.iv_title_right));
        themes = opens(form, form.findViewById(R.id.tv_zhuti));
        // Deleting the custom theme from its row asks for confirmation, then toasts success and
        // drops the row.
        tap(row(themes.getWindow().getDecorView(), "主体结构").findViewById(R.id.rbtn_shanchu));
        tapText(dialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(findContaining(themes.getWindow().getDecorView(), "主体结构"));
    }

    @Test
    public void notesKeepTheirPlaceAndCanBeEditedAndDeleted() throws Exception {
        // The saved location includes a poi, which a new note shows under 新建笔记 and the list then
        // shows with the note.
        com.baidu.location.LocationSetting.of(org.robolectric.RuntimeEnvironment.getApplication()).edit()
                .putString("latitude", "31.2").putString("longitude", "121.4").putString("address", "建设路1号")
                .putString("poi", "示例大厦").commit();
        as(ZHANG);
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        settle();
        Activity notes = opens(main, main.findViewById(R.id.ll_memo));
        Activity note = opens(notes, notes.findViewById(R.id.iv_title_right));
        assertShows(note, "新建笔记", "示例大厦");
        tap(note, R.id.tv_title_right);
        // An empty note is refused with a toast.
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        type(note, R.id.etjcnr, "二层钢筋隐蔽验收");
        tap(note, R.id.tv_title_right);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        back(notes, note);
        note = opens(notes, notes.findViewById(R.id.iv_title_right));
        type(note, R.id.etjcnr, "联系混凝土供应商");
        tap(note, R.id.tv_title_right);
        back(notes, note);
        assertShows(notes, "二层钢筋隐蔽验收", "示例大厦", "联系混凝土供应商");

        // Opening an existing note and sending it again edits it, toasting 修改成功 instead of 创建成功.
        note = openRow(notes, "二层钢筋隐蔽验收");
        type(note, R.id.etjcnr, "二层钢筋隐蔽验收已通过");
        tap(note, R.id.tv_title_right);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        back(notes, note);
        assertShows(notes, "二层钢筋隐蔽验收已通过");

        // A long press on a note offers its deletion.
        longPress(notes, "联系混凝土供应商");
        tapText(dialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(findContaining(notes.getWindow().getDecorView(), "联系混凝土供应商"));
    }

    @Test
    public void inspectionsReachTheResponsibleAndTheReminded() throws Exception {
        team();
        as(ZHANG);
        Activity list = tile("检查验收");
        Activity form = opens(list, list.findViewById(R.id.tv_title_right));
        tap(form, R.id.tv_title_right);
        // An empty inspection is refused.
        assertEquals("请输入信息", ShadowToast.getTextOfLatestToast());
        inspection(form, "钢筋绑扎", "间距偏大");
        // A full back press, down then up, does not close the filled form.
        form.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        form.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse("back closed the filled form", form.isFinishing());
        // The reminded member differs from the responsible one, so the per-account lists below
        // differ.
        press(form.findViewById(R.id.ll_reminds));
        choose(form, WANG);
        tap(form, R.id.tv_title_right);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        form = opens(list, list.findViewById(R.id.tv_title_right));
        ((android.widget.RadioButton) form.findViewById(R.id.rbtn_push)).setChecked(true);
        assertShows(form, "验收内容:", "验收结论:");
        inspection(form, "模板支设", "合格");
        tap(form, R.id.tv_title_right);
        assertTrue(form.isFinishing());
        list = tile("检查验收");
        // The text typed into etclyj, 按图返工, is listed as 处理意见 on the inspection and as 验收结论 on the
        // push.
        assertShows(list, "检查内容：钢筋绑扎", "处理意见：按图返工", "验收内容：模板支设", "验收结论：按图返工");

        as(LI);
        tap(tile("检查验收"), R.id.tv_my_response);
        // the workbench's "feedback received" entry opens the list as its caller does
        Activity received = open(new android.content.Intent(main, com.lanlevio.youneed.app.check.AppItemInspectCheckListActivity.class)
                .putExtra("type", 4).putExtra("formWorkTop", true).putExtra("title", "工作提醒").putExtra("flag", "gong_zuo_ti_xing").putExtra("from", "task"));
        // Both items name the chosen member as responsible, so that member's list shows two
        // unconfirmed items.
        assertShows(received, "我收到的反馈信息", "未确认信息(2)", "钢筋绑扎", "模板支设");
        Activity detail = openRow(received, "钢筋绑扎");
        assertShows(detail, "检查部位：3号楼2层", "检查人员：张工");
        // Confirming hides the confirm button on the detail screen.
        tap(detail, R.id.ok_btn);
        assertEquals(View.GONE, detail.findViewById(R.id.ok_btn).getVisibility());
        tap(detail, R.id.et_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText("已安排返工");
        tap(popup().findViewById(R.id.btn_comment_send));
        assertShows(detail, "已安排返工");
        // Pausing and resuming the list makes it reload, so the unconfirmed count drops to 1.
        screens.get(received).pause().resume();
        assertShows(received, "未确认信息(1)");

        as(WANG);
        // Type 5 lists what the account was reminded of; only the first inspection reminded this
        // account.
        Activity following = open(new android.content.Intent(main, com.lanlevio.youneed.app.check.AppItemInspectCheckListActivity.class)
                .putExtra("type", 5).putExtra("formWorkTop", true).putExtra("title", "特别提醒").putExtra("flag", "te_bie_ti_xing").putExtra("from", "task"));
        assertShows(following, "提醒我关注的信息", "未阅信息(1)", "钢筋绑扎");
        assertNull(findContaining(following.getWindow().getDecorView(), "模板支设"));
        // Clearing removes the item from this account's reminded list.
        longPress(following, "钢筋绑扎");
        tapText(dialog(), "清空");
        assertNull(findContaining(following.getWindow().getDecorView(), "钢筋绑扎"));

        as(ZHANG);
        detail = openRow(tile("检查验收"), "钢筋绑扎");
        assertShows(detail, "已安排返工");
        // The readers screen counts one account that has read the inspection and one that has not.
        assertShows(opens(detail, detail.findViewById(R.id.tv_attention)), "已查阅(1)", "未查阅(1)", "李工");
        tap(detail, R.id.tv_title_right);
        tapText(dialog(), "删除");
        // Deleting as the creator gives result code 1004 and removes the row from the reloaded
        // list.
        assertEquals(1004, shadowOf(detail).getResultCode());
        assertNull(findContaining(tile("检查验收").getWindow().getDecorView(), "钢筋绑扎"));

        // everyone responsible: no one in particular is chosen
        list = tile("检查验收");
        form = opens(list, list.findViewById(R.id.tv_title_right));
        type(form, R.id.etjcnr, "脚手架搭设");
        press(form.findViewById(R.id.ll_responsers));
        choose(form);
        // Only the content is typed, and sending is still accepted and listed.
        tap(form, R.id.tv_title_right);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertShows(tile("检查验收"), "检查内容：脚手架搭设");
    }

    /** Fills the inspection form and makes 李工 responsible. */
    private void inspection(Activity form, String content, String condition) throws Exception {
        type(form, R.id.etjcnr, content);
        type(form, R.id.etjcbw, "3号楼2层");
        type(form, R.id.etsgdw, "钢筋班组");
        type(form, R.id.etxmjl, condition);
        type(form, R.id.etclyj, "按图返工");
        type(form, R.id.etjcry, "张工");
        press(form.findViewById(R.id.ll_responsers));
        choose(form, LI);
    }

    @Test
    public void foldersAreKeptByAdministratorsAndFilesOpenAndShowInTheHistory() throws Exception {
        as(ZHANG);
        Activity drawings = tile("工程图纸");
        // The title-bar icon opens a name form, and the new folder then shows in the drawings
        // list.
        Activity name = opens(drawings, drawings.findViewById(R.id.iv_title_right));
        type(name, R.id.et_content, "结构施工图");
        tap(name, R.id.tv_title_right);
        back(drawings, name);
        assertShows(drawings, "结构施工图");
        Activity folder = openRow(drawings, "结构施工图");
        // Renaming from inside the folder updates both the folder's title and the list.
        name = opens(folder, folder.findViewById(R.id.iv_title_right));
        type(name, R.id.et_content, "结构施工图（一版）");
        tap(name, R.id.tv_title_right);
        back(folder, name);
        assertEquals("结构施工图（一版）", ((TextView) folder.findViewById(R.id.tv_title_middle)).getText().toString());
        assertShows(tile("工程图纸"), "结构施工图（一版）");

        Activity docs = tile("共享资料");
        // These folders come from the server's seed data.
        assertShows(docs, "施工方案", "新文件");
        folder = openRow(docs, "施工方案");
        // The folder shows its file count, both files and their uploader.
        assertShows(folder, "共 2个文件", "基坑支护施工方案.txt", "脚手架搭设方案.txt", "(上传：张工");
        pause();
        // Tapping a file starts an ACTION_VIEW intent with a content URI whose stream holds the
        // file's text.
        tapRow(folder.getWindow().getDecorView(), "基坑支护施工方案.txt");
        android.content.Intent view = AppSession.next(folder);
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        try (java.io.InputStream in = folder.getContentResolver().openInputStream(view.getData())) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").startsWith("基坑支护采用钢板桩"));
        }

        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        Activity history = openRow(main, "共享资料");
        assertShows(history, "资料查阅记录", "基坑支护施工方案.txt");
        // Only the file that was opened is in the history.
        assertNull(findContaining(history.getWindow().getDecorView(), "脚手架搭设方案.txt"));
        // A long press deletes the history entry.
        longPress(history, "基坑支护施工方案.txt");
        tapText(dialog(), "删除");
        assertNull(findContaining(history.getWindow().getDecorView(), "基坑支护施工方案.txt"));

        // An account without an administrator role gets a dialog saying only administrators may
        // create folders.
        team();
        as(LI);
        drawings = tile("工程图纸");
        tap(drawings, R.id.iv_title_right);
        assertTrue(texts(dialog()).contains("只有管理员身份才能新建文件夹"));
    }
}
