/*
 * Finds the six views of a report row by id, casts each to the type of the matching field on the
 * row holder and stores it there; unbind sets the same six fields back to null. bind must run
 * before getView reads the holder's fields. findRequiredView fails when an id is missing from the
 * inflated layout, so the layout must contain every id listed here.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemReportList_New_Adapter$ViewHolder$$ViewBinder<T extends AppItemReportList_New_Adapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The iv_head view goes into the field iv_my_pro_head, so the field name and the view id
    // differ; the description string names the field for error messages.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_my_pro_head'");
    target.iv_my_pro_head = finder.castView(view, R.id.iv_head, "field 'iv_my_pro_head'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_persion, "field 'tv_persion'");
    target.tv_persion = finder.castView(view, R.id.tv_persion, "field 'tv_persion'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_read, "field 'tv_read'");
    target.tv_read = finder.castView(view, R.id.tv_read, "field 'tv_read'");
    view = finder.findRequiredView(source, R.id.tv_persionname, "field 'tv_persionname'");
    target.tv_persionname = finder.castView(view, R.id.tv_persionname, "field 'tv_persionname'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views, so the holder must be
   * bound again before it is used for drawing.
   */
  @Override public void unbind(T target) {
    target.iv_my_pro_head = null;
    target.tvName = null;
    target.tv_persion = null;
    target.tv_time = null;
    target.tv_read = null;
    target.tv_persionname = null;
  }
}
