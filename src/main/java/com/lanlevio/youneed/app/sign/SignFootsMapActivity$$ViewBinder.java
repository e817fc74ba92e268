/*
 * Fills the activity's four annotated view fields. bind looks up each id in the source view tree
 * and casts it into the matching field, and it fails if a required view is absent. unbind sets the
 * same four fields back to null.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.lanlevio.youneed.R;

public class SignFootsMapActivity$$ViewBinder<T extends com.lanlevio.youneed.app.sign.SignFootsMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.last_tv, "field 'lastTv'");
    target.lastTv = finder.castView(view, R.id.last_tv, "field 'lastTv'");
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view = finder.findRequiredView(source, R.id.cal_date_tv, "field 'calDateTv'");
    target.calDateTv = finder.castView(view, R.id.cal_date_tv, "field 'calDateTv'");
  }

  /**
   * Only clears the references. It touches no view state, so it is safe to run after the views are
   * gone.
   */
  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.lastTv = null;
    target.nextTv = null;
    target.calDateTv = null;
  }
}
