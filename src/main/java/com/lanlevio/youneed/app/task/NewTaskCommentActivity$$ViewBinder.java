/*
 * Finds the comment screen's image grid and content editor in the given source and stores them in
 * the target activity's fields. Each view is required, so bind must run before either field is
 * read. unbind clears both references again.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;

import butterknife.ButterKnife;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;

public class NewTaskCommentActivity$$ViewBinder<T extends NewTaskCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'");
    target.lfEtContent = (Lf_SingleEditView) finder.castView(view, R.id.lf_et_content, "field 'lfEtContent'");
  }

  /**
   * Clears both fields so the target no longer holds its views.
   */
  @Override public void unbind(T target) {
    target.gvImgs = null;
    target.lfEtContent = null;
  }
}
