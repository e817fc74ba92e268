/*
 * Fills one list row per GrowthValBean: the title is the bean's date string followed by its
 * weekday, and the value text is either the plain number in one color or a minutes-and-seconds
 * duration in another. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.lanlevio.youneed.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.YUtils;

import java.util.ArrayList;

/**
 * List adapter for daily values; rawValue picks either the plain number or the minute/second form
 * below.
 */
public class GrowthAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Fixed at construction, so one adapter renders every row the same way.
     */
    private final boolean rawValue;//是否用原始数字表示
    private ArrayList<GrowthValBean> growthList;
    private String rawValueColor = "#8CE1C8";
    private String durationColor = "#FF8755";

    public GrowthAdapter(ArrayList<GrowthValBean> growthList, Context context, boolean rawValue) {
        this.growthList = growthList;
        inflater = LayoutInflater.from(context);
        this.rawValue = rawValue;
    }

    @Override
    public int getCount() {
        return growthList.size();
    }

    @Override
    public Object getItem(int i) {
        return growthList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled view is expected to carry the holder set below when it was first inflated.
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.lv_growth_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // getTime must be in yyyy-MM-dd form for the weekday lookup; the date is shown, then four
        // spaces, then the weekday.
        holder.titleTv.setText(growthList.get(i).getTime() + "    " + TimeUtil.getWeekOfDate(YUtils.stringDateToDate(growthList.get(i).getTime(), "yyyy-MM-dd")));
        if (rawValue) {
            holder.valTv.setTextColor(Color.parseColor(rawValueColor));
            holder.valTv.setText(growthList.get(i).getVal() + "");
        } else {
            holder.valTv.setTextColor(Color.parseColor(durationColor));
            long val = growthList.get(i).getVal();
            // Zero and negative values both show as a plain 0.
            if (val <= 0) {
                holder.valTv.setText("0");
            } else {
                // val is split by 60, and seconds is never zero-padded; 125 gives "02′5″", 605
                // gives "10′5″", and 45 gives "45″".
                long minutes = val / 60;
                long seconds = val % 60;
                if (minutes > 0 && minutes < 10) {
                    holder.valTv.setText("0" + minutes + "′" + seconds + "″");
                } else if (minutes >= 10) {
                    holder.valTv.setText(minutes + "′" + seconds + "″");
                } else if (minutes == 0) {
                    holder.valTv.setText(seconds + "″");
                }
            }
        }
        return view;
    }

    /**
     * Holds the row's two text views so getView skips repeated lookups on recycled rows.
     */
    static class ViewHolder {
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.val_tv)
        TextView valTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
