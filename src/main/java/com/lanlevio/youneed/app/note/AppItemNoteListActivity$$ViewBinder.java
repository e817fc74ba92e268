/*
 * Binds AppItemNoteListActivity's views for ButterKnife: bind looks up the tab bar and the
 * pull-to-refresh list by id in the source and stores them in the activity's fields, and unbind
 * clears both fields.
 */
package com.lanlevio.youneed.app.note;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class AppItemNoteListActivity$$ViewBinder<T extends AppItemNoteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'lfTabbar'");
    target.lfTabbar = finder.castView(view, R.id.lf_tabbar, "field 'lfTabbar'");
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = finder.castView(view, R.id.lv, "field 'allPlv'");
  }

  /**
   * Drops both view references, so the activity stops holding them.
   */
  @Override public void unbind(T target) {
    target.lfTabbar = null;
    target.allPlv = null;
  }
}
