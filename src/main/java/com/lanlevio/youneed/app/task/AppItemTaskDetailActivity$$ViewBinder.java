/*
 * Binds the task detail screen's layout views to the activity's fields and routes their clicks
 * back to the activity. bind looks up each required view in source, casts it to the field's type
 * and stores it on the target. For clickable views it adds a listener that forwards to the
 * activity's onClick, or to onViewClicked for the comment-creation link. unbind clears the same
 * fields afterwards. bind must run after the layout is set, or the lookups fail.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

/**
 * Generic over T, so any subclass of the activity can reuse this binder. It writes the target's
 * fields directly, so those fields must stay non-private.
 */
public class AppItemTaskDetailActivity$$ViewBinder<T extends com.lanlevio.youneed.app.task.AppItemTaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings({"unchecked", "UnusedDeclaration"})
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each field takes a findRequiredView then castView
    // pair, and the quoted description only appears in the error message.
    View view;
    // findRequiredView throws when the id is absent from source, and castView throws when the
    // view's class does not fit the field. The layout's ids and view types must match these fields
    // exactly.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.tv_title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.tv_user_title, "field 'userTitleTv'");
    target.userTitleTv = (TextView) finder.castView(view, R.id.tv_user_title, "field 'userTitleTv'");
    view = finder.findRequiredView(source, R.id.tv_importance, "field 'importantTv'");
    target.importantTv = (TextView) finder.castView(view, R.id.tv_importance, "field 'importantTv'");
    view = finder.findRequiredView(source, R.id.tv_do_users, "field 'doUsersTv'");
    target.doUsersTv = (TextView) finder.castView(view, R.id.tv_do_users, "field 'doUsersTv'");
    view = finder.findRequiredView(source, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    target.superviseUsersTv = (TextView) finder.castView(view, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvUserName'");
    // The tv_delete id feeds tvStatus, which the activity uses as the current user's status badge.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvStatus'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = (TextView) finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'");
    target.tvCompleteTime = (TextView) finder.castView(view, R.id.tv_complete_time, "field 'tvCompleteTime'");
    view = finder.findRequiredView(source, R.id.ll_finish_time, "field 'llFinishTime'");
    target.llFinishTime = (LinearLayout) finder.castView(view, R.id.ll_finish_time, "field 'llFinishTime'");
    // tv_do is both stored and clickable. Its listener passes the clicked view to onClick, which
    // switches on the view's id to pick the action.
    view = finder.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onClick'");
    target.tvDo = (TextView) finder.castView(view, R.id.tv_do, "field 'tvDo'");
    // DebouncingOnClickListener filters rapid repeat taps, so a double tap does not fire the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'lvPinglun'");
    target.lvPinglun = (NoScrollListView) finder.castView(view, R.id.lv_pinglun, "field 'lvPinglun'");
    view = finder.findRequiredView(source, R.id.lf_title_grid, "field 'lfTitleGridView'");
    target.lfTitleGridView = (Lf_TitleGridView) finder.castView(view, R.id.lf_title_grid, "field 'lfTitleGridView'");
    // et_comment is typed as a plain TextView, so tapping it opens the comment popup through
    // onClick rather than accepting input directly.
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = (TextView) finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sllv, "field 'sllv'");
    target.sllv = (ScrollView) finder.castView(view, R.id.sllv, "field 'sllv'");
    // commentView is held as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, R.id.comment_ll, "field 'commentView'");
    target.commentView = view;
    view = finder.findRequiredView(source, R.id.tv_create_task_comment, "field 'createTaskCommentTv' and method 'onViewClicked'");
    target.createTaskCommentTv = (TextView) finder.castView(view, R.id.tv_create_task_comment, "field 'createTaskCommentTv'");
    // Unlike the other listeners, this one calls onViewClicked with no argument, because that
    // method has no View parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imgs_root, "field 'llImgs'");
    target.llImgs = (LinearLayout) finder.castView(view, R.id.imgs_root, "field 'llImgs'");
    // ok_btn, tv_attention and btn_comment_send get click listeners only. No field holds them, and unbind does
    // not touch them.
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_attention, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls each of the 20 fields that bind assigned, one for one. Listeners already set on the
   * views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.userTitleTv = null;
    target.importantTv = null;
    target.doUsersTv = null;
    target.superviseUsersTv = null;
    target.tvUserName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.logText = null;
    target.gvImgs = null;
    target.tvCompleteTime = null;
    target.llFinishTime = null;
    target.tvDo = null;
    target.lvPinglun = null;
    target.lfTitleGridView = null;
    target.etComment = null;
    target.sllv = null;
    target.commentView = null;
    target.createTaskCommentTv = null;
    target.llImgs = null;
  }
}
