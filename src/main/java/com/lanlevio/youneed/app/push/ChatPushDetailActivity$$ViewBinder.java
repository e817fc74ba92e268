/*
 * Binds a ChatPushDetailActivity to its inflated layout. bind looks up each required view by id in
 * source, casts it into the matching target field, and sends clicks on five views to the target's
 * single onClick through debouncing listeners; four of those views also have fields and one does
 * not. unbind clears the thirteen fields that bind filled, and it leaves the click listeners on
 * the views.
 */
package com.lanlevio.youneed.app.push;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * Generic over the activity type so that bind and unbind can write the target's package-visible
 * fields directly, with no reflection at bind time.
 */
public class ChatPushDetailActivity$$ViewBinder<T extends ChatPushDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched, which is the activity itself when it calls
   * ButterKnife.bind(this), so its layout must already be set when this runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description string is used only in the error raised when the id is missing from the
    // layout or the view cannot be cast, so the failure names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    // The view with id tv_receivers is bound to the field tvAttention; the field names and ids
    // here differ, and the code is what holds.
    view = finder.findRequiredView(source, R.id.tv_receivers, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = finder.castView(view, R.id.tv_receivers, "field 'tvAttention'");
    // Debouncing listeners drop a click that arrives right after another accepted click, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlfasong, "field 'rlfasong'");
    target.rlfasong = finder.castView(view, R.id.rlfasong, "field 'rlfasong'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    // This id has a click handler but no field, so only the listener is attached and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same fields bind set, so the target holds no view references after unbinding;
   * reading any of them afterwards yields null.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.tvName = null;
    target.tvTime = null;
    target.logText = null;
    target.gvImgs = null;
    target.tvAttention = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.etComment = null;
    target.btnCommentSend = null;
    target.rlfasong = null;
    target.tvAge = null;
    target.tvDevice = null;
  }
}
