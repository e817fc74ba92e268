/*
 * Binds the post detail screen's layout views to fields of AppItemDongtaiDetailActivity and sends
 * clicks on four views to its onClick. Each view is looked up by resource id in the source, cast
 * to the field's declared type and assigned directly, so the activity's fields must not be
 * private. unbind clears the same fields again.
 */
package com.lanlevio.youneed.app.dongtai;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.view.heartview.HeartLayout;
import com.lanlevio.youneed.R;

public class AppItemDongtaiDetailActivity$$ViewBinder<T extends AppItemDongtaiDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only for the reused local view. Each lookup overwrites it, so each click
   * listener must be attached before the next lookup. Each string argument names the field or
   * method, and that name goes into the exception raised when a required id is missing or has the
   * wrong view type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = (TextView) finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = (View) finder.findRequiredView(source, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    target.tvBottomPinglunNum = (TextView) finder.castView(view, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = (TextView) finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = (TextView) finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view = (View) finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = (TextView) finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = (View) finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = (TextView) finder.castView(view, R.id.logText, "field 'logText'");
    view = (View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = (View) finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = (NoScrollListView) finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    // ok_btn is both stored in okBtn and given a click listener, so its description names both the
    // field and the method.
    view = (View) finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = (Button) finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = (TextView) finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_attend_persons, "field 'tvAttendPersons'");
    target.tvAttendPersons = (TextView) finder.castView(view, R.id.tv_attend_persons, "field 'tvAttendPersons'");
    view = (View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = (TextView) finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    view = (View) finder.findRequiredView(source, R.id.sllv, "field 'sllv'");
    target.sllv = (ScrollView) finder.castView(view, R.id.sllv, "field 'sllv'");
    // commentView is declared as a plain View, so the found view is assigned without a cast check.
    view = (View) finder.findRequiredView(source, R.id.comment_ll, "field 'commentView'");
    target.commentView = (View) view;
    // et_comment is a TextView that opens the comment popup when tapped, so it is bound like a
    // button with a click listener.
    view = (View) finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = (TextView) finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'");
    target.heartLayout = (HeartLayout) finder.castView(view, R.id.heart_layout, "field 'heartLayout'");
    // img_button has a click listener but no field, so unbind has nothing of it to clear.
    view = (View) finder.findRequiredView(source, R.id.img_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still hold the target
   * until the views themselves are gone.
   */
  @Override
  public void unbind(T target) {
    target.userIconIv = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvPinglunNum = null;
    target.tvBottomPinglunNum = null;
    target.tvPersonNum = null;
    target.tvZanNum = null;
    target.tvScanNum = null;
    target.logText = null;
    target.gvImgs = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.tvAge = null;
    target.tvAddress = null;
    target.tvAttendPersons = null;
    target.tvDevice = null;
    target.sllv = null;
    target.commentView = null;
    target.etComment = null;
    target.heartLayout = null;
  }
}
