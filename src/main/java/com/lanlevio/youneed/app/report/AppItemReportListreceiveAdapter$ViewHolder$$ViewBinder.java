/*
 * Finds the eight views of a received-report row by id, casts each to the type of the matching
 * field on the row holder and stores it there; unbind sets all eight fields back to null.
 * findRequiredView fails when an id is missing from the inflated layout, so the layout must
 * contain every id listed. Field names and ids differ in places, such as say for R.id.name and
 * sayTime for R.id.tv_time.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemReportListreceiveAdapter$ViewHolder$$ViewBinder<T extends AppItemReportListreceiveAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    // castView casts to the declared field type, here CircleImageView for the avatar, so the
    // iv_head view in this layout must be of that type.
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.iv_tg_flag, "field 'iv_tg_flag'");
    target.iv_tg_flag = finder.castView(view, R.id.iv_tg_flag, "field 'iv_tg_flag'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
  }

  /**
   * Clearing the fields drops the holder's references to the row views, so the holder must be
   * bound again before getView uses it.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.say = null;
    target.sayTime = null;
    target.logText = null;
    target.ivNewFlag = null;
    target.iv_tg_flag = null;
    target.tvAge = null;
    target.tvDevice = null;
  }
}
