/*
 * Looks up the gv_imgs, tv_alert and ll_youhao views in the source, casts them to the field types
 * of UpdatePhotoActivity and assigns them. unbind sets the same three fields back to null.
 */
package com.lanlevio.youneed.app.others;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class UpdatePhotoActivity$$ViewBinder<T extends UpdatePhotoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent. The quoted
        // field name is what that failure reports.
        target.gvImgs = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'"), R.id.gv_imgs, "field 'gvImgs'");
        target.tvAlert = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_alert, "field 'tvAlert'"), R.id.tv_alert, "field 'tvAlert'");
        target.youhaoLL = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_youhao, "field 'youhaoLL'"), R.id.ll_youhao, "field 'youhaoLL'");
    }

    @Override
    public void unbind(T target) {
        target.gvImgs = null;
        target.tvAlert = null;
        target.youhaoLL = null;
    }
}
