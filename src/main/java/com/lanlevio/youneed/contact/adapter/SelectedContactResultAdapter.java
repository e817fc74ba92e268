/*
 * Lists contacts with a checkbox that mirrors each model's isSelected flag, plus a name and a
 * phone. Selection is tracked two ways: getSelectedTel reads the flags on models, while
 * getSelectedModels returns a separate list filled only through addSeletedModel and
 * removeSeletedModel. Callers keep the two in step themselves, because getView only reads the flag
 * and attaches no listeners.
 */
package com.lanlevio.youneed.contact.adapter;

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

	private Context context;
	private List<SortModel> models;
	/**
	 * Starts empty and is filled only by callers; add does not check for duplicates, so adding a
	 * model twice stores it twice, and a single remove deletes only the first copy.
	 */
	private List<SortModel> selectedModels = new ArrayList<SortModel>();
	private LayoutInflater inflater;
	public Handler temp_handler;

	public Handler getTemp_handler() {
		return temp_handler;
	}

	public void setTemp_handler(Handler temp_handler) {
		this.temp_handler = temp_handler;
	}

	public SelectedContactResultAdapter(Context context,
			List<SortModel> models) {
		this.context = context;
		this.models = models;
		inflater = LayoutInflater.from(context);

	}

	/**
	 * 得到当前被选中联系人的电话号码
	 * 
	 * @return
	 */
	public List<String> getSelectedTel() {
		List<String> selectedList = new ArrayList<String>();
		for (int i = 0; i < models.size(); i++) {
			if (models.get(i).isSelected()) {
				selectedList.add(models.get(i).getTel());
			}
		}
		return selectedList;
	}

	/**
	 * 得到当前被选中联系人的SortModel
	 * 
	 * @return
	 */
	public List<SortModel> getSelectedModels() {
		// Returns the field itself, so changes the caller makes to the returned list change this
		// adapter's list.
		return selectedModels;
	}

	public void addSeletedModel(SortModel model) {
		selectedModels.add(model);
	}
	public void removeSeletedModel(SortModel model) {
		selectedModels.remove(model);
	}


	/**
	 * 得到当前所有联系人的电话号码
	 * 
	 * @return
	 */
	public List<String> getInputTel() {
		List<String> tels = new ArrayList<String>();
		for (int i = 0; i < models.size(); i++) {
			tels.add(models.get(i).getTel());
		}
		return tels;
	}

	@Override
	public int getCount() {
		return models.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.listview_selectedcontactresult, null);
			holder.rlcon = (RelativeLayout) convertView
					.findViewById(R.id.rlcon);
			holder.txt_selected_tel = (TextView) convertView
					.findViewById(R.id.txt_selected_tel);
			holder.txt_selected_name = (TextView) convertView
					.findViewById(R.id.txt_selected_name);
			holder.img_delete_selectedcon = (ImageView) convertView
					.findViewById(R.id.img_delete_selectedcon);
			holder.cbIsSelect = (CheckBox) convertView
					.findViewById(R.id.cb_addperson_result_ischeck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final SortModel model = models.get(position);

		// The check state is set on every bind, so a recycled row never carries the previous row's
		// checkbox state.
		holder.cbIsSelect.setChecked(models.get(position).isSelected());

		// A null or empty name gets a fixed placeholder label instead of a blank row.
		if (model.getName() == null || "".equals(model.getName())) {
			holder.txt_selected_name.setText("联系人XXX");
		} else {
			holder.txt_selected_name.setText(model.getName());
		}
		holder.txt_selected_tel.setText(model.getTel());
		return convertView;
	}

	public final class ViewHolder {
		public RelativeLayout rlcon;
		public TextView txt_selected_name;
		public TextView txt_selected_tel;
		public ImageView img_delete_selectedcon;
		public CheckBox cbIsSelect;
	}

}
