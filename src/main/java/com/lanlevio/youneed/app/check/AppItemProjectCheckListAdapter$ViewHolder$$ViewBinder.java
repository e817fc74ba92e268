/*
 * Fills and clears the row holder's view fields for the list adapter below. bind looks up each id
 * in the source with findRequiredView, casts the result to the field's declared type and stores
 * it. The quoted field description is only used in ButterKnife's error text. unbind sets the same
 * eight fields back to null, so the holder stops referencing the row's views.
 */
package com.lanlevio.youneed.app.check;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class AppItemProjectCheckListAdapter$ViewHolder$$ViewBinder<T extends AppItemProjectCheckListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, and a missing id throws, so every field after it stays unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_head, "field 'rivMobileContactIcon'");
    target.rivMobileContactIcon = finder.castView(view, R.id.iv_head, "field 'rivMobileContactIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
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
  }

  /**
   * This clears exactly the fields that bind sets, so a new field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.rivMobileContactIcon = null;
    target.say = null;
    target.title = null;
    target.sayTime = null;
    target.logText = null;
    target.imgGv = null;
    target.ivNewFlag = null;
    target.tvDelete = null;
  }
}
