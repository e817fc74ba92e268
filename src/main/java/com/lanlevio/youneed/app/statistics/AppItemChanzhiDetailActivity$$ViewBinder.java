/*
 * Connects the detail screen's view fields to the views of its layout and detaches them again.
 * bind looks up each view by its resource id within source, casts it to the field's declared type
 * and stores it on the target activity. Three of the views (ok_btn, btn_comment_send, et_comment)
 * also get a click listener that forwards to the activity's onClick. unbind clears every field
 * that bind set, so the activity must not touch those views after it runs. The id-to-field pairs
 * here must match the @Bind and @OnClick annotations on the activity, so renaming or removing a
 * field there breaks this class.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;

public class AppItemChanzhiDetailActivity$$ViewBinder<T extends com.lanlevio.youneed.app.statistics.AppItemChanzhiDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the quoted field when an id is absent from source,
   * so every id listed here must exist in the layout. castView converts to the field's declared
   * type, so a layout view of another type also fails here, during binding, rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'");
    target.tvZanNum = finder.castView(view, R.id.tv_zan_num, "field 'tvZanNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.logText0, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText0, "field 'logText'");
    view = finder.findRequiredView(source, R.id.logText1, "field 'logText1'");
    target.logText1 = finder.castView(view, R.id.logText1, "field 'logText1'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    // The description names both a field and a method because this view is also wired to onClick
    // below. The same pattern repeats for btn_comment_send and et_comment.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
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
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners set in bind stay on the views and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.tvName = null;
    target.tvPersonNum = null;
    target.tvTime = null;
    target.tvZanNum = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.logText = null;
    target.logText1 = null;
    target.gvImgs = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.rlfasong = null;
    target.tvAge = null;
    target.tvDevice = null;
    target.sllv = null;
    target.etComment = null;
  }
}
