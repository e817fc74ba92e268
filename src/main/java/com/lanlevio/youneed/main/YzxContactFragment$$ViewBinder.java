/*
 * Connects YzxContactFragment to its inflated layout: bind looks up six views by resource id and
 * stores them in the fragment's fields, then attaches click listeners that forward taps on seven
 * views to onClick(View) and taps on the add icon to onClick(). Each lookup uses findRequiredView,
 * so binding fails with an exception if the layout lacks any of these ids. unbind is run when the
 * view is torn down; it nulls only the six fields and leaves the listeners on the views.
 */
package com.lanlevio.youneed.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollListView;
import com.lanlevio.youneed.R;

public class YzxContactFragment$$ViewBinder<T extends YzxContactFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root view the fragment passes in; the quoted descriptions such as "field
     * 'tvCategoryCount'" only appear in the error raised when a view is missing or has the wrong
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_category_count, "field 'tvCategoryCount'");
        target.tvCategoryCount = finder.castView(view, R.id.tv_category_count, "field 'tvCategoryCount'");
        view = finder.findRequiredView(source, R.id.tv_cotact_count, "field 'tvContactCount'");
        target.tvContactCount = finder.castView(view, R.id.tv_cotact_count, "field 'tvContactCount'");
        view = finder.findRequiredView(source, R.id.lv_contact_contact, "field 'contactListView'");
        target.contactListView = finder.castView(view, R.id.lv_contact_contact, "field 'contactListView'");
        view = finder.findRequiredView(source, R.id.usually_ll, "field 'contactLL'");
        target.contactLL = finder.castView(view, R.id.usually_ll, "field 'contactLL'");
        view = finder.findRequiredView(source, R.id.ll_creatpro, "field 'createPro'");
        target.createPro = finder.castView(view, R.id.ll_creatpro, "field 'createPro'");
        view = finder.findRequiredView(source, R.id.org_ll, "field 'orgLl'");
        target.orgLl = finder.castView(view, R.id.org_ll, "field 'orgLl'");
        view = finder.findRequiredView(source, R.id.create_pro, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_creatpro, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_addpro, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_contact, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_friends, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_my_group, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_contact_search, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_contact_add, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // Unlike the other ids, this one goes to the no-argument onClick(), which opens
                // the add popup instead of entering the shared onClick(View) switch.
                target.onClick();
            }
        });
    }

    /**
     * After this runs the six fields are null, which is why the fragment's network and preference
     * callbacks check them before touching a view.
     */
    @Override public void unbind(T target) {
        target.tvCategoryCount = null;
        target.tvContactCount = null;
        target.contactListView = null;
        target.contactLL = null;
        target.createPro = null;
        target.orgLl = null;
    }
}
