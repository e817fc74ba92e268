/*
 * Binds the activity's tab bar field to the view with id lf_tabbar when ButterKnife binds it,
 * failing if that view is missing from the layout, and sets the field back to null on unbind.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

/**
 * 任务
 */
public class AppItemTaskListActivity$$ViewBinder<T extends AppItemTaskListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
        target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    }

    @Override public void unbind(T target) {
        target.tabBarLf = null;
    }
}
