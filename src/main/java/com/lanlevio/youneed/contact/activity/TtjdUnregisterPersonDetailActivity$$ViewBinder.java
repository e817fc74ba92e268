/*
 * Connects TtjdUnregisterPersonDetailActivity to its layout for ButterKnife. bind looks up five
 * views by id and casts them into the activity's fields, then routes clicks on the send-invite and
 * dial rows to the activity's onClick. unbind clears the five view fields.
 */
package com.lanlevio.youneed.contact.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class TtjdUnregisterPersonDetailActivity$$ViewBinder<T extends TtjdUnregisterPersonDetailActivity>
    implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView fails, quoting the given field description, when the id is not found
      // under source, so every bound id must exist in the layout.
      target.headRiv = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.perIcon,
    	      "field 'headRiv'"), R.id.perIcon, "field 'headRiv'");
      target.perNickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.per_nick_name,
          "field 'perNickName'"), R.id.per_nick_name, "field 'perNickName'");
      target.perName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.per_name,
          "field 'perName'"), R.id.per_name, "field 'perName'");
      target.telTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tel_tv,
          "field 'telTv'"), R.id.tel_tv, "field 'telTv'");
      target.tvAlert = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_alert,
          "field 'tvAlert'"), R.id.tv_alert, "field 'tvAlert'");
      View childView;
      childView = (View) finder.findRequiredView(source, R.id.ll_send_chat, "method 'onClick'");
      // DebouncingOnClickListener drops a click that follows immediately after another, so a quick
      // double tap reaches onClick only once.
      childView.setOnClickListener(new   DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      childView = (View) finder.findRequiredView(source, R.id.ll_dial_tel, "method 'onClick'");
      childView.setOnClickListener(new   DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
  }

    @Override
    public void unbind(T target) {
      // Only the view fields are nulled. The click listeners set on the two rows stay attached to
      // those views.
      target.headRiv = null;
      target.perNickName = null;
      target.perName = null;
      target.telTv = null;
      target.tvAlert = null;
  }
}
