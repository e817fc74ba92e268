/*
 * Copies view references from a layout into MyTimeGrowthActivity's annotated fields and clears
 * them again. bind finds each of the eight ids through the finder against the given source, casts
 * the view to the field's declared type and assigns it. The quoted field name is only text for the
 * error ButterKnife raises when a required view is missing. unbind sets the same eight fields back
 * to null, so bind must run before the fields are read.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class MyTimeGrowthActivity$$ViewBinder<T extends MyTimeGrowthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout lacking any of these ids fails the whole bind
    // instead of leaving one field null.
    view = finder.findRequiredView(source, R.id.custom_progress1, "field 'customProgress1'");
    target.customProgress1 = finder.castView(view, R.id.custom_progress1, "field 'customProgress1'");
    view = finder.findRequiredView(source, R.id.chart1, "field 'chart1'");
    target.chart1 = finder.castView(view, R.id.chart1, "field 'chart1'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.jd_id_tv, "field 'jdIdTv'");
    target.jdIdTv = finder.castView(view, R.id.jd_id_tv, "field 'jdIdTv'");
    view = finder.findRequiredView(source, R.id.jd_age_tv, "field 'jdAgeTv'");
    target.jdAgeTv = finder.castView(view, R.id.jd_age_tv, "field 'jdAgeTv'");
    view = finder.findRequiredView(source, R.id.yesterday_val_tv, "field 'yesterdayValTv'");
    target.yesterdayValTv = finder.castView(view, R.id.yesterday_val_tv, "field 'yesterdayValTv'");
    view = finder.findRequiredView(source, R.id.start_tip_tv, "field 'startTipTv'");
    target.startTipTv = finder.castView(view, R.id.start_tip_tv, "field 'startTipTv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.total_tv, "field 'totalTv'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.customProgress1 = null;
    target.chart1 = null;
    target.lv = null;
    target.jdIdTv = null;
    target.jdAgeTv = null;
    target.yesterdayValTv = null;
    target.startTipTv = null;
    target.totalTv = null;
  }
}
