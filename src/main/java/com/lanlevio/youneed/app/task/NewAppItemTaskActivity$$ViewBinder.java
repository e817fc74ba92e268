/*
 * Wires the activity's layout to its fields and its click handler. bind looks up ten views by id
 * and assigns them to the target's fields. It then attaches a listener to six views, and each
 * listener forwards the click to the target's single onClick, which branches on the view id. Each
 * lookup goes through findRequiredView, so ButterKnife throws if the layout lacks an id, and
 * castView fails on a type mismatch. unbind only nulls the ten fields.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.FlatTabGroup;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

public class NewAppItemTaskActivity$$ViewBinder<T extends NewAppItemTaskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched. Each quoted string only names the field or
   * method in the error ButterKnife raises when a view is missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.lf_title_grid, "field 'lfTitleGrid'");
    target.lfTitleGrid = finder.castView(view, R.id.lf_title_grid, "field 'lfTitleGrid'");
    view = finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'");
    target.tvCompleteTime = finder.castView(view, R.id.tv_complete_time, "field 'tvCompleteTime'");
    view = finder.findRequiredView(source, R.id.lf_et_title, "field 'lfEtTitle'");
    target.lfEtTitle = finder.castView(view, R.id.lf_et_title, "field 'lfEtTitle'");
    view = finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'");
    target.lfEtContent = finder.castView(view, R.id.lf_et_content, "field 'lfEtContent'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    // The id tv_importance fills the field tvImportant, so a rename on either side must keep this
    // pairing.
    view = finder.findRequiredView(source, R.id.tv_importance, "field 'tvImportant'");
    target.tvImportant = finder.castView(view, R.id.tv_importance, "field 'tvImportant'");
    view = finder.findRequiredView(source, R.id.tv_dousers, "field 'tvDousers'");
    target.tvDousers = finder.castView(view, R.id.tv_dousers, "field 'tvDousers'");
    view = finder.findRequiredView(source, R.id.tv_supervisor, "field 'tvSupervisor'");
    target.tvSupervisor = finder.castView(view, R.id.tv_supervisor, "field 'tvSupervisor'");
    view = finder.findRequiredView(source, R.id.task_important_tab, "field 'taskImportantTab'");
    target.taskImportantTab = finder.castView(view, R.id.task_important_tab, "field 'taskImportantTab'");
    // From here on no view is stored. Each listener captures the final target, so all six ids
    // reach one onClick method that switches on view.getId().
    view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first,
    // so a quick double tap does not open two pickers or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.add_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_doperson, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_supervise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_importance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the ten bound fields. The click listeners set in bind stay on their views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.gvImgs = null;
    target.lfTitleGrid = null;
    target.tvCompleteTime = null;
    target.lfEtTitle = null;
    target.lfEtContent = null;
    target.tvProject = null;
    target.tvImportant = null;
    target.tvDousers = null;
    target.tvSupervisor = null;
    target.taskImportantTab = null;
  }
}
