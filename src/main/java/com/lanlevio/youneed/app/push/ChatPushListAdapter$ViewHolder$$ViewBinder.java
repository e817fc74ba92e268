/*
 * Connects each view field of ChatPushListAdapter's row holder to its view in an inflated row, and
 * clears those fields again. bind runs when the holder constructor calls ButterKnife.bind(this,
 * view). For each field, it looks up a required id in the source through the finder, casts the
 * view and stores it on the target. unbind sets the same nine fields back to null so the holder
 * stops referencing the row's views.
 */
package com.lanlevio.youneed.app.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class ChatPushListAdapter$ViewHolder$$ViewBinder<T extends com.lanlevio.youneed.app.push.ChatPushListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. findRequiredView throws if an id is absent from
        // the source, and its message uses the field description, so a layout missing any of these
        // ids fails here rather than later with a null field.
        View view;
        // castView gets the same id and description so a wrong view type is reported against the
        // field name before the cast on the next line.
        view = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'"), R.id.iv_head, "field 'userIconIv'");
        target.userIconIv = (CircleImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'"), R.id.tv_time, "field 'sayTime'");
        target.sayTime = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.logText, "field 'logText'"), R.id.logText, "field 'logText'");
        target.logText = (TextView) view;
        // The grid is kept as NoScrollGridView, the type the adapter sets columns, width and
        // adapter on.
        view = finder.castView((View) finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'"), R.id.gv_imgs, "field 'imgGv'");
        target.imgGv = (NoScrollGridView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'"), R.id.iv_new_flag, "field 'ivNewFlag'");
        target.ivNewFlag = (ImageView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
        target.tvDelete = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        target.tvAge = (TextView) view;
        view = finder.castView((View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'"), R.id.tv_device, "field 'tvDevice'");
        target.tvDevice = (TextView) view;
    }

    @Override
    public void unbind(T target) {
        // unbind must clear exactly the fields bind set, so a new holder field has to be added in
        // both methods.
        target.userIconIv = null;
        target.tvName = null;
        target.sayTime = null;
        target.logText = null;
        target.imgGv = null;
        target.ivNewFlag = null;
        target.tvDelete = null;
        target.tvAge = null;
        target.tvDevice = null;
    }
}
