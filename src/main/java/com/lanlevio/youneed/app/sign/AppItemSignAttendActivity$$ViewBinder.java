/*
 * Binds twelve view fields of AppItemSignAttendActivity to the views in its layout and sends taps
 * on seven of them to the activity's single onClick. bind must run after the layout is set, and
 * unbind clears the same twelve fields so the activity no longer holds views after they are
 * released.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.NewsTitleTextView;
import com.lanlevio.youneed.R;

public class AppItemSignAttendActivity$$ViewBinder<T extends AppItemSignAttendActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is looked up by id inside source, and the text passed along names the field, which
   * ButterKnife puts in the exception it throws when a required view is missing, so a layout
   * without one of these ids fails here at once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_data_project_default, "field 'no_data_project_default'");
    // castView casts to the declared field type, so changing a field's type in the activity
    // without changing the layout element makes this line fail.
    target.no_data_project_default = finder.castView(view, R.id.no_data_project_default, "field 'no_data_project_default'");
    view = finder.findRequiredView(source, R.id.ll_youhao, "field 'll_youhao'");
    target.ll_youhao = finder.castView(view, R.id.ll_youhao, "field 'll_youhao'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onClick'");
    target.lastTv = finder.castView(view, R.id.last_tv, "field 'lastTv'");
    // DebouncingOnClickListener ignores further clicks until its posted reset has run, so a fast
    // double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cal_date_tv, "field 'calDateTv' and method 'onClick'");
    target.calDateTv = finder.castView(view, R.id.cal_date_tv, "field 'calDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    // The id tv_discussion_group is stored in the field tvRecent, and tv_my_group in tvAll; the
    // activity's onClick switches on these ids, not on the field names.
    view = finder.findRequiredView(source, R.id.tv_discussion_group, "field 'tvRecent' and method 'onClick'");
    target.tvRecent = finder.castView(view, R.id.tv_discussion_group, "field 'tvRecent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_group, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_my_group, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
    target.tv_title_left = finder.castView(view, R.id.tv_title_left, "field 'tv_title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = finder.castView(view, R.id.tv_title_right, "field 'tv_title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // rgpSwitch is bound without a click listener, so it is not routed to onClick.
    view = finder.findRequiredView(source, R.id.rgp_switch, "field 'rgpSwitch'");
    target.rgpSwitch = finder.castView(view, R.id.rgp_switch, "field 'rgpSwitch'");
  }

  /**
   * Clears the same twelve fields that bind filled; the click listeners stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.no_data_project_default = null;
    target.ll_youhao = null;
    target.lv = null;
    target.lastTv = null;
    target.calDateTv = null;
    target.nextTv = null;
    target.name = null;
    target.tvRecent = null;
    target.tvAll = null;
    target.tv_title_left = null;
    target.tv_title_right = null;
    target.rgpSwitch = null;
  }
}
