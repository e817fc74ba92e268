/*
 * Binds the five bottom-bar buttons of the department screen into the activity's fields by view
 * id, casting each one to Button, and sets them back to null on unbind.
 */
package com.lanlevio.youneed.contact.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class ContactProjectDepartmentActivity$$ViewBinder<T extends com.lanlevio.youneed.contact.ui.ContactProjectDepartmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for all five lookups. findRequiredView fails with the quoted
    // field description when an id is missing from the layout. castView fails the same way when
    // the view is not a Button.
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_add_department, "field 'btnAddDepartment'");
    target.btnAddDepartment = (Button) finder.castView(view, R.id.btn_add_department, "field 'btnAddDepartment'");
    view = (View) finder.findRequiredView(source, R.id.btn_sample, "field 'btnSample'");
    target.btnSample = (Button) finder.castView(view, R.id.btn_sample, "field 'btnSample'");
    view = (View) finder.findRequiredView(source, R.id.btn_add_person, "field 'btnAddPerson'");
    target.btnAddPerson = (Button) finder.castView(view, R.id.btn_add_person, "field 'btnAddPerson'");
    view = (View) finder.findRequiredView(source, R.id.btn_rename, "field 'btnRename'");
    target.btnRename = (Button) finder.castView(view, R.id.btn_rename, "field 'btnRename'");
    view = (View) finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = (Button) finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the target's references to the bound views after unbind.
    target.btnAddDepartment = null;
    target.btnSample = null;
    target.btnAddPerson = null;
    target.btnRename = null;
    target.btnDelete = null;
  }
}
