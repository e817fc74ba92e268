/*
 * Connects a log row's holder to its views. bind looks up each holder field by its layout id
 * inside the given row and casts it to the field's type, and unbind sets each of those fields back
 * to null. The list adapter's holder starts bind through ButterKnife when a row is first inflated,
 * so the field names and ids here must match the @Bind annotations on that holder.
 */
package com.lanlevio.youneed.app.sglog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

/**
 * The type bound T lets the same binder fill the adapter's holder or any subclass of it.
 */
public class AppItemSgLogListAdapter$ViewHolder$$ViewBinder<T extends AppItemSgLogListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field if the row has no view with
        // this id, and castView fails the same way if the view is not a CircleImageView. A layout
        // change therefore shows up at bind time rather than as a null later.
        target.userIconIv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'"), R.id.iv_head, "field 'userIconIv'");
        target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvUserName'"), R.id.tv_name, "field 'tvUserName'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.ivGai = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_gai, "field 'ivGai'"), R.id.iv_gai, "field 'ivGai'");
        target.ivBu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_bu, "field 'ivBu'"), R.id.iv_bu, "field 'ivBu'");
        target.sayTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'"), R.id.tv_time, "field 'sayTime'");
        target.logText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.logText, "field 'logText'"), R.id.logText, "field 'logText'");
        target.tvOrder = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'"), R.id.tv_order, "field 'tvOrder'");
        target.tvEdit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit'"), R.id.tv_edit, "field 'tvEdit'");
        target.tvDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
        target.llAction = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_action, "field 'llAction'"), R.id.ll_action, "field 'llAction'");
    }

    /**
     * Nulling the fields drops the holder's references to the row's views, and after this any use
     * of them throws.
     */
    @Override
    public void unbind(final T target) {
        target.userIconIv        = null;
        target.tvUserName        = null;
        target.title             = null;
        target.ivGai             = null;
        target.ivBu              = null;
        target.sayTime           = null;
        target.logText           = null;
        target.tvOrder           = null;
        target.tvEdit            = null;
        target.tvDelete          = null;
        target.llAction          = null;
    }
}
