/*
 * Binds the title_tv and val_tv views of one GrowthAdapter row into its ViewHolder fields; both
 * are required, and unbind nulls both so the holder drops its views.
 */
package com.lanlevio.youneed.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class GrowthAdapter$ViewHolder$$ViewBinder<T extends GrowthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.val_tv, "field 'valTv'");
    target.valTv = finder.castView(view, R.id.val_tv, "field 'valTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.valTv = null;
  }
}
