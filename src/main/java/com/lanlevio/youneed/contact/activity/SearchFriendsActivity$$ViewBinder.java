/*
 * Copies the search field and tip text view into the activity's annotated fields on bind and nulls
 * them on unbind. findRequiredView fails with the quoted field name when the id is absent from the
 * layout.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.lanlevio.youneed.R;

public class SearchFriendsActivity$$ViewBinder<T extends SearchFriendsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is looked up, then cast to the field's declared type.
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.tip_tv, "field 'tipTv'");
        target.tipTv = finder.castView(view, R.id.tip_tv, "field 'tipTv'");
    }

    @Override
    public void unbind(T target) {
        target.etSearch = null;
        target.tipTv = null;
    }
}
