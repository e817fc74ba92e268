/*
 * Connects TaskFilterListActivity's two bound fields to views in its content view during bind and
 * clears them in unbind; bind needs the layout to be set first.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class TaskFilterListActivity$$ViewBinder<T extends TaskFilterListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error if the id is absent, and the quoted text names the
        // field in that error.
        view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
        target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.tabBarLf = null;
        target.mRecyclerView = null;
    }
}
