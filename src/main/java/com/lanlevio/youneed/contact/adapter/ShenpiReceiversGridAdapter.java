/*
 * Fills a grid with approval receivers and draws an arrow before every cell except the first, so
 * the cells read as a chain. A Person whose id is -1 is shown as an add cell with a fixed icon and
 * label instead of an avatar and name. Each bind sets both visibility states, so a recycled cell
 * never keeps the look of the other kind.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.ArrayList;

public class ShenpiReceiversGridAdapter extends BaseAdapter {

    private ArrayList<Person> persons;
    private Activity activity;

    public ShenpiReceiversGridAdapter(ArrayList<Person> persons, Activity activity) {
        this.persons = persons;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_gridview_shenpi_members, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_gvitem_name);
            holder.iconView = (CircleImageView) convertView.findViewById(R.id.iv_gvitem_icon);
            holder.addIconView = (ImageView) convertView.findViewById(R.id.iv_gvitem_icon_add);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow_left);
           
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        // Example: with three persons, the arrows show at positions 1 and 2 and stay hidden at
        // position 0.
        if(position == 0){
        	holder.arrowView.setVisibility(View.GONE);
        }else{
        	holder.arrowView.setVisibility(View.VISIBLE);
        }
        // An id of -1 marks the add slot; it appears at whatever position the caller placed it in
        // the list.
        if (persons.get(position).getId() == -1) {
            holder.addIconView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.GONE);
            holder.nameView.setText("添加");
            holder.addIconView.setImageResource(R.drawable.hxgroup_add);
        } else {
            holder.addIconView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView.setText(persons.get(position).getRealname());
            // The avatar is loaded only for real persons, since the add cell hides iconView.
            GlideLoadUtils.getInstance().glideLoad(activity, persons.get(position).getIcon_url(), holder.iconView);
        }
        return convertView;
    }

    class GridItemHolder {
        TextView nameView;
        CircleImageView iconView;
        ImageView addIconView, arrowView;
    }
}
