/*
 * Copies the activity's layout views into its annotated fields and clears them again. bind looks
 * each view up by resource id in the given source and casts it to the field's type, and unbind
 * sets the same fields back to null. The fields are assigned directly, so they must stay
 * non-private and in this package.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

/**
 * Generic over T extends NewSignNewActivity, so the same binder also serves any subclass of the
 * activity.
 */
public class NewSignNewActivity$$ViewBinder<T extends com.lanlevio.youneed.app.sign.NewSignNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each pair finds the view by id and then casts it. ButterKnife's findRequiredView fails when
    // the id is missing from the inflated layout, and the quoted field text appears in that
    // failure message. R.id.txtTime feeds tvTime and R.id.tv_project_address feeds tvPAddress, so
    // ids and field names do not always match.
    View view;
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.tv_sign_address, "field 'tvSignAddress'");
    target.tvSignAddress = finder.castView(view, R.id.tv_sign_address, "field 'tvSignAddress'");
    view = finder.findRequiredView(source, R.id.iv_sign, "field 'ivSign'");
    target.ivSign = finder.castView(view, R.id.iv_sign, "field 'ivSign'");
    view = finder.findRequiredView(source, R.id.tv_pos_baidu, "field 'tv_pos_baidu'");
    target.tv_pos_baidu = finder.castView(view, R.id.tv_pos_baidu, "field 'tv_pos_baidu'");
    view = finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'");
    target.tvTimeTag = finder.castView(view, R.id.tv_time_tag, "field 'tvTimeTag'");
    view = finder.findRequiredView(source, R.id.tv_rest_tag, "field 'tvRestTag'");
    target.tvRestTag = finder.castView(view, R.id.tv_rest_tag, "field 'tvRestTag'");
    view = finder.findRequiredView(source, R.id.txtTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.txtTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapview, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'");
    target.tvProject = finder.castView(view, R.id.tv_project, "field 'tvProject'");
    view = finder.findRequiredView(source, R.id.location_ing_tv, "field 'locationIngTv'");
    target.locationIngTv = finder.castView(view, R.id.location_ing_tv, "field 'locationIngTv'");
    view = finder.findRequiredView(source, R.id.tv_project_address, "field 'tvPAddress'");
    target.tvPAddress = finder.castView(view, R.id.tv_project_address, "field 'tvPAddress'");
    view = finder.findRequiredView(source, R.id.resign_iv, "field 'resignIv'");
    target.resignIv = finder.castView(view, R.id.resign_iv, "field 'resignIv'");
    view = finder.findRequiredView(source, R.id.lv_location_nearby, "field 'lvLocNear'");
    target.lvLocNear = finder.castView(view, R.id.lv_location_nearby, "field 'lvLocNear'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind sets, so any binding added to or removed from bind must be
    // changed here as well.
    target.gvImgs = null;
    target.etContent = null;
    target.tvSignAddress = null;
    target.ivSign = null;
    target.tv_pos_baidu = null;
    target.tvTimeTag = null;
    target.tvRestTag = null;
    target.tvTime = null;
    target.mapView = null;
    target.tvProject = null;
    target.locationIngTv = null;
    target.tvPAddress = null;
    target.resignIv = null;
    target.lvLocNear = null;
  }
}
