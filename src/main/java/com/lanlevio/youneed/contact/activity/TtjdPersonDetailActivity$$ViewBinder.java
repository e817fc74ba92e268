/*
 * Connects the person-detail screen's fields to the views in its content layout, and routes clicks
 * on three rows to the screen's onClick. bind looks up each id in the source through the Finder,
 * casts the view to the field's declared type and stores it on the target. unbind later sets the
 * same fields back to null. bind must run after the layout is in place, because every lookup is
 * required and a missing id stops binding with an error naming the field.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

/**
 * Typed on the activity class so that bind can write its package-visible fields directly; the
 * Finder passed in decides how ids are searched in source.
 */
public class TtjdPersonDetailActivity$$ViewBinder<T extends TtjdPersonDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused for every lookup. Each pair of lines finds one id and casts it;
   * the description string only feeds the error message when a view is absent or of the wrong
   * class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_riv, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.head_riv, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.ll_org_content, "field 'llOrgContent'");
    target.llOrgContent = finder.castView(view, R.id.ll_org_content, "field 'llOrgContent'");
    view = finder.findRequiredView(source, R.id.tvRealName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tvRealName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view = finder.findRequiredView(source, R.id.tvBir, "field 'tvBir'");
    target.tvBir = finder.castView(view, R.id.tvBir, "field 'tvBir'");
    view = finder.findRequiredView(source, R.id.tvusid, "field 'tvusid'");
    target.tvusid = finder.castView(view, R.id.tvusid, "field 'tvusid'");
    view = finder.findRequiredView(source, R.id.ll_bir, "field 'llBir'");
    target.llBir = finder.castView(view, R.id.ll_bir, "field 'llBir'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view = finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tvCompany, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.ll_company, "field 'llCompany'");
    target.llCompany = finder.castView(view, R.id.ll_company, "field 'llCompany'");
    view = finder.findRequiredView(source, R.id.tv_xingming, "field 'tvXingming'");
    target.tvXingming = finder.castView(view, R.id.tv_xingming, "field 'tvXingming'");
    view = finder.findRequiredView(source, R.id.ll_xingming, "field 'llXingming'");
    target.llXingming = finder.castView(view, R.id.ll_xingming, "field 'llXingming'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.ll_email, "field 'llEmail'");
    target.llEmail = finder.castView(view, R.id.ll_email, "field 'llEmail'");
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'");
    target.tvDepartment = finder.castView(view, R.id.tv_department, "field 'tvDepartment'");
    view = finder.findRequiredView(source, R.id.tv_gangwei, "field 'tvGangwei'");
    target.tvGangwei = finder.castView(view, R.id.tv_gangwei, "field 'tvGangwei'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname'");
    target.llNickname = finder.castView(view, R.id.ll_nickname, "field 'llNickname'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    // This row is both stored in a field and given a listener, so its description names the field
    // and the method.
    view = finder.findRequiredView(source, R.id.ll_push_message, "field 'll_push_message' and method 'onClick'");
    target.ll_push_message = finder.castView(view, R.id.ll_push_message, "field 'll_push_message'");
    // DebouncingOnClickListener drops further clicks until the main loop re-enables it, so a quick
    // double tap reaches target.onClick once. The view passed on lets onClick switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jiandao, "field 'jiandao'");
    target.jiandao = finder.castView(view, R.id.jiandao, "field 'jiandao'");
    view = finder.findRequiredView(source, R.id.zhucetime, "field 'zhucetime'");
    target.zhucetime = finder.castView(view, R.id.zhucetime, "field 'zhucetime'");
    // R.id.tv_company and R.id.tvCompany are two different ids: this one fills the field compang,
    // the other fills tvCompany.
    view = finder.findRequiredView(source, R.id.tv_company, "field 'compang'");
    target.compang = finder.castView(view, R.id.tv_company, "field 'compang'");
    view = finder.findRequiredView(source, R.id.division, "field 'division'");
    target.division = finder.castView(view, R.id.division, "field 'division'");
    view = finder.findRequiredView(source, R.id.post, "field 'post'");
    target.post = finder.castView(view, R.id.post, "field 'post'");
    view = finder.findRequiredView(source, R.id.tv_zcheng, "field 'tv_zcheng'");
    target.tv_zcheng = finder.castView(view, R.id.tv_zcheng, "field 'tv_zcheng'");
    // The chat and dial rows are only given listeners and never stored, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_send_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_dial_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears each of the 31 fields that bind set, so the target holds no view references. The
   * listeners set on the three clickable rows are not removed here.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.llOrgContent = null;
    target.tvRealName = null;
    target.llName = null;
    target.ivCode = null;
    target.llCode = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBir = null;
    target.tvusid = null;
    target.llBir = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.tvXingming = null;
    target.llXingming = null;
    target.tvEmail = null;
    target.llEmail = null;
    target.tvDepartment = null;
    target.tvGangwei = null;
    target.tvName = null;
    target.llNickname = null;
    target.tvTel = null;
    target.ll_push_message = null;
    target.jiandao = null;
    target.zhucetime = null;
    target.compang = null;
    target.division = null;
    target.post = null;
    target.tv_zcheng = null;
  }
}
