/*
 * Binds the fragment's rlUnMatch field: bind finds the rl_un_match view in the source and casts it
 * to RelativeLayout, and unbind sets the field back to null.
 */
package com.lanlevio.youneed.contact.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class ContactsEnterpriceDepartmentFragment1$$ViewBinder<T extends com.lanlevio.youneed.contact.ui.ContactsEnterpriceDepartmentFragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, citing the quoted field, when the layout has no rl_un_match, so the
    // field is never left null after bind.
    view = (View) finder.findRequiredView(source, R.id.rl_un_match, "field 'rlUnMatch'");
    target.rlUnMatch = (RelativeLayout) finder.castView(view, R.id.rl_un_match, "field 'rlUnMatch'");
  }

  @Override
  public void unbind(T target) {
    target.rlUnMatch = null;
  }
}
