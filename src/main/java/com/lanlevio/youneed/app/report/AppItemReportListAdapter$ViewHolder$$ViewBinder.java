/*
 * Fills the nine view fields of an AppItemReportListAdapter row holder from a row layout, and
 * clears them again. bind finds each required view by id, casts it to the field's declared type
 * and assigns it. unbind sets the same nine fields to null, so the holder is only usable between a
 * bind and the next unbind.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class AppItemReportListAdapter$ViewHolder$$ViewBinder<T extends AppItemReportListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming the target field, which ButterKnife puts into its
    // error message when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    // The id and the field name differ here: the view with id name is stored in say.
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = (TextView) finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = (TextView) finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = (TextView) finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = (ImageView) finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.iv_tg_flag, "field 'iv_tg_flag'");
    target.iv_tg_flag = (ImageView) finder.castView(view, R.id.iv_tg_flag, "field 'iv_tg_flag'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = (TextView) finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'");
    target.imgGv = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'imgGv'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so the holder keeps no view references after
    // unbinding.
    target.userIconIv = null;
    target.say = null;
    target.sayTime = null;
    target.logText = null;
    target.ivNewFlag = null;
    target.iv_tg_flag = null;
    target.tvAge = null;
    target.tvDevice = null;
    target.imgGv = null;
  }
}
