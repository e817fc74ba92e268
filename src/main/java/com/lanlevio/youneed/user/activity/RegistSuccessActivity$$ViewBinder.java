/*
 * Wires the registration-success screen's views into its activity. bind looks up each view by
 * resource id from the given source and casts it into the matching activity field. For the project
 * address text and the OK, register, back-to-login and go buttons, it also attaches a debouncing
 * click listener that forwards to the activity's single onClick. unbind nulls those same fields so
 * the activity stops holding the views. bind must run before the fields are used, and the set of
 * ids here must match the activity's @Bind and @OnClick annotations.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * Typed to the activity so it can write the activity's package-visible fields directly;
 * ButterKnife calls bind and unbind through the ViewBinder interface.
 */
public class RegistSuccessActivity$$ViewBinder<T extends com.lanlevio.youneed.user.activity.RegistSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView throws when an id is absent from the
    // source, and the message names the field, so a layout that drops one of these ids fails at
    // bind time instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.head_riv, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.head_riv, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tvjianzao, "field 'tvjianzao'");
    target.tvjianzao = finder.castView(view, R.id.tvjianzao, "field 'tvjianzao'");
    view = finder.findRequiredView(source, R.id.tvusid, "field 'tvusid'");
    target.tvusid = finder.castView(view, R.id.tvusid, "field 'tvusid'");
    view = finder.findRequiredView(source, R.id.user_info_ll, "field 'userInfoLl'");
    target.userInfoLl = finder.castView(view, R.id.user_info_ll, "field 'userInfoLl'");
    view = finder.findRequiredView(source, R.id.edit_project_name, "field 'editProjectName'");
    target.editProjectName = finder.castView(view, R.id.edit_project_name, "field 'editProjectName'");
    view = finder.findRequiredView(source, R.id.project_name_ll, "field 'projectNameLl'");
    target.projectNameLl = finder.castView(view, R.id.project_name_ll, "field 'projectNameLl'");
    // The description names both the field and the click method, so a missing view is reported
    // with both of its uses.
    view = finder.findRequiredView(source, R.id.edit_project_address, "field 'editProjectAddress' and method 'onClick'");
    target.editProjectAddress = finder.castView(view, R.id.edit_project_address, "field 'editProjectAddress'");
    // The debouncing listener filters rapid repeat clicks before doClick runs. doClick passes the
    // view on to target.onClick, which tells the buttons apart only by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.project_address_ll, "field 'projectAddressLl'");
    target.projectAddressLl = finder.castView(view, R.id.project_address_ll, "field 'projectAddressLl'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fast_create_project_ll, "field 'fastCreateProjectLl'");
    target.fastCreateProjectLl = finder.castView(view, R.id.fast_create_project_ll, "field 'fastCreateProjectLl'");
    // btnRegist gets the same forwarding listener; adding a new clickable view means adding its id
    // to the activity's onClick switch as well.
    view = finder.findRequiredView(source, R.id.btn_regist, "field 'btnRegist' and method 'onClick'");
    target.btnRegist = finder.castView(view, R.id.btn_regist, "field 'btnRegist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yizhuce_ll, "field 'yizhuceLl'");
    target.yizhuceLl = finder.castView(view, R.id.yizhuce_ll, "field 'yizhuceLl'");
    view = finder.findRequiredView(source, R.id.back_login_tv, "field 'backLoginTv' and method 'onClick'");
    target.backLoginTv = finder.castView(view, R.id.back_login_tv, "field 'backLoginTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_go, "field 'btnGo' and method 'onClick'");
    target.btnGo = finder.castView(view, R.id.btn_go, "field 'btnGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; the click listeners already set on the views are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
    target.userIconIv = null;
    target.tvRealName = null;
    target.tvjianzao = null;
    target.tvusid = null;
    target.userInfoLl = null;
    target.editProjectName = null;
    target.projectNameLl = null;
    target.editProjectAddress = null;
    target.projectAddressLl = null;
    target.btnOk = null;
    target.fastCreateProjectLl = null;
    target.btnRegist = null;
    target.yizhuceLl = null;
    target.backLoginTv = null;
    target.btnGo = null;
  }
}
