/*
 * Wires the five invoice EditText fields of InvoiceWriteActivity to their layout views and clears
 * them again. bind looks up each id in the given source, and unbind sets every field back to null,
 * so the fields hold views only between the two calls.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class InvoiceWriteActivity$$ViewBinder<T extends InvoiceWriteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source and puts the quoted field name
    // in the message; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.et_fphead, "field 'et_fphead'");
    target.et_fphead = finder.castView(view, R.id.et_fphead, "field 'et_fphead'");
    view = finder.findRequiredView(source, R.id.et_fpdizhi, "field 'et_fpdizhi'");
    target.et_fpdizhi = finder.castView(view, R.id.et_fpdizhi, "field 'et_fpdizhi'");
    view = finder.findRequiredView(source, R.id.et_fpjsr, "field 'et_fpjsr'");
    target.et_fpjsr = finder.castView(view, R.id.et_fpjsr, "field 'et_fpjsr'");
    view = finder.findRequiredView(source, R.id.et_fphone, "field 'et_fphone'");
    target.et_fphone = finder.castView(view, R.id.et_fphone, "field 'et_fphone'");
    view = finder.findRequiredView(source, R.id.et_fpcode, "field 'et_fpCode'");
    target.et_fpCode = finder.castView(view, R.id.et_fpcode, "field 'et_fpCode'");
  }

  @Override public void unbind(T target) {
    target.et_fphead = null;
    target.et_fpdizhi = null;
    target.et_fpjsr = null;
    target.et_fphone = null;
    target.et_fpCode = null;
  }
}
