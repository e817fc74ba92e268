/*
 * Binds the five row views of the adapter's view holder by resource id and clears them again,
 * giving the holder its fields without manual lookups.
 */
package com.lanlevio.youneed.lftools.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class LfCommonInfoAdapter$ViewHolder$$ViewBinder<T extends LfCommonInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout lacking any of these ids fails here with the
   * quoted field name in the message; the view is then cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_key, "field 'tvKey'");
    target.tvKey = finder.castView(view, R.id.tv_key, "field 'tvKey'");
    view = finder.findRequiredView(source, R.id.tv_keyhint, "field 'tvKeyHint'");
    target.tvKeyHint = finder.castView(view, R.id.tv_keyhint, "field 'tvKeyHint'");
    view = finder.findRequiredView(source, R.id.tv_val, "field 'tvVal'");
    target.tvVal = finder.castView(view, R.id.tv_val, "field 'tvVal'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.tvKey = null;
    target.tvKeyHint = null;
    target.tvVal = null;
    target.ivIcon = null;
    target.ivArrow = null;
  }
}
