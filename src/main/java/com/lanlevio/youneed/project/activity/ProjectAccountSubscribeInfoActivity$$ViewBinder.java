/*
 * Connects ProjectAccountSubscribeInfoActivity to its layout. It stores the image and the
 * subscribe button in the activity's fields, and it routes clicks on the subscribe button and on
 * the service phone view to the activity's onClick.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class ProjectAccountSubscribeInfoActivity$$ViewBinder<T extends ProjectAccountSubscribeInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.info_iv, "field 'infoIv'");
        target.infoIv = finder.castView(view, R.id.info_iv, "field 'infoIv'");
        view = finder.findRequiredView(source, R.id.btn_subscribe, "field 'btn_subscribe' and method 'onClick'");
        target.btn_subscribe = finder.castView(view, R.id.btn_subscribe, "field 'btn_subscribe'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap is handled as one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The phone view gets a listener but no field, which is why unbind clears only two fields.
        view = finder.findRequiredView(source, R.id.service_tel, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.infoIv = null;
        target.btn_subscribe = null;
    }
}
