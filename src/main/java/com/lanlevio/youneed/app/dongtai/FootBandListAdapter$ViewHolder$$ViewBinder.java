/*
 * Wires each of the nine view fields of FootBandListAdapter.ViewHolder to the view with the
 * matching id in a row, and releases them again. ButterKnife.bind in the holder's constructor
 * reaches bind, which looks up every id with findRequiredView and casts it with castView; the
 * quoted field name appears only in the message raised when a view is absent or of the wrong type.
 * unbind sets the same fields to null, so it belongs after bind.
 */
package com.lanlevio.youneed.app.dongtai;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class FootBandListAdapter$ViewHolder$$ViewBinder<T extends FootBandListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups follow the field order. A row layout that lacks any of these ids makes binding fail at
   * the first missing one rather than leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = (TextView) finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (CircleImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = (TextView) finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = (TextView) finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = (ImageView) finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_allcount, "field 'tvAllcount'");
    target.tvAllcount = (TextView) finder.castView(view, R.id.tv_allcount, "field 'tvAllcount'");
  }

  @Override public void unbind(T target) {
    target.tvRank = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvDevice = null;
    target.tvTime = null;
    target.tvAge = null;
    target.tvDelete = null;
    target.ivNewFlag = null;
    target.tvAllcount = null;
  }
}
