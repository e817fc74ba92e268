/*
 * Wraps a WheelView, the view with id type inside the given layout, that lists a fixed set of
 * leave types. setPicker must run first: it finds the wheel, attaches the adapter and preselects a
 * type. setCyclic and getType use the wheel it finds.
 */
package com.lanlevio.youneed.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.view.wheel.adapter.AbstractWheelTextAdapter;
import com.view.wheel.widget.OnWheelChangedListener;
import com.view.wheel.widget.WheelView;
import com.lanlevio.youneed.R;

public class WheelLeaveType {
	private View view;
	private WheelView wheelView;
	String[] types = new String[]{"事假","病假","年假","调休","婚假","产假","陪产假","其他"};

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public WheelLeaveType(View view) {
		super();
		this.view = view;
        setView(view);
	}
	/**
	 * The wheel shows seven rows. A type that is null or not in the list leaves the wheel's
	 * default item selected.
	 */
	public void setPicker(String type) {
		Context context = view.getContext();
		wheelView = (WheelView) view.findViewById(R.id.type);
		wheelView.setViewAdapter(new LeaveTypeAdapter(context));
		wheelView.setVisibleItems(7);
		if (type!=null){
			for (int i = 0; i < types.length; i++) {
				if (types[i].equals(type)){
					wheelView.setCurrentItem(i);
				}
			}
		}
		// changing listener
		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
			}
		};
		wheelView.addChangingListener(wheelListener);

	}
	public void setCyclic(boolean isCyclic){
		wheelView.setCyclic(isCyclic);
	}
	/**
	 * Returns the selected index as a decimal string, not the label. For example, the third entry
	 * gives "2".
	 */
	public String getType() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(wheelView.getCurrentItem());
		return buffer.toString();
	}


	/**
	 * Each row is built from R.layout.city_layout, and its text is set into the view with id
	 * country_name from the types array.
	 */
	private class LeaveTypeAdapter extends AbstractWheelTextAdapter {

		protected LeaveTypeAdapter(Context context) {
			super(context, R.layout.city_layout, 0);
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return types.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return types[index];
		}
	}

	public int screenheight;
}
