/*
 * Looks up the view with id lf_tabbar and assigns it to the target activity's tabBarLf field, and
 * on unbind clears that field.
 */
package com.lanlevio.youneed.app.others;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class CommonScanActivity$$ViewBinder<T extends com.lanlevio.youneed.app.others.CommonScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the reference lets the view be released with the activity.
    target.tabBarLf = null;
  }
}
