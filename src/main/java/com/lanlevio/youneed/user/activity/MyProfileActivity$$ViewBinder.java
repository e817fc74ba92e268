/*
 * Binds the profile screen's views into fields of a MyProfileActivity and sends clicks on fourteen
 * of them to its single onClick method. bind finds each view by id in source through the
 * ButterKnife Finder and casts it into the matching field of target. For each clickable view it
 * also installs a DebouncingOnClickListener that forwards to target.onClick. Every lookup is a
 * required one, so an id missing from the layout makes bind fail, and the description strings
 * passed along appear in that error. unbind nulls the same 42 fields again; ll_tags gets a
 * listener but has no field, so unbind does not touch it.
 */
package com.lanlevio.youneed.user.activity;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.view.NoScrollGridView;
import com.lanlevio.youneed.R;

public class MyProfileActivity$$ViewBinder<T extends MyProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The activity calls ButterKnife.bind(this) in onCreate, so source is the activity itself and
   * the Finder searches its content view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in the shared local so the same instance can be cast into the field and
    // also given the click listener.
    view = finder.findRequiredView(source, R.id.head_riv, "field 'headRiv' and method 'onClick'");
    target.headRiv = finder.castView(view, R.id.head_riv, "field 'headRiv'");
    // The ButterKnife debouncing listener ignores a further click that arrives before the first
    // one has been released, so a quick double tap reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the one onClick, which tells views apart by id, so a new clickable
        // view also needs a case there.
        target.onClick(p0);
      }
    });
    // Views that only display data are found and cast in one expression because they need no
    // listener; castView fails if the layout view does not fit the field's declared type.
    target.tvTel = finder.castView(finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'"), R.id.tv_tel, "field 'tvTel'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'"), R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCode = finder.castView(finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'"), R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode' and method 'onClick'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tvSex, "field 'tvSex'"), R.id.tvSex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBir = finder.castView(finder.findRequiredView(source, R.id.tvBir, "field 'tvBir'"), R.id.tvBir, "field 'tvBir'");
    view = finder.findRequiredView(source, R.id.ll_bir, "field 'llBir' and method 'onClick'");
    target.llBir = finder.castView(view, R.id.ll_bir, "field 'llBir'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'"), R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvXueLi is the label that the education dialog in the activity writes to and reads back.
    target.tvXueLi = finder.castView(finder.findRequiredView(source, R.id.tvXueLi, "field 'tvXueLi'"), R.id.tvXueLi, "field 'tvXueLi'");
    target.tvCompany = finder.castView(finder.findRequiredView(source, R.id.tvCompany, "field 'tvCompany'"), R.id.tvCompany, "field 'tvCompany'");
    // These row containers are bound without listeners, so taps on them reach no handler from this
    // binder.
    target.llCompany = finder.castView(finder.findRequiredView(source, R.id.ll_company, "field 'llCompany'"), R.id.ll_company, "field 'llCompany'");
    target.llXingming = finder.castView(finder.findRequiredView(source, R.id.ll_xingming, "field 'llXingming'"), R.id.ll_xingming, "field 'llXingming'");
    target.llEmail = finder.castView(finder.findRequiredView(source, R.id.ll_email, "field 'llEmail'"), R.id.ll_email, "field 'llEmail'");
    target.llDepartment = finder.castView(finder.findRequiredView(source, R.id.ll_department, "field 'llDepartment'"), R.id.ll_department, "field 'llDepartment'");
    target.llGangwei = finder.castView(finder.findRequiredView(source, R.id.ll_gangwei, "field 'llGangwei'"), R.id.ll_gangwei, "field 'llGangwei'");
    target.hsvOrg = finder.castView(finder.findRequiredView(source, R.id.hsv_org, "field 'hsvOrg'"), R.id.hsv_org, "field 'hsvOrg'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.llNickname = finder.castView(finder.findRequiredView(source, R.id.ll_nickname, "field 'llNickname'"), R.id.ll_nickname, "field 'llNickname'");
    target.llXueli = finder.castView(finder.findRequiredView(source, R.id.ll_xueli, "field 'llXueli'"), R.id.ll_xueli, "field 'llXueli'");
    target.tvZhiChengZGZ = finder.castView(finder.findRequiredView(source, R.id.tvZhiChengZGZ, "field 'tvZhiChengZGZ'"), R.id.tvZhiChengZGZ, "field 'tvZhiChengZGZ'");
    target.llZhiyezige = finder.castView(finder.findRequiredView(source, R.id.ll_zhiyezige, "field 'llZhiyezige'"), R.id.ll_zhiyezige, "field 'llZhiyezige'");
    target.tvQQ = finder.castView(finder.findRequiredView(source, R.id.tvQQ, "field 'tvQQ'"), R.id.tvQQ, "field 'tvQQ'");
    target.llQq = finder.castView(finder.findRequiredView(source, R.id.ll_qq, "field 'llQq'"), R.id.ll_qq, "field 'llQq'");
    // Each of these views is both a field and a click target, and each gets its own listener
    // instance, all calling the same onClick.
    view = finder.findRequiredView(source, R.id.jiandao, "field 'jiandao' and method 'onClick'");
    target.jiandao = finder.castView(view, R.id.jiandao, "field 'jiandao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhucetime, "field 'zhucetime' and method 'onClick'");
    target.zhucetime = finder.castView(view, R.id.zhucetime, "field 'zhucetime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.compang, "field 'compang' and method 'onClick'");
    target.compang = finder.castView(view, R.id.compang, "field 'compang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.division, "field 'division' and method 'onClick'");
    target.division = finder.castView(view, R.id.division, "field 'division'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.post, "field 'post' and method 'onClick'");
    target.post = finder.castView(view, R.id.post, "field 'post'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zcheng, "field 'tv_zcheng' and method 'onClick'");
    target.tv_zcheng = finder.castView(view, R.id.tv_zcheng, "field 'tv_zcheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.phoinfor, "field 'phoinfor' and method 'onClick'");
    target.phoinfor = finder.castView(view, R.id.phoinfor, "field 'phoinfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three photo slots use the ids headimage1 to headimage3 but fill the fields proImg1 to
    // proImg3, so renaming either side must keep this pairing.
    target.proImg1 = finder.castView(finder.findRequiredView(source, R.id.headimage1, "field 'proImg1'"), R.id.headimage1, "field 'proImg1'");
    target.proImg2 = finder.castView(finder.findRequiredView(source, R.id.headimage2, "field 'proImg2'"), R.id.headimage2, "field 'proImg2'");
    target.proImg3 = finder.castView(finder.findRequiredView(source, R.id.headimage3, "field 'proImg3'"), R.id.headimage3, "field 'proImg3'");
    target.imgCount = finder.castView(finder.findRequiredView(source, R.id.img_count, "field 'imgCount'"), R.id.img_count, "field 'imgCount'");
    target.tvCount = finder.castView(finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    target.tvTagsTip = finder.castView(finder.findRequiredView(source, R.id.tv_tags_tip, "field 'tvTagsTip'"), R.id.tv_tags_tip, "field 'tvTagsTip'");
    target.ngv0 = finder.castView(finder.findRequiredView(source, R.id.ngv0, "field 'ngv0'"), R.id.ngv0, "field 'ngv0'");
    target.skillsLl = finder.castView(finder.findRequiredView(source, R.id.skills_ll, "field 'skillsLl'"), R.id.skills_ll, "field 'skillsLl'");
    // ll_tags passes only a method description because no field receives it, but the view must
    // still exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_tags, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field bound above back to null so the activity stops holding the views; a field
   * added to bind must also be added here, and the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.headRiv = null;
    target.tvTel = null;
    target.tvNickName = null;
    target.llName = null;
    target.ivCode = null;
    target.llCode = null;
    target.tvSex = null;
    target.llSex = null;
    target.tvBir = null;
    target.llBir = null;
    target.tvAddress = null;
    target.llAddress = null;
    target.tvXueLi = null;
    target.tvCompany = null;
    target.llCompany = null;
    target.llXingming = null;
    target.llEmail = null;
    target.llDepartment = null;
    target.llGangwei = null;
    target.hsvOrg = null;
    target.tvName = null;
    target.llNickname = null;
    target.llXueli = null;
    target.tvZhiChengZGZ = null;
    target.llZhiyezige = null;
    target.tvQQ = null;
    target.llQq = null;
    target.jiandao = null;
    target.zhucetime = null;
    target.compang = null;
    target.division = null;
    target.post = null;
    target.tv_zcheng = null;
    target.phoinfor = null;
    target.proImg1 = null;
    target.proImg2 = null;
    target.proImg3 = null;
    target.imgCount = null;
    target.tvCount = null;
    target.tvTagsTip = null;
    target.ngv0 = null;
    target.skillsLl = null;
  }
}
