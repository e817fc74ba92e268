/*
 * Wires the row views of the attendance list adapter's ViewHolder to their layout ids and releases
 * them again. bind runs for each newly inflated row, reached through ButterKnife.bind in the
 * holder's constructor. It looks up each id in the source view, casts the view to the field's type
 * and stores it directly on the holder. unbind nulls the same thirteen fields, so both methods
 * must stay in step with the holder's @Bind fields.
 */
package com.lanlevio.youneed.app.sign;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;

public class AppItemSignAttendListAdapter$ViewHolder$$ViewBinder<T extends AppItemSignAttendListAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws an exception naming the field (its third argument) when the id is
   * absent from the row, so every id here must exist in listview_appitem_attendtime_list. castView
   * then checks the view against the declared field type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    target.name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'"));
    // The field itemLL is filled from the id llfabu; the names differ, so follow this line when
    // tracing which view the adapter recolours.
    target.itemLL = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.llfabu, "field 'itemLL'"), R.id.llfabu, "field 'itemLL'"));
    target.tv_fisttime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fisttime, "field 'tv_fisttime'"), R.id.tv_fisttime, "field 'tv_fisttime'"));
    target.tv_second_time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_second_time, "field 'tv_second_time'"), R.id.tv_second_time, "field 'tv_second_time'"));
    // The iv_signimage view is cast to CircleImageView, so the layout must declare that class for
    // this id; a plain ImageView fails the cast.
    target.userIconIv = ((CircleImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_signimage, "field 'userIconIv'"), R.id.iv_signimage, "field 'userIconIv'"));
    target.tv_paiming = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_paiming, "field 'tv_paiming'"), R.id.tv_paiming, "field 'tv_paiming'"));
    target.tv_secondpaiming = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_secondpaiming, "field 'tv_secondpaiming'"), R.id.tv_secondpaiming, "field 'tv_secondpaiming'"));
    target.iv_1 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_1, "field 'iv_1'"), R.id.iv_1, "field 'iv_1'"));
    target.iv_2 = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_2, "field 'iv_2'"), R.id.iv_2, "field 'iv_2'"));
    target.tv_fisttimetype = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fisttimetype, "field 'tv_fisttimetype'"), R.id.tv_fisttimetype, "field 'tv_fisttimetype'"));
    target.tv_secondtimetype = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_secondtimetype, "field 'tv_secondtimetype'"), R.id.tv_secondtimetype, "field 'tv_secondtimetype'"));
    target.tv_secondtimename = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_secondtimename, "field 'tv_secondtimename'"), R.id.tv_secondtimename, "field 'tv_secondtimename'"));
    target.tv_fisttimename = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_fisttimename, "field 'tv_fisttimename'"), R.id.tv_fisttimename, "field 'tv_fisttimename'"));
  }

  /**
   * Clears every reference that bind set, so the holder stops pointing at the row views; any later
   * use of these fields throws NullPointerException.
   */
  @Override
  public void unbind(T target)
  {
    target.name = null;
    target.itemLL = null;
    target.tv_fisttime = null;
    target.tv_second_time = null;
    target.userIconIv = null;
    target.tv_paiming = null;
    target.tv_secondpaiming = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.tv_fisttimetype = null;
    target.tv_secondtimetype = null;
    target.tv_secondtimename = null;
    target.tv_fisttimename = null;
  }
}
