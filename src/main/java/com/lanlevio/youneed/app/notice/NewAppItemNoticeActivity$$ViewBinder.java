/*
 * Binds the views of NewAppItemNoticeActivity for ButterKnife. bind looks up each required view by
 * id in source and casts it into the matching target field. It also puts debouncing click
 * listeners on four views, and each listener forwards its click to the target's onClick. unbind
 * clears the view fields again, while the listeners stay on their views.
 */
package com.lanlevio.youneed.app.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_SingleEditView;

public class NewAppItemNoticeActivity$$ViewBinder<T extends NewAppItemNoticeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The one local is reused for every lookup. The description string given with each id,
        // such as "field 'gvImgs'", is what ButterKnife uses in its error message when a required
        // view is missing from source.
        View view;
        view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
        target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
        view = finder.findRequiredView(source, R.id.tv_responsers, "field 'tvResponsers'");
        target.tvResponsers = finder.castView(view, R.id.tv_responsers, "field 'tvResponsers'");
        view = finder.findRequiredView(source, R.id.tv_alert_who, "field 'tvAlertWho'");
        target.tvAlertWho = finder.castView(view, R.id.tv_alert_who, "field 'tvAlertWho'");
        view = finder.findRequiredView(source, R.id.lf_et_content, "field 'lfEtContent'");
        target.lfEtContent = finder.castView(view, R.id.lf_et_content, "field 'lfEtContent'");
        view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
        target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
        view = finder.findRequiredView(source, R.id.jiluNum, "field 'jiluNum'");
        target.jiluNum = finder.castView(view, R.id.jiluNum, "field 'jiluNum'");
        view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
        target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
        // Each of the four views gets its own DebouncingOnClickListener, which passes the clicked
        // view on. target.onClick therefore has to tell add_pic, add_video, ll_responsers and
        // ll_reminds apart by view.getId().
        view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                            View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.add_video, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                            View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_responsers, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                            View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reminds, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                            View clickedView
            ) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Resets the same seven fields that bind assigns. A field added to bind needs a matching
        // line here.
        target.gvImgs = null;
        target.tvResponsers = null;
        target.tvAlertWho = null;
        target.lfEtContent = null;
        target.etTitle = null;
        target.jiluNum = null;
        target.tvProject = null;
    }
}
