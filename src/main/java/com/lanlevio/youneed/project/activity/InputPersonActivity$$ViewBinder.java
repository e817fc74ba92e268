/*
 * Looks up each required view of the activity's layout by id and casts it into the matching target
 * field. It also gives the add button a debounced click listener that calls the activity's
 * no-argument onClick, and unbind clears the same fields again.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class InputPersonActivity$$ViewBinder<T extends InputPersonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted description names
   * the field in that error, so a renamed layout id breaks binding at this point rather than
   * later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cy_tag, "field 'tvCyTag'");
    target.tvCyTag = (TextView) finder.castView(view, R.id.tv_cy_tag, "field 'tvCyTag'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lv_member'");
    target.lv_member = (ListView) finder.castView(view, R.id.lv_member, "field 'lv_member'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = (EditText) finder.castView(view, R.id.et_tel, "field 'etTel'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = (Button) finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a burst
    // of taps on btnAdd reaches the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_project, "field 'btnAddProject'");
    target.btnAddProject = (Button) finder.castView(view, R.id.btn_add_project, "field 'btnAddProject'");
  }

  /**
   * Nulls every field that bind set so the activity no longer holds its views; the click listener
   * stays attached to the add button view itself.
   */
  @Override public void unbind(T target) {
    target.tvCyTag = null;
    target.lv_member = null;
    target.etName = null;
    target.etTel = null;
    target.btnAdd = null;
    target.btnAddProject = null;
  }
}
