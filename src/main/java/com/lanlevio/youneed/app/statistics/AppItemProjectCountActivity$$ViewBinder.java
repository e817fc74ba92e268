/*
 * Fills the view fields of an AppItemProjectCountActivity from its inflated layout and clears them
 * again, following ButterKnife's generated-binder contract. bind looks up each required view by
 * resource id, casts it to the field's declared type and assigns it directly. That direct
 * assignment is why the activity's bound fields cannot be private. bind also attaches the click
 * handler for tv_valub, and unbind leaves every field it set to null.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.progressbar.RoundProgressBarWithNumber;
import com.view.progressbar.verProgressBarWithNumber;
import com.lanlevio.youneed.R;

public class AppItemProjectCountActivity$$ViewBinder<T extends AppItemProjectCountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in the activity reaches this method, and the Finder resolves each id
   * against the source's view hierarchy.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description, if the id is missing from the layout, so
    // every id here must exist in the inflated layout. castView reports a type mismatch with the
    // same text.
    view = finder.findRequiredView(source, R.id.verProgressBarWithNumber, "field 'verProgressBar'");
    target.verProgressBar = finder.castView(view, R.id.verProgressBarWithNumber, "field 'verProgressBar'");
    view = finder.findRequiredView(source, R.id.verProgressBarWithNumber1, "field 'verProgressBar1'");
    target.verProgressBar1 = finder.castView(view, R.id.verProgressBarWithNumber1, "field 'verProgressBar1'");
    view = finder.findRequiredView(source, R.id.logTextvalue, "field 'logTextvalue'");
    target.logTextvalue = finder.castView(view, R.id.logTextvalue, "field 'logTextvalue'");
    view = finder.findRequiredView(source, R.id.logTextvalue1, "field 'logTextvalue1'");
    target.logTextvalue1 = finder.castView(view, R.id.logTextvalue1, "field 'logTextvalue1'");
    view = finder.findRequiredView(source, R.id.logTextvalue2, "field 'logTextvalue2'");
    target.logTextvalue2 = finder.castView(view, R.id.logTextvalue2, "field 'logTextvalue2'");
    view = finder.findRequiredView(source, R.id.logTextvalue3, "field 'logTextvalue3'");
    target.logTextvalue3 = finder.castView(view, R.id.logTextvalue3, "field 'logTextvalue3'");
    view = finder.findRequiredView(source, R.id.logTextvalue4, "field 'logTextvalue4'");
    target.logTextvalue4 = finder.castView(view, R.id.logTextvalue4, "field 'logTextvalue4'");
    view = finder.findRequiredView(source, R.id.logTextvalue5, "field 'logTextvalue5'");
    target.logTextvalue5 = finder.castView(view, R.id.logTextvalue5, "field 'logTextvalue5'");
    view = finder.findRequiredView(source, R.id.logTextvalue6, "field 'logTextvalue6'");
    target.logTextvalue6 = finder.castView(view, R.id.logTextvalue6, "field 'logTextvalue6'");
    view = finder.findRequiredView(source, R.id.logTextvalue7, "field 'logTextvalue7'");
    target.logTextvalue7 = finder.castView(view, R.id.logTextvalue7, "field 'logTextvalue7'");
    view = finder.findRequiredView(source, R.id.logTextvalue8, "field 'logTextvalue8'");
    target.logTextvalue8 = finder.castView(view, R.id.logTextvalue8, "field 'logTextvalue8'");
    view = finder.findRequiredView(source, R.id.new_time, "field 'new_time'");
    target.new_time = finder.castView(view, R.id.new_time, "field 'new_time'");
    view = finder.findRequiredView(source, R.id.roundprogressbar, "field 'roundprogressbar'");
    target.roundprogressbar = finder.castView(view, R.id.roundprogressbar, "field 'roundprogressbar'");
    // The description names both a field and a method because this one view feeds two bindings.
    view = finder.findRequiredView(source, R.id.tv_valub, "field 'tv_valub' and method 'onClick'");
    target.tv_valub = finder.castView(view, R.id.tv_valub, "field 'tv_valub'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a double tap opens the list screen once. It forwards the clicked view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views; any access after unbind
    // sees null.
    target.verProgressBar = null;
    target.verProgressBar1 = null;
    target.logTextvalue = null;
    target.logTextvalue1 = null;
    target.logTextvalue2 = null;
    target.logTextvalue3 = null;
    target.logTextvalue4 = null;
    target.logTextvalue5 = null;
    target.logTextvalue6 = null;
    target.logTextvalue7 = null;
    target.logTextvalue8 = null;
    target.new_time = null;
    target.roundprogressbar = null;
    target.tv_valub = null;
  }
}
