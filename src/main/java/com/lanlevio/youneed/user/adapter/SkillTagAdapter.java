/*
 * Shows a grid of tags where a tap checks one tag and unchecks the previously recorded one,
 * storing the choice in each TagTypeBean's checked flag. getView draws checked tags blue and
 * others grey, and records the index of a checked tag in selectedIndex as it renders. The click
 * handler reads that index to find the previous choice, then notifies the listener with this
 * adapter's groupType and redraws. When disabled, rows lose their click handler.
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

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.user.bean.TagTypeBean;

import java.util.ArrayList;

public class SkillTagAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private ArrayList<TagTypeBean> tags;
    private OnSkillChangeListener changeListener;
    /**
     * -1 means none; it is only as current as the last getView that drew a checked tag or the last
     * click.
     */
    private int selectedIndex = -1;
    /**
     * Returned unchanged in every onChanged call; the adapter never reads it otherwise.
     */
    private int groupType = 0;
    private boolean enabled = true;

    public interface OnSkillChangeListener {
        void onChanged(int groupType);
    }

    public SkillTagAdapter(ArrayList<TagTypeBean> tags, Context context, OnSkillChangeListener changeListener, int groupType) {
        this.tags = tags;
        this.inflater = LayoutInflater.from(context);
        this.changeListener = changeListener;
        this.groupType = groupType;
    }

    public void setListener(OnSkillChangeListener listener) {
        this.changeListener = listener;
    }

    /**
     * Read in getView, so the change shows on the rows drawn after it.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int i) {
        return tags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.gv_skill_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        holder.titleTv.setText(tags.get(i).getName());
        if (tags.get(i).isChecked()) {
            selectedIndex = i;
            holder.titleTv.setBackgroundResource(R.drawable.corner_blue_s_content_white);
            holder.titleTv.setTextColor(Color.parseColor("#00b0f0"));
        } else {
            holder.titleTv.setBackgroundResource(R.drawable.corner_grey_b_content_white);
            holder.titleTv.setTextColor(Color.parseColor("#404040"));
        }
        if (enabled) {
            holder.titleTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: with B at index 1 checked, tapping C at index 2 unchecks B, checks
                    // C and sets selectedIndex to 2; tapping C again unchecks it and resets the
                    // index to -1.
                    if (tags.get(i).isChecked()) {
                        tags.get(i).setChecked(false);
                        selectedIndex = -1;
                    } else {
                        if (selectedIndex >= 0 && i != selectedIndex) {
                            tags.get(selectedIndex).setChecked(false);
                            tags.get(i).setChecked(true);
                            selectedIndex = i;
                        } else {
                            tags.get(i).setChecked(true);
                            selectedIndex = i;
                        }
                    }
                    if (changeListener != null)
                        changeListener.onChanged(groupType);
                    // The redraw repaints the colors and lets getView refresh selectedIndex from
                    // the flags.
                    notifyDataSetChanged();
                }
            });
        } else {
            // Cleared explicitly because a recycled row may still hold a listener from an earlier
            // enabled pass.
            holder.titleTv.setOnClickListener(null);
        }
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.name_tv)
        TextView titleTv;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
