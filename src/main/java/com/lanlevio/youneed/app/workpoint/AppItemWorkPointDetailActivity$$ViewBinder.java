/*
 * Connects the detail screen's fields and click handlers to views in its layout using ButterKnife.
 * bind looks up each view id in source, casts it to the field's type and stores it on the target;
 * unbind sets those same fields back to null. The send button, the comment box and the image
 * button all forward clicks to target.onClick, which tells them apart by view id.
 */
package com.lanlevio.youneed.app.workpoint;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemWorkPointDetailActivity$$ViewBinder<T extends com.lanlevio.youneed.app.workpoint.AppItemWorkPointDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    target.tvBottomPinglunNum = finder.castView(view, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    // DebouncingOnClickListener drops a click that comes too soon after the previous one, so a
    // quick double tap reaches target.onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.notice_tile, "field 'notice_tile'");
    target.notice_tile = finder.castView(view, R.id.notice_tile, "field 'notice_tile'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'");
    target.heartLayout = finder.castView(view, R.id.heart_layout, "field 'heartLayout'");
    view = finder.findRequiredView(source, R.id.sllv, "field 'sllv'");
    target.sllv = finder.castView(view, R.id.sllv, "field 'sllv'");
    // The field is a plain View, so no cast is needed and the found view is assigned directly.
    target.commentView = finder.findRequiredView(source, R.id.comment_ll, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.imgs_root, "field 'llImgs'");
    target.llImgs = finder.castView(view, R.id.imgs_root, "field 'llImgs'");
    // This view is looked up only to attach the click handler; no field keeps it, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_button, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.lvPinglun = null;
    target.tvPersonNum = null;
    target.tvPinglunNum = null;
    target.tvBottomPinglunNum = null;
    target.tvScanNum = null;
    target.tvZanNum = null;
    target.gvImgs = null;
    target.btnCommentSend = null;
    target.notice_tile = null;
    target.tvUserName = null;
    target.title = null;
    target.sayTime = null;
    target.etComment = null;
    target.heartLayout = null;
    target.sllv = null;
    target.commentView = null;
    target.llImgs = null;
  }
}
