package com.lanlevio.youneed.app.check;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

/**
 * Binds ll_youhao to llYouhao when ButterKnife.bind runs in onCreate.
 */
public class AppItemInspectCheckListActivity$$ViewBinder<T extends com.lanlevio.youneed.app.check.AppItemInspectCheckListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_youhao, "field 'llYouhao'");
    target.llYouhao = (LinearLayout) finder.castView(view, R.id.ll_youhao, "field 'llYouhao'");
  }

  @Override
  public void unbind(T target) {
    // Clears the field so the activity stops referencing the view after unbinding.
    target.llYouhao = null;
  }
}
