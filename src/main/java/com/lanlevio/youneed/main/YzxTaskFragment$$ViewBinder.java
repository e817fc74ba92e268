/*
 * Connects YzxTaskFragment's fields and click handlers to the views of an inflated layout through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and stores it
 * on the target. Seven of the views also get a click listener that forwards to one of the target's
 * two onClick methods. unbind clears every field that bind set, so the fragment holds no views
 * once its view is gone. bind must run after the layout exists and before any field is read, and
 * unbind only after the view is destroyed.
 */
package com.lanlevio.youneed.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * Typed on T so the same binder serves YzxTaskFragment and any subclass of it, with every field
 * assignment checked against the target's declared field types.
 */
public class YzxTaskFragment$$ViewBinder<T extends YzxTaskFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, which throws with the quoted description when the
   * id is not in source. castView fails with the same text if the view's class does not match the
   * field. A layout edit that drops or retypes any of these ids therefore fails here, at bind
   * time, rather than later as a null or a wrong cast inside the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_work, "field 'listWork'");
    target.listWork = finder.castView(view, R.id.list_work, "field 'listWork'");
    // ivMenu is only stored here; its tap and long-press listeners are attached by the fragment
    // itself in onViewCreated.
    view = finder.findRequiredView(source, R.id.iv_work_menu, "field 'ivMenu'");
    target.ivMenu = finder.castView(view, R.id.iv_work_menu, "field 'ivMenu'");
    view = finder.findRequiredView(source, R.id.iv_project_head, "field 'ivProjectHead'");
    target.ivProjectHead = finder.castView(view, R.id.iv_project_head, "field 'ivProjectHead'");
    view = finder.findRequiredView(source, R.id.tv_proj_name, "field 'tvProjName'");
    target.tvProjName = finder.castView(view, R.id.tv_proj_name, "field 'tvProjName'");
    view = finder.findRequiredView(source, R.id.tv_proj_id, "field 'tvProjId'");
    target.tvProjId = finder.castView(view, R.id.tv_proj_id, "field 'tvProjId'");
    // This view is both stored and given a listener, so its lookup description names the field and
    // the method, and a missing id reports both bindings.
    view = finder.findRequiredView(source, R.id.ll_project_info, "field 'llProjectInfo' and method 'onClick'");
    target.llProjectInfo = finder.castView(view, R.id.ll_project_info, "field 'llProjectInfo'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap runs the handler once. doClick passes the clicked view so
    // onClick(View) can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_unread, "field 'ivUnread'");
    target.ivUnread = finder.castView(view, R.id.iv_unread, "field 'ivUnread'");
    view = finder.findRequiredView(source, R.id.date_tag, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.date_tag, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'tvWeekDay'");
    target.tvWeekDay = finder.castView(view, R.id.txtDate, "field 'tvWeekDay'");
    view = finder.findRequiredView(source, R.id.txtQiWen, "field 'txtQiWen'");
    target.txtQiWen = finder.castView(view, R.id.txtQiWen, "field 'txtQiWen'");
    view = finder.findRequiredView(source, R.id.txtAdressWeather, "field 'txtAdressWeather'");
    target.txtAdressWeather = finder.castView(view, R.id.txtAdressWeather, "field 'txtAdressWeather'");
    view = finder.findRequiredView(source, R.id.txtWind, "field 'txtWind'");
    target.txtWind = finder.castView(view, R.id.txtWind, "field 'txtWind'");
    view = finder.findRequiredView(source, R.id.rl_weather, "field 'rlWeather'");
    target.rlWeather = finder.castView(view, R.id.rl_weather, "field 'rlWeather'");
    view = finder.findRequiredView(source, R.id.ll_creatpro, "field 'll_creatpro'");
    target.ll_creatpro = finder.castView(view, R.id.ll_creatpro, "field 'll_creatpro'");
    view = finder.findRequiredView(source, R.id.bt_creatpro, "field 'bt_creatpro' and method 'onClick'");
    target.bt_creatpro = finder.castView(view, R.id.bt_creatpro, "field 'bt_creatpro'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.qiWen_tag, "field 'qiWenTag'");
    target.qiWenTag = finder.castView(view, R.id.qiWen_tag, "field 'qiWenTag'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
    view = finder.findRequiredView(source, R.id.tianqi_tag, "field 'tianqiTag'");
    target.tianqiTag = finder.castView(view, R.id.tianqi_tag, "field 'tianqiTag'");
    view = finder.findRequiredView(source, R.id.wind_tag, "field 'windTag'");
    target.windTag = finder.castView(view, R.id.wind_tag, "field 'windTag'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tvKgdays'");
    target.tvKgdays = finder.castView(view, R.id.tv_days, "field 'tvKgdays'");
    view = finder.findRequiredView(source, R.id.tv_days_tag, "field 'tvDaysTag'");
    target.tvDaysTag = finder.castView(view, R.id.tv_days_tag, "field 'tvDaysTag'");
    view = finder.findRequiredView(source, R.id.file_receipt_tv, "field 'fileReceiptTv'");
    target.fileReceiptTv = finder.castView(view, R.id.file_receipt_tv, "field 'fileReceiptTv'");
    view = finder.findRequiredView(source, R.id.file_receipt_ll, "field 'fileReceiptLl'");
    target.fileReceiptLl = finder.castView(view, R.id.file_receipt_ll, "field 'fileReceiptLl'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.tv_sign_alert, "field 'tvSignAlert'");
    target.tvSignAlert = finder.castView(view, R.id.tv_sign_alert, "field 'tvSignAlert'");
    view = finder.findRequiredView(source, R.id.ll_daka_prompt, "field 'llDakaPrompt' and method 'onClick'");
    target.llDakaPrompt = finder.castView(view, R.id.ll_daka_prompt, "field 'llDakaPrompt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.iv_kaoqin, "field 'ivKaoqin'");
    target.ivKaoqin = finder.castView(view, R.id.iv_kaoqin, "field 'ivKaoqin'");
    // hide_receipt_iv is routed to the no-argument onClick overload, not onClick(View), so it
    // skips the id switch and goes straight to hideFileReceipt.
    view = finder.findRequiredView(source, R.id.hide_receipt_iv, "field 'hideReceiptIv' and method 'onClick'");
    target.hideReceiptIv = finder.castView(view, R.id.hide_receipt_iv, "field 'hideReceiptIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_task_unread, "field 'ivTaskUnread'");
    target.ivTaskUnread = finder.castView(view, R.id.iv_task_unread, "field 'ivTaskUnread'");
    view = finder.findRequiredView(source, R.id.tv_task_title, "field 'tvTaskTitle'");
    target.tvTaskTitle = finder.castView(view, R.id.tv_task_title, "field 'tvTaskTitle'");
    view = finder.findRequiredView(source, R.id.home_task_top_bar, "field 'homeTaskTopBar'");
    target.homeTaskTopBar = finder.castView(view, R.id.home_task_top_bar, "field 'homeTaskTopBar'");
    view = finder.findRequiredView(source, R.id.task_fragment, "field 'taskFragment'");
    target.taskFragment = finder.castView(view, R.id.task_fragment, "field 'taskFragment'");
    // bt_addpro and tv_switch have no field on the target; they are looked up only to attach the
    // listener, which is why their descriptions name the method alone.
    view = finder.findRequiredView(source, R.id.bt_addpro, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same 33 fields that bind assigned, in the same order. The click listeners stay on
   * the views, and only the fields are cleared.
   */
  @Override public void unbind(T target) {
    target.listWork = null;
    target.ivMenu = null;
    target.ivProjectHead = null;
    target.tvProjName = null;
    target.tvProjId = null;
    target.llProjectInfo = null;
    target.ivUnread = null;
    target.tvDate = null;
    target.tvWeekDay = null;
    target.txtQiWen = null;
    target.txtAdressWeather = null;
    target.txtWind = null;
    target.rlWeather = null;
    target.ll_creatpro = null;
    target.bt_creatpro = null;
    target.qiWenTag = null;
    target.textView2 = null;
    target.tianqiTag = null;
    target.windTag = null;
    target.tvKgdays = null;
    target.tvDaysTag = null;
    target.fileReceiptTv = null;
    target.fileReceiptLl = null;
    target.emptyView = null;
    target.tvSignAlert = null;
    target.llDakaPrompt = null;
    target.tvSign = null;
    target.ivKaoqin = null;
    target.hideReceiptIv = null;
    target.ivTaskUnread = null;
    target.tvTaskTitle = null;
    target.homeTaskTopBar = null;
    target.taskFragment = null;
  }
}
