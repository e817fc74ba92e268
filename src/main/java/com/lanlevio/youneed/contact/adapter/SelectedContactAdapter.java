/*
 * Shows contacts as selected entries, each with name, phone and a delete icon. The query methods
 * scan the same models list: getSelectedTel and getSelectedSortModel keep only entries whose
 * isSelected is true, and getInputTel returns every phone. Pressing delete on a row clears that
 * model's flag, removes it from the list and refreshes, so later queries and getCount reflect the
 * removal. The list is the one passed to the constructor, so removals also change the caller's
 * list.
 */
package com.lanlevio.youneed.contact.adapter;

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
	private Context context;
	private List<SortModel> models;
	private LayoutInflater inflater;
	public Handler temp_handler;
	
	public Handler getTemp_handler() {
		return temp_handler;
	}

	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}

	public SelectedContactAdapter(Context context, List<SortModel> models) {
		this.context = context;
		this.models = models;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 得到当前被选中联系人的电话号码
	 * @return
	 */
	public List<String> getSelectedTel(){
		// Phones come in list order; the result is an empty list when nothing is selected.
		List<String> selectedList = new ArrayList<>();
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).isSelected()) {
				selectedList.add(models.get(i).getTel());
			}
		}
		return selectedList;
	}
    /**
     * 得到当前被选中的列表contactmodel
     * @return list
     */
	public List<SortModel> getSelectedSortModel(){
		// Returns the same model objects, so changes made to them by the caller show in this
		// adapter.
		List<SortModel> selectedList = new ArrayList<>();
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).isSelected()) {
				selectedList.add(models.get(i));
			}
		}
		return selectedList;
	}
	/**
	 * 得到当前所有联系人的电话号码
	 * @return
	 */
	public List<String> getInputTel(){
		// Adds one phone per model whether it is selected or not, keeping duplicates and order.
		List<String> tels = new ArrayList<>();
		for (int i = 0; i < models.size(); i++) {
			tels.add(models.get(i).getTel());
		}
		return tels;
	}
	

	@Override
	public int getCount() {
		// Gives the same value as models.size(), since a size is never negative.
		return models.size() > 0 ? models.size() : 0;
	}

	@Override
	public SortModel getItem(int position) {
		// A negative position gives null; a position at or past the size fails in List.get.
		return position < 0 ? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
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
		// Unselected models still take a row, but they show blank text and have no delete action.
		final SortModel model = models.get(position);
		if (model.isSelected()) {
			holder.txt_selected_name.setText(model.getName());
			holder.txt_selected_tel.setText(model.getTel());
			// 删除选中项
			holder.img_delete_selectedcon
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 删除一项已选人员
							model.setSelected(false);
							// The listener uses the final model captured on this bind, and each
							// bind replaces the listener, so a recycled view deletes the model it
							// currently shows.
							models.remove(model);
							notifyDataSetChanged();
						}
					});
		} else {
			holder.txt_selected_name.setText("");
			holder.txt_selected_tel.setText("");
			// The listener is cleared so that a recycled view cannot delete the model of the row
			// it showed before.
			holder.img_delete_selectedcon.setOnClickListener(null);
		}
		return convertView;
	}

	public final class ViewHolder {
		public RelativeLayout rlcon;
		public TextView txt_selected_name;
		public TextView txt_selected_tel;
		public ImageView img_delete_selectedcon;
		public SortModel model;
	}

	
}
