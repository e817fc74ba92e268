/*
 * Connects the activity's two layout containers to its fields: bind finds each required view by id
 * through the finder and casts it into place, and unbind clears both fields.
 */
package com.lanlevio.youneed.app.others;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class NewAppItemCommonActivity$$ViewBinder<T extends com.lanlevio.youneed.app.others.NewAppItemCommonActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the field name given
        // here appears in its message.
        view = finder.findRequiredView(source, R.id.ll_content_top, "field 'llContentTop'");
        target.llContentTop = finder.castView(view, R.id.ll_content_top, "field 'llContentTop'");
        view = finder.findRequiredView(source, R.id.ll_content_bottom, "field 'llContentBottom'");
        target.llContentBottom = finder.castView(view, R.id.ll_content_bottom, "field 'llContentBottom'");
    }

    @Override
    public void unbind(T target) {
        target.llContentTop = null;
        target.llContentBottom = null;
    }
}
