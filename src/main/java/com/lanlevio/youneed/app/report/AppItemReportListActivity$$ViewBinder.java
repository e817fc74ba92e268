/*
 * Looks up the required lf_tabbar view in the source, casts it to Lf_TabBarView and stores it in
 * the activity's tabBarLf field; unbind clears that field again.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class AppItemReportListActivity$$ViewBinder<T extends AppItemReportListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the activity's reference to the tab bar view.
    target.tabBarLf = null;
  }
}
