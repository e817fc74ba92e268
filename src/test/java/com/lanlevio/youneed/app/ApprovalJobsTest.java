/*
 * Runs the approval flow end to end: one member files all six request kinds, each through its own
 * form, with approvers picked on a selection screen. A second member agrees to one and refuses
 * another that carries a photo. A third, copied on that one, completes the general request as its
 * last approver, and the applicant finally withdraws one request and chases another. The helpers
 * open a kind by grid index, pick approvers, send and wait, pick a year-long time range, and act
 * on an approver's row.
 */
package com.lanlevio.youneed.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlevio.youneed.AppSession;
import com.lanlevio.youneed.R;
import com.view.wheel.widget.WheelView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Approvals: three members of a project, each from the launcher. */
public class ApprovalJobsTest extends AppJobs {

    @Test
    public void approvalsGoFromApproverToApprover() throws Exception {
        team();
        as(ZHANG);
        Activity list = tile("审批流程");
        Activity kinds = opens(list, list.findViewById(R.id.iv_title_right));
        assertShows(kinds, "请假", "报销", "采购", "出差", "外出", "通用");

        // The send button stays disabled until an approver is chosen, yet tapping it still raises
        // the approver toast.
        Activity form = kind(kinds, 5);
        type(form, R.id.et_title, "塔吊基础验收");
        type(form, R.id.et_content, "基础已浇筑完成");
        View send = form.findViewById(R.id.tv_title_right);
        assertFalse(send.isEnabled());
        tap(send);
        assertEquals("请选择审批人", ShadowToast.getTextOfLatestToast());
        // With two approvers the request passes from one to the next, so after the first agrees
        // the detail shows 流转中.
        approvers(form, LI, WANG);
        send(form);

        form = kind(kinds, 0);
        tap(form, R.id.tt_qjtype);
        // Confirming the type dialog unchanged takes its preselected entry, which the list later
        // shows as 事假.
        tap(dialog().findViewById(R.id.set));
        type(form, R.id.et_qjday, "2");
        type(form, R.id.et_liyou, "家中有事");
        // now is taken before the pickers open and the start is compared to it and to a fresh
        // time, so a minute rolling over mid-test does not fail.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        times(form, R.id.tt_qjstarttime, R.id.tt_qjstoptime);
        String start = text(form, R.id.tt_qjstarttime); // confirmed as opened: now
        assertTrue(start, start.equals(now) || start.equals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        approvers(form, LI);
        send(form);

        form = kind(kinds, 1);
        type(form, R.id.et_bxtype, "交通费");
        type(form, R.id.et_bxnumber, "320");
        attach(form, form.findViewById(R.id.add_pic)::performClick, false);
        // Copying the reimbursement to WANG makes it appear later in that member's 抄送我的 list.
        press(form.findViewById(R.id.ll_supervise));
        choose(form, WANG);
        approvers(form, LI);
        send(form);

        form = kind(kinds, 2);
        type(form, R.id.et_cgname, "钢筋");
        type(form, R.id.et_cgtype, "HRB400");
        type(form, R.id.et_sgnumber, "20吨");
        tap(form, R.id.tt_sgtime);
        tap(dialog().findViewById(R.id.set));
        approvers(form, LI);
        send(form);

        form = kind(kinds, 3);
        type(form, R.id.ed_ccaddress, "上海");
        type(form, R.id.et_ccday, "3");
        times(form, R.id.tt_ccstarttime, R.id.tt_ccstoptime);
        approvers(form, LI);
        send(form);

        form = kind(kinds, 4);
        type(form, R.id.tt_wctime, "半天");
        times(form, R.id.tt_wcstarttime, R.id.tt_wcstoptime);
        approvers(form, LI);
        // Even with an approver set, the outing form stays unsendable until its destination is
        // typed.
        assertFalse(form.findViewById(R.id.tv_title_right).isEnabled());
        type(form, R.id.tt_wcqx, "材料市场");
        send(form);

        list = tile("审批流程");
        assertEquals("6", text(list, R.id.tv_publish_num));
        assertShows(list, "我的通用申请", "我的请假申请", "我的报销申请", "我的采购申请", "我的出差申请", "我的外出申请", "请假类型：事假");

        as(LI);
        list = tile("审批流程");
        // tv_do_num counts requests awaiting this member: all six name it as an approver.
        assertEquals("6", text(list, R.id.tv_do_num));
        Activity mine = opens(list, list.findViewById(R.id.ll_do));
        assertShows(mine, "我审批的(6)");
        Activity detail = openRow(mine, "张工的通用申请");
        decide(detail, "李工", "同意", R.id.btn_comment_send);
        assertShows(detail, "(流转中)", "审批意见：同意", "审批中");
        tap(detail, R.id.et_comment);
        ((TextView) popup().findViewById(R.id.et_comment)).setText("请补充照片");
        tap(popup().findViewById(R.id.btn_comment_send));
        assertShows(detail, "请补充照片");
        detail = openRow(mine, "张工的报销申请");
        decide(detail, "李工", "金额不符", R.id.btn_comment_sendno);
        assertShows(detail, "(已拒绝)", "审批意见：金额不符", "抄送人：王工");
        android.widget.GridView photos = (android.widget.GridView) detail.findViewById(R.id.gv_imgs);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imgs_root).getVisibility());
        assertEquals(1, photos.getAdapter().getCount());
        assertTrue(fetch(((com.lanlevio.youneed.app.others.bean.File) photos.getAdapter().getItem(0)).getUrl()).length > 0);

