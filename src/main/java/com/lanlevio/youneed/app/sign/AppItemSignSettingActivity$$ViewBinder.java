/*
 * Connects the attendance-settings screen's views to the activity. bind looks up eight TextViews
 * by resource id and stores them in the activity's fields. It then attaches click listeners to
 * nine views, and each listener forwards to the activity's onClick or onViewClicked. unbind clears
 * the same eight fields, so it belongs after bind, and the activity must not read those fields
 * once it has run. Each lookup is a required one, and the quoted description string names the
 * field or method the missing view was wanted for.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

/**
 * The type parameter lets this binder fill any subclass of the activity, because it only touches
 * target's view fields and its two click methods.
 */
public class AppItemSignSettingActivity$$ViewBinder<T extends com.lanlevio.youneed.app.sign.AppItemSignSettingActivity>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    // castView checks the found view against TextView and reuses the same id and description, so a
    // type mismatch points at the same field as a missing view would.
    target.tvAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'"));
    target.timeday = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.timeday, "field 'timeday'"), R.id.timeday, "field 'timeday'"));
    target.restDay = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.restday, "field 'restDay'"), R.id.restday, "field 'restDay'"));
    target.tv_starttime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_starttime, "field 'tv_starttime'"), R.id.tv_starttime, "field 'tv_starttime'"));
    target.tv_endtime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_endtime, "field 'tv_endtime'"), R.id.tv_endtime, "field 'tv_endtime'"));
    target.tvVisaExeption = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_visa_exemption, "field 'tvVisaExeption'"), R.id.tv_visa_exemption, "field 'tvVisaExeption'"));
    target.tvTimeTeamRecord = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time_team_record, "field 'tvTimeTeamRecord'"), R.id.tv_time_team_record, "field 'tvTimeTeamRecord'"));
    target.tvTimeTeamStatics = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time_team_statics, "field 'tvTimeTeamStatics'"), R.id.tv_time_team_statics, "field 'tvTimeTeamStatics'"));
    ((View)finder.findRequiredView(source, R.id.ll_sign_starttime, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // DebouncingOnClickListener filters repeated clicks before doClick runs, so the four views
        // routed to onClick get a debounce here. The activity's onClick adds no check of its own.
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_sign_endtime, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.tv_sign_workday, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.tv_sign_rest, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_team_record, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // The five views routed to onViewClicked pass through this debounce and then through
        // YUtils.isFastDoubleClick inside the activity.
        target.onViewClicked(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_my_record, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_team_statics, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_visa_exemption, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.pAddressLl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onViewClicked(view);
      }
    });
  }
  
  @Override
  public void unbind(T target)
  {
    // Only the eight view fields are cleared; the click listeners set in bind are not removed
    // here.
    target.tvAddress = null;
    target.timeday = null;
    target.restDay = null;
    target.tv_starttime = null;
    target.tv_endtime = null;
    target.tvVisaExeption = null;
    target.tvTimeTeamRecord = null;
    target.tvTimeTeamStatics = null;
  }
}
