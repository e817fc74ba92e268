/*
 * Binds the rl_un_match view to the fragment's rlUnMatch field and clears that field on unbind;
 * the finder throws if the required view is missing.
 */
package com.lanlevio.youneed.contact.ui;

import android.view.View;

import com.lanlevio.youneed.R;

public class ChooseMembersRootFragment$$ViewBinder<T extends com.lanlevio.youneed.contact.ui.ChooseMembersRootFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_un_match, "field 'rlUnMatch'");
    target.rlUnMatch = finder.castView(view, R.id.rl_un_match, "field 'rlUnMatch'");
  }

  @Override public void unbind(T target) {
    target.rlUnMatch = null;
  }
}
