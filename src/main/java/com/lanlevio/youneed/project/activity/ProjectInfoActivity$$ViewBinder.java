/*
 * Connects ProjectInfoActivity's annotated view fields and click handlers to the views of its
 * inflated layout. bind looks up each id in the given source, casts the view to the field's type
 * and stores it on the target. It also attaches debounced click listeners to head_riv, join_btn
 * and ll_show_pics. unbind later clears the same fields. bind must run after the layout exists,
 * which the activity ensures by calling ButterKnife.bind right after setContentView.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;

/**
 * Typed on T, so any subclass of the activity is bound with the same lookups and casts.
 */
public class ProjectInfoActivity$$ViewBinder<T extends ProjectInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a layout without one of these ids makes binding fail
    // instead of leaving a field null. The quoted text only names the field for that failure
    // message.
    view = finder.findRequiredView(source, R.id.tv_change_head, "field 'tvChangeHead'");
    target.tvChangeHead = finder.castView(view, R.id.tv_change_head, "field 'tvChangeHead'");
    view = finder.findRequiredView(source, R.id.tv_desc_edit, "field 'tvDescEdit'");
    target.tvDescEdit = finder.castView(view, R.id.tv_desc_edit, "field 'tvDescEdit'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'etDesc'");
    target.etDesc = finder.castView(view, R.id.et_desc, "field 'etDesc'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.lv1, "field 'lv1'");
    target.lv1 = finder.castView(view, R.id.lv1, "field 'lv1'");
    // The org-name view is stored in tvTopName, and the activity writes the project name into it.
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvTopName'");
    target.tvTopName = finder.castView(view, R.id.tv_org_name, "field 'tvTopName'");
    view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv' and method 'onClick'");
    target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
    // Icon taps go to the no-argument onClick, which acts only when the screen is editable and a
    // project has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.headimage1, "field 'proImg1'");
    target.proImg1 = finder.castView(view, R.id.headimage1, "field 'proImg1'");
    view = finder.findRequiredView(source, R.id.headimage2, "field 'proImg2'");
    target.proImg2 = finder.castView(view, R.id.headimage2, "field 'proImg2'");
    view = finder.findRequiredView(source, R.id.headimage3, "field 'proImg3'");
    target.proImg3 = finder.castView(view, R.id.headimage3, "field 'proImg3'");
    view = finder.findRequiredView(source, R.id.img_count, "field 'imgCount'");
    target.imgCount = finder.castView(view, R.id.img_count, "field 'imgCount'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.join_btn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = finder.castView(view, R.id.join_btn, "field 'joinBtn'");
    // join_btn and ll_show_pics share onClick(View), which switches on the view id, so the clicked
    // view must be passed through as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.desc_ll, "field 'descLL'");
    target.descLL = finder.castView(view, R.id.desc_ll, "field 'descLL'");
    view = finder.findRequiredView(source, R.id.tvusid, "field 'tvusid'");
    target.tvusid = finder.castView(view, R.id.tvusid, "field 'tvusid'");
    // ll_show_pics is looked up only to attach its listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_show_pics, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each of the 15 fields set in bind, so the activity holds no view references afterwards.
   * The click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tvChangeHead = null;
    target.tvDescEdit = null;
    target.etDesc = null;
    target.lv = null;
    target.lv1 = null;
    target.tvTopName = null;
    target.headRiv = null;
    target.proImg1 = null;
    target.proImg2 = null;
    target.proImg3 = null;
    target.imgCount = null;
    target.tvCount = null;
    target.joinBtn = null;
    target.descLL = null;
    target.tvusid = null;
  }
}
