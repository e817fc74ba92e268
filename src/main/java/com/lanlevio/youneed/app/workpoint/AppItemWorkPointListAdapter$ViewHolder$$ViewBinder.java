/*
 * Binds the row views of AppItemWorkPointListAdapter.ViewHolder for ButterKnife. ButterKnife.bind
 * in the holder's constructor reaches bind, which fills each @Bind field from the inflated row.
 * unbind nulls the same twelve fields, so they must be bound again before use. The six weather and
 * date fields, which have no @Bind, are never touched here.
 */
package com.lanlevio.youneed.app.workpoint;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemWorkPointListAdapter$ViewHolder$$ViewBinder<T extends AppItemWorkPointListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up in source by id with findRequiredView, which demands that it exist, and
   * then castView gives it the field's type. The quoted text names the field, so a missing or
   * wrong-typed view can be traced to the holder field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'");
    target.imgGv = finder.castView(view, R.id.gv_imgs, "field 'imgGv'");
    view = finder.findRequiredView(source, R.id.notice_tile, "field 'notice_tile'");
    target.notice_tile = finder.castView(view, R.id.notice_tile, "field 'notice_tile'");
    view = finder.findRequiredView(source, R.id.name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.rlRiZhi, "field 'rlRiZhi'");
    target.rlRiZhi = finder.castView(view, R.id.rlRiZhi, "field 'rlRiZhi'");
  }

  /**
   * Nulls exactly the fields bind set, which drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgGv = null;
    target.notice_tile = null;
    target.tvUserName = null;
    target.title = null;
    target.sayTime = null;
    target.tvDelete = null;
    target.tvContent = null;
    target.ivNewFlag = null;
    target.tvPersonNum = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.rlRiZhi = null;
  }
}
