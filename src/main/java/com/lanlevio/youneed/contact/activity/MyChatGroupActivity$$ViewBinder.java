/*
 * Connects MyChatGroupActivity's two annotated fields to views: bind finds lf_tabbar and lv in the
 * source and casts them into tabBarLf and groupLv, and a missing view raises an error that names
 * the field. unbind sets both fields to null.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class MyChatGroupActivity$$ViewBinder<T extends MyChatGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    view = finder.findRequiredView(source, R.id.lv, "field 'groupLv'");
    target.groupLv = (PullToRefreshListView) finder.castView(view, R.id.lv, "field 'groupLv'");
  }

  @Override
  public void unbind(T target) {
    target.tabBarLf = null;
    target.groupLv = null;
  }
}
