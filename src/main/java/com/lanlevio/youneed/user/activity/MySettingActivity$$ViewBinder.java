/*
 * Connects MySettingActivity to its layout. bind looks up four views by id and stores them in the
 * activity's fields. It then gives three more views click listeners that all forward to the
 * activity's onViewClicked. unbind reverses only the field assignments.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class MySettingActivity$$ViewBinder<T extends MySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source, so
    // every listed view must exist in the layout; castView then converts the view to the field's
    // type.
    view = finder.findRequiredView(source, R.id.debug_ll, "field 'debugLl'");
    target.debugLl = finder.castView(view, R.id.debug_ll, "field 'debugLl'");
    view = finder.findRequiredView(source, R.id.set_debugUrl, "field 'setDebugUrlLl'");
    target.setDebugUrlLl = finder.castView(view, R.id.set_debugUrl, "field 'setDebugUrlLl'");
    view = finder.findRequiredView(source, R.id.set_huaweipush, "field 'setHuaweiPushLl'");
    target.setHuaweiPushLl = finder.castView(view, R.id.set_huaweipush, "field 'setHuaweiPushLl'");
    view = finder.findRequiredView(source, R.id.iv_has_new, "field 'ivHasNew'");
    target.ivHasNew = finder.castView(view, R.id.iv_has_new, "field 'ivHasNew'");
    // These three views are not kept in fields. Each gets a debouncing listener, which ignores a
    // click that follows another too closely, and each passes the clicked view so onViewClicked
    // can switch on its id.
    view = finder.findRequiredView(source, R.id.account_safe_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.new_notification_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_ttjd_ll, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are cleared; the click listeners stay attached to their views.
    target.debugLl = null;
    target.setDebugUrlLl = null;
    target.setHuaweiPushLl = null;
    target.ivHasNew = null;
  }
}
