/*
 * Binds the activity's start-time field, stop-time field and list view from the searched view
 * tree, and routes clicks on both time fields to the activity's single onClick. unbind drops those
 * three view references.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemSignSetTimeActivity$$ViewBinder<T extends AppItemSignSetTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_starttime, "field 'tv_sign_starttime' and method 'onClick'");
    target.tv_sign_starttime = finder.castView(view, R.id.tv_sign_starttime, "field 'tv_sign_starttime'");
    // Each time field gets its own ButterKnife debouncing listener, which ignores a click that
    // arrives before the previous click has been reset on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign_stoptime, "field 'tv_sign_stoptime' and method 'onClick'");
    target.tv_sign_stoptime = finder.castView(view, R.id.tv_sign_stoptime, "field 'tv_sign_stoptime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
  }

  @Override
  public void unbind(T target) {
    // Clears only the references that bind assigned, so the activity holds no views after
    // unbinding.
    target.tv_sign_starttime = null;
    target.tv_sign_stoptime = null;
    target.lv = null;
  }
}
