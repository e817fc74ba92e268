/*
 * Binds the fragment's layout views to its fields and sends clicks on the menu icon to the
 * fragment's onClick. bind looks up each required view in the source by resource id, casts it to
 * the field's type and assigns it. unbind clears the same ten fields. ButterKnife.bind runs bind
 * when the fragment's view is created, and ButterKnife.unbind runs unbind when it is destroyed, so
 * these fields are null outside that span.
 */
package com.lanlevio.youneed.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.view.progressbar.RoundProgressBarWithNumber;
import com.lanlevio.youneed.R;

public class YzxAppFragment$$ViewBinder<T extends YzxAppFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description if an id is missing from the layout, and
   * castView fails if the view has a different type. A layout change that drops or retypes one of
   * these views therefore breaks binding at once.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_app_menu, "field 'ivMenu' and method 'onClick'");
    target.ivMenu = finder.<ImageView>castView(view, R.id.iv_app_menu, "field 'ivMenu'");
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap reaches the fragment's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_zhinan, "field 'iv_zhinan'");
    target.iv_zhinan = finder.<ImageView>castView(view, R.id.iv_zhinan, "field 'iv_zhinan'");
    view = finder.findRequiredView(source, R.id.ngv_project_app, "field 'appNSGV'");
    target.appNSGV = finder.<NoScrollGridView>castView(view, R.id.ngv_project_app, "field 'appNSGV'");
    view = finder.findRequiredView(source, R.id.ngv_oa_app, "field 'oaNSGV'");
    target.oaNSGV = finder.<NoScrollGridView>castView(view, R.id.ngv_oa_app, "field 'oaNSGV'");
    view = finder.findRequiredView(source, R.id.project_app_title, "field 'projectAppTitle'");
    target.projectAppTitle = finder.<TextView>castView(view, R.id.project_app_title, "field 'projectAppTitle'");
    view = finder.findRequiredView(source, R.id.oa_app_title, "field 'oaAppTitle'");
    target.oaAppTitle = finder.<TextView>castView(view, R.id.oa_app_title, "field 'oaAppTitle'");
    view = finder.findRequiredView(source, R.id.tv_app_title, "field 'fragmentTitle'");
    target.fragmentTitle = finder.<TextView>castView(view, R.id.tv_app_title, "field 'fragmentTitle'");
    view = finder.findRequiredView(source, R.id.gongqi_chanzhi_ll, "field 'gongqiChanzhiLL'");
    target.gongqiChanzhiLL = finder.<LinearLayout>castView(view, R.id.gongqi_chanzhi_ll, "field 'gongqiChanzhiLL'");
    view = finder.findRequiredView(source, R.id.rpb1, "field 'gongqiRpb'");
    target.gongqiRpb = finder.<RoundProgressBarWithNumber>castView(view, R.id.rpb1, "field 'gongqiRpb'");
    view = finder.findRequiredView(source, R.id.rpb2, "field 'chanzhiRpb'");
    target.chanzhiRpb = finder.<RoundProgressBarWithNumber>castView(view, R.id.rpb2, "field 'chanzhiRpb'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the view tree after the fragment's view is destroyed. Code that
    // runs later, such as network callbacks, must check these fields for null.
    target.ivMenu = null;
    target.iv_zhinan = null;
    target.appNSGV = null;
    target.oaNSGV = null;
    target.projectAppTitle = null;
    target.oaAppTitle = null;
    target.fragmentTitle = null;
    target.gongqiChanzhiLL = null;
    target.gongqiRpb = null;
    target.chanzhiRpb = null;
  }
}
