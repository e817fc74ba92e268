/*
 * Wires NewProjectActivity to its layout. bind looks up each view by resource id in the given
 * source and casts it into the matching activity field. It also attaches click handlers that all
 * forward to the activity's single onClick, where a switch on the view id picks the action. The
 * fields must be filled before the activity touches them, so bind has to run right after the
 * content view is set. unbind later clears the fields but leaves the listeners on the views.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class NewProjectActivity$$ViewBinder<T extends com.lanlevio.youneed.project.activity.NewProjectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails during binding
   * instead of leaving a null field. The string argument only names the field or method in that
   * failure message. castView converts the found View to the field's declared type, for example
   * RelativeLayout for sgdw.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cy_tag, "field 'tvCyTag'");
    target.tvCyTag = finder.castView(view, R.id.tv_cy_tag, "field 'tvCyTag'");
    view = finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'");
    target.tvProjectName = finder.castView(view, R.id.tv_project_name, "field 'tvProjectName'");
    view = finder.findRequiredView(source, R.id.tv_project_address, "field 'tvProjectAddress'");
    target.tvProjectAddress = finder.castView(view, R.id.tv_project_address, "field 'tvProjectAddress'");
    view = finder.findRequiredView(source, R.id.et_channel, "field 'etchannel'");
    target.etchannel = finder.castView(view, R.id.et_channel, "field 'etchannel'");
    view = finder.findRequiredView(source, R.id.sgdw, "field 'sgdw'");
    target.sgdw = finder.castView(view, R.id.sgdw, "field 'sgdw'");
    view = finder.findRequiredView(source, R.id.xmjl, "field 'xmjl'");
    target.xmjl = finder.castView(view, R.id.xmjl, "field 'xmjl'");
    view = finder.findRequiredView(source, R.id.xmcy_title, "field 'xmcy_title'");
    target.xmcy_title = finder.castView(view, R.id.xmcy_title, "field 'xmcy_title'");
    view = finder.findRequiredView(source, R.id.rl_channel, "field 'rlChannel'");
    target.rlChannel = finder.castView(view, R.id.rl_channel, "field 'rlChannel'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lv_member'");
    target.lv_member = finder.castView(view, R.id.lv_member, "field 'lv_member'");
    // Four views (start date, contract period, contract cost and the code view) are both stored in
    // a field and made clickable. The five further ids from gcdd onward only get a listener, and
    // the activity fetches those views itself with findViewById.
    view = finder.findRequiredView(source, R.id.et_kg_date, "field 'etKgDate' and method 'onClick'");
    target.etKgDate = finder.castView(view, R.id.et_kg_date, "field 'etKgDate'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession before calling
    // doClick, so a double tap does not launch the same picker twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etzgq, "field 'etzgq' and method 'onClick'");
    target.etzgq = finder.castView(view, R.id.etzgq, "field 'etzgq'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_htzj, "field 'etHtzj' and method 'onClick'");
    target.etHtzj = finder.castView(view, R.id.et_htzj, "field 'etHtzj'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_view, "field 'passwordView' and method 'onClick'");
    target.passwordView = finder.castView(view, R.id.password_view, "field 'passwordView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.password_input, "field 'passwordInput'");
    target.passwordInput = finder.castView(view, R.id.password_input, "field 'passwordInput'");
    // The activity's onCreate later replaces the listener installed here with a plain
    // setOnClickListener(this), so clicks on gcdd bypass this debouncing.
    view = finder.findRequiredView(source, R.id.gcdd, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_add_member, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etxmqc, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etxmjl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etsgdw, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls exactly the fourteen fields set in bind, so the activity stops holding these views. The
   * click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.tvCyTag = null;
    target.tvProjectName = null;
    target.tvProjectAddress = null;
    target.etchannel = null;
    target.sgdw = null;
    target.xmjl = null;
    target.xmcy_title = null;
    target.rlChannel = null;
    target.lv_member = null;
    target.etKgDate = null;
    target.etzgq = null;
    target.etHtzj = null;
    target.passwordView = null;
    target.passwordInput = null;
  }
}
