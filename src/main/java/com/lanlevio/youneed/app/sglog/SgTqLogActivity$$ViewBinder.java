/*
 * Connects SgTqLogActivity's fields to its views through ButterKnife. bind finds the required tab
 * bar and list views in source by id, casts them and assigns them to the target; unbind sets both
 * fields back to null.
 */
package com.lanlevio.youneed.app.sglog;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class SgTqLogActivity$$ViewBinder<T extends com.lanlevio.youneed.app.sglog.SgTqLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is absent, naming the field in its message.
    target.lfTabbar = (Lf_TabBarView) finder.castView((View) finder.findRequiredView(source, R.id.lf_tabbar, "field 'lfTabbar'"), R.id.lf_tabbar, "field 'lfTabbar'");
    target.mRecyclerView = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.lfTabbar = null;
    target.mRecyclerView = null;
  }
}
