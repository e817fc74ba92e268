/*
 * Binds the inspection screen's layout to its activity. bind looks up each required view by id
 * through the finder, casts it to the type of the matching field and stores it in the target. It
 * also attaches debounced click listeners to four views, and all four route to the target's single
 * onClick. unbind nulls the same sixteen view fields. bind must run after the target's layout is
 * set, because a missing required id makes the finder throw.
 */
package com.lanlevio.youneed.app.check;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

/**
 * Generic over T so that any subclass of the activity can be bound. The fields it writes are
 * assigned directly, so they cannot be private in the activity.
 */
public class NewAppItemInspectCheckActivity$$ViewBinder<T extends NewAppItemInspectCheckActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView locates the view by id inside source, and
    // castView converts it to the field's declared type. The quoted string names the field in the
    // error raised when the id is absent or the type does not match.
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
    target.tvResponsers = finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
    view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
    target.tvAlertWho = finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
    view = finder.findRequiredView(source, R.id.etjcnr, "field 'etjcnr'");
    target.etjcnr = finder.castView(view, R.id.etjcnr, "field 'etjcnr'");
    view = finder.findRequiredView(source, R.id.etjcbw, "field 'etjcbw'");
    target.etjcbw = finder.castView(view, R.id.etjcbw, "field 'etjcbw'");
    view = finder.findRequiredView(source, R.id.etsgdw, "field 'etsgdw'");
    target.etsgdw = finder.castView(view, R.id.etsgdw, "field 'etsgdw'");
    view = finder.findRequiredView(source, R.id.etxmjl, "field 'etxmjl'");
    target.etxmjl = finder.castView(view, R.id.etxmjl, "field 'etxmjl'");
    view = finder.findRequiredView(source, R.id.etclyj, "field 'etclyj'");
    target.etclyj = finder.castView(view, R.id.etclyj, "field 'etclyj'");
    view = finder.findRequiredView(source, R.id.etjcry, "field 'etjcry'");
    target.etjcry = finder.castView(view, R.id.etjcry, "field 'etjcry'");
    view = finder.findRequiredView(source, R.id.rgp_switch, "field 'rgpSwitch'");
    target.rgpSwitch = finder.castView(view, R.id.rgp_switch, "field 'rgpSwitch'");
    view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
    target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
    view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
    target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    view = finder.findRequiredView(source, R.id.tv4, "field 'tv4'");
    target.tv4 = finder.castView(view, R.id.tv4, "field 'tv4'");
    view = finder.findRequiredView(source, R.id.tv5, "field 'tv5'");
    target.tv5 = finder.castView(view, R.id.tv5, "field 'tv5'");
    view = finder.findRequiredView(source, R.id.tv6, "field 'tv6'");
    target.tv6 = finder.castView(view, R.id.tv6, "field 'tv6'");
    // The four click targets below are looked up but never stored in fields. Only their listeners
    // keep a reference to target.
    view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that comes in before the previous one has been
    // posted back, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners forward to the same target.onClick, which tells the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the fields set in bind, so the activity drops its view references. The click
   * listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.gvImgs = null;
    target.tvResponsers = null;
    target.tvAlertWho = null;
    target.etjcnr = null;
    target.etjcbw = null;
    target.etsgdw = null;
    target.etxmjl = null;
    target.etclyj = null;
    target.etjcry = null;
    target.rgpSwitch = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
  }
}
