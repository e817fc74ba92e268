/*
 * Copies the four grid views of the skills screen from the inflated layout into the activity's
 * fields, and clears them again on unbind; findRequiredView throws if any of the ids is absent.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class MyProfessionalSkillsActivity$$ViewBinder<T extends MyProfessionalSkillsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup carries a field description, so a missing or wrongly typed view reports which
   * field it was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ngv0, "field 'ngv0'");
    target.ngv0 = finder.castView(view, R.id.ngv0, "field 'ngv0'");
    view = finder.findRequiredView(source, R.id.ngv1, "field 'ngv1'");
    target.ngv1 = finder.castView(view, R.id.ngv1, "field 'ngv1'");
    view = finder.findRequiredView(source, R.id.ngv2, "field 'ngv2'");
    target.ngv2 = finder.castView(view, R.id.ngv2, "field 'ngv2'");
    view = finder.findRequiredView(source, R.id.ngv3, "field 'ngv3'");
    target.ngv3 = finder.castView(view, R.id.ngv3, "field 'ngv3'");
  }

  @Override public void unbind(T target) {
    target.ngv0 = null;
    target.ngv1 = null;
    target.ngv2 = null;
    target.ngv3 = null;
  }
}
