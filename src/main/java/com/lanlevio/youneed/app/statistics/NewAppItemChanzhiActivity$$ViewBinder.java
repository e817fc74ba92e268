/*
 * Binds the seven views of NewAppItemChanzhiActivity's layout to its @Bind fields and clears them
 * again. ButterKnife.bind(this) in the activity's onCreate reaches bind through this class.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class NewAppItemChanzhiActivity$$ViewBinder<T extends NewAppItemChanzhiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent from the layout
        // the activity inflated, so each of these ids must exist there. castView then checks the
        // found view against the field's type.
        target.tv_signtimeflag = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.tv_signtimeflag, "field 'tv_signtimeflag'"), R.id.tv_signtimeflag, "field 'tv_signtimeflag'");
        target.tv_signtime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_signtime, "field 'tv_signtime'"), R.id.tv_signtime, "field 'tv_signtime'");
        target.ed_beizhu = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_beizhu, "field 'ed_beizhu'"), R.id.ed_beizhu, "field 'ed_beizhu'");
        target.ed_thismonth_dan = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_thismonth_dan, "field 'ed_thismonth_dan'"), R.id.ed_thismonth_dan, "field 'ed_thismonth_dan'");
        target.ed_thismonth_chanzhi = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.ed_thismonth_chanzhi, "field 'ed_thismonth_chanzhi'"), R.id.ed_thismonth_chanzhi, "field 'ed_thismonth_chanzhi'");
        // The field is gvImgs while the layout id is gv_imgs, so both names must stay in step with
        // the activity's @Bind annotation.
        target.gvImgs = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'"), R.id.gv_imgs, "field 'gvImgs'");
        target.txtNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtNum, "field 'txtNum'"), R.id.txtNum, "field 'txtNum'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the references to the views, so the activity must not touch
        // them after unbind.
        target.tv_signtimeflag = null;
        target.tv_signtime = null;
        target.ed_beizhu = null;
        target.ed_thismonth_dan = null;
        target.ed_thismonth_chanzhi = null;
        target.gvImgs = null;
        target.txtNum = null;
    }
}
