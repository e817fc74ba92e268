/*
 * Connects the approval activity's view fields to the views in its layout and sends clicks on 22
 * of those views to the activity's single onClick method. bind looks up each id with
 * findRequiredView, casts it with castView and stores it in the matching field. Where an id also
 * carries a click binding, it installs a DebouncingOnClickListener that passes the clicked view to
 * target.onClick, which then switches on the view id. unbind clears the same 37 fields that bind
 * filled. bind has to run after the activity's content view is set, because every lookup here is
 * required.
 */
package com.lanlevio.youneed.app.approval;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.lftools.Lf_TitleGridView;

public class NewAppItemApprovalActivity$$ViewBinder<T extends NewAppItemApprovalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Walks the ids in a fixed order. The description strings do not affect binding; they only name
   * the field or method in the error that findRequiredView raises when the layout lacks a required
   * id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup that needs both a field assignment and a click listener
    // on the same view instance.
    View view;
    // Each "field and method" lookup does two jobs with one view: it casts the view into the
    // field, and then the listener on the next lines routes its clicks to onClick.
    view = finder.findRequiredView(source, R.id.et_qjday, "field 'et_qjday' and method 'onClick'");
    target.et_qjday = finder.castView(view, R.id.et_qjday, "field 'et_qjday'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap reaches onClick once. The activity's own YUtils.isFastDoubleClick check is a
    // second guard on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_cgname, "field 'et_cgname' and method 'onClick'");
    target.et_cgname = finder.castView(view, R.id.et_cgname, "field 'et_cgname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_cgtype, "field 'et_cgtype' and method 'onClick'");
    target.et_cgtype = finder.castView(view, R.id.et_cgtype, "field 'et_cgtype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_sgnumber, "field 'et_sgnumber' and method 'onClick'");
    target.et_sgnumber = finder.castView(view, R.id.et_sgnumber, "field 'et_sgnumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id et_liyou is stored in the field et_qjReason. The descriptions quote the field
    // name, so an error for this view names et_qjReason rather than the id.
    view = finder.findRequiredView(source, R.id.et_liyou, "field 'et_qjReason' and method 'onClick'");
    target.et_qjReason = finder.castView(view, R.id.et_liyou, "field 'et_qjReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // et_bxexplain is bound as a field only and gets no click listener, so tapping it never
    // reaches onClick.
    target.et_bxexplain = finder.castView(
        (View) finder.findRequiredView(source, R.id.et_bxexplain, "field 'et_bxexplain'"), R.id.et_bxexplain, "field 'et_bxexplain'");
    view = finder.findRequiredView(source, R.id.et_sgexplain, "field 'et_sgexplain' and method 'onClick'");
    target.et_sgexplain = finder.castView(view, R.id.et_sgexplain, "field 'et_sgexplain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The reimbursement category and amount fields are field-only bindings; the activity reads
    // their text and watches them for changes instead of reacting to clicks.
    target.et_bxtype = finder.castView(
        (View) finder.findRequiredView(source, R.id.et_bxtype, "field 'et_bxtype'"), R.id.et_bxtype, "field 'et_bxtype'");
    target.et_bxnumber = finder.castView(
        (View) finder.findRequiredView(source, R.id.et_bxnumber, "field 'et_bxnumber'"), R.id.et_bxnumber, "field 'et_bxnumber'");
    view = finder.findRequiredView(source, R.id.tt_wctime, "field 'tt_wctime' and method 'onClick'");
    target.tt_wctime = finder.castView(view, R.id.tt_wctime, "field 'tt_wctime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tt_wcqx is field-only, unlike its neighbour tt_wctime, so clicks on it never reach onClick.
    target.tt_wcqx = finder.castView(
        (View) finder.findRequiredView(source, R.id.tt_wcqx, "field 'tt_wcqx'"), R.id.tt_wcqx, "field 'tt_wcqx'");
    view = finder.findRequiredView(source, R.id.et_wcsession, "field 'et_wcsession' and method 'onClick'");
    target.et_wcsession = finder.castView(view, R.id.et_wcsession, "field 'et_wcsession'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_wcstarttime, "field 'tt_wcstarttime' and method 'onClick'");
    target.tt_wcstarttime = finder.castView(view, R.id.tt_wcstarttime, "field 'tt_wcstarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_wcstoptime, "field 'tt_wcstoptime' and method 'onClick'");
    target.tt_wcstoptime = finder.castView(view, R.id.tt_wcstoptime, "field 'tt_wcstoptime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ed_ccaddress, "field 'ed_ccaddress' and method 'onClick'");
    target.ed_ccaddress = finder.castView(view, R.id.ed_ccaddress, "field 'ed_ccaddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ccday, "field 'et_ccday' and method 'onClick'");
    target.et_ccday = finder.castView(view, R.id.et_ccday, "field 'et_ccday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_ccliyou, "field 'et_ccliyou' and method 'onClick'");
    target.et_ccliyou = finder.castView(view, R.id.et_ccliyou, "field 'et_ccliyou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_ccstarttime, "field 'tt_ccstarttime' and method 'onClick'");
    target.tt_ccstarttime = finder.castView(view, R.id.tt_ccstarttime, "field 'tt_ccstarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_ccstoptime, "field 'tt_ccstoptime' and method 'onClick'");
    target.tt_ccstoptime = finder.castView(view, R.id.tt_ccstoptime, "field 'tt_ccstoptime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_qjtype, "field 'tt_qjtype' and method 'onClick'");
    target.tt_qjtype = finder.castView(view, R.id.tt_qjtype, "field 'tt_qjtype'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_qjstarttime, "field 'tt_qjstarttime' and method 'onClick'");
    target.tt_qjstarttime = finder.castView(view, R.id.tt_qjstarttime, "field 'tt_qjstarttime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_qjstoptime, "field 'tt_qjstoptime' and method 'onClick'");
    target.tt_qjstoptime = finder.castView(view, R.id.tt_qjstoptime, "field 'tt_qjstoptime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tt_sgtime, "field 'tt_sgtime' and method 'onClick'");
    target.tt_sgtime = finder.castView(view, R.id.tt_sgtime, "field 'tt_sgtime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to the supervisor label, the views are field-only bindings: the type label, the
    // six per-type panels, the picture grid, the text inputs and the approver grid. The activity
    // drives them directly.
    target.tvType = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_type, "field 'tvType'"), R.id.tv_type, "field 'tvType'");
    target.ll_qj = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_qj, "field 'll_qj'"), R.id.ll_qj, "field 'll_qj'");
    target.ll_bx = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_bx, "field 'll_bx'"), R.id.ll_bx, "field 'll_bx'");
    target.ll_cg = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_cg, "field 'll_cg'"), R.id.ll_cg, "field 'll_cg'");
    target.ll_tysp = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_tysp, "field 'll_tysp'"), R.id.ll_tysp, "field 'll_tysp'");
    target.ll_wc = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_wc, "field 'll_wc'"), R.id.ll_wc, "field 'll_wc'");
    target.ll_cc = finder.castView(
        (View) finder.findRequiredView(source, R.id.ll_cc, "field 'll_cc'"), R.id.ll_cc, "field 'll_cc'");
    // The gv_imgs view is cast to the field's declared type, NoScrollGridView, so the layout must
    // declare that view type or castView fails.
    target.gvImgs = finder.castView(
        (View) finder.findRequiredView(source, R.id.gv_imgs, "field 'gvImgs'"), R.id.gv_imgs, "field 'gvImgs'");
    target.txtNum = finder.castView(
        (View) finder.findRequiredView(source, R.id.txtNum, "field 'txtNum'"), R.id.txtNum, "field 'txtNum'");
    target.etContent = finder.castView(
        (View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    target.etTitle = finder.castView(
        (View) finder.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'");
    target.tvProject = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_project, "field 'tvProject'"), R.id.tv_project, "field 'tvProject'");
    target.lfTitleGrid = finder.castView(
        (View) finder.findRequiredView(source, R.id.lf_title_grid, "field 'lfTitleGrid'"), R.id.lf_title_grid, "field 'lfTitleGrid'");
    target.tvSupervisor = finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_supervisor, "field 'tvSupervisor'"), R.id.tv_supervisor, "field 'tvSupervisor'");
    // add_pic, add_video and ll_supervise have no matching field. Only a click listener is
    // attached, and the view is reached only through the onClick argument.
    view = finder.findRequiredView(source, R.id.add_pic, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_video, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_supervise clicks open the member picker for copy recipients; the result comes back
    // through the activity's onActivityResult.
    view = finder.findRequiredView(source, R.id.ll_supervise, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets to null each of the 37 fields that bind assigned. The click listeners stay attached to
   * the views themselves, because only the activity's references are cleared.
   */
  @Override public void unbind(T target) {
    target.et_qjday = null;
    target.et_cgname = null;
    target.et_cgtype = null;
    target.et_sgnumber = null;
    target.et_qjReason = null;
    target.et_bxexplain = null;
    target.et_sgexplain = null;
    target.et_bxtype = null;
    target.et_bxnumber = null;
    target.tt_wctime = null;
    target.tt_wcqx = null;
    target.et_wcsession = null;
    target.tt_wcstarttime = null;
    target.tt_wcstoptime = null;
    target.ed_ccaddress = null;
    target.et_ccday = null;
    target.et_ccliyou = null;
    target.tt_ccstarttime = null;
    target.tt_ccstoptime = null;
    target.tt_qjtype = null;
    target.tt_qjstarttime = null;
    target.tt_qjstoptime = null;
    target.tt_sgtime = null;
    target.tvType = null;
    target.ll_qj = null;
    target.ll_bx = null;
    target.ll_cg = null;
    target.ll_tysp = null;
    target.ll_wc = null;
    target.ll_cc = null;
    target.gvImgs = null;
    target.txtNum = null;
    target.etContent = null;
    target.etTitle = null;
    target.tvProject = null;
    target.lfTitleGrid = null;
    target.tvSupervisor = null;
  }
}
