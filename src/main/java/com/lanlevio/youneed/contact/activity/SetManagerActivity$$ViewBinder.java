/*
 * Binds the view with id tv_add_member in a SetManagerActivity so that its clicks call the
 * target's onViewClicked; unbind does nothing because no view references are stored on the target.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class SetManagerActivity$$ViewBinder<T extends com.lanlevio.youneed.contact.activity.SetManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_add_member, "method 'onViewClicked'");
        // The debouncing listener drops clicks that arrive in quick succession, so one tap does
        // not open the chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
