/*
 * Binds the eight views of one pay-record row to the fields of an
 * AppItemPayRecordListAdapter.ViewHolder, and clears them again. bind looks up each id in the
 * source through the ButterKnife finder and casts the view to the field's type. unbind sets the
 * same fields back to null. The quoted field name passed with each lookup is only used to describe
 * the field in the error raised when a lookup fails.
 */
package com.lanlevio.youneed.project.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class AppItemPayRecordListAdapter$ViewHolder$$ViewBinder<T extends AppItemPayRecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails on the first id the row layout lacks, so a missing view is reported
    // when the row is inflated and not later as a null field.
    target.userIconIv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'"), R.id.iv_head, "field 'userIconIv'");
    target.payPriceTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pay_price_tv, "field 'payPriceTv'"), R.id.pay_price_tv, "field 'payPriceTv'");
    target.orderidTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.orderid_tv, "field 'orderidTv'"), R.id.orderid_tv, "field 'orderidTv'");
    target.orderInfoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_info_tv, "field 'orderInfoTv'"), R.id.order_info_tv, "field 'orderInfoTv'");
    target.orderTimesTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.order_times_tv, "field 'orderTimesTv'"), R.id.order_times_tv, "field 'orderTimesTv'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvPaytype = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_paytype, "field 'tvPaytype'"), R.id.tv_paytype, "field 'tvPaytype'");
    target.tvPayuser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payuser, "field 'tvPayuser'"), R.id.tv_payuser, "field 'tvPayuser'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the holder stops referencing the row's views; any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.payPriceTv = null;
    target.orderidTv = null;
    target.orderInfoTv = null;
    target.orderTimesTv = null;
    target.tvTime = null;
    target.tvPaytype = null;
    target.tvPayuser = null;
  }
}
