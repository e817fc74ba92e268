/*
 * Binds the view with id ll_select_group_results into the activity's field on bind and clears that
 * field on unbind.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class ContactEnterpriceDepartmentActivity1$$ViewBinder<T extends ContactEnterpriceDepartmentActivity1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the layout has no view
        // with this id, so the field is never silently left null.
        view = finder.findRequiredView(source, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
        target.llSelectGroupResults = finder.castView(view, R.id.ll_select_group_results, "field 'llSelectGroupResults'");
    }

    @Override
    public void unbind(T target) {
        target.llSelectGroupResults = null;
    }
}
