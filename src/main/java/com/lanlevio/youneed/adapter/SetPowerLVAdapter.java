/*
 * Lists File_Group names and shows a marker button only on rows whose position maps to true in
 * isSelected. The map is a static field replaced by each constructor call, so every instance uses
 * the last map passed in. It must hold an entry for every position, because its values are unboxed
 * directly. setSelectedGroup toggles one position, and getSelectedGroup returns the name at the
 * first true position.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.File_Group;

import java.util.HashMap;
import java.util.List;

public class SetPowerLVAdapter extends BaseAdapter {

	private List<File_Group> data;
	private Context context;
	/**
	 * Keyed by position, not by group, so reordering data without rebuilding the map shifts the
	 * selection onto other groups.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	private LayoutInflater inflater;

	public SetPowerLVAdapter(Context context,
			List<File_Group> data,HashMap<Integer,Boolean> isSelected) {
		this.context = context;
		this.data = data;
		SetPowerLVAdapter.isSelected = isSelected;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Returns null when no position is true. When several are true it returns the lowest: true at
	 * 1 and 3 gives the name at position 1.
	 */
	public String getSelectedGroup(){
		String s = null;
		for (int i = 0; i < data.size(); i++) {
			if(isSelected.get(i)){
				s=data.get(i).getName();
				break;
			}
		}
		return s;
	}
	/**
	 * Toggles one entry without clearing others, so several positions can be true at once. The map
	 * alone changes; the caller must call notifyDataSetChanged for the marker to redraw.
	 */
	public void setSelectedGroup(int pos){
		if (isSelected.get(pos)) {
			isSelected.put(pos, false);
		} else {
			isSelected.put(pos, true);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_set_power_item,
					null);
			holder = new ViewHolder();
			holder.tvSetPowerLVName = (TextView) convertView
					.findViewById(R.id.tv_set_power_lvitem_name);
			holder.rBtnSetPowerSelecte = (Button) convertView
					.findViewById(R.id.rbtn_set_power_lvitem_select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvSetPowerLVName.setText(data.get(position).getName());
		// Visibility is set in both branches so a recycled row does not keep a stale marker.
		if(isSelected.get(position)){
			holder.rBtnSetPowerSelecte.setVisibility(View.VISIBLE);
		}else{
			holder.rBtnSetPowerSelecte.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tvSetPowerLVName;
		Button rBtnSetPowerSelecte;
	}
}
