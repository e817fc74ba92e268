/*
 * Binds the two view fields of NewSuggestActivity. bind looks up each required view by its layout
 * id in the source and casts it into the target's field. unbind sets both fields to null so the
 * target stops holding the views.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class NewSuggestActivity$$ViewBinder<T extends com.lanlevio.youneed.user.activity.NewSuggestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'");
    target.lfEtContent = finder.castView(view, R.id.lf_et_content, "field 'lfEtContent'");
  }

  @Override public void unbind(T target) {
    target.gvImgs = null;
    target.lfEtContent = null;
  }
}
