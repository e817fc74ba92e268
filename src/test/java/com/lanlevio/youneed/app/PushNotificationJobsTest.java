/*
 * Tests that custom notifications from the chat SDK about new project work are posted on the
 * phone, counted, and opened on the right detail screen. The work items are created over HTTP as
 * another user with the AppJobs helpers. Each item is then broadcast as a CustomNotification whose
 * JSON content names it, and the posted notification is read back by an id taken from the push
 * time. Tapping sends the notification's content intent and opens the screen it started.
 */
package com.lanlevio.youneed.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.approval.AppItemApprovalDetailActivity;
import com.lanlevio.youneed.app.dongtai.AppItemDongtaiDetailActivity;
import com.lanlevio.youneed.app.notice.AppItemNoticeDetailActivity;
import com.lanlevio.youneed.common.sharepreference.MyPreferences;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The chat service's custom notifications about the project's work (CustomNotificationReceiver). */
public class PushNotificationJobsTest extends AppJobs {

    /** The chat service hands the app a custom notification, as it broadcasts one. */
    private static Notification push(String typeflag, long objId, long pid, String text, long time) throws Exception {
        // The receiver reads this JSON: action new_gzt, a typeflag naming the kind of item, and
        // obj_id and project_id as bare numbers.
        return push("{\"action\":\"new_gzt\",\"typeflag\":\"" + typeflag + "\",\"obj_id\":" + objId + ",\"project_id\":" + pid + "}", text, time);
    }

    private static Notification push(String content, String text, long time) throws Exception {
        CustomNotification n = new CustomNotification();
        n.setContent(content);
        // The apns text becomes the notification's body text, and the time also serves as the
        // notification id looked up below.
        n.setApnsText(text);
        n.setTime(time);
        Context app = RuntimeEnvironment.getApplication();
        // The action is the package name plus .ACTION.RECEIVE_CUSTOM_NOTIFICATION, with the
        // notification under the SDK's broadcast extra key; setPackage limits delivery to the app.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION")
                .setPackage(app.getPackageName()).putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", n));
        settle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the time cast to int, so each push in a test needs its own time; null means
        // nothing was posted under that id.
        return shadowOf(nm).getNotification((int) time);
    }

    /** Tapping the notification (the host sends its content intent; a cancelled one throws): the screen it opens. */
    private static Activity tapNotification(Notification n, Class<?> screen, long id, long pid) throws Exception {
        // send() throws if the intent was cancelled, so a newer notification taking over an older
        // one's intent fails here.
        n.contentIntent.send();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The id is read as an int extra and the project as a long, both defaulting to 0, so a
        // missing extra fails unless the expected value is 0.
        assertEquals(id, intent.getIntExtra("id", 0));
        assertEquals(pid, intent.getLongExtra("project_id", 0));
        return open(intent);
    }

    @Test
    public void workPushedByTheChatServiceIsNotifiedCountedAndOpensItsItem() throws Exception {
        team();
        as(ZHANG);
        long pid = MyPreferences.getPid(main);
        long zhang = MyPreferences.getUid(main);
        // The count is read before any push, so the checks below are relative to whatever is
        // already stored.
        long before = MyPreferences.get_yx_custom_msg_count(main);
        TextView badge = (TextView) main.findViewById(R.id.start_main_badge);
        assertNotEquals(View.VISIBLE, badge.getVisibility());

        // 李工, on his phone, asks 张工 for an approval, publishes a notice and posts news
        wire(null, "nsp/user/login", "tel", LI, "password", "123456");
        long approval = wire(cookie, "nsp/project/create_shenpi", "project_id", "" + pid, "type", "0",
                "check_user_ids", "" + zhang, "content", "购买安全帽二十顶").getLongValue("s_id");
        long notice = wire(cookie, "nsp/project/create_project_notice", "project_id", "" + pid, "title", "xiang_mu_gong_gao",
                "content", "all", "address", "周五停电", "city", "周五全天停电检修").getLongValue("s_id");
        long notice2 = wire(cookie, "nsp/project/create_project_notice", "project_id", "" + pid, "title", "xiang_mu_gong_gao",
                "content", "all", "address", "塔吊检修", "city", "周六塔吊停用检修").getLongValue("s_id");
        long news = wire(cookie, "nsp/project/create_dongtai_v2", "project_id", "" + pid, "type", "all",
                "content", "三层楼板浇筑完成").getLongValue("s_id");

        // Pushes are 2000 ms apart, so each has its own time and therefore its own notification
        // id.
        long time = System.currentTimeMillis();
        Notification n1 = push("project_notice", notice, pid, "李工发布了公告", time);
        Notification n2 = push("shenpi", approval, pid, "李工提交了审批", time + 2000);
        Notification n3 = push("project_notice", notice2, pid, "李工发布了公告", time + 4000);
        Notification n4 = push("dongtai", news, pid, "李工发布了动态", time + 6000);
        assertEquals("李工提交了审批", n2.extras.getString(Notification.EXTRA_TEXT));
        // Each of the four work pushes adds one to the stored count.
        assertEquals(before + 4, MyPreferences.get_yx_custom_msg_count(main));
        // a push about something else is kept for the chat service, not shown
        assertNull(push("{\"action\":\"chat_tip\",\"id\":5}", "聊天提示", time + 8000));
        assertEquals(before + 4, MyPreferences.get_yx_custom_msg_count(main));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // each notification keeps its own tap, though a newer one opens the same screen
        assertShows(tapNotification(n1, AppItemNoticeDetailActivity.class, notice, pid), "周五全天停电检修");
        assertShows(tapNotification(n2, AppItemApprovalDetailActivity.class, approval, pid), "通用申请", "李工");
        assertShows(tapNotification(n3, AppItemNoticeDetailActivity.class, notice2, pid), "周六塔吊停用检修");
        assertShows(tapNotification(n4, AppItemDongtaiDetailActivity.class, news, pid), "三层楼板浇筑完成");
    }
}
