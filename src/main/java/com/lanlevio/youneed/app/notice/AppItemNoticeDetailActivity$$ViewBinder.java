/*
 * Connects each annotated view field of the notice detail screen to its view in the inflated
 * layout, and routes clicks on four views to the screen's single onClick method. unbind clears the
 * fields again. bind has to run after the content view is set, because each lookup searches the
 * source for its id. The description string passed with each lookup names the field or method in
 * the error thrown when the id is missing or the view has the wrong type.
 */
package com.lanlevio.youneed.app.notice;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.view.heartview.HeartLayout;
import com.lanlevio.youneed.R;

/**
 * The type parameter accepts the activity or any subclass, so the same binder fills fields
 * declared on the activity for either.
 */
public class AppItemNoticeDetailActivity$$ViewBinder<T extends AppItemNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, and castView then
    // casts to the field's declared type, reporting the same description on a mismatch.
    view = finder.findRequiredView(source, R.id.sllv, "field 'sllv'");
    target.sllv = finder.castView(view, R.id.sllv, "field 'sllv'");
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentView'");
    // commentView is declared as a plain View, so it is assigned without a cast.
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.notice_tile, "field 'noticeTile'");
    target.noticeTile = finder.castView(view, R.id.notice_tile, "field 'noticeTile'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    // DebouncingOnClickListener ignores further clicks on any bound view until the first click's
    // reset has run on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    target.tvBottomPinglunNum = finder.castView(view, R.id.bottom_pinglun_tv, "field 'tvBottomPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    // etComment gets a click listener as well as a field, so tapping it runs onClick (which opens
    // the comment popup) instead of typing in place.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.heart_layout, "field 'heartLayout'");
    target.heartLayout = finder.castView(view, R.id.heart_layout, "field 'heartLayout'");
    view = finder.findRequiredView(source, R.id.imgs_root, "field 'llImgs'");
    target.llImgs = finder.castView(view, R.id.imgs_root, "field 'llImgs'");
    // img_button is bound only for its click listener and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.img_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.sllv = null;
    target.commentView = null;
    target.name = null;
    target.noticeTile = null;
    target.title = null;
    target.tvTime = null;
    target.logText = null;
    target.gvImgs = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.tvPersonNum = null;
    target.tvZanNum = null;
    target.tvPinglunNum = null;
    target.tvBottomPinglunNum = null;
    target.tvScanNum = null;
    target.etComment = null;
    target.heartLayout = null;
    target.llImgs = null;
  }
}
