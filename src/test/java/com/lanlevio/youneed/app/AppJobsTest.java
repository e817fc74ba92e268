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

/** Jobs 2 to 6 of the app centre's apps: inspections, documents, the construction feed, notes, notices. */
public class AppJobsTest extends AppJobs {

    @Test
    public void noticesReachTheirMembersAndCountTheirReaders() throws Exception {
        as(ZHANG);
        Activity list = tile("公告通知");
        Activity form = opens(list, list.findViewById(R.id.iv_title_right));
        type(form, R.id.et_title, "安全例会");
        tap(form, R.id.tv_title_right);
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("周一上午九点开会");
        press(form.findViewById(R.id.ll_responsers));
        choose(form, LI);
        tap(form, R.id.tv_title_right);
        assertTrue(form.isFinishing());
        form = opens(list, list.findViewById(R.id.iv_title_right));
        type(form, R.id.et_title, "停电通知");
        ((TextView) form.findViewById(R.id.lf_et_content).findViewById(R.id.et_content)).setText("明日停电");
        press(form.findViewById(R.id.ll_responsers));
        choose(form);
        tap(form, R.id.tv_title_right);
        assertTrue(form.isFinishing());
        assertShows(tile("公告通知"), "安全例会", "查阅 0/1", "停电通知", "查阅 0/2");

        as(WANG);
        list = tile("公告通知");
        assertShows(list, "停电通知");
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));

        as(LI);
        list = tile("公告通知");
        Activity detail = openRow(list, "安全例会");
        assertShows(detail, "周一上午九点开会", "发布人：张工");
        tap(detail, R.id.btn_comment_send);
        assertShows(detail, "点赞 1");
        tap(detail, R.id.et_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText("收到");
        tap(popup().findViewById(R.id.btn_comment_send));
        assertShows(detail, "收到", "评论 1");
        tap(detail, R.id.ok_btn);
        assertEquals(View.GONE, detail.findViewById(R.id.ok_btn).getVisibility());
        tapText(((com.lanlevio.youneed.lftools.Lf_TabBarView) list.findViewById(R.id.lf_tabbar)), "未阅信息");
        assertShows(list, "停电通知");
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));

        as(ZHANG);
        detail = openRow(tile("公告通知"), "安全例会");
        assertShows(detail, "查阅  1", "收到");
        Activity readers = opens(detail, detail.findViewById(R.id.lf_receiver_person));
        assertShows(readers, "已查阅(1)", "未查阅(0)", "李工");
        tap(detail, R.id.tv_title_right);
        tapText(dialog(), "删除");
        assertEquals(1004, shadowOf(detail).getResultCode());
        list = tile("公告通知");
        assertNull(findContaining(list.getWindow().getDecorView(), "安全例会"));
    }
}
