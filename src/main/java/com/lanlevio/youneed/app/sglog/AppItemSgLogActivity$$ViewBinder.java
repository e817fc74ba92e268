/*
 * Binds AppItemSgLogActivity's annotated view fields to views found by resource id in the given
 * source, and sends clicks on the previous-day, next-day and date views to the activity's onClick.
 * bind must run before the activity touches any of these fields, and unbind clears every reference
 * that bind set.
 */
package com.lanlevio.youneed.app.sglog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.ForNumberTextView;
import com.lanlevio.youneed.R;

public class AppItemSgLogActivity$$ViewBinder<T extends AppItemSgLogActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a field description that the finder uses in its error if the view is
     * missing; castView then checks that the found view has the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvPersonNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_person_num,
                "field 'tvPersonNum'"), R.id.tv_person_num, "field 'tvPersonNum'");
        target.txtNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtNum, "field 'txtNum'"),
                R.id.txtNum, "field 'txtNum'");
        target.scanNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.scanNum, "field 'scanNum'"),
                R.id.scanNum, "field 'scanNum'");
        target.tvKgdays = (ForNumberTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_days,
                "field 'tvKgdays'"), R.id.tv_days, "field 'tvKgdays'");
        // The view is kept in a local so that a single lookup serves both the field assignment and
        // the click listener.
        View view = (View) finder.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onClick'");
        target.lastTv = (TextView) finder.castView(view, R.id.last_tv, "field 'lastTv'");
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled, so a quick double tap shifts the day only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view1 = (View) finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
        target.nextTv = (TextView) finder.castView(view1, R.id.next_tv, "field 'nextTv'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.cal_date_tv, "field 'calDateTv' and method 'onClick'");
        target.calDateTv = (TextView) finder.castView(view2, R.id.cal_date_tv, "field 'calDateTv'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llYouhao = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_youhao,
                "field 'llYouhao'"), R.id.ll_youhao, "field 'llYouhao'");
        target.no_data_default = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_default,
                "field 'no_data_default'"), R.id.no_data_default, "field 'no_data_default'");
    }

    /**
     * Sets each field that bind assigned back to null, so the activity stops holding references to
     * these views.
     */
    @Override public void unbind(T target) {
        target.tvPersonNum = null;
        target.txtNum = null;
        target.scanNum = null;
        target.tvKgdays = null;
        target.lastTv = null;
        target.nextTv = null;
        target.calDateTv = null;
        target.llYouhao = null;
        target.no_data_default = null;
    }
}
