/*
 * Binds the views of ManageTeamActivity and routes their clicks to its onClick. Eleven views are
 * stored into fields. Eight views get a DebouncingOnClickListener that forwards to target.onClick.
 * Two of those, the manager-requests row and the code image, are looked up only for the listener
 * and have no field. unbind nulls the fields but leaves the listeners attached to the views.
 */
package com.lanlevio.youneed.project.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class ManageTeamActivity$$ViewBinder<T extends ManageTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_org_icon, "field 'ivOrgIcon'");
    target.ivOrgIcon = finder.castView(view, R.id.iv_org_icon, "field 'ivOrgIcon'");
    view = finder.findRequiredView(source, R.id.tv_org_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_org_name, "field 'tvOrgName'");
    // The description names both the field and the method, so a missing view reports both in the
    // exception message.
    view = finder.findRequiredView(source, R.id.rl_proj_info, "field 'rlProjInfo' and method 'onClick'");
    target.rlProjInfo = finder.castView(view, R.id.rl_proj_info, "field 'rlProjInfo'");
    // DebouncingOnClickListener ignores further clicks until its re-enable runs from the main
    // thread's queue, so a double tap forwards only one click. onClick adds its own repeat-tap
    // check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The QR code row is only stored; no listener is set on it here.
    view = finder.findRequiredView(source, R.id.rl_qrcode, "field 'rlQrcode'");
    target.rlQrcode = finder.castView(view, R.id.rl_qrcode, "field 'rlQrcode'");
    view = finder.findRequiredView(source, R.id.rl_manage, "field 'rlManage' and method 'onClick'");
    target.rlManage = finder.castView(view, R.id.rl_manage, "field 'rlManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_set_manager, "field 'rlSetManager' and method 'onClick'");
    target.rlSetManager = finder.castView(view, R.id.rl_set_manager, "field 'rlSetManager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_auth, "field 'rlAuth' and method 'onClick'");
    target.rlAuth = finder.castView(view, R.id.rl_auth, "field 'rlAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The rl_dingyue view is stored in the field named llDingyue, so the id and the field name
    // differ.
    view = finder.findRequiredView(source, R.id.rl_dingyue, "field 'llDingyue' and method 'onClick'");
    target.llDingyue = finder.castView(view, R.id.rl_dingyue, "field 'llDingyue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.delete_project, "field 'deleteProjectBtn' and method 'onClick'");
    target.deleteProjectBtn = finder.castView(view, R.id.delete_project, "field 'deleteProjectBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvusid, "field 'tvusid'");
    target.tvusid = finder.castView(view, R.id.tvusid, "field 'tvusid'");
    view = finder.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted'");
    target.tvCompleted = finder.castView(view, R.id.tv_completed, "field 'tvCompleted'");
    // Looked up only to attach the click forwarder; the view is not kept in a field.
    view = finder.findRequiredView(source, R.id.rl_manager_requests, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_me_frag_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Once this has run, any access to these fields in the activity yields null.
   */
  @Override public void unbind(T target) {
    target.ivOrgIcon = null;
    target.tvOrgName = null;
    target.rlProjInfo = null;
    target.rlQrcode = null;
    target.rlManage = null;
    target.rlSetManager = null;
    target.rlAuth = null;
    target.llDingyue = null;
    target.deleteProjectBtn = null;
    target.tvusid = null;
    target.tvCompleted = null;
  }
}
