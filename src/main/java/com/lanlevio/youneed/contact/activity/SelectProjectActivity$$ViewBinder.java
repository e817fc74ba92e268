/*
 * Connects SelectProjectActivity's results strip to its layout: bind looks up the required view by
 * id, casts it and stores it in the target's field, and unbind sets that field back to null.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class SelectProjectActivity$$ViewBinder<T extends SelectProjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
    target.llSelectGroupResults = (LinearLayout) finder.castView(view, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
  }

  @Override
  public void unbind(T target) {
    target.llSelectGroupResults = null;
  }
}
