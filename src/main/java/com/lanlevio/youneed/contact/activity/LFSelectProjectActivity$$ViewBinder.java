/*
 * Fills the activity's results container: bind finds the required view ll_select_group_results,
 * casts it to LinearLayout and stores it in llSelectGroupResults. unbind sets that field back to
 * null, so the activity stops holding the view.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class LFSelectProjectActivity$$ViewBinder<T extends LFSelectProjectActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        target.llSelectGroupResults = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_select_group_results, "field 'llSelectGroupResults'"), R.id.ll_select_group_results, "field 'llSelectGroupResults'");
    }

    @Override
    public void unbind(T target) {
        target.llSelectGroupResults = null;
    }
}
