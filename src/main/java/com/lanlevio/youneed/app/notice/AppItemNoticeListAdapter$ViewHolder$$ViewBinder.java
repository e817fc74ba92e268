/*
 * Copies each view that a notice row's layout must contain into the matching field of a
 * notice-list ViewHolder, and clears those fields again. bind runs when a holder is built over an
 * inflated row. unbind nulls every reference that bind set, so both methods have to cover the same
 * thirteen fields.
 */
package com.lanlevio.youneed.app.notice;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemNoticeListAdapter$ViewHolder$$ViewBinder<T extends AppItemNoticeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair first looks up a required view by id inside source, then casts it to the field's
    // declared type. The quoted text names the field in the error that ButterKnife raises when the
    // view is missing or has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.notice_tile, "field 'noticeTitle'");
    target.noticeTitle = finder.castView(view, R.id.notice_tile, "field 'noticeTitle'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    // divider0 is declared as a plain View, so the found view is assigned without a cast.
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.llfabu, "field 'llfabu'");
    target.llfabu = finder.castView(view, R.id.llfabu, "field 'llfabu'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'");
    target.imgGv = finder.castView(view, R.id.gv_imgs, "field 'imgGv'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
  }

  @Override
  public void unbind(T target) {
    // Every field that bind set is reset to null here, so the holder no longer keeps the row's
    // views; a field added to bind needs a matching line here.
    target.tvUserName = null;
    target.noticeTitle = null;
    target.title = null;
    target.sayTime = null;
    target.divider0 = null;
    target.logText = null;
    target.llfabu = null;
    target.imgGv = null;
    target.ivNewFlag = null;
    target.tvPersonNum = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.tvDelete = null;
  }
}
