/*
 * Shows every SortModel in the given list as a row with a checkbox mirroring its selected flag, a
 * name and a phone number. getSelectedTel reads selection from the models themselves. A separate
 * selectedlist, changed only through addSeletedModel and removeSeletedModel, backs
 * getSelectedModels. The adapter does not sync the two, so callers that change a selection must
 * update both. The temp_handler field is only stored and returned here.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.view.contact.SortModel;
import com.lanlevio.youneed.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedContactResultAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<SortModel> data;
	private Context context;
	/**
	 * Owned by the adapter and returned by reference from getSelectedModels, so changes the caller
	 * makes to the returned list show up here.
	 */
	private List<SortModel> selectedlist = new ArrayList<SortModel>();
	public Handler temp_handler;

	public Handler getTemp_handler() {
		return temp_handler;
	}

	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}

	public SelectedContactResultAdapter(Context context, List<SortModel> data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	public List<String> getSelectedTel() {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isSelected()) {
				l.add(data.get(i).getTel());
			}
		}
		return l;
	}
	
	public List<SortModel> getSelectedModels() {
		return selectedlist;
	}
	
	/**
	 * Adding the same model twice stores it twice.
	 */
	public void addSeletedModel (SortModel sm) {
		selectedlist.add(sm);
	}
	
	/**
	 * List.remove matches by equals and drops only the first match; a model that is not present
	 * leaves the list unchanged.
	 */
	public void removeSeletedModel (SortModel sm) {
		selectedlist.remove(sm);
	}
	
	/**
	 * Returns all numbers in list order, selected or not.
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

	private boolean isSend;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_selectedcontactresult,
					null);
			holder.rlcon = (RelativeLayout) convertView
					.findViewById(R.id.rlcon);
			holder.txt_selected_tel = (TextView) convertView
					.findViewById(R.id.txt_selected_tel);
			holder.txt_selected_name = (TextView) convertView
					.findViewById(R.id.txt_selected_name);
			holder.img_delete_selectedcon = (ImageView) convertView
					.findViewById(R.id.img_delete_selectedcon);
			holder.cbIsSelect = (CheckBox) convertView.findViewById(R.id.cb_addperson_result_ischeck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SortModel contact = data.get(position);
		// The checkbox is set on every bind so a recycled row reflects the current model rather
		// than the previous one.
		holder.cbIsSelect.setChecked(data.get(position).isSelected());
		// Null or empty names fall back to a fixed label.
		if (contact.getName()!=null&&!"".equals(contact.getName())) {
			holder.txt_selected_name.setText(contact.getName());
		}else{
			holder.txt_selected_name.setText("联系人XXX");
		}
		holder.txt_selected_tel.setText(contact.getTel());
		return convertView;
	}

	public final class ViewHolder {
		public RelativeLayout rlcon;
		public TextView txt_selected_tel;
		public TextView txt_selected_name;
		public CheckBox cbIsSelect;
		public ImageView img_delete_selectedcon;
		
	}
}
