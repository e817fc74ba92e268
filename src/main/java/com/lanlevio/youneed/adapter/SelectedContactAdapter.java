/*
 * Holds a list of SortModel contacts and shows the selected ones with name, phone and a delete
 * icon; unselected entries still get a row, with blank texts. Tapping delete clears the contact's
 * selected flag, removes it from the list passed into the constructor and redraws. getSelectedTel
 * and getSelectedSortModel gather selected entries in list order, while getInputTel returns every
 * phone number regardless of selection. The temp_handler field is only stored and returned here.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.contact.SortModel;
import com.lanlevio.youneed.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SortModel> data;
	private Context context;
	public Handler temp_handler;

	public Handler getTemp_handler() {
		return temp_handler;
	}

	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}

	public SelectedContactAdapter(Context context, List<SortModel> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Builds a new list on each call; an empty data list gives an empty result.
	 */
	public List<String> getSelectedTel() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				l.add(data.get(i).getTel());
			}
		}
		return l;
	}
	
	public List<SortModel> getSelectedSortModel() {
		List<SortModel> l = new ArrayList<SortModel>();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				l.add(data.get(i));
			}
		}
		return l;
	}
	
	/**
	 * Duplicate entries in data give duplicate numbers in the result.
	 */
	public List<String> getInputTel() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			l.add(data.get(i).getTel());
		}
		return l;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public SortModel getItem(int position) {
		if (position < 0) {
			return null;
		}
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_selectedcontact,
					null);
			holder.rlcon = (RelativeLayout) convertView
					.findViewById(R.id.rlcon);
			holder.txt_selected_tel = (TextView) convertView
					.findViewById(R.id.txt_selected_tel);
			holder.txt_selected_name = (TextView) convertView
					.findViewById(R.id.txt_selected_name);
			holder.img_delete_selectedcon = (ImageView) convertView
					.findViewById(R.id.img_delete_selectedcon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the delete listener below can capture this row's contact.
		final SortModel contact = data.get(position);
		if (contact.isSelected()) {
			holder.txt_selected_name.setText(contact.getName());
			holder.txt_selected_tel.setText(contact.getTel());
			// A new listener on each bind ties the icon to the contact currently shown, so a
			// recycled row never deletes the contact it showed earlier.
			holder.img_delete_selectedcon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							contact.setSelected(false);
							// Removes the contact from the caller's own list, so that list shrinks
							// too. notifyDataSetChanged makes the list re-query getCount and
							// rebind its rows.
							data.remove(contact);
							SelectedContactAdapter.this.notifyDataSetChanged();
						}
					});
		} else {
			// Clearing the texts and the listener keeps a recycled row from showing, or deleting,
			// a previously bound contact.
			holder.txt_selected_name.setText("");
			holder.txt_selected_tel.setText("");
			holder.img_delete_selectedcon.setOnClickListener(null);
		}
		return convertView;
	}


	
	public final class ViewHolder {
		public RelativeLayout rlcon;
		public TextView txt_selected_tel;
		public TextView txt_selected_name;
		public ImageView img_delete_selectedcon;
		public SortModel s;
	}
}
