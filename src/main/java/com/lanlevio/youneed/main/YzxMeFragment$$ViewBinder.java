/*
 * Connects YzxMeFragment's view fields and its click handler to an inflated layout. bind looks up
 * each view ID in source, casts the view into the matching field of target, and gives each
 * clickable row a debouncing listener that forwards to target.onClick. unbind sets the twelve view
 * fields back to null. The fragment calls these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView, so the fields are only usable between those two calls.
 */
package com.lanlevio.youneed.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class YzxMeFragment$$ViewBinder<T extends com.lanlevio.youneed.main.YzxMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout; source is the root view passed to ButterKnife.bind, and finder
   * resolves IDs against it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the quoted description when the ID is
    // absent, so a layout missing any of these IDs fails here rather than leaving a null field to
    // crash later.
    view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv'");
    target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.user_name_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.user_id_tv, "field 'userIdTv'");
    target.userIdTv = finder.castView(view, R.id.user_id_tv, "field 'userIdTv'");
    // The description names both the field and the method because this one view supplies a field
    // and also receives the click listener.
    view = finder.findRequiredView(source, R.id.setting_ll, "field 'settingLl' and method 'onClick'");
    target.settingLl = finder.castView(view, R.id.setting_ll, "field 'settingLl'");
    // The debouncing listener filters rapid repeat taps. Every listener forwards to the same
    // target.onClick, which tells the rows apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_ll, "field 'profileLl' and method 'onClick'");
    target.profileLl = finder.castView(view, R.id.profile_ll, "field 'profileLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recommend_sns_ll, "field 'recommendSNS' and method 'onClick'");
    target.recommendSNS = finder.castView(view, R.id.recommend_sns_ll, "field 'recommendSNS'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.iv_has_new, "field 'hasNew'");
    target.hasNew = finder.castView(view, R.id.iv_has_new, "field 'hasNew'");
    view = finder.findRequiredView(source, R.id.tags_tv, "field 'tagsTv'");
    target.tagsTv = finder.castView(view, R.id.tags_tv, "field 'tagsTv'");
    view = finder.findRequiredView(source, R.id.growth_val_tv, "field 'growthValTv'");
    target.growthValTv = finder.castView(view, R.id.growth_val_tv, "field 'growthValTv'");
    view = finder.findRequiredView(source, R.id.time_val_tv, "field 'timeValTv'");
    target.timeValTv = finder.castView(view, R.id.time_val_tv, "field 'timeValTv'");
    view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
    // From here on, six views get only a click listener and no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_memo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.help_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.suggest_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.level_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.growth_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.time_growth_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    // Clearing the fields is what lets updateUserViews use null checks to detect a destroyed view
    // hierarchy.
    target.headRiv = null;
    target.nicknameTv = null;
    target.userIdTv = null;
    target.settingLl = null;
    target.profileLl = null;
    target.recommendSNS = null;
    target.tvAge = null;
    target.hasNew = null;
    target.tagsTv = null;
    target.growthValTv = null;
    target.timeValTv = null;
    target.levelTv = null;
  }
}
