/*
 * Looks up each detail-screen view by id in `source`, stores it in the matching field of the
 * target activity, and attaches three click handlers that call back into the activity. `bind` must
 * run after the activity's layout is set, because every lookup is a required one. `unbind` later
 * clears the same fields. Each click handler is a `DebouncingOnClickListener`, so repeated clicks
 * arriving together reach the activity once.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemReportDetailActivity$$ViewBinder<T extends AppItemReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is handled in two steps. `findRequiredView` fetches the view, using the quoted
   * description to name the field or method in its error when the id is missing, and `castView`
   * converts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    // The `logText` id feeds the `tvContent` field, so the id and the field name differ here.
    view = finder.findRequiredView(source, R.id.logText, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.logText, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_user_title, "field 'tvUserTitle'");
    target.tvUserTitle = finder.castView(view, R.id.tv_user_title, "field 'tvUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'typeTv'");
    target.typeTv = finder.castView(view, R.id.tv_type, "field 'typeTv'");
    view = finder.findRequiredView(source, R.id.tv_do_users, "field 'doUsersTv'");
    target.doUsersTv = finder.castView(view, R.id.tv_do_users, "field 'doUsersTv'");
    view = finder.findRequiredView(source, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    target.superviseUsersTv = finder.castView(view, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    view = finder.findRequiredView(source, R.id.imgs_root, "field 'llImgs'");
    target.llImgs = finder.castView(view, R.id.imgs_root, "field 'llImgs'");
    // `et_comment` is both a field and a click source, so one lookup serves the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The send button gets no field, only a listener, and it shares the activity's `onClick` with
    // the comment box.
    view = finder.findRequiredView(source, R.id.btn_comment_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This handler calls `onViewClicked` without passing the clicked view, because that method
    // takes no argument.
    view = finder.findRequiredView(source, R.id.tv_create_task_comment, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls all thirteen bound fields so the activity no longer holds its views. The click listeners
   * set in `bind` stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.titleTv = null;
    target.tvTime = null;
    target.gvImgs = null;
    target.lvPinglun = null;
    target.tvContent = null;
    target.tvUserTitle = null;
    target.tvDelete = null;
    target.typeTv = null;
    target.doUsersTv = null;
    target.superviseUsersTv = null;
    target.llImgs = null;
    target.etComment = null;
  }
}
