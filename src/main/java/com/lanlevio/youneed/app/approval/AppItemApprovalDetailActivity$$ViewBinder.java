package com.lanlevio.youneed.app.approval;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemApprovalDetailActivity$$ViewBinder<T extends com.lanlevio.youneed.app.approval.AppItemApprovalDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'");
    target.gvImgs = finder.castView(view, R.id.gv_imgs, "field 'gvImgs'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_approval_person, "field 'lvApprovalPersons'");
    target.lvApprovalPersons = finder.castView(view, R.id.lv_approval_person, "field 'lvApprovalPersons'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_comment_send, "field 'btnCommentSend' and method 'onClick'");
    target.btnCommentSend = finder.castView(view, R.id.btn_comment_send, "field 'btnCommentSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlfasong, "field 'rlfasong'");
    target.rlfasong = finder.castView(view, R.id.rlfasong, "field 'rlfasong'");
    view = finder.findRequiredView(source, R.id.action_ll, "field 'actionLL'");
    target.actionLL = finder.castView(view, R.id.action_ll, "field 'actionLL'");
    view = finder.findRequiredView(source, R.id.logText, "field 'logText'");
    target.logText = finder.castView(view, R.id.logText, "field 'logText'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'etComment' and method 'onClick'");
    target.etComment = finder.castView(view, R.id.et_comment, "field 'etComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_title, "field 'tvUserTitle'");
    target.tvUserTitle = finder.castView(view, R.id.tv_user_title, "field 'tvUserTitle'");
    view = finder.findRequiredView(source, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    target.superviseUsersTv = finder.castView(view, R.id.tv_supervise_users, "field 'superviseUsersTv'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'statusTv'");
    target.statusTv = finder.castView(view, R.id.tv_status, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.tv_shenpitime, "field 'shenpitimeTv'");
    target.shenpitimeTv = finder.castView(view, R.id.tv_shenpitime, "field 'shenpitimeTv'");
    view = finder.findRequiredView(source, R.id.lv_pinglun, "field 'my_pinglun'");
    target.my_pinglun = finder.castView(view, R.id.lv_pinglun, "field 'my_pinglun'");
    view = finder.findRequiredView(source, R.id.imgs_root, "field 'llImgs'");
    target.llImgs = finder.castView(view, R.id.imgs_root, "field 'llImgs'");
    view = finder.findRequiredView(source, R.id.refuse_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDelete = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.gvImgs = null;
    target.tvAttention = null;
    target.lvApprovalPersons = null;
    target.okBtn = null;
    target.btnCommentSend = null;
    target.rlfasong = null;
    target.actionLL = null;
    target.logText = null;
    target.etComment = null;
    target.tvUserTitle = null;
    target.superviseUsersTv = null;
    target.statusTv = null;
    target.shenpitimeTv = null;
    target.my_pinglun = null;
    target.llImgs = null;
  }
}
