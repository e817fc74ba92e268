/*
 * ButterKnife binder that wires the activity's two layout views into its fields. bind finds each
 * required view by id in the source, casts it to the field's type and assigns it. unbind clears
 * both fields so the activity stops holding the views.
 */
package com.lanlevio.youneed.wroktop.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class WorkItemInforeceiptListActivity$$ViewBinder<T extends com.lanlevio.youneed.wroktop.activity.WorkItemInforeceiptListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup makes ButterKnife fail, naming the quoted field, when the layout lacks
    // this id, so the activity never sees a null view.
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = (PullToRefreshListView) finder.castView(view, R.id.lv, "field 'allPlv'");
  }

  @Override
  public void unbind(T target) {
    target.tabBarLf = null;
    target.allPlv = null;
  }
}
