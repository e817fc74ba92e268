/*
 * Binds and releases the two views of ReportListActivity. bind looks each one up by resource id in
 * the given source and casts it into the target's field, and unbind sets both fields back to null.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class ReportListActivity$$ViewBinder<T extends ReportListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView names the field when the id is absent, so a layout without lf_tabbar or
        // list fails here instead of leaving a null field.
        target.tabBarLf = (Lf_TabBarView) finder.castView((View) finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'"), R.id.lf_tabbar, "field 'tabBarLf'");
        target.mRecyclerView = (LRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'"), R.id.list, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.tabBarLf = null;
        target.mRecyclerView = null;
    }
}
