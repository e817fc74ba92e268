/*
 * Binds the name_tv view of a SkillTagAdapter row into the holder's titleTv field, failing if the
 * id is missing; unbind nulls the field.
 */
package com.lanlevio.youneed.user.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class SkillTagAdapter$ViewHolder$$ViewBinder<T extends SkillTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.name_tv, "field 'titleTv'");
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
  }
}
