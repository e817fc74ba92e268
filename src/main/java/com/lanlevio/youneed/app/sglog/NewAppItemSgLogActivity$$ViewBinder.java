/*
 * Connects NewAppItemSgLogActivity's eight annotated view fields to views in its layout, and
 * clears them again on unbind.
 */
package com.lanlevio.youneed.app.sglog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.ForNumberTextView;
import com.lanlevio.youneed.R;

public class NewAppItemSgLogActivity$$ViewBinder<T extends NewAppItemSgLogActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted field name is
        // used in that error. castView then casts to the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_days, "field 'tvKgdays'");
        target.tvKgdays = finder.castView(view, R.id.tv_days, "field 'tvKgdays'");
        view = finder.findRequiredView(source, R.id.txtNum, "field 'txtNum'");
        target.txtNum = finder.castView(view, R.id.txtNum, "field 'txtNum'");
        view = finder.findRequiredView(source, R.id.txtAdressWeather, "field 'txtAddressWeather'");
        target.txtAddressWeather = finder.castView(view, R.id.txtAdressWeather, "field 'txtAddressWeather'");
        view = finder.findRequiredView(source, R.id.txtQiWen, "field 'txtWenDu'");
        target.txtWenDu = finder.castView(view, R.id.txtQiWen, "field 'txtWenDu'");
        view = finder.findRequiredView(source, R.id.txtWind, "field 'txtWind'");
        target.txtWind = finder.castView(view, R.id.txtWind, "field 'txtWind'");
        // Ids and field names do not match one to one: date_tag fills tvDate, txtDate fills
        // tvWeek, and tv_days fills tvKgdays.
        view = finder.findRequiredView(source, R.id.date_tag, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.date_tag, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.txtDate, "field 'tvWeek'");
        target.tvWeek = finder.castView(view, R.id.txtDate, "field 'tvWeek'");
        view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
        target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    }

    /**
     * Sets the same eight fields to null so the target drops its view references. Any field added
     * to bind must also be cleared here.
     */
    @Override public void unbind(T target) {
        target.tvKgdays = null;
        target.txtNum = null;
        target.txtAddressWeather = null;
        target.txtWenDu = null;
        target.txtWind = null;
        target.tvDate = null;
        target.tvWeek = null;
        target.tvProject = null;
    }
}
