package com.lanlevio.youneed.framework;

import static com.lanlevio.youneed.framework.OldRecordJobsTest.focus;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.gallery;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.listOf;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.longPress;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.notice;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.photo;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pickInAlbum;
import static com.lanlevio.youneed.framework.OldRecordJobsTest.pickToday;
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
import android.widget.GridView;
import android.widget.ListView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.OldSession;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.activity.AppBGJGActivity;
import com.lanlevio.youneed.activity.AppFileListActivity;
import com.lanlevio.youneed.activity.AppImageListActivity;
import com.lanlevio.youneed.activity.FIleVedioActivity;
import com.lanlevio.youneed.activity.ImagesActivity;
import com.lanlevio.youneed.activity.NewProMesActivity;
import com.lanlevio.youneed.activity.VideoPlayActivity;
import com.lanlevio.youneed.model.AppItem_file;
import com.lanlevio.youneed.model.File_Group;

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

    /** The photo menu shown last: its first (上传图片 / 拍照) or second (上传视频 / 从相册中选取) item. */
    private static void menu(int item) throws Exception {
        OldSession.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Job 5: photos and a short video with comments, the list, date search and delete; the exposure tile, a file group, an announcement. */
    @Test
    public void filesPhotosAndVideos() throws Exception {
        gallery(photo("front.png", 0xCC6633), photo("side.png", 0x336699));
        AppImageListActivity list = notice("gong_zuo_ying_xiang_ji_lu", "gong_zuo_ying_xiang_ji_lu");
        OldSession.tap(list, R.id.btnNew);
        menu(R.id.item_popupwindows_camera);
        Activity add = started(list);
        OldSession.tap(add, R.id.btnSub);
        assertEquals("请输入描述", toast());
        OldSession.type(add, R.id.file_title, "三层楼板浇筑现场");
        OldSession.tap(add, R.id.btnSub);
        assertEquals("请选择照片后再上传", toast());
        focus(add, R.id.file_title);
        ((GridView) add.findViewById(R.id.noScrollgridview)).performItemClick(null, 0, 0);
        menu(R.id.item_popupwindows_Photo);
        pickInAlbum(add, 2);
        OldSession.tap(add, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(add.isFinishing());

        OldSession.resume(list);
        OldSession.tap(list, R.id.btnNew);
        menu(R.id.item_popupwindows_Photo);
        Activity video = started(list);
        OldSession.type(video, R.id.file_title, "塔吊试吊");
        OldSession.tap(video, R.id.btnSub);
        assertEquals("请拍摄小视频", toast());
        OldSession.tap(video, R.id.file_image);
        Activity record = started(video);
        OldSession.tap(record, R.id.shoot_button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        OldSession.tap(record, R.id.shoot_button_stop);
        // The device's recorder wrote the clip; its decoder gives the first frame.
        String clip = shadowOf(record).getResultIntent().getStringExtra("path");
        Files.write(Paths.get(clip), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        OldRecordJobsTest.back(record, video);
        OldSession.tap(video, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(video.isFinishing());

        OldSession.resume(list);
        View records = list.findViewById(R.id.lv_imagelist);
        assertEquals(2, rows(records));
        assertTrue(AppSession.texts(list).contains("塔吊试吊|"));
        OldSession.tap(list, R.id.ll_search_press);
        OldSession.tap(list, R.id.tv_start_time);
        pickToday();
        OldSession.tap(list, R.id.btn_search);
        assertEquals(2, rows(records));

        ListView recordRows = listOf(list, R.id.lv_imagelist);
        AppItem_file clipRecord = (AppItem_file) recordRows.getAdapter().getItem(1);
        assertEquals("塔吊试吊", clipRecord.getTitle());
        File_Group group = OldRecordJobsTest.group("gong_zuo_ying_xiang_ji_lu");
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
        assertTrue(Files.size(Paths.get(play.getStringExtra("path"))) > 0);

        OldSession.tap(main, R.id.rl_comment);
        Activity comments = started(main);
        ListView commentRows = (ListView) comments.findViewById(R.id.lv_comment_list);
        assertEquals(1, commentRows.getAdapter().getCount());
        commentRows.performItemClick(null, 0, 0);
        ImagesActivity images = started(comments);
        assertTrue(AppSession.texts(images).contains("评论(1)|"));
        OldSession.tap(images, R.id.tv_write_comment);
        OldRecordJobsTest.comment("已检查");
        assertTrue(AppSession.texts(images).contains("评论(2)|"));

        longPress(recordRows, 1);
        OldSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_argee));
        assertEquals("删除成功", toast());
        OldSession.tap(list, R.id.btn_pickup);
        assertEquals(1, rows(records));

        GridView tiles = (GridView) main.findViewById(R.id.app_gridview);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if ("bao_guang_jing_gao".equals(((File_Group) tiles.getAdapter().getItem(i)).getFlag())) {
                OldSession.tap(tiles.getAdapter().getView(i, null, tiles));
            }
        }
        AppBGJGActivity exposures = started(main);
        assertTrue(AppSession.texts(exposures).contains("曝光警告|"));

        AppFileListActivity files = notice("wen_jian_chuan_da", "hui_yi_ji_yao");
        OldSession.tap(files, R.id.btnNew);
        Activity minutes = started(files);
        assertTrue(AppSession.texts(minutes).contains("会议纪要|"));

        NewProMesActivity notice = AppSession.open(new Intent(list, NewProMesActivity.class)
                .putExtra("file_group", OldRecordJobsTest.group("xiang_mu_gong_gao")));
        OldSession.tap(notice, R.id.btnSub);
        assertEquals("请输入公告标题和内容!", toast());
        OldSession.type(notice, R.id.etTitle, "国庆节放假安排");
        OldSession.type(notice, R.id.etText, "十月一日至三日停工，值班人员照常巡查。");
        OldSession.tap(notice, R.id.btnSub);
        assertEquals("上传成功", toast());
        assertTrue(notice.isFinishing());
    }
}
