/*
 * Binds the two views that AppItemDocGroupListActivity uses. bind looks up the tab bar and the
 * folder-info text by id through findRequiredView, then casts them and assigns them to the
 * target's package-visible fields. unbind clears both fields.
 */
package com.lanlevio.youneed.app.doc;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TabBarView;

public class AppItemDocGroupListActivity$$ViewBinder<T extends AppItemDocGroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    view = finder.findRequiredView(source, R.id.tv_folder_info, "field 'tvFolderInfo'");
    target.tvFolderInfo = finder.castView(view, R.id.tv_folder_info, "field 'tvFolderInfo'");
  }

  @Override public void unbind(T target) {
    target.tabBarLf = null;
    target.tvFolderInfo = null;
  }
}
