/*
 * Binds a ReportFilterListActivity's views for ButterKnife: bind looks up the tab bar and the
 * recycler list by resource id in the source and casts them onto the target's fields. unbind sets
 * both fields back to null.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class ReportFilterListActivity$$ViewBinder<T extends ReportFilterListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and the quoted field name goes into that
        // error.
        view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
        target.tabBarLf = (Lf_TabBarView) finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
        view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
        target.mRecyclerView = (LRecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.tabBarLf = null;
        target.mRecyclerView = null;
    }
}
