/*
 * Copies views from the inflated layout into the fields of AppItemSignListNewActivity and routes
 * clicks on four containers to its onViewClicked. bind runs when the activity calls
 * ButterKnife.bind(this), so it needs the content view set first. Each view is looked up by id and
 * cast to its field's type. unbind clears the same fields again.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * The type parameter lets one binder serve the activity and any subclass. Fields are assigned
 * directly, so the matching fields in the activity must not be private.
 */
public class AppItemSignListNewActivity$$ViewBinder<T extends com.lanlevio.youneed.app.sign.AppItemSignListNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error. The layout and these ids must therefore stay in step.
    // castView then converts the View to the field's declared type.
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvTimeTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_tag, "field 'tvTimeTag'"), R.id.tv_time_tag, "field 'tvTimeTag'");
    // The field name and the layout id differ here (tv_pos_baidu to tvSignAddress). Renaming
    // either side needs the other checked.
    target.tvSignAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_pos_baidu, "field 'tvSignAddress'"), R.id.tv_pos_baidu, "field 'tvSignAddress'");
    target.tv_sign_time_result = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_time_result, "field 'tv_sign_time_result'"), R.id.tv_sign_time_result, "field 'tv_sign_time_result'");
    target.userIconIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_signimage, "field 'userIconIv'"), R.id.iv_signimage, "field 'userIconIv'");
    target.tv_sign_name = finder.castView((View) finder.findRequiredView(source, R.id.tv_sign_name, "field 'tv_sign_name'"), R.id.tv_sign_name, "field 'tv_sign_name'");
    target.tv_time_one = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_one, "field 'tv_time_one'"), R.id.tv_time_one, "field 'tv_time_one'");
    target.tv_chidao_one = finder.castView((View) finder.findRequiredView(source, R.id.tv_chidao_one, "field 'tv_chidao_one'"), R.id.tv_chidao_one, "field 'tv_chidao_one'");
    target.logText_one = finder.castView((View) finder.findRequiredView(source, R.id.logText_one, "field 'logText_one'"), R.id.logText_one, "field 'logText_one'");
    target.tv_address_one = finder.castView((View) finder.findRequiredView(source, R.id.tv_address_one, "field 'tv_address_one'"), R.id.tv_address_one, "field 'tv_address_one'");
    target.tv_time_two = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_two, "field 'tv_time_two'"), R.id.tv_time_two, "field 'tv_time_two'");
    target.tv_chidao_two = finder.castView((View) finder.findRequiredView(source, R.id.tv_chidao_two, "field 'tv_chidao_two'"), R.id.tv_chidao_two, "field 'tv_chidao_two'");
    target.logText_two = finder.castView((View) finder.findRequiredView(source, R.id.logText_two, "field 'logText_two'"), R.id.logText_two, "field 'logText_two'");
    target.tv_address_two = finder.castView((View) finder.findRequiredView(source, R.id.tv_address_two, "field 'tv_address_two'"), R.id.tv_address_two, "field 'tv_address_two'");
    target.li_dakatwo = finder.castView((View) finder.findRequiredView(source, R.id.li_dakatwo, "field 'li_dakatwo'"), R.id.li_dakatwo, "field 'li_dakatwo'");
    target.li_dakaone = finder.castView((View) finder.findRequiredView(source, R.id.li_dakaone, "field 'li_dakaone'"), R.id.li_dakaone, "field 'li_dakaone'");
    target.nodaka = finder.castView((View) finder.findRequiredView(source, R.id.nodaka, "field 'nodaka'"), R.id.nodaka, "field 'nodaka'");
    target.ll_youhao = finder.castView((View) finder.findRequiredView(source, R.id.ll_youhao, "field 'll_youhao'"), R.id.ll_youhao, "field 'll_youhao'");
    target.tvAge = finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    target.tvDevice = finder.castView((View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'"), R.id.tv_device, "field 'tvDevice'");
    target.pheadIv = finder.castView((View) finder.findRequiredView(source, R.id.iv_project_head, "field 'pheadIv'"), R.id.iv_project_head, "field 'pheadIv'");
    target.tvProjectName = finder.castView((View) finder.findRequiredView(source, R.id.tv_project_name, "field 'tvProjectName'"), R.id.tv_project_name, "field 'tvProjectName'");
    target.tvRestTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_rest_tag, "field 'tvRestTag'"), R.id.tv_rest_tag, "field 'tvRestTag'");
    target.timeLl = finder.castView((View) finder.findRequiredView(source, R.id.time_ll, "field 'timeLl'"), R.id.time_ll, "field 'timeLl'");
    // One local is reused for the four clickable containers; none of them is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.ll_team_record, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four containers share one method, and the activity tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_record, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_team_statics, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zuji_ll, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTime = null;
    target.tvTimeTag = null;
    target.tvSignAddress = null;
    target.tv_sign_time_result = null;
    target.userIconIv = null;
    target.tv_sign_name = null;
    target.tv_time_one = null;
    target.tv_chidao_one = null;
    target.logText_one = null;
    target.tv_address_one = null;
    target.tv_time_two = null;
    target.tv_chidao_two = null;
    target.logText_two = null;
    target.tv_address_two = null;
    target.li_dakatwo = null;
    target.li_dakaone = null;
    target.nodaka = null;
    target.ll_youhao = null;
    target.tvAge = null;
    target.tvDevice = null;
    target.pheadIv = null;
    target.tvProjectName = null;
    target.tvRestTag = null;
    target.timeLl = null;
  }
}
