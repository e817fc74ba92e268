/*
 * Binds the detail screen's views to the target activity. bind looks up each required view in
 * source by resource id and casts it into the matching target field. For four of those views it
 * also attaches a debouncing click listener that forwards to target.onClick. unbind nulls the same
 * fourteen fields, so bind must run before the activity reads them.
 */
package com.lanlevio.youneed.app.check;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;

/**
 * T is bounded by the activity so the binder can assign its package-private fields directly.
 */
public class AppItemInspectCheckDetailActivity$$ViewBinder<T extends AppItemInspectCheckDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. The description string passed with each id is the text the
    // finder reports when that view is missing or has the wrong type.
    View view;
    // findRequiredView fails instead of returning null, so a layout lacking any of these ids stops
    // binding at that lookup.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    // The description names both the field and the method because the same view object, just cast
    // into tvAttention, also receives the click listener below.
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    // The debouncing listener ignores a click that arrives while a previous click is still being
    // dispatched, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // etComment is typed as a TextView, and tapping it goes through the same onClick switch as the
    // buttons.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are cleared here. The click listeners stay attached to the
    // views themselves.
    target.userIconIv = null;
    target.name = null;
    target.title = null;
    target.tvTime = null;
    target.logText = null;
    target.gvImgs = null;
    target.tvAttention = null;
    target.lvPinglun = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.rlfasong = null;
    target.tvAge = null;
    target.tvDevice = null;
    target.etComment = null;
  }
}