        as(WANG);
        list = tile("审批流程");
        // Only the general request names WANG as approver, so the count is 1; tv_supervise counts
        // the copied reimbursement.
        assertEquals("1", text(list, R.id.tv_do_num));
        assertEquals("1", text(list, R.id.tv_supervise));
        assertShows(opens(list, list.findViewById(R.id.ll_supervise)), "抄送我的(1)", "张工的报销申请", "(未通过)");
        detail = openRow(opens(list, list.findViewById(R.id.ll_do)), "张工的通用申请");
        // An empty opinion is accepted, and as the last approver this agreement completes the
        // request.
        decide(detail, "王工", "", R.id.btn_comment_send);
        assertShows(detail, "(已通过)");

        as(ZHANG);
        list = tile("审批流程");
        mine = opens(list, list.findViewById(R.id.ll_publish));
        assertShows(mine, "我的申请(6)", "(已通过)", "(未通过)");
        assertShows(openRow(mine, "我的通用申请"), "(已通过)", "请补充照片");
        detail = openRow(mine, "我的请假申请");
        // Withdrawing is offered on the applicant's own row, and confirming marks the request 已撤销.
        tapText(row(detail.getWindow().getDecorView(), "张工"), "撤销");
        tapText(dialog(), "撤销");
        assertShows(detail, "(已撤销)", "申请已撤销");
        detail = openRow(mine, "我的采购申请");
        tapText(row(detail.getWindow().getDecorView(), "李工"), "催办");
        tapText(dialog(), "确定");
        assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps the grid cell at the given index while paused, then opens the activity for the intent
     * that tap left on AppSession. The forms used show the order: 0 leave, 1 reimbursement, 2
     * purchase, 3 trip, 4 outing, 5 general.
     */
    private static Activity kind(Activity kinds, int at) throws Exception {
        pause();
        ((GridView) kinds.findViewById(R.id.ngv_app)).performItemClick(null, at, at);
        return open(AppSession.next(kinds));
    }

    /**
     * Opens the approver picker from lf_title_grid and selects the given members there.
     */
    private void approvers(Activity form, String... tels) throws Exception {
        press(form.findViewById(R.id.lf_title_grid));
        choose(form, tels);
    }

    /**
     * Fails with every visible text when the send button is disabled; otherwise waits for the form
     * to finish and reports the last toast if it does not.
     */
    private static void send(Activity form) throws InterruptedException {
        View send = form.findViewById(R.id.tv_title_right);
        assertTrue(texts(form.getWindow().getDecorView()), send.isEnabled());
        tap(send);
        assertTrue("not sent: " + ShadowToast.getTextOfLatestToast(), await(form::isFinishing));
    }

    /** Picks now as the start and a year later as the end. */
    private static void times(Activity form, int start, int end) throws InterruptedException {
        // The start dialog is confirmed as opened, so the start is the current time. The end
        // dialog's year wheel then moves one item forward, making the end a year later.
        tap(form, start);
        tap(dialog().findViewById(R.id.set));
        tap(form, end);
        WheelView year = (WheelView) dialog().findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + 1);
        tap(dialog().findViewById(R.id.set));
    }

    /** The approver's own row offers 审批; the opinion dialog sends agree or refuse. */
    private static void decide(Activity detail, String approver, String opinion, int button) throws InterruptedException {
        // tv_cancheck is looked up inside the named approver's row, so only that approver's action
        // is tapped. btn_comment_send agrees and btn_comment_sendno refuses in the same opinion
        // dialog.
        tap(row(detail.getWindow().getDecorView(), approver).findViewById(R.id.tv_cancheck));
        ((TextView) dialog().findViewById(R.id.et_comment)).setText(opinion);
        tap(dialog().findViewById(button));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
