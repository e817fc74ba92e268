/*
 * Connects the activity's view fields to the inflated layout: bind looks up each id in the source
 * and casts it into the matching field, and unbind sets the same fields back to null.
 */
package com.lanlevio.youneed.app.doc;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.PullToRefreshListView.PullToRefreshListView;
import com.lanlevio.youneed.R;

public class AppItemDocGroupIndexActivity$$ViewBinder<T extends AppItemDocGroupIndexActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout, so a missing view stops binding at once.
    view = finder.findRequiredView(source, R.id.tv_folder_info, "field 'tvFolderInfo'");
    target.tvFolderInfo = finder.castView(view, R.id.tv_folder_info, "field 'tvFolderInfo'");
    view = finder.findRequiredView(source, R.id.file_receipt_tv, "field 'fileReceiptTv'");
    target.fileReceiptTv = finder.castView(view, R.id.file_receipt_tv, "field 'fileReceiptTv'");
    view = finder.findRequiredView(source, R.id.hide_receipt_iv, "field 'hideReceiptIv'");
    target.hideReceiptIv = finder.castView(view, R.id.hide_receipt_iv, "field 'hideReceiptIv'");
    view = finder.findRequiredView(source, R.id.file_receipt_ll, "field 'fileReceiptLl'");
    target.fileReceiptLl = finder.castView(view, R.id.file_receipt_ll, "field 'fileReceiptLl'");
    view = finder.findRequiredView(source, R.id.lv, "field 'allPlv'");
    target.allPlv = finder.castView(view, R.id.lv, "field 'allPlv'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy; nulling these fields is why the
   * activity's network callbacks test views for null.
   */
  @Override public void unbind(T target) {
    target.tvFolderInfo = null;
    target.fileReceiptTv = null;
    target.hideReceiptIv = null;
    target.fileReceiptLl = null;
    target.allPlv = null;
  }
}
