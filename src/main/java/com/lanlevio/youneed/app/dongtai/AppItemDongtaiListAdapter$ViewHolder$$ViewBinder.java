/*
 * Connects the thirteen view fields of a dongtai list row's ViewHolder to the views in its layout,
 * and clears them again. bind looks up each view by its R.id with findRequiredView and casts it to
 * the field's declared type. unbind sets the same fields back to null.
 */
package com.lanlevio.youneed.app.dongtai;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemDongtaiListAdapter$ViewHolder$$ViewBinder<T extends com.lanlevio.youneed.app.dongtai.AppItemDongtaiListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids makes the Finder report an
   * error instead of leaving a null field. The quoted field name is passed only as the description
   * used in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Ids and field names do not always match: iv_head fills userIconIv and tv_time fills sayTime.
    // When renaming a field or an id, this pair, the @Bind annotation on the ViewHolder and unbind
    // must all stay in step.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'");
    target.imgGv = finder.castView(view, R.id.gv_imgs, "field 'imgGv'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
  }

  /**
   * Releases every reference that bind set, so the holder no longer points at the row's views. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.tvName = null;
    target.sayTime = null;
    target.logText = null;
    target.tvTitle = null;
    target.imgGv = null;
    target.ivNewFlag = null;
    target.tvDelete = null;
    target.tvAge = null;
    target.tvPersonNum = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.tvDevice = null;
  }
}
