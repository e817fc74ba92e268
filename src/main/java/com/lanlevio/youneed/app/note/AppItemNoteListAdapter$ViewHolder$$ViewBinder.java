/*
 * Fills the ten view fields of an adapter ViewHolder from one inflated note row: bind looks up
 * each id in the given source view and casts it to the field's type, and unbind sets every one of
 * those fields to null. The ViewHolder constructor binds once per inflated row, so each holder
 * keeps the views of its own row.
 */
package com.lanlevio.youneed.app.note;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemNoteListAdapter$ViewHolder$$ViewBinder<T extends AppItemNoteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.name, "field 'say'");
    target.say = finder.castView(view, R.id.name, "field 'say'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'address'");
    target.address = finder.castView(view, R.id.tv_address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'");
    target.sayTime = finder.castView(view, R.id.tv_time, "field 'sayTime'");
    // The two dividers are kept as plain View fields, so they need no cast.
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.tv_note_tag, "field 'tvNoteTag'");
    target.tvNoteTag = finder.castView(view, R.id.tv_note_tag, "field 'tvNoteTag'");
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.llfabu, "field 'llfabu'");
    target.llfabu = finder.castView(view, R.id.llfabu, "field 'llfabu'");
  }

  @Override public void unbind(T target) {
    target.say = null;
    target.tvEdit = null;
    target.tvDelete = null;
    target.address = null;
    target.sayTime = null;
    target.divider0 = null;
    target.logText = null;
    target.tvNoteTag = null;
    target.divider1 = null;
    target.llfabu = null;
  }
}
