/*
 * ButterKnife binder for one approval list row. bind looks up ten required views in the inflated
 * row and casts each into the matching ViewHolder field, and unbind clears all ten references. The
 * ViewHolder constructor reaches this class through ButterKnife.bind.
 */
package com.lanlevio.youneed.app.approval;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemShenpiListAdapter$ViewHolder$$ViewBinder<T extends com.lanlevio.youneed.app.approval.AppItemShenpiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is not found, so every id
   * listed here must exist in the row layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only labels the field in error messages; the id alone selects the view.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.iv_tg_flag, "field 'ivTgFlag'");
    target.ivTgFlag = finder.castView(view, R.id.iv_tg_flag, "field 'ivTgFlag'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
  }

  /**
   * Clears every bound view so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.say = null;
    target.sayTime = null;
    target.logText = null;
    target.ivTgFlag = null;
    target.ivNewFlag = null;
    target.tvDelete = null;
    target.tvType = null;
    target.tvAge = null;
    target.tvDevice = null;
  }
}
