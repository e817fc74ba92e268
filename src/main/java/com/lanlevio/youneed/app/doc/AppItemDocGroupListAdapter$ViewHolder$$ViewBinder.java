/*
 * Fills the eight view fields of the document list row holder by looking each one up by id in the
 * row and casting it to the field's type, and clears them again on unbind. The holder's
 * constructor calls ButterKnife.bind, which leads here; the quoted field names only feed the error
 * message when a view is missing.
 */
package com.lanlevio.youneed.app.doc;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemDocGroupListAdapter$ViewHolder$$ViewBinder<T extends AppItemDocGroupListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup is required, so a row layout lacking any of these ids fails during bind
        // instead of leaving a null field.
        target.ivNewFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'"), R.id.iv_new_flag, "field 'ivNewFlag'");
        target.ivHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvLastReadTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_last_read_time, "field 'tvLastReadTime'"), R.id.tv_last_read_time, "field 'tvLastReadTime'");
        target.tvPublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
        target.tvDocType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctype, "field 'tvDocType'"), R.id.tv_doctype, "field 'tvDocType'");
        target.tvCreateTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time, "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
        target.tvSize = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_size, "field 'tvSize'"), R.id.tv_size, "field 'tvSize'");
    }

    /**
     * Setting every field to null drops the holder's references to the row's views, so the holder
     * must be bound again before it can show data.
     */
    @Override
    public void unbind(T target) {
        target.ivNewFlag = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvLastReadTime = null;
        target.tvPublish = null;
        target.tvDocType = null;
        target.tvCreateTime = null;
        target.tvSize = null;
    }
}
