/*
 * Copies the views of one inflated list row into the fields of
 * AppItemChanzhiListAdapter.ViewHolder, and clears them again. ButterKnife calls bind when the
 * holder's constructor runs ButterKnife.bind, and it calls unbind when that binding is released.
 * Both methods cover the same thirteen fields, so a field added to the holder with @Bind must be
 * added to both.
 */
package com.lanlevio.youneed.app.statistics;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemChanzhiListAdapter$ViewHolder$$ViewBinder<T extends AppItemChanzhiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup uses findRequiredView, which fails with an error naming the quoted field
        // when the layout lacks that id. castView then casts the view to the field's declared
        // type, such as CircleImageView for userIconIv or NoScrollGridView for imgGv.
        target.userIconIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'"), R.id.iv_head, "field 'userIconIv'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.sayTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'sayTime'"), R.id.tv_time, "field 'sayTime'");
        target.logText0 = finder.castView((View) finder.findRequiredView(source, R.id.logText0, "field 'logText0'"), R.id.logText0, "field 'logText0'");
        target.logText1 = finder.castView((View) finder.findRequiredView(source, R.id.logText1, "field 'logText1'"), R.id.logText1, "field 'logText1'");
        target.imgGv = finder.castView((View) finder.findRequiredView(source, R.id.gv_imgs, "field 'imgGv'"), R.id.gv_imgs, "field 'imgGv'");
        target.tvDelete = finder.castView((View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'"), R.id.tv_delete, "field 'tvDelete'");
        target.tvAge = finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
        target.tvPersonNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_person_num, "field 'tvPersonNum'"), R.id.tv_person_num, "field 'tvPersonNum'");
        target.tvPinglunNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'"), R.id.tv_pinglun_num, "field 'tvPinglunNum'");
        target.tvScanNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_scan_num, "field 'tvScanNum'"), R.id.tv_scan_num, "field 'tvScanNum'");
        target.tvZanNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_zan_num, "field 'tvZanNum'"), R.id.tv_zan_num, "field 'tvZanNum'");
        target.tvDevice = finder.castView((View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'"), R.id.tv_device, "field 'tvDevice'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views, so a holder that
        // is kept around does not keep the old view tree alive.
        target.userIconIv = null;
        target.tvName = null;
        target.sayTime = null;
        target.logText0 = null;
        target.logText1 = null;
        target.imgGv = null;
        target.tvDelete = null;
        target.tvAge = null;
        target.tvPersonNum = null;
        target.tvPinglunNum = null;
        target.tvScanNum = null;
        target.tvZanNum = null;
        target.tvDevice = null;
    }
}
