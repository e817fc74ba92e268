/*
 * Binds the required tip_tv view to the activity's tipTv field on bind and clears that field on
 * unbind.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AddFriendsFinishActivity$$ViewBinder<T extends com.lanlevio.youneed.contact.activity.AddFriendsFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks tip_tv.
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
    target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
  }

  @Override public void unbind(T target) {
    target.tipTv = null;
  }
}
