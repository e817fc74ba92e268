/*
 * Wires NewAppItemGongqiActivity's layout views into its fields and sends clicks on four views to
 * its single onClick handler. bind looks up each view by id in the source and casts it to the
 * field's type. For the clickable views it also attaches a listener. unbind clears the same seven
 * fields so the activity no longer holds those views.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class NewAppItemGongqiActivity$$ViewBinder<T extends com.lanlevio.youneed.app.statistics.NewAppItemGongqiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = (NoScrollGridView) finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
    target.tvResponsers = (TextView) finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
    view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
    target.tvAlertWho = (TextView) finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
    view = finder.findRequiredView(source, R.id.etjcnr, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.etjcnr, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.add_pic, "field 'addPic' and method 'onClick'");
    target.addPic = (ImageView) finder.castView(view, R.id.add_pic, "field 'addPic'");
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat taps, so a burst of taps on
    // the add buttons reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'onClick'");
    target.addVideo = (ImageView) finder.castView(view, R.id.add_video, "field 'addVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_title, "field 'ed_title'");
    target.ed_title = (EditText) finder.castView(view, R.id.ed_title, "field 'ed_title'");
    // ll_responsers and ll_reminds have no field, so only their click is bound. Each handler
    // passes the tapped view on, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled here; the click listeners stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.gvImgs = null;
    target.tvResponsers = null;
    target.tvAlertWho = null;
    target.etContent = null;
    target.addPic = null;
    target.addVideo = null;
    target.ed_title = null;
  }
}
