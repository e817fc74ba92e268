/*
 * Connects PrivatePersonActivity's layout to the activity. bind looks up each required view in
 * source by id through the finder, casts it to the declared field type and stores it on the
 * target. For six clickable views it also installs a debouncing listener that forwards to the
 * target's single onClick method, which dispatches on view id. unbind clears the fifteen stored
 * fields; the two click-only rows, ll_send_chat and ll_dial_tel, get listeners but no field.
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
 * Generic over the activity type and placed in the same package, so the generated code can assign
 * the activity's package-visible fields directly.
 */
public class PrivatePersonActivity$$ViewBinder<T extends com.lanlevio.youneed.contact.activity.PrivatePersonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // inflated layout, so every id used here must exist in the activity's layout. castView then
    // converts the view to the field's declared type.
    target.userIconIv = finder.castView((View) finder.findRequiredView(source, R.id.head_riv, "field 'userIconIv'"), R.id.head_riv, "field 'userIconIv'");
    target.nicknameTv = finder.castView((View) finder.findRequiredView(source, R.id.user_name_tv, "field 'nicknameTv'"), R.id.user_name_tv, "field 'nicknameTv'");
    target.userIdTv = finder.castView((View) finder.findRequiredView(source, R.id.user_id_tv, "field 'userIdTv'"), R.id.user_id_tv, "field 'userIdTv'");
    // Reused for each view that needs both a field and a listener, so one lookup serves both the
    // assignment and setOnClickListener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_memo, "field 'll_memo' and method 'onClick'");
    target.ll_memo = finder.castView(view, R.id.ll_memo, "field 'll_memo'");
    // The debouncing listener drops a click that arrives while another debounced click is still
    // being handled, so a double tap reaches target.onClick once. Every listener here passes the
    // clicked view, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.phoinfor, "field 'phoinfor' and method 'onClick'");
    target.phoinfor = finder.castView(view, R.id.phoinfor, "field 'phoinfor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.proImg1 = finder.castView((View) finder.findRequiredView(source, R.id.headimage1, "field 'proImg1'"), R.id.headimage1, "field 'proImg1'");
    target.proImg2 = finder.castView((View) finder.findRequiredView(source, R.id.headimage2, "field 'proImg2'"), R.id.headimage2, "field 'proImg2'");
    target.proImg3 = finder.castView((View) finder.findRequiredView(source, R.id.headimage3, "field 'proImg3'"), R.id.headimage3, "field 'proImg3'");
    target.imgCount = finder.castView((View) finder.findRequiredView(source, R.id.img_count, "field 'imgCount'"), R.id.img_count, "field 'imgCount'");
    target.tvCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
    view = (View) finder.findRequiredView(source, R.id.tv_iphone, "field 'tv_iphone' and method 'onClick'");
    target.tv_iphone = finder.castView(view, R.id.tv_iphone, "field 'tv_iphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_guxiang = finder.castView((View) finder.findRequiredView(source, R.id.tv_guxiang, "field 'tv_guxiang'"), R.id.tv_guxiang, "field 'tv_guxiang'");
    target.tv_creattime = finder.castView((View) finder.findRequiredView(source, R.id.tv_creattime, "field 'tv_creattime'"), R.id.tv_creattime, "field 'tv_creattime'");
    view = (View) finder.findRequiredView(source, R.id.isfriend, "field 'isfriend' and method 'onClick'");
    target.isfriend = finder.castView(view, R.id.isfriend, "field 'isfriend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAge = finder.castView((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'"), R.id.tv_age, "field 'tvAge'");
    // Listener-only binding: the row must exist in the layout but is not stored, so the activity
    // reaches it with findViewById to change its visibility.
    view = (View) finder.findRequiredView(source, R.id.ll_send_chat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_dial_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind; the click listeners are not removed from the views.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.nicknameTv = null;
    target.userIdTv = null;
    target.ll_memo = null;
    target.phoinfor = null;
    target.proImg1 = null;
    target.proImg2 = null;
    target.proImg3 = null;
    target.imgCount = null;
    target.tvCount = null;
    target.tv_iphone = null;
    target.tv_guxiang = null;
    target.tv_creattime = null;
    target.isfriend = null;
    target.tvAge = null;
  }
}
