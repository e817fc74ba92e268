/*
 * Connects the statistics screen's fields to views in its inflated layout and detaches them again.
 * bind looks up each required view by resource id, casts it to the field's type and stores it on
 * the target. For the projectgongji_new view it also installs a click listener that forwards to
 * target.onClick. unbind sets every field that bind assigned back to null, so the target no longer
 * references those views.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.HorizontalProgressBarWithNumber;
import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;

public class AppItemGongqiIndexActivity$$ViewBinder<T extends AppItemGongqiIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.date_tag, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date_tag, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'tvWeekDay'");
    target.tvWeekDay = finder.castView(view, R.id.txtDate, "field 'tvWeekDay'");
    view = finder.findRequiredView(source, R.id.tv_kgdays, "field 'tvKgDay'");
    target.tvKgDay = finder.castView(view, R.id.tv_kgdays, "field 'tvKgDay'");
    view = finder.findRequiredView(source, R.id.tv_5, "field 'tvTotalDays'");
    target.tvTotalDays = finder.castView(view, R.id.tv_5, "field 'tvTotalDays'");
    view = finder.findRequiredView(source, R.id.tv_kg_date, "field 'tvKgDate'");
    target.tvKgDate = finder.castView(view, R.id.tv_kg_date, "field 'tvKgDate'");
    view = finder.findRequiredView(source, R.id.tv_jg_date, "field 'tvJgDate'");
    target.tvJgDate = finder.castView(view, R.id.tv_jg_date, "field 'tvJgDate'");
    view = finder.findRequiredView(source, R.id.projectgongji_new, "field 'projectgongji_new' and method 'onClick'");
    target.projectgongji_new = finder.castView(view, R.id.projectgongji_new, "field 'projectgongji_new'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick; onClick also has its own double-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = finder.castView(view, R.id.lv, "field 'allPlv'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.tvDate = null;
    target.tvWeekDay = null;
    target.tvKgDay = null;
    target.tvTotalDays = null;
    target.tvKgDate = null;
    target.tvJgDate = null;
    target.projectgongji_new = null;
    target.allPlv = null;
  }
}
