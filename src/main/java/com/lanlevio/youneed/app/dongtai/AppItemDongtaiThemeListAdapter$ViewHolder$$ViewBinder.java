/*
 * Connects the theme row ViewHolder's two fields to the tv_content text and the rbtn_shanchu
 * button, and sets both back to null in unbind.
 */
package com.lanlevio.youneed.app.dongtai;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemDongtaiThemeListAdapter$ViewHolder$$ViewBinder<T extends com.lanlevio.youneed.app.dongtai.AppItemDongtaiThemeListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Both lookups are required, so a layout missing either id fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    view = finder.findRequiredView(source, R.id.rbtn_shanchu, "field 'rbtn_shanchu'");
    target.rbtn_shanchu = finder.castView(view, R.id.rbtn_shanchu, "field 'rbtn_shanchu'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
    target.rbtn_shanchu = null;
  }
}
