/*
 * Wires the settings screen's layout views into its fields and click handling. bind looks up
 * fourteen views by id in source, casts each to its field's type and stores it on target. The
 * seven rl rows also get a debouncing listener that forwards every click to the single
 * target.onClick, which tells the rows apart by view id. unbind clears the same fourteen fields so
 * the target no longer holds the views.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemSignSetWorkDayActivity$$ViewBinder<T extends AppItemSignSetWorkDayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is missing from source. A
   * layout that lacks any of these ids therefore stops binding at that view instead of leaving a
   * null field behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl1, "field 'rl1' and method 'onClick'");
    target.rl1 = finder.castView(view, R.id.rl1, "field 'rl1'");
    // DebouncingOnClickListener drops a click that arrives before the main thread has finished
    // with the previous one. A quick double tap on a row therefore toggles its day once rather
    // than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl2, "field 'rl2' and method 'onClick'");
    target.rl2 = finder.castView(view, R.id.rl2, "field 'rl2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl3, "field 'rl3' and method 'onClick'");
    target.rl3 = finder.castView(view, R.id.rl3, "field 'rl3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl4, "field 'rl4' and method 'onClick'");
    target.rl4 = finder.castView(view, R.id.rl4, "field 'rl4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl5, "field 'rl5' and method 'onClick'");
    target.rl5 = finder.castView(view, R.id.rl5, "field 'rl5'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl6, "field 'rl6' and method 'onClick'");
    target.rl6 = finder.castView(view, R.id.rl6, "field 'rl6'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl7, "field 'rl7' and method 'onClick'");
    target.rl7 = finder.castView(view, R.id.rl7, "field 'rl7'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The seven rbtn views are bound as fields only, with no listener. Taps are handled by the
    // enclosing rows, and the activity only shows or hides these buttons.
    target.rbtn1 = finder.castView(finder.findRequiredView(source, R.id.rbtn1, "field 'rbtn1'"), R.id.rbtn1, "field 'rbtn1'");
    target.rbtn2 = finder.castView(finder.findRequiredView(source, R.id.rbtn2, "field 'rbtn2'"), R.id.rbtn2, "field 'rbtn2'");
    target.rbtn3 = finder.castView(finder.findRequiredView(source, R.id.rbtn3, "field 'rbtn3'"), R.id.rbtn3, "field 'rbtn3'");
    target.rbtn4 = finder.castView(finder.findRequiredView(source, R.id.rbtn4, "field 'rbtn4'"), R.id.rbtn4, "field 'rbtn4'");
    target.rbtn5 = finder.castView(finder.findRequiredView(source, R.id.rbtn5, "field 'rbtn5'"), R.id.rbtn5, "field 'rbtn5'");
    target.rbtn6 = finder.castView(finder.findRequiredView(source, R.id.rbtn6, "field 'rbtn6'"), R.id.rbtn6, "field 'rbtn6'");
    target.rbtn7 = finder.castView(finder.findRequiredView(source, R.id.rbtn7, "field 'rbtn7'"), R.id.rbtn7, "field 'rbtn7'");
  }

  /**
   * Nulls exactly the fields set in bind. Any later use of those fields in the activity would meet
   * null.
   */
  @Override public void unbind(T target) {
    target.rl1 = null;
    target.rl2 = null;
    target.rl3 = null;
    target.rl4 = null;
    target.rl5 = null;
    target.rl6 = null;
    target.rl7 = null;
    target.rbtn1 = null;
    target.rbtn2 = null;
    target.rbtn3 = null;
    target.rbtn4 = null;
    target.rbtn5 = null;
    target.rbtn6 = null;
    target.rbtn7 = null;
  }
}
