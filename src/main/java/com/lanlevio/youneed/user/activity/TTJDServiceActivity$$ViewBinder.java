/*
 * Wires TTJDServiceActivity to its layout: bind looks up banner_root and stores it in bannerRoot,
 * then finds the eight entries ll0 to ll7 and the service_tel view and gives each a debounced
 * click listener that passes the clicked view to target.onClick, where the view id decides the
 * action. Every lookup is required, so the layout must contain all ten ids before bind runs.
 * unbind only clears bannerRoot; the click listeners stay on their views.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class TTJDServiceActivity$$ViewBinder<T extends TTJDServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted text names the field in that
    // error; castView fits the found view to the field's type.
    view = finder.findRequiredView(source, R.id.banner_root, "field 'bannerRoot'");
    target.bannerRoot = finder.castView(view, R.id.banner_root, "field 'bannerRoot'");
    // The same pattern repeats for each clickable id: DebouncingOnClickListener drops a click that
    // arrives while an earlier one is still pending, so a fast double tap does not start the same
    // screen twice, and doClick hands the tapped view on unchanged.
    view = finder.findRequiredView(source, R.id.ll0, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll5, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll6, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll7, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.service_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field is nulled, so the activity stops holding the banner container; the listeners
   * set in bind are left in place.
   */
  @Override public void unbind(T target) {
    target.bannerRoot = null;
  }
}
