/*
 * Binds the fields of WorkDynamicListAdapter.ViewHolder to the views of one row and clears them
 * again. bind looks up each required view by id and casts it to the field's type. The quoted field
 * name describes the failure if a view is missing. unbind sets the same fields back to null.
 */
package com.lanlevio.youneed.wroktop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class WorkDynamicListAdapter$ViewHolder$$ViewBinder<T extends WorkDynamicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.iv_org_info, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_org_info, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tvAppName'");
    target.tvAppName = finder.castView(view, R.id.tv_app_name, "field 'tvAppName'");
    view = finder.findRequiredView(source, R.id.tv_app_desc, "field 'tvAppDesc'");
    target.tvAppDesc = finder.castView(view, R.id.tv_app_desc, "field 'tvAppDesc'");
    view = finder.findRequiredView(source, R.id.tv_app_time, "field 'tvAppTime'");
    target.tvAppTime = finder.castView(view, R.id.tv_app_time, "field 'tvAppTime'");
    view = finder.findRequiredView(source, R.id.tv_unread_num, "field 'tvUnreadNum'");
    target.tvUnreadNum = finder.castView(view, R.id.tv_unread_num, "field 'tvUnreadNum'");
    // The two divider fields are plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.bottomLine1 = view;
  }

  /**
   * Drops the holder's references to the row's views, field by field, mirroring bind.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvAppName = null;
    target.tvAppDesc = null;
    target.tvAppTime = null;
    target.tvUnreadNum = null;
    target.bottomLine = null;
    target.bottomLine1 = null;
  }
}
