/*
 * Binds the detail activity's views by resource id into its fields, routes taps on three of them
 * to the activity's onClick, and clears those fields again on unbind.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemGongqiDetailActivity$$ViewBinder<T extends AppItemGongqiDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity's onCreate calls this after setContentView, so every id
   * must already be in the inflated layout. The finder fails when a required view is missing, and
   * the quoted string names the field in that failure.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    // The confirm button, the send button and the comment field each get a debouncing listener
    // that drops rapid repeat taps. All three forward to the same target.onClick, which switches
    // on the view id.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rlfasong, "field 'rlfasong'");
    target.rlfasong = finder.castView(view, R.id.rlfasong, "field 'rlfasong'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    view = finder.findRequiredView(source, R.id.sllv, "field 'sllv'");
    target.sllv = finder.castView(view, R.id.sllv, "field 'sllv'");
    // The comment field is bound as a plain TextView with a click listener, so tapping it opens
    // the popup in onClick rather than starting inline typing there.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.logTexttitle, "field 'logTexttitle'");
    target.logTexttitle = finder.castView(view, R.id.logTexttitle, "field 'logTexttitle'");
  }

  /**
   * Nulls every field set in bind so the target no longer holds views after unbinding. Any field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.userIconIv = null;
    target.tvName = null;
    target.tvPersonNum = null;
    target.tvTime = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.logText = null;
    target.gvImgs = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.rlfasong = null;
    target.tvAge = null;
    target.tvDevice = null;
    target.sllv = null;
    target.etComment = null;
    target.logTexttitle = null;
  }
}
