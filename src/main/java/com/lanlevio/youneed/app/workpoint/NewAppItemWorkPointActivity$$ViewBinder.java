/*
 * Wires the activity's layout views into its fields and routes taps on the recipient row to the
 * activity's onClick handler. bind must run after the layout is set, because each lookup searches
 * source by id and casts the view to the field's type; unbind then clears those fields so the
 * activity no longer holds its views.
 */
package com.lanlevio.youneed.app.workpoint;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;

public class NewAppItemWorkPointActivity$$ViewBinder<T extends NewAppItemWorkPointActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each required lookup makes the finder throw if the id is missing from the layout, so a
        // renamed id shows up here rather than as a null field later.
        target.gvImgs = finder.castView(finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'"), R.id.gv_imgs, "field 'gvImgs'");
        target.et_title = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'et_title'"), R.id.et_title, "field 'et_title'");
        target.jiluNum = finder.castView(finder.findRequiredView(source, R.id.jiluNum, "field 'jiluNum'"), R.id.jiluNum, "field 'jiluNum'");
        target.lfEtContent = finder.castView(finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'"), R.id.lf_et_content, "field 'lfEtContent'");
        target.tvResponsers = finder.castView(finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'"), R.id.tv_responsers, "field 'tvResponsers'");
        target.tvProject = finder.castView(finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'"), R.id.tv_project, "field 'tvProject'");

        View view;
        view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
        // DebouncingOnClickListener ignores taps that come too close together, so at most one tap
        // in a quick burst reaches target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.gvImgs = null;
        target.et_title = null;
        target.jiluNum = null;
        target.lfEtContent = null;
        target.tvResponsers = null;
        target.tvProject = null;
    }
}
