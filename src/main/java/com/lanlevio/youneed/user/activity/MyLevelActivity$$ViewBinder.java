/*
 * Connects the four view fields of a MyLevelActivity to their ids in the source: bind finds each
 * required view, casts it to the field's type and assigns it, and unbind sets the same four fields
 * back to null.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class MyLevelActivity$$ViewBinder<T extends com.lanlevio.youneed.user.activity.MyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv'");
    target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.user_name_tv, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
    view = finder.findRequiredView(source, R.id.jd_level_tv, "field 'jdlevelTv'");
    target.jdlevelTv = finder.castView(view, R.id.jd_level_tv, "field 'jdlevelTv'");
  }

  /**
   * Must clear the same four fields bind assigns.
   */
  @Override public void unbind(T target) {
    target.headRiv = null;
    target.userNameTv = null;
    target.levelTv = null;
    target.jdlevelTv = null;
  }
}
