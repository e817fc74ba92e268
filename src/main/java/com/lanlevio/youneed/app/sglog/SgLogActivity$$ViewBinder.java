/*
 * Wires the activity's views once its layout is set: bind looks up the required list view and
 * stores it in mRecyclerView, and sends clicks on the today view through a debouncing listener to
 * the activity's onClick. unbind clears the stored field.
 */
package com.lanlevio.youneed.app.sglog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class SgLogActivity$$ViewBinder<T extends SgLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_today, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
