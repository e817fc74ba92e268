/*
 * Wires the cashier screen's views into ProjectPayInfoActivity. bind looks up seven views by id,
 * stores them in the activity's fields, and gives each of the three buttons a click listener that
 * forwards to the activity's single onClick. unbind clears the same seven fields.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class ProjectPayInfoActivity$$ViewBinder<T extends ProjectPayInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws when the id is not in the layout, and the quoted text
     * names the field or method in that error. castView then converts the view to the field's
     * declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_droductname, "field 'tv_droductname'");
        target.tv_droductname = finder.castView(view, R.id.tv_droductname, "field 'tv_droductname'");
        view = finder.findRequiredView(source, R.id.tv_orderid, "field 'tvOrderId'");
        target.tvOrderId = finder.castView(view, R.id.tv_orderid, "field 'tvOrderId'");
        view = finder.findRequiredView(source, R.id.tv_droductpricenumber, "field 'tv_droductpricenumber'");
        target.tv_droductpricenumber = finder.castView(view, R.id.tv_droductpricenumber, "field 'tv_droductpricenumber'");
        view = finder.findRequiredView(source, R.id.tv_droductget, "field 'tv_droductget'");
        target.tv_droductget = finder.castView(view, R.id.tv_droductget, "field 'tv_droductget'");
        view = finder.findRequiredView(source, R.id.payzb, "field 'payzb' and method 'onClick'");
        target.payzb = finder.castView(view, R.id.payzb, "field 'payzb'");
        // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
        // double tap reaches onClick once. onClick tells the three buttons apart by their view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.paywx, "field 'paywx' and method 'onClick'");
        target.paywx = finder.castView(view, R.id.paywx, "field 'paywx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onClick'");
        target.btn_subscribe = finder.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    /**
     * Clearing the fields after unbind stops the activity from keeping references to views of a
     * torn-down layout.
     */
    @Override
    public void unbind(T target) {
        target.tv_droductname = null;
        target.tvOrderId = null;
        target.tv_droductpricenumber = null;
        target.tv_droductget = null;
        target.payzb = null;
        target.paywx = null;
        target.btn_subscribe = null;
    }
}
