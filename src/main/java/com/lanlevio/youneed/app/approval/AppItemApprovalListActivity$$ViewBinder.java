/*
 * ButterKnife binder for the approval list screen. bind looks up the required lf_tabbar view in
 * source and assigns it to tabBarLf, and unbind clears that reference.
 */
package com.lanlevio.youneed.app.approval;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemApprovalListActivity$$ViewBinder<T extends com.lanlevio.youneed.app.approval.AppItemApprovalListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
  }

  @Override public void unbind(T target) {
    target.tabBarLf = null;
  }
}
