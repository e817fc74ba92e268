/*
 * Wires the activity's layout into its fields at bind time and clears them again at unbind. bind
 * looks up six views by id, casts each into the matching field of the target, and gives the
 * previous-day, next-day and date-label views a debouncing click listener. Each of those listeners
 * forwards to the target's single onClick, which tells the three views apart by id.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemTeamAttendActivity$$ViewBinder<T extends AppItemTeamAttendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error, so a layout missing an id fails here at bind rather than later through a null field.
    view = finder.findRequiredView(source, R.id.no_data_project_default, "field 'no_data_project_default'");
    target.no_data_project_default = finder.castView(view, R.id.no_data_project_default, "field 'no_data_project_default'");
    view = finder.findRequiredView(source, R.id.ll_youhao, "field 'll_youhao'");
    target.ll_youhao = finder.castView(view, R.id.ll_youhao, "field 'll_youhao'");
    view = finder.findRequiredView(source, R.id.lv, "field 'lv'");
    target.lv = finder.castView(view, R.id.lv, "field 'lv'");
    view = finder.findRequiredView(source, R.id.last_tv, "field 'lastTv' and method 'onClick'");
    target.lastTv = finder.castView(view, R.id.last_tv, "field 'lastTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onClick'");
    target.nextTv = finder.castView(view, R.id.next_tv, "field 'nextTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.cal_date_tv, "field 'calDateTv' and method 'onClick'");
    target.calDateTv = finder.castView(view, R.id.cal_date_tv, "field 'calDateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.no_data_project_default = null;
    target.ll_youhao = null;
    target.lv = null;
    target.lastTv = null;
    target.nextTv = null;
    target.calDateTv = null;
  }
}
