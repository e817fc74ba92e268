/*
 * List adapter that shows one row per Person, with name, avatar and a checkbox, and caps how many
 * can be picked. Selection is kept on each Person's isSlecte flag in the list it receives, which
 * the owning screen reads later. The adapter also keeps its own selectPersons list, used for
 * counting picks against max_count and for removing unticked people.
 */
package com.obrivia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.view.RoundedImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Person;
import com.lanlevio.youneed.utils.YUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCompanyContactAdapter extends BaseAdapter {

	private Context context;
	private List<Person> dataList;
	private LayoutInflater inflater;
	/**
	 * Holds the picked Person objects; its size is what the limit is checked against.
	 */
	private ArrayList<Person> selectPersons = new ArrayList<Person>();
	private int currentCount = 0;
	/**
	 * 0 means no limit.
	 */
	private int max_count;

	public SelectCompanyContactAdapter(Context context, List<Person> dataList, int max_count) {
		this.context = context;
		this.max_count = max_count;
		this.dataList = dataList;
		this.inflater = LayoutInflater.from(context);
		
		// Entries added to the list after construction keep whatever flag they were parsed with.
		for (int i = 0 ;i < dataList.size(); i++) {//默认没人选中
			this.dataList.get(i).setSlecte(false);
		}
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int i) {
		return dataList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.listview_select_company_contact_item,
					null);
			holder.iv_oa_person_icon = (RoundedImageView) view
					.findViewById(R.id.iv_oa_person_icon);
			holder.tv_oa_person_nick = (TextView) view
					.findViewById(R.id.tv_oa_person_nick);
			holder.cheb_is_selected = (CheckBox) view
					.findViewById(R.id.cheb_is_selected);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		Person person = dataList.get(i);
		holder.tv_oa_person_nick.setText(person.getRealname());
		if (!TextUtils.isEmpty(person.getIcon_url())) {
			ImageLoader.getInstance().displayImage(
					person.getIcon_url(), holder.iv_oa_person_icon);
		} else {
			holder.iv_oa_person_icon.setImageDrawable(context
					.getResources().getDrawable(R.drawable.usericon));
		}
		// The checkbox is drawn from the flag, and a new listener is bound on each call because
		// rows are recycled for other positions.
		holder.cheb_is_selected.setChecked(person.isSlecte());
		holder.cheb_is_selected.setOnClickListener(new OnSelectClickListener(i,
				holder.cheb_is_selected));
		return view;
	}

	public class ViewHolder {
		private RoundedImageView iv_oa_person_icon;
		private TextView tv_oa_person_nick;
		private CheckBox cheb_is_selected;
	}

	private class OnSelectClickListener implements View.OnClickListener {
		private int position;
		private CheckBox checkBox;

		public OnSelectClickListener(int position, CheckBox checkBox) {
			this.position = position;
			this.checkBox = checkBox;
		}

		@Override
		public void onClick(View v) {
			currentCount = 0;
			boolean isSelected;
			Person person = dataList.get(position);// 当前点击的员工
			isSelected = person.isSlecte();

			if (person.isSlecte()) {// 选中
				// Inside this branch the ternary always gives false, so the person is unticked.
				person.setSlecte((isSelected ? false : true));
				selectPersons.remove(person);// 点击前是选中状态，将它移除
			} else {
				// With max_count 3 and three people picked, a fourth click shows a toast and
				// changes nothing; notifyDataSetChanged redraws the box the click had already
				// ticked, so it shows unticked again.
				if (max_count != 0 && selectPersons.size() >= max_count) {
					YUtils.showToast(context, "超了");
					notifyDataSetChanged();
					return;
				}
				person.setSlecte((isSelected ? false : true));
				selectPersons.add(person);// 点击后，将它添加
			}
			// Redraws every row so checkboxes match the flags.
			notifyDataSetChanged();
		}

	}
}
