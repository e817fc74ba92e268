/*
 * Connects NewPUSHActivity's annotated view fields to the inflated layout and routes clicks back
 * to it. bind looks up each id in the source with findRequiredView, which fails when the view is
 * missing, and casts the view into the matching field. The two add buttons and the two selection
 * rows get a DebouncingOnClickListener that forwards to target.onClick. unbind clears the eight
 * view fields so the activity stops referencing its views.
 */
package com.lanlevio.youneed.app.push;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class NewPUSHActivity$$ViewBinder<T extends NewPUSHActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
    target.tvResponsers = finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
    view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
    target.tvAlertWho = finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
    // The layout id etjcnr backs the etContent field.
    view = finder.findRequiredView(source, R.id.etjcnr, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etjcnr, "field 'etContent'");
    // The same view fills the addPic field and carries a click listener. The debouncing wrapper
    // drops extra clicks that arrive before the first one is handled, so a double tap does not
    // open the picker twice.
    view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = finder.castView(view, R.id.add_pic, "field 'addPic'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
    target.addVideo = finder.castView(view, R.id.add_video, "field 'addVideo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ngv_receivers, "field 'ngvReceivers'");
    target.ngvReceivers = finder.castView(view, R.id.ngv_receivers, "field 'ngvReceivers'");
    view = finder.findRequiredView(source, R.id.tv_receivers_num, "field 'tvReceiversNum'");
    target.tvReceiversNum = finder.castView(view, R.id.tv_receivers_num, "field 'tvReceiversNum'");
    // These two rows have no field. They only receive the shared onClick handler, which tells them
    // apart by view id.
    view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are nulled here. Listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.gvImgs = null;
    target.tvResponsers = null;
    target.tvAlertWho = null;
    target.etContent = null;
    target.addPic = null;
    target.addVideo = null;
    target.ngvReceivers = null;
    target.tvReceiversNum = null;
  }
}
