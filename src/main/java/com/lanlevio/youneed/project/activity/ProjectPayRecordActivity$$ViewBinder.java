/*
 * Binds the list view with id lv into ProjectPayRecordActivity's allPlv field, throwing if the
 * layout lacks it. unbind clears the field so the activity no longer holds the view.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;

public class ProjectPayRecordActivity$$ViewBinder<T extends ProjectPayRecordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
        target.allPlv = (PullToRefreshListView) finder.castView(view, R.id.lv, "field 'allPlv'");
    }

    @Override
    public void unbind(T target) {
        target.allPlv = null;
    }
}
