/*
 * ButterKnife binder for ForgetPwdActivity. bind finds four required views, stores each in its
 * field and gives each a debouncing click listener. btn_register_code calls the no-argument
 * onClick, which requests an SMS code. btn_register, iv_show_pwd and iv_clear_pwd call
 * onClick(View), which switches on the view id. unbind nulls the four fields but leaves the
 * listeners attached.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_register_code, "field 'btnRegisterCode' and method 'onClick'");
    target.btnRegisterCode = finder.castView(view, R.id.btn_register_code, "field 'btnRegisterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // Calls the no-argument overload. ForgetPwdActivity.resetResendButton later replaces this
        // listener with a plain View.OnClickListener, so from then on clicks on this button are no
        // longer debounced.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // The clicked view is passed through so that onClick(View) can tell the three views apart
        // by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_show_pwd, "field 'ivShowPwd' and method 'onClick'");
    target.ivShowPwd = finder.castView(view, R.id.iv_show_pwd, "field 'ivShowPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.btnRegisterCode = null;
    target.btnRegister = null;
    target.ivShowPwd = null;
    target.ivClearPwd = null;
  }
}
