/*
 * Lists nearby PoiInfo places with name and street, showing a select button only on rows marked
 * true in a position-to-Boolean map. The map is a static field that the constructor replaces with
 * the caller's map. As a result, the caller, every adapter instance and setSelected all act on the
 * same object.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lanlevio.youneed.R;

import java.util.HashMap;
import java.util.List;

public class LocNearAddressAdapter extends BaseAdapter {

    private List<PoiInfo> data;
    private Context context;
    private LayoutInflater inflater;
    public static HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
    private Handler handler;

    public LocNearAddressAdapter(Context context, List<PoiInfo> data, HashMap<Integer, Boolean> isSelected) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);

        LocNearAddressAdapter.isSelected = isSelected;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Every position from 0 to size - 1 is reset to false first, so for an index in that range the
     * check below reads false and the index becomes true. Selecting row 2 of 5 leaves only row 2
     * selected. The method does not refresh the list itself.
     */
    public void setSelected(int index) {
        for (int i = 0; i < data.size(); i++) {
            isSelected.put(i, false);
        }
        if (isSelected.get(index)) {
            isSelected.put(index, false);
        } else {
            isSelected.put(index, true);
        }
    }


    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.listview_loc_near, null);
            holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
            holder.tvStreet = (TextView) view.findViewById(R.id.tv_street);
            holder.btnSelect = (Button) view.findViewById(R.id.rbtn_loc_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        PoiInfo address = data.get(i);
        holder.tvAddress.setText(address.name);
        holder.tvStreet.setText(address.address);

        // An empty map hides every button. Once the map has entries, it needs one for each shown
        // position, because get(i) is unboxed.
        if (isSelected.size() > 0) {
            if (isSelected.get(i)) {
                holder.btnSelect.setVisibility(View.VISIBLE);
            } else {
                holder.btnSelect.setVisibility(View.GONE);
            }
        } else {
            holder.btnSelect.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        TextView tvAddress;
        TextView tvStreet;
        Button btnSelect;
    }
}
