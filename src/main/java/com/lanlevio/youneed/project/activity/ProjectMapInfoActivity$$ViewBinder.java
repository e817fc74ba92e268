/*
 * Copies view references from the inflated layout into the five bound fields of
 * ProjectMapInfoActivity, and clears them again. bind finds each view by its resource id, casts it
 * to the field's type and assigns it. unbind sets the same fields back to null. The activity's
 * ButterKnife.bind(this) call drives bind.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class ProjectMapInfoActivity$$ViewBinder<T extends ProjectMapInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so every
        // one of these ids must exist in the layout given as source.
        view = finder.findRequiredView(source, R.id.lv_location_nearby, "field 'lvLocNear'");
        target.lvLocNear = finder.castView(view, R.id.lv_location_nearby, "field 'lvLocNear'");
        view = finder.findRequiredView(source, R.id.btn_select, "field 'btnSelect'");
        target.btnSelect = finder.castView(view, R.id.btn_select, "field 'btnSelect'");
        view = finder.findRequiredView(source, R.id.ll_noshow_loc, "field 'llNoshowLoc'");
        target.llNoshowLoc = finder.castView(view, R.id.ll_noshow_loc, "field 'llNoshowLoc'");
        view = finder.findRequiredView(source, R.id.map_fl, "field 'mapFl'");
        target.mapFl = finder.castView(view, R.id.map_fl, "field 'mapFl'");
        view = finder.findRequiredView(source, R.id.location_ing_tv, "field 'locationIngTv'");
        target.locationIngTv = finder.castView(view, R.id.location_ing_tv, "field 'locationIngTv'");
    }

    @Override
    public void unbind(T target) {
        target.lvLocNear = null;
        target.btnSelect = null;
        target.llNoshowLoc = null;
        target.mapFl = null;
        target.locationIngTv = null;
    }
}
