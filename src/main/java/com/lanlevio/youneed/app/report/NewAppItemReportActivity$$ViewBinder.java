/*
 * Looks up the report screen's views in source by resource id, casts each one and stores it in the
 * matching field of target. It also puts debounced click listeners on five container views, and
 * each of them forwards to target.onClick. unbind clears the view fields again, and bind must run
 * before any of those fields are read.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

/**
 * Typed to NewAppItemReportActivity or a subclass, so the field assignments and the onClick calls
 * resolve against that class's package-visible members.
 */
public class NewAppItemReportActivity$$ViewBinder<T extends NewAppItemReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description only
    // appears in that error. A missing layout view therefore fails at bind time instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
    target.tvResponsers = finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
    view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
    target.tvAlertWho = finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
    view = finder.findRequiredView(source, R.id.ngv_receivers, "field 'ngvReceivers'");
    target.ngvReceivers = finder.castView(view, R.id.ngv_receivers, "field 'ngvReceivers'");
    view = finder.findRequiredView(source, R.id.tv_receivers_num, "field 'tvReceiversNum'");
    target.tvReceiversNum = finder.castView(view, R.id.tv_receivers_num, "field 'tvReceiversNum'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_reporttime, "field 'tvReporttime'");
    target.tvReporttime = finder.castView(view, R.id.tv_reporttime, "field 'tvReporttime'");
    view = finder.findRequiredView(source, R.id.tv_dousers, "field 'tvDousers'");
    target.tvDousers = finder.castView(view, R.id.tv_dousers, "field 'tvDousers'");
    view = finder.findRequiredView(source, R.id.tv_supervisor, "field 'tvSupervisor'");
    target.tvSupervisor = finder.castView(view, R.id.tv_supervisor, "field 'tvSupervisor'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.content_ll, "field 'contentLL'");
    target.contentLL = finder.castView(view, R.id.content_ll, "field 'contentLL'");
    // The five ll_ containers get no field; each only receives a listener that passes the clicked
    // view to target.onClick, which then switches on its id.
    view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    // The debouncing base class calls doClick only for clicks it accepts, so rapid repeat taps are
    // filtered before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doperson, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_supervise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same eleven fields that bind set, so the target stops referencing those views; the
   * click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.gvImgs = null;
    target.tvResponsers = null;
    target.tvAlertWho = null;
    target.ngvReceivers = null;
    target.tvReceiversNum = null;
    target.tvType = null;
    target.tvReporttime = null;
    target.tvDousers = null;
    target.tvSupervisor = null;
    target.tvProject = null;
    target.contentLL = null;
  }
}
