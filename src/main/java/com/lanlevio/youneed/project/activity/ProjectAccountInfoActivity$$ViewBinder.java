/*
 * Copies the views of a ProjectAccountInfoActivity layout into the activity's fields and clears
 * them again. bind looks up each view by id in the source, casts it to the field's type and stores
 * it on the target. unbind sets the same fields back to null so that the activity no longer holds
 * the views. bind can only find views once a layout has been set on the source, so it must run
 * after setContentView.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class ProjectAccountInfoActivity$$ViewBinder<T extends ProjectAccountInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, because each found view is only needed until
        // castView assigns it to its field.
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout, so a layout without this view stops binding here instead of leaving a null
        // field.
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.pname_tv, "field 'pnameTv'");
        target.pnameTv = finder.castView(view, R.id.pname_tv, "field 'pnameTv'");
        view = finder.findRequiredView(source, R.id.paddress_tv, "field 'paddressTv'");
        target.paddressTv = finder.castView(view, R.id.paddress_tv, "field 'paddressTv'");
        view = finder.findRequiredView(source, R.id.sgdw_tv, "field 'sgdwTv'");
        target.sgdwTv = finder.castView(view, R.id.sgdw_tv, "field 'sgdwTv'");
        view = finder.findRequiredView(source, R.id.xmjl_tv, "field 'xmjlTv'");
        target.xmjlTv = finder.castView(view, R.id.xmjl_tv, "field 'xmjlTv'");
        view = finder.findRequiredView(source, R.id.super_manager_tv, "field 'superManagerTv'");
        target.superManagerTv = finder.castView(view, R.id.super_manager_tv, "field 'superManagerTv'");
        view = finder.findRequiredView(source, R.id.createtime_tv, "field 'createtimeTv'");
        target.createtimeTv = finder.castView(view, R.id.createtime_tv, "field 'createtimeTv'");
        view = finder.findRequiredView(source, R.id.pid_tv, "field 'pidTv'");
        target.pidTv = finder.castView(view, R.id.pid_tv, "field 'pidTv'");
        view = finder.findRequiredView(source, R.id.zhsx_tv, "field 'zhsxTv'");
        target.zhsxTv = finder.castView(view, R.id.zhsx_tv, "field 'zhsxTv'");
        view = finder.findRequiredView(source, R.id.zhzt_tv, "field 'zhztTv'");
        target.zhztTv = finder.castView(view, R.id.zhzt_tv, "field 'zhztTv'");
        view = finder.findRequiredView(source, R.id.yhsx_tv, "field 'yhsxTv'");
        target.yhsxTv = finder.castView(view, R.id.yhsx_tv, "field 'yhsxTv'");
        view = finder.findRequiredView(source, R.id.storesize_tv, "field 'storesizeTv'");
        target.storesizeTv = finder.castView(view, R.id.storesize_tv, "field 'storesizeTv'");
        view = finder.findRequiredView(source, R.id.start_usedate_tv, "field 'startUsedateTv'");
        target.startUsedateTv = finder.castView(view, R.id.start_usedate_tv, "field 'startUsedateTv'");
        view = finder.findRequiredView(source, R.id.stop_usedate_tv, "field 'stopUsedateTv'");
        target.stopUsedateTv = finder.castView(view, R.id.stop_usedate_tv, "field 'stopUsedateTv'");
        view = finder.findRequiredView(source, R.id.last_day_tv, "field 'lastDayTv'");
        target.lastDayTv = finder.castView(view, R.id.last_day_tv, "field 'lastDayTv'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the same order that bind filled them.
        target.tvDesc = null;
        target.pnameTv = null;
        target.paddressTv = null;
        target.sgdwTv = null;
        target.xmjlTv = null;
        target.superManagerTv = null;
        target.createtimeTv = null;
        target.pidTv = null;
        target.zhsxTv = null;
        target.zhztTv = null;
        target.yhsxTv = null;
        target.storesizeTv = null;
        target.startUsedateTv = null;
        target.stopUsedateTv = null;
        target.lastDayTv = null;
    }
}
