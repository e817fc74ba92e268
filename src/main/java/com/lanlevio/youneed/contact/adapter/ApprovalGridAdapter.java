/*
 * Backs a grid of people that has one extra cell at the end. getCount reports the list size plus
 * one. getView draws the cell at index persons.size() as an add tile, and each earlier cell shows
 * that person's real name and icon, loaded through GlideLoadUtils. Cells reuse inflated views
 * through a ViewHolder kept in the view tag, and a reused holder resets its icon before it is
 * bound again. The selected position and the shape flag are only stored and returned.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.app.others.adapter.PictureAdapter;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.ArrayList;

public class ApprovalGridAdapter extends BaseAdapter {
    /**
     * -1 means that no cell is selected. The value is only written by setSelectedPosition and read
     * back by getSelectedPosition.
     */
    private int selectedPosition = -1;// 选中的位置
    private int offset = 0;
    ArrayList<Person> persons;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    private boolean shape;

    public ApprovalGridAdapter(ArrayList<Person> persons, Context context, PictureAdapter.ActionListener listener) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mListener = listener;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        // The extra one is the add cell. With three persons the grid shows four cells: indexes 0
        // to 2 are people and index 3 is the add tile.
        return persons.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions map straight onto the list. The trailing add cell at persons.size() has no
        // entry in it.
        return persons.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /*
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // On first use the layout is inflated and its four subviews are cached in a holder stored
        // as the view tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_shenpi_xmembers, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_gvitem_name);
            holder.iconView = (CircleImageView) convertView.findViewById(R.id.iv_gvitem_icon);
            holder.addIconView = (ImageView) convertView.findViewById(R.id.iv_gvitem_icon_add);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow_left);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The icon is put back to the add drawable before the cell is rebound, so a picture
            // from the position this view showed before does not stay on it.
            holder.clean();//清理缓存
        }
        holder.arrowView.setVisibility(View.GONE);
        // Content is bound on every call, since a recycled view may still hold another
        // position's content.
        {
            // The last index is the add cell, for example 3 when there are three persons. It gets
            // the add background and an empty name.
            if (position == persons.size()) {
                holder.iconView.setBackgroundResource(R.drawable.hxgroup_add);
                holder.nameText.setVisibility(View.VISIBLE);
                holder.nameText.setText("");
            } else {
                holder.nameText.setVisibility(View.VISIBLE);
                holder.iconView.setVisibility(View.VISIBLE);
                holder.nameText.setText(persons.get(position).getRealname());
                GlideLoadUtils.getInstance().glideLoad(context, persons.get(position).getIcon_url(), holder.iconView, 0);
            }
        }
        return convertView;
    }


    public class ViewHolder {
        TextView nameText;
        CircleImageView iconView;
        ImageView addIconView;
        ImageView arrowView;

        /**
         * Sets the image resource rather than the background, which clears any picture Glide
         * loaded into the icon earlier.
         */
        public void clean() {
            iconView.setImageResource(R.drawable.hxgroup_add);
        }
    }

    /**
     * Used by getView both to inflate cells and as the Glide context for loading icons.
     */
    private Context context;
    private PictureAdapter.ActionListener mListener;
    private LayoutInflater layoutInflater;

    public interface ActionListener {
        void delete(PhotoInfo photoInfo, int index);
    }
}
