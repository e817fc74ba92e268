package com.lanlevio.youneed.app.dongtai;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

/**
 * Assigns tabBarLf and mRecyclerView from the layout. findRequiredView fails if either id is
 * absent, and unbind clears both fields back to null.
 */
public class DongTaiListActivity$$ViewBinder<T extends com.lanlevio.youneed.app.dongtai.DongTaiListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (LRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.tabBarLf = null;
    target.mRecyclerView = null;
  }
}
