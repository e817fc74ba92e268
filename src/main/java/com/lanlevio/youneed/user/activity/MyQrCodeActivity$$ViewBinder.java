/*
 * Binds the five views of the QR code screen (avatar, name, id, tip text and code image) to the
 * activity's fields, and nulls them on unbind.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class MyQrCodeActivity$$ViewBinder<T extends MyQrCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv'");
    target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.id_tv, "field 'idTv'");
    target.idTv = finder.castView(view, R.id.id_tv, "field 'idTv'");
    // The layout id tip_tv is bound to the field topTv. Renaming either side must keep this pair
    // matched.
    view = finder.findRequiredView(source, R.id.tip_tv, "field 'topTv'");
    target.topTv = finder.castView(view, R.id.tip_tv, "field 'topTv'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
  }

  /**
   * After unbind these fields are null, so no view access may follow it.
   */
  @Override public void unbind(T target) {
    target.headRiv = null;
    target.nameTv = null;
    target.idTv = null;
    target.topTv = null;
    target.ivCode = null;
  }
}
