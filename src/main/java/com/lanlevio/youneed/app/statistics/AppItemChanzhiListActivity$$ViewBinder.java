/*
 * Copies the activity's list view and round progress bar out of the inflated layout into its
 * fields when bound, and nulls both fields when unbound.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.view.RoundProgressBar;
import com.lanlevio.youneed.R;

public class AppItemChanzhiListActivity$$ViewBinder<T extends AppItemChanzhiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted field text is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = finder.castView(view, R.id.lv, "field 'allPlv'");
    view = finder.findRequiredView(source, R.id.roundPrgBar, "field 'roundProgressBar'");
    target.roundProgressBar = finder.castView(view, R.id.roundPrgBar, "field 'roundProgressBar'");
  }

  /**
   * Clearing both fields means the activity keeps no view references once it has been unbound.
   */
  @Override public void unbind(T target) {
    target.allPlv = null;
    target.roundProgressBar = null;
  }
}
