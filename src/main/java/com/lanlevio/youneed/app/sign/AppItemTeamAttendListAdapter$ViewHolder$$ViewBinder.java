/*
 * Binds the ten views of one attendance row into the fields of an adapter ViewHolder and releases
 * them again. bind looks each view up by resource id in the source and casts it to the type of the
 * matching field. unbind clears the same fields afterwards.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class AppItemTeamAttendListAdapter$ViewHolder$$ViewBinder<T extends AppItemTeamAttendListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched as a required view and then cast to the field's declared type; the quoted
   * field name is the label the finder reports if the view is missing or has the wrong type. The
   * id passed to castView must match the one passed to findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_user, "field 'userIconIv'");
    target.userIconIv = finder.castView(view, R.id.iv_user, "field 'userIconIv'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'userNameTv'");
    target.userNameTv = finder.castView(view, R.id.tv_user_name, "field 'userNameTv'");
    view = finder.findRequiredView(source, R.id.tv_time_one, "field 'time1Tv'");
    target.time1Tv = finder.castView(view, R.id.tv_time_one, "field 'time1Tv'");
    view = finder.findRequiredView(source, R.id.tv_time_two, "field 'time2Tv'");
    target.time2Tv = finder.castView(view, R.id.tv_time_two, "field 'time2Tv'");
    view = finder.findRequiredView(source, R.id.tv_chidao_one, "field 'chidao1Tv'");
    target.chidao1Tv = finder.castView(view, R.id.tv_chidao_one, "field 'chidao1Tv'");
    view = finder.findRequiredView(source, R.id.tv_chidao_two, "field 'chidao2Tv'");
    target.chidao2Tv = finder.castView(view, R.id.tv_chidao_two, "field 'chidao2Tv'");
    view = finder.findRequiredView(source, R.id.tv_address_one, "field 'address1Tv'");
    target.address1Tv = finder.castView(view, R.id.tv_address_one, "field 'address1Tv'");
    view = finder.findRequiredView(source, R.id.tv_address_two, "field 'address2Tv'");
    target.address2Tv = finder.castView(view, R.id.tv_address_two, "field 'address2Tv'");
    view = finder.findRequiredView(source, R.id.logText_one, "field 'content1Tv'");
    target.content1Tv = finder.castView(view, R.id.logText_one, "field 'content1Tv'");
    view = finder.findRequiredView(source, R.id.logText_two, "field 'content2Tv'");
    target.content2Tv = finder.castView(view, R.id.logText_two, "field 'content2Tv'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to the row's views. Any
   * field added to bind needs clearing here too.
   */
  @Override public void unbind(T target) {
    target.userIconIv = null;
    target.userNameTv = null;
    target.time1Tv = null;
    target.time2Tv = null;
    target.chidao1Tv = null;
    target.chidao2Tv = null;
    target.address1Tv = null;
    target.address2Tv = null;
    target.content1Tv = null;
    target.content2Tv = null;
  }
}
