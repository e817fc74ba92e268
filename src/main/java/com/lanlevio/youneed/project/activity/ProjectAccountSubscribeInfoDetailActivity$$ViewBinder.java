/*
 * Connects the activity's layout to its fields and click handlers, and detaches the fields again
 * at unbind. bind asks the finder for each required view in source, casts it to the field's type
 * and stores it on target. For views that also have a handler, the same view is kept in a local so
 * the listener can be attached right after the field is set. Six views forward clicks to
 * target.onClick(View) and one forwards to target.onViewClicked(), which takes no view. unbind
 * nulls the 23 fields that bind assigned.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * The generic bound lets bind and unbind write the package-visible fields of the activity, or of a
 * subclass, directly.
 */
public class ProjectAccountSubscribeInfoDetailActivity$$ViewBinder<T extends com.lanlevio.youneed.project.activity.ProjectAccountSubscribeInfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every view that needs both a field and a listener; each new
    // assignment comes after the previous view's listener is set.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout missing any of these ids stops binding at the first gap instead of leaving a null
    // field.
    target.tvPftitle = finder.castView(finder.findRequiredView(source, R.id.tv_pftitle, "field 'tvPftitle'"), R.id.tv_pftitle, "field 'tvPftitle'");
    target.tvPfdesc = finder.castView(finder.findRequiredView(source, R.id.tv_pfdesc, "field 'tvPfdesc'"), R.id.tv_pfdesc, "field 'tvPfdesc'");
    view = finder.findRequiredView(source, R.id.password_view, "field 'passwordView' and method 'onClick'");
    target.passwordView = finder.castView(view, R.id.password_view, "field 'passwordView'");
    // The debouncing wrapper drops a click that arrives before the previous one has been
    // processed, so a double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.passwordInput = finder.castView(finder.findRequiredView(source, R.id.password_input, "field 'passwordInput'"), R.id.password_input, "field 'passwordInput'");
    view = finder.findRequiredView(source, R.id.tv_droducttimead, "field 'tv_droducttimead' and method 'onClick'");
    target.tv_droducttimead = finder.castView(view, R.id.tv_droducttimead, "field 'tv_droducttimead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_droducttimeshow, "field 'tv_droducttimeshow' and method 'onClick'");
    target.tv_droducttimeshow = finder.castView(view, R.id.tv_droducttimeshow, "field 'tv_droducttimeshow'");
    // The activity's onClick switch has no case for this id, so clicks here end in its default
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_droducttimejian, "field 'tv_droducttimejian' and method 'onClick'");
    target.tv_droducttimejian = finder.castView(view, R.id.tv_droducttimejian, "field 'tv_droducttimejian'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The click goes to onClick, which has no case for this id; checking and unchecking the box is
    // handled by the checked-change listener set in onCreate.
    view = finder.findRequiredView(source, R.id.cheb_fpiao, "field 'cheb_fpiao' and method 'onClick'");
    target.cheb_fpiao = finder.castView(view, R.id.cheb_fpiao, "field 'cheb_fpiao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_fphone = finder.castView(finder.findRequiredView(source, R.id.ll_fphone, "field 'll_fphone'"), R.id.ll_fphone, "field 'll_fphone'");
    target.ll_fpjsr = finder.castView(finder.findRequiredView(source, R.id.ll_fpjsr, "field 'll_fpjsr'"), R.id.ll_fpjsr, "field 'll_fpjsr'");
    target.ll_fpdizhi = finder.castView(finder.findRequiredView(source, R.id.ll_fpdizhi, "field 'll_fpdizhi'"), R.id.ll_fpdizhi, "field 'll_fpdizhi'");
    target.ll_fphead = finder.castView(finder.findRequiredView(source, R.id.ll_fphead, "field 'll_fphead'"), R.id.ll_fphead, "field 'll_fphead'");
    target.tv_droductid = finder.castView(finder.findRequiredView(source, R.id.tv_droductid, "field 'tv_droductid'"), R.id.tv_droductid, "field 'tv_droductid'");
    target.tv_droductname = finder.castView(finder.findRequiredView(source, R.id.tv_droductname, "field 'tv_droductname'"), R.id.tv_droductname, "field 'tv_droductname'");
    target.tv_droductnumber = finder.castView(finder.findRequiredView(source, R.id.tv_droductnumber, "field 'tv_droductnumber'"), R.id.tv_droductnumber, "field 'tv_droductnumber'");
    target.tv_droductstarttime = finder.castView(finder.findRequiredView(source, R.id.tv_droductstarttime, "field 'tv_droductstarttime'"), R.id.tv_droductstarttime, "field 'tv_droductstarttime'");
    target.tv_droductstoptime = finder.castView(finder.findRequiredView(source, R.id.tv_droductstoptime, "field 'tv_droductstoptime'"), R.id.tv_droductstoptime, "field 'tv_droductstoptime'");
    target.tv_droductmony = finder.castView(finder.findRequiredView(source, R.id.tv_droductmony, "field 'tv_droductmony'"), R.id.tv_droductmony, "field 'tv_droductmony'");
    target.et_fphead = finder.castView(finder.findRequiredView(source, R.id.et_fphead, "field 'et_fphead'"), R.id.et_fphead, "field 'et_fphead'");
    target.et_fpdizhi = finder.castView(finder.findRequiredView(source, R.id.et_fpdizhi, "field 'et_fpdizhi'"), R.id.et_fpdizhi, "field 'et_fpdizhi'");
    target.et_fpjsr = finder.castView(finder.findRequiredView(source, R.id.et_fpjsr, "field 'et_fpjsr'"), R.id.et_fpjsr, "field 'et_fpjsr'");
    target.et_fphone = finder.castView(finder.findRequiredView(source, R.id.et_fphone, "field 'et_fphone'"), R.id.et_fphone, "field 'et_fphone'");
    view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onClick'");
    target.btn_subscribe = finder.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is attached here; no field holds this view, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.ll_productfpiao, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // The view argument is dropped because onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views; only the field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.tvPftitle = null;
    target.tvPfdesc = null;
    target.passwordView = null;
    target.passwordInput = null;
    target.tv_droducttimead = null;
    target.tv_droducttimeshow = null;
    target.tv_droducttimejian = null;
    target.cheb_fpiao = null;
    target.ll_fphone = null;
    target.ll_fpjsr = null;
    target.ll_fpdizhi = null;
    target.ll_fphead = null;
    target.tv_droductid = null;
    target.tv_droductname = null;
    target.tv_droductnumber = null;
    target.tv_droductstarttime = null;
    target.tv_droductstoptime = null;
    target.tv_droductmony = null;
    target.et_fphead = null;
    target.et_fpdizhi = null;
    target.et_fpjsr = null;
    target.et_fphone = null;
    target.btn_subscribe = null;
  }
}
