/*
 * Drives the older UI end to end under Robolectric, covering project photos, videos, file groups
 * and announcements, then stories, likes, comments and industry-news favourites. setUp starts an
 * OldSession, logs in and selects tab 2 of the main frame, so every test begins on the screen that
 * holds the app tiles. Most steps reuse static helpers from OldRecordJobsTest. A tap starts a
 * screen, started() fetches it from its parent, and toast() reads the resulting message. Each
 * submit is checked twice: validation toasts in a fixed order first, then a success toast and the
 * form finishing.
 */
package com.lanlevio.youneed.framework;

import static com.lanlevio.youneed.framework.OldRecordJobsTest.focus;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.gallery;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.listOf;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.longPress;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.notice;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.photo;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pickInAlbum;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pickPhoto;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pickToday;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pull;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.rows;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.started;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppBGJGActivity;
import com.lanlevio.youneed.activity.AppFileListActivity;
import com.lanlevio.youneed.activity.AppImageListActivity;
import com.lanlevio.youneed.activity.FIleVedioActivity;
import com.lanlevio.youneed.activity.CommonWebViewActivity;
import com.lanlevio.youneed.activity.ImagesActivity;
import com.lanlevio.youneed.activity.MySpace;
import com.lanlevio.youneed.activity.StoryCommentActivity;
import com.lanlevio.youneed.activity.StoryDetailActivity;
import com.lanlevio.youneed.activity.StoryFavoriteAcitvity;
import com.lanlevio.youneed.activity.SystemNewsActivity;
import com.lanlevio.youneed.activity.NewProMesActivity;
import com.lanlevio.youneed.activity.VideoPlayActivity;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File_Group;
import com.lanlevio.youneed.model.UserStory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The older project files, photos, videos and announcements, and the stories and industry news, from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class OldFilesJobsTest {
    /**
     * Owns the backend and app state for one test; tearDown stops it.
     */
    private OldSession session;
    /**
     * The tab frame returned by login. Later tab switches, the comment entry and the app grid are
     * all looked up on it.
     */
    private PMTabFrameWork main;

    @Before
    public void setUp() throws Exception {
        session = OldSession.start();
        main = session.login("13800000001", "123456");
        // Both tests rely on this tab, because the app grid and the comment entry are found on the
        // main frame.
        OldSession.tab(main, 2);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The photo menu shown last: its first (上传图片 / 拍照) or second (上传视频 / 从相册中选取) item. */
    private static void menu(int item) throws Exception {
        // Reads the most recent popup recorded by the application shadow. The tap that opens the
        // menu must therefore come just before, or an older popup would be searched.
        OldSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Photos and a short video with comments, the list, date search and delete; the exposure tile, a file group, an announcement. */
    @Test
    public void filesPhotosAndVideos() throws Exception {
        // Two differently coloured images go into the gallery first, so the album pick below has
        // two photos to choose from.
        gallery(photo("front.png", 0xCC6633), photo("side.png", 0x336699));
        AppImageListActivity list = notice("gong_zuo_ying_xiang_ji_lu", "gong_zuo_ying_xiang_ji_lu");
        OldSession.tap(list, R.id.btnNew);
        menu(R.id.item_popupwindows_camera);
        Activity add = started(list);
        // Validation runs in a fixed order: an empty description is refused before a missing photo
        // is even checked.
        OldSession.tap(add, R.id.btnSub);
        assertEquals("请输入描述", toast());
        OldSession.type(add, R.id.file_title, "三层楼板浇筑现场");
        OldSession.tap(add, R.id.btnSub);
        assertEquals("请选择照片后再上传", toast());
        // The first grid cell is the add-photo slot. Clicking it opens the photo menu whose album
        // item is used next.
        focus(add, R.id.file_title);
        ((GridView) add.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        menu(R.id.item_popupwindows_Photo);
        pickInAlbum(add, 2);
        OldSession.tap(add, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(add.isFinishing());

        OldSession.resume(list);
        OldSession.tap(list, R.id.btnNew);
        // On this list the menu's second item leads to the video upload form, not to the album.
        menu(R.id.item_popupwindows_Photo);
        Activity video = started(list);
        OldSession.type(video, R.id.file_title, "塔吊试吊");
        OldSession.tap(video, R.id.btnSub);
        // A title alone is refused until a clip has been shot.
        assertEquals("请拍摄小视频", toast());
        OldSession.tap(video, R.id.file_image);
        Activity record = started(video);
        OldSession.tap(record, R.id.shoot_button);
        // The main looper is advanced two seconds between start and stop, so timed work posted
        // when recording began runs first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        OldSession.tap(record, R.id.shoot_button_stop);
        // The device's recorder wrote the clip; its decoder gives the first frame.
        String clip = shadowOf(record).getResultIntent().getStringExtra("path");
        // A small file is written at the recorder's path and a 32x24 frame is registered for it at
        // time 1. The form can then read a thumbnail and upload a non-empty file.
        Files.write(Paths.get(clip), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        // Hands the recorder's result intent back to the video form, which is how the form learns
        // the clip path.
        OldRecordJobsTest.back(record, video);
        OldSession.tap(video, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(video.isFinishing());

        OldSession.resume(list);
        View records = list.findViewById(R.id.lv_imagelist);
        // Two rows: the photo record and the clip record.
        assertEquals(2, rows(records));
        // texts() joins visible texts with a | separator, so the title followed by | must appear
        // as its own text.
        assertTrue(AppSession.texts(list).contains("塔吊试吊|"));
        OldSession.tap(list, R.id.ll_search_press);
        OldSession.tap(list, R.id.tv_start_time);
        pickToday();
        OldSession.tap(list, R.id.btn_search);
        // A search starting today still finds both records, because both were made during this
        // run.
        assertEquals(2, rows(records));

        ListView recordRows = listOf(list, R.id.lv_imagelist);
        // Adapter position 1 holds the clip, the later of the two uploads.
        AppItem_file clipRecord = (AppItem_file) recordRows.getAdapter().getItem(1);
        assertEquals("塔吊试吊", clipRecord.getTitle());
        File_Group group = OldRecordJobsTest.group("gong_zuo_ying_xiang_ji_lu");
        // The player is opened directly with the record and its file group as extras.
        FIleVedioActivity player = AppSession.open(new Intent(list, FIleVedioActivity.class)
                .putExtra("images", clipRecord).putExtra("file_group", group));
        OldSession.tap(player, R.id.tv_write_comment);
        OldRecordJobsTest.comment("吊装前再检查一次钢丝绳");
        assertEquals("评论成功", toast());
        assertTrue(AppSession.texts(player).contains("评论(1)|"));
        OldSession.tap(player, R.id.file_image);
        OldSession.tapInDialog("确定"); // on mobile data it asks before downloading
        Intent play = AppSession.next(player);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The path handed to VideoPlayActivity must point at a downloaded file with content.
        assertTrue(Files.size(Paths.get(play.getStringExtra("path"))) > 0);

        // The main frame's comment entry lists records that have comments; there is one after the
        // player's comment.
        OldSession.tap(main, R.id.rl_comment);
        Activity comments = started(main);
        ListView commentRows = (ListView) comments.findViewById(R.id.lv_comment_list);
        assertEquals(1, commentRows.getAdapter().getCount());
        commentRows.performItemClick(null, 0, 0);
        ImagesActivity images = started(comments);
        assertTrue(AppSession.texts(images).contains("评论(1)|"));
        OldSession.tap(images, R.id.tv_write_comment);
        OldRecordJobsTest.comment("已检查");
        // The count on the detail goes from 1 to 2. The comment list shows both entries only after
        // it is resumed.
        assertTrue(AppSession.texts(images).contains("评论(2)|"));
        OldSession.resume(comments);
        assertEquals(2, commentRows.getAdapter().getCount());

        // Long-pressing row 1 deletes the clip once confirmed. After btn_pickup only the photo
        // record is counted.
        longPress(recordRows, 1);
        OldSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_argee));
        assertEquals("删除成功", toast());
        OldSession.tap(list, R.id.btn_pickup);
        assertEquals(1, rows(records));

        GridView tiles = (GridView) main.findViewById(R.id.app_gridview);
        // Tiles are matched by group flag, not by position. The adapter builds a view for the
        // match and that view is tapped.
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if ("bao_guang_jing_gao".equals(((File_Group) tiles.getAdapter().getItem(i)).getFlag())) {
                OldSession.tap(tiles.getAdapter().getView(i, null, tiles));
            }
        }
        AppBGJGActivity exposures = started(main);
        assertTrue(AppSession.texts(exposures).contains("曝光警告|"));

        // notice with another pair of flags opens the file list, and its new button leads to the
        // minutes form.
        AppFileListActivity files = notice("wen_jian_chuan_da", "hui_yi_ji_yao");
        OldSession.tap(files, R.id.btnNew);
        Activity minutes = started(files);
        assertTrue(AppSession.texts(minutes).contains("会议纪要|"));

        NewProMesActivity notice = AppSession.open(new Intent(list, NewProMesActivity.class)
                .putExtra("file_group", OldRecordJobsTest.group("xiang_mu_gong_gao")));
        // An empty submit is refused with one toast that asks for both title and content.
        OldSession.tap(notice, R.id.btnSub);
        assertEquals("请输入公告标题和内容!", toast());
        OldSession.type(notice, R.id.etTitle, "国庆节放假安排");
        OldSession.type(notice, R.id.etText, "十月一日至三日停工，值班人员照常巡查。");
        OldSession.tap(notice, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(notice.isFinishing());
    }

    /** Two stories with photos, the feed, like, comment, likers and own stories; industry news, a favourite kept and removed. */
    @Test
    public void storiesAndNews() throws Exception {
        MySpace space = AppSession.open(new Intent(main, MySpace.class));
        String[] texts = {"今天三层楼板顺利浇筑", "塔吊顶升完成"};
        // The same publish flow runs twice, with a different text and image colour on each pass.
        for (int i = 0; i < 2; i++) {
            OldSession.tap(space, R.id.iv_myspace_usericon);
            OldSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_fabu));
            Activity story = started(space);
            // Text is checked before images: empty text is refused first, then text without any
            // image.
            OldSession.tap(story, R.id.btnSub);
            assertEquals("请输入您想表达的文字内容", toast());
            OldSession.type(story, R.id.et_new_story_content, texts[i]);
            OldSession.tap(story, R.id.btnSub);
            assertEquals("请至少选择一张照片", toast());
            focus(story, R.id.et_new_story_content);
            OldSession.tap(story, R.id.btn_new_story);
            menu(R.id.item_popupwindows_Photo);
            pickPhoto(story, photo("story" + i + ".png", 0x228B22 + i));
            // Each picked image appends a row to ll_new_story_image. The newest row's caption
            // becomes 现场1 on the first pass and 现场2 on the second.
            ViewGroup added = (ViewGroup) story.findViewById(R.id.ll_new_story_image);
            ((android.widget.EditText) added.getChildAt(added.getChildCount() - 1).findViewById(R.id.et_new_story)).setText("现场" + (i + 1));
            focus(story, R.id.et_new_story_content);
            OldSession.tap(story, R.id.btn_new_story);
            menu(R.id.item_popupwindows_Photo);
            // A second image is added only to be removed again, so each story keeps exactly one
            // image, as the feed check confirms.
            pickPhoto(story, photo("extra" + i + ".png", 0x555555));
            added.getChildAt(added.getChildCount() - 1).performLongClick(); // the extra photo is taken out again
            OldSession.tap(story, R.id.btnSub);
            assertEquals("上传成功", toast());
            assertTrue(story.isFinishing());
        }
        View feed = space.findViewById(R.id.lv_myspace_story);
        // A pull-to-refresh reloads the feed, which must then show both stories.
        pull(feed, true);
        assertEquals(2, rows(feed));
        ListView feedRows = listOf(space, R.id.lv_myspace_story);
        // Position 2 holds the earlier story, so the newer one sits above it.
        UserStory first = (UserStory) feedRows.getAdapter().getItem(2);
        assertEquals("今天三层楼板顺利浇筑", first.getContent());
        assertEquals(1, first.getImage_url().size());
        feedRows.performItemClick(null, 2, 2);
        StoryDetailActivity detail = started(space);
        assertTrue(AppSession.texts(detail).contains("现场1|"));
        // A like shows the liked layout and adds exactly one liker icon to the detail.
        OldSession.tap(detail, R.id.stroy_zan_ll);
        assertEquals("喜欢成功", toast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.stroy_zaned_ll).getVisibility());
        ViewGroup likers = (ViewGroup) detail.findViewById(R.id.ll_story_detail_reply_icons);
        assertEquals(1, likers.getChildCount());
        OldSession.tap(detail, R.id.tv_stroydetail_write_comment);
        OldRecordJobsTest.comment("注意养护");
        assertEquals("评论成功", toast());
        assertTrue(AppSession.texts(detail).contains("注意养护|"));
        // The liker icon opens that user's stories, and both stories belong to this user.
        OldSession.tap(likers.getChildAt(0));
        Activity mine = started(detail);
        assertEquals(2, ((ListView) mine.findViewById(R.id.lv_mystory)).getAdapter().getCount());
        // This tap leaves one row. The following rapid repeat and another tap must still leave one
        // row.
        OldSession.tap(mine, R.id.ll_mystory_like);
        assertEquals(1, ((ListView) mine.findViewById(R.id.lv_mystory)).getAdapter().getCount());
        mine.findViewById(R.id.ll_mystory_like).performClick(); // tapped twice before the answer comes
        OldSession.tap(mine, R.id.ll_mystory_like);
        assertEquals(1, ((ListView) mine.findViewById(R.id.lv_mystory)).getAdapter().getCount());
        // Child 1 of the feed is the newer story. Liking it from the feed sets its visible count
        // to 1.
        View other = feedRows.getChildAt(1);
        assertEquals("塔吊顶升完成", ((TextView) other.findViewById(R.id.tv_myspace_content)).getText().toString());
        OldSession.tap(other.findViewById(R.id.iv_myspace_like));
        assertEquals("喜欢成功", toast());
        assertEquals("1", ((TextView) other.findViewById(R.id.tv_myspace_zan_count)).getText().toString());

        // The likers screen for the earlier story lists the single liker.
        StoryFavoriteAcitvity fans = AppSession.open(new Intent(main, StoryFavoriteAcitvity.class).putExtra("storyId", first.getId()));
        assertEquals(1, ((ListView) fans.findViewById(R.id.lv_favorite_user)).getAdapter().getCount());
        StoryCommentActivity replies = AppSession.open(new Intent(main, StoryCommentActivity.class).putExtra("story", first));
        OldSession.type(replies, R.id.et_story_comment, "收到");
        OldSession.tap(replies, R.id.tv_story_comment_write);
        assertEquals("评论成功", toast());
        // Two comments: one from the detail screen and this one. Resuming must not add another.
        assertEquals(2, rows(replies.findViewById(R.id.nlv_story_comment)));
        OldSession.resume(replies);
        assertEquals(2, rows(replies.findViewById(R.id.nlv_story_comment)));

        SystemNewsActivity news = AppSession.open(new Intent(main, SystemNewsActivity.class));
        ListView column = null;
        // The news screen can hold several lists, so the first one with more than two items is
        // taken as the article column.
        for (ListView l : OldRecordJobsTest.all(news.getWindow().getDecorView(), ListView.class, new java.util.ArrayList<ListView>())) {
            if (column == null && l.getAdapter() != null && l.getAdapter().getCount() > 2) column = l;
        }
        // Row 1 opens an article in CommonWebViewActivity.
        column.performItemClick(null, 1, 1);
        CommonWebViewActivity page = started(news);
        WebView web = OldRecordJobsTest.find(page.getWindow().getDecorView(), WebView.class);
        // The web engine starts loading the article's page.
        shadowOf(web).getWebViewClient().onPageStarted(web, page.getIntent().getStringExtra("url"), null);
        // Lets the work triggered by page start finish before the collect button is used.
        AppSession.settle();
        OldSession.tap(page, R.id.web_collect_ll);
        assertEquals("收藏成功", toast());

        // The favourites entry is on tab 4. It lists the collected article by title, and a
        // long-press with 删除 empties the list.
        OldSession.tab(main, 4);
        OldSession.tap(main, R.id.collect_ll);
        Activity favourites = started(main);
        View kept = favourites.findViewById(R.id.lv_collect);
        assertEquals(1, rows(kept));
        assertTrue(AppSession.texts(favourites).contains(page.getIntent().getStringExtra("title")));
        longPress(listOf(favourites, R.id.lv_collect), 1);
        OldSession.tapInDialog("删除");
        assertEquals(0, rows(kept));
    }
}
