/*
 * Binds the seven fields of WorkItemInfoReceiptListAdapter.ViewHolder to views of the receipt row.
 * bind finds each required view by id and casts it to the field's type, naming the field if the
 * view is absent. unbind sets the same seven fields back to null.
 */
package com.lanlevio.youneed.wroktop.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class WorkItemInfoReceiptListAdapter$ViewHolder$$ViewBinder<T extends WorkItemInfoReceiptListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Field names differ from the ids: the avatar field userIconIv takes iv_head, and the
    // description field say takes the view with id name.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_head, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    view = finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'");
    target.ivNewFlag = finder.castView(view, R.id.iv_new_flag, "field 'ivNewFlag'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'");
    target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
  }

  /**
   * Releases the holder's references to the row's views, one field for each field set in bind.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.say = null;
    target.sayTime = null;
    target.ivNewFlag = null;
    target.tvDelete = null;
    target.tvAge = null;
    target.tvDevice = null;
  }
}
