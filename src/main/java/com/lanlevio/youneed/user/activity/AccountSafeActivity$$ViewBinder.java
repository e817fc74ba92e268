/*
 * ButterKnife binder for AccountSafeActivity. bind stores the tel_tv TextView in telTv and routes
 * clicks on lil_setting_change_psd to onViewClicked through a debouncing listener. unbind clears
 * only telTv and leaves the click listener on the view.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not present in source, so the layout must contain both
    // ids.
    view = finder.findRequiredView(source, R.id.tel_tv, "field 'telTv'");
    target.telTv = finder.castView(view, R.id.tel_tv, "field 'telTv'");
    view = finder.findRequiredView(source, R.id.lil_setting_change_psd, "method 'onViewClicked'");
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one before it
    // reaches doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.telTv = null;
  }
}
