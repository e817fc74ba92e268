/*
 * Binder that fills the activity's llSelectGroupResults field from the
 * R.id.ll_select_group_results view during bind and sets it back to null in unbind, so the
 * activity drops that view reference after unbinding.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

// Generated code from Butter Knife. Do not modify!
public class ChooseMembersActivity$$ViewBinder<T extends com.lanlevio.youneed.contact.activity.ChooseMembersActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from the
    // source, instead of returning null.
    view = finder.findRequiredView(source, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
    target.llSelectGroupResults = (LinearLayout) finder.castView(view, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
  }

  @Override public void unbind(T target) {
    target.llSelectGroupResults = null;
  }
}
