/*
 * ButterKnife binder for WorkAllReplayListActivity: bind finds the required views lf_tabbar and lv
 * in source and casts them into the target's lfTabbar and allPlv fields.
 */
package com.lanlevio.youneed.wroktop.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class WorkAllReplayListActivity$$ViewBinder<T extends WorkAllReplayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'lfTabbar'");
    target.lfTabbar = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'lfTabbar'");
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = (PullToRefreshListView) finder.castView(view, R.id.lv, "field 'allPlv'");
  }

  /**
   * Clears both fields again so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.lfTabbar = null;
    target.allPlv = null;
  }
}
