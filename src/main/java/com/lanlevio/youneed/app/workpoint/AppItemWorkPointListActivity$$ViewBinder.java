package com.lanlevio.youneed.app.workpoint;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemWorkPointListActivity$$ViewBinder<T extends com.lanlevio.youneed.app.workpoint.AppItemWorkPointListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lf_tabbar, "field 'tabBarLf'");
    target.tabBarLf = finder.castView(view, R.id.lf_tabbar, "field 'tabBarLf'");
    view = finder.findRequiredView(source, R.id.user_iv, "field 'userIv'");
    target.userIv = finder.castView(view, R.id.user_iv, "field 'userIv'");
    view = finder.findRequiredView(source, R.id.unread_replay_count_tv, "field 'unreadReplayCountTv'");
    target.unreadReplayCountTv = finder.castView(view, R.id.unread_replay_count_tv, "field 'unreadReplayCountTv'");
    view = finder.findRequiredView(source, R.id.unread_reply_ll, "field 'unreadReplyLl' and method 'onClick'");
    target.unreadReplyLl = finder.castView(view, R.id.unread_reply_ll, "field 'unreadReplyLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tabBarLf = null;
    target.userIv = null;
    target.unreadReplayCountTv = null;
    target.unreadReplyLl = null;
  }
}
