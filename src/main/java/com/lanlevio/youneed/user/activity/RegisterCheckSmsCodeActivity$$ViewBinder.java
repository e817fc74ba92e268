/*
 * Binds the registration screen's views to the activity's fields and routes their clicks back to
 * it. bind looks up each id in the source with required lookups, casts the view to the field's
 * type and stores it on the target. The six clickable views also get a debouncing listener that
 * forwards to the target's single onClick, which tells them apart by id. unbind nulls the same
 * seventeen fields. bind has to run after the layout is set, because every lookup expects its id
 * to exist in it.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class RegisterCheckSmsCodeActivity$$ViewBinder<T extends RegisterCheckSmsCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one view local is reused for every lookup, so each setOnClickListener call attaches to
    // the view found just before it; moving a listener block away from its lookup would wire it to
    // the wrong view.
    View view;
    // The description string is what the lookup failure reports when the id is absent from the
    // layout, so a renamed field or id should be changed in both places.
    view = finder.findRequiredView(source, R.id.edit_register_account, "field 'registerAccountEdit'");
    target.registerAccountEdit = finder.castView(view, R.id.edit_register_account, "field 'registerAccountEdit'");
    view = finder.findRequiredView(source, R.id.edit_register_code, "field 'registerCodeEdit'");
    target.registerCodeEdit = finder.castView(view, R.id.edit_register_code, "field 'registerCodeEdit'");
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onClick'");
    target.btnRegisterCode = finder.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'");
    // Every listener forwards to the same onClick, which switches on the clicked view's id; the
    // debouncing base class drops rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_register_nickname, "field 'registerNickNameEdit'");
    target.registerNickNameEdit = finder.castView(view, R.id.edit_register_nickname, "field 'registerNickNameEdit'");
    view = finder.findRequiredView(source, R.id.edit_register_password, "field 'registerPasswordEdit'");
    target.registerPasswordEdit = finder.castView(view, R.id.edit_register_password, "field 'registerPasswordEdit'");
    view = finder.findRequiredView(source, R.id.register_pwd_rl, "field 'registerRl'");
    target.registerRl = finder.castView(view, R.id.register_pwd_rl, "field 'registerRl'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    view = finder.findRequiredView(source, R.id.code_ll, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.code_ll, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.txt_reg_read, "field 'txt_reg_read' and method 'onClick'");
    target.txt_reg_read = finder.castView(view, R.id.txt_reg_read, "field 'txt_reg_read'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The divider views are declared as plain View, so the lookup result is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.dv1, "field 'dv1'");
    target.dv1 = view;
    view = finder.findRequiredView(source, R.id.dv4, "field 'dv4'");
    target.dv4 = view;
    view = finder.findRequiredView(source, R.id.dv2, "field 'dv2'");
    target.dv2 = view;
    view = finder.findRequiredView(source, R.id.dv3, "field 'dv3'");
    target.dv3 = view;
    view = finder.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onClick'");
    target.ivShowPwd = finder.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind set; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.registerAccountEdit = null;
    target.registerCodeEdit = null;
    target.btnRegisterCode = null;
    target.registerNickNameEdit = null;
    target.registerPasswordEdit = null;
    target.registerRl = null;
    target.btnRegister = null;
    target.btnNext = null;
    target.llProtocol = null;
    target.llCode = null;
    target.txt_reg_read = null;
    target.dv1 = null;
    target.dv4 = null;
    target.dv2 = null;
    target.dv3 = null;
    target.ivShowPwd = null;
    target.ivClearPwd = null;
  }
}
