/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each
 * view by id in source, casts it to the field's type and stores it on target. Seven of the views
 * also get a debouncing click listener that forwards to target.onViewClicked, which tells them
 * apart by view id. unbind clears the thirteen view fields again but leaves the listeners on the
 * views.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * Binder for EditEmployeeActivity and its subclasses. It writes the package-visible view fields of
 * target directly, so those fields must not be made private.
 */
public class EditEmployeeActivity$$ViewBinder<T extends EditEmployeeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is what the finder searches for views, the activity here. The layout must already be
     * set, because every lookup below is required.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout, so a renamed or removed id breaks binding at once instead of leaving a null
        // field. castView uses the same text when the view's class does not match the field's
        // type.
        view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv'");
        target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.sex_age_tv, "field 'sexAgeTv'");
        target.sexAgeTv = finder.castView(view, R.id.sex_age_tv, "field 'sexAgeTv'");
        view = finder.findRequiredView(source, R.id.id_tv, "field 'idTv'");
        target.idTv = finder.castView(view, R.id.id_tv, "field 'idTv'");
        view = finder.findRequiredView(source, R.id.tv_employee_org_name, "field 'tvEmployeeOrgName'");
        target.tvEmployeeOrgName = finder.castView(view, R.id.tv_employee_org_name, "field 'tvEmployeeOrgName'");
        view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
        target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
        view = finder.findRequiredView(source, R.id.tv_gangwei, "field 'tvGangwei'");
        target.tvGangwei = finder.castView(view, R.id.tv_gangwei, "field 'tvGangwei'");
        // This view is both stored in a field and given a listener, so its description names the
        // field and the method.
        view = finder.findRequiredView(source, R.id.btn_delete_employee, "field 'btnDeleteEmployee' and method 'onViewClicked'");
        target.btnDeleteEmployee = finder.castView(view, R.id.btn_delete_employee, "field 'btnDeleteEmployee'");
        // The debouncing listener drops rapid repeat clicks. onViewClicked adds its own
        // fast-double-click check on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
        target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
        view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall' and method 'onViewClicked'");
        target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_chat, "field 'btnChat' and method 'onViewClicked'");
        target.btnChat = finder.castView(view, R.id.btn_chat, "field 'btnChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_bar_ll, "field 'bottomBarLl'");
        target.bottomBarLl = finder.castView(view, R.id.bottom_bar_ll, "field 'bottomBarLl'");
        // The view with id head_bg_iv is stored in the field named headTopLl.
        view = finder.findRequiredView(source, R.id.head_bg_iv, "field 'headTopLl'");
        target.headTopLl = finder.castView(view, R.id.head_bg_iv, "field 'headTopLl'");
        // These four row views get only a click listener and no field, so they are looked up just
        // to attach it.
        view = finder.findRequiredView(source, R.id.ll_employee_org_name, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_department, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_department_gangwei, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared here; the click listeners stay on the views and still refer to
     * target.
     */
    @Override public void unbind(T target) {
        target.headRiv = null;
        target.tvName = null;
        target.sexAgeTv = null;
        target.idTv = null;
        target.tvEmployeeOrgName = null;
        target.tvDepartment = null;
        target.tvGangwei = null;
        target.btnDeleteEmployee = null;
        target.tvTel = null;
        target.btnCall = null;
        target.btnChat = null;
        target.bottomBarLl = null;
        target.headTopLl = null;
    }
}
