/*
 * Connects each of the six view fields of a TimeListAdapter.ViewHolder to its view in an inflated
 * row, looked up by resource id, and clears them again on unbind. bind runs once when the holder
 * is built. unbind sets every field it filled back to null.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class TimeListAdapter$ViewHolder$$ViewBinder<T extends TimeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing from the row layout. castView then casts
   * the found view to the target field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'title_age'");
    target.title_age = finder.castView(view, R.id.tv_age, "field 'title_age'");
    view = finder.findRequiredView(source, R.id.title, "field 'title_zhiye'");
    target.title_zhiye = finder.castView(view, R.id.title, "field 'title_zhiye'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_sign_stime, "field 'tv_sign_stime'");
    target.tv_sign_stime = finder.castView(view, R.id.tv_sign_stime, "field 'tv_sign_stime'");
  }

  /**
   * Releases all six view references. Binding again is needed before the holder can be used.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.name = null;
    target.title_age = null;
    target.title_zhiye = null;
    target.tv_time = null;
    target.tv_sign_stime = null;
  }
}
