/*
 * Wires the views and click handlers of NewAppItemDongtaiActivity. bind looks up each required
 * view in source by id, casts it into the matching field of target, and routes three clickable
 * rows to the target's onClick. unbind clears those fields again, so the activity must not touch
 * them after unbind or before bind has run.
 */
package com.lanlevio.youneed.app.dongtai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * Generic over the concrete activity type so that the fields and the onClick method it writes
 * resolve at compile time against NewAppItemDongtaiActivity.
 */
public class NewAppItemDongtaiActivity$$ViewBinder<T extends com.lanlevio.youneed.app.dongtai.NewAppItemDongtaiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the given description when the id is missing from source, so
    // each field here is non-null once bind returns; castView then converts the view to the
    // field's declared type.
    target.gvImgs = finder.castView((View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'"), R.id.gv_imgs, "field 'gvImgs'");
    target.tvResponsers = finder.castView((View) finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'"), R.id.tv_responsers, "field 'tvResponsers'");
    target.tvAlertWho = finder.castView((View) finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'"), R.id.tv_alert_who, "field 'tvAlertWho'");
    target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.lfEtContent = finder.castView((View) finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'"), R.id.lf_et_content, "field 'lfEtContent'");
    target.etTitle = finder.castView((View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.tvProject = finder.castView((View) finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'"), R.id.tv_project, "field 'tvProject'");
    View view;
    // The same view variable is reused for the three click targets. Each gets its own debouncing
    // listener that drops rapid repeated clicks and forwards the clicked view to target.onClick,
    // which switches on its id.
    view = (View) finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_zhuti, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the seven fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.gvImgs = null;
    target.tvResponsers = null;
    target.tvAlertWho = null;
    target.tvAddress = null;
    target.lfEtContent = null;
    target.etTitle = null;
    target.tvProject = null;
  }
}
