/*
 * Wires one list row's views into an AppItemGongqiListAdapter.ViewHolder. bind looks up each of
 * the thirteen views by resource id on the source and casts each into the matching holder field.
 * unbind later sets those same thirteen fields back to null. bind must run before the holder's
 * fields are read, and it either fills every field or fails.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class AppItemGongqiListAdapter$ViewHolder$$ViewBinder<T extends AppItemGongqiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast straight into its field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails rather than returning null when the id is not in the row layout, and
    // the quoted field name is what the error reports.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    // castView converts the view to the field's own type, such as CircleImageView here or
    // NoScrollGridView for imgGv.
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'");
    target.imgGv = finder.castView(view, R.id.gv_imgs, "field 'imgGv'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'");
    target.tvPersonNum = finder.castView(view, R.id.tv_person_num, "field 'tvPersonNum'");
    view = finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    target.tvPinglunNum = finder.castView(view, R.id.tv_pinglun_num, "field 'tvPinglunNum'");
    view = finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'");
    target.tvScanNum = finder.castView(view, R.id.tv_scan_num, "field 'tvScanNum'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
    view = finder.findRequiredView(source, R.id.logTexttitle, "field 'logTexttitle'");
    target.logTexttitle = finder.castView(view, R.id.logTexttitle, "field 'logTexttitle'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views, so this list must
    // match the fields bound above.
    target.userIconIv = null;
    target.tvName = null;
    target.sayTime = null;
    target.logText = null;
    target.imgGv = null;
    target.ivNewFlag = null;
    target.tvDelete = null;
    target.tvAge = null;
    target.tvPersonNum = null;
    target.tvPinglunNum = null;
    target.tvScanNum = null;
    target.tvDevice = null;
    target.logTexttitle = null;
  }
}
