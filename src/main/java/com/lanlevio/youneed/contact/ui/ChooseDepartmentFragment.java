/*
 * Shows a list of department groups passed in through the fragment arguments and lets the user
 * toggle whether each one is selected. The hosting activity must implement both listener
 * interfaces, because onAttach casts it to each of them. A click flips the group's is_select flag,
 * updates that row's checkbox and reports the group to the activity. The activity can later clear
 * a group's selection through notifyChangeFragment, which also redraws the list.
 */
package com.lanlevio.youneed.contact.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.nim.demo.TTJDApplication;
import com.view.NoScrollListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.contact.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepartmentFragment extends Fragment implements ChooseDepartmentAdapter.OnClickNextDepartmentListener {
	private Context context;

	private List<Group> groups = new ArrayList<Group>();
	private NoScrollListView listView;
	private ChooseDepartmentAdapter adapter;

	private onItemNextDepartmentListener nextDepartmentListener;
	private onItemSelectDepartmentListener selectDepartmentListener;

	public interface onItemNextDepartmentListener {
		void onItemNextDepartment(Group group);
	}

	public interface onItemSelectDepartmentListener {
		void onItemSelectDepartment(Group group);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting here means an activity that lacks either interface fails with a
		// ClassCastException when the fragment attaches, not on the first click.
		nextDepartmentListener = (onItemNextDepartmentListener) activity;
		selectDepartmentListener = (onItemSelectDepartmentListener) activity;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_choose_department, null);
		context = getActivity();
		// Groups must be loaded before setupAdapter runs, because the adapter is given the list
		// when it is built.
		loadGroupList();
		bindViews(root);
		setupAdapter();
		return root;
	}

    private void loadGroupList(){
        // Requires arguments holding a serializable list under the GroupList key; with no
        // arguments set, getArguments returns null and this line throws.
        groups = (List<Group>) getArguments().getSerializable("GroupList");
    }


	private void bindViews(View root) {
		listView = (NoScrollListView) root.findViewById(R.id.lv_department);
	}

	private void setupAdapter() {
		adapter = new ChooseDepartmentAdapter(context, this, groups, TTJDApplication.getChooseDepatmentType());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The holder is read back from the clicked row's tag, so the checkbox can be
				// updated directly without rebinding the row.
				ChooseDepartmentAdapter.ViewHolder holder = (ChooseDepartmentAdapter.ViewHolder) view.getTag();
				groups.get(position).setIs_select(!groups.get(position).getIs_select());
				holder.cb_department.setChecked(groups.get(position).getIs_select());
				selectDepartmentListener.onItemSelectDepartment(groups.get(position));
			}
		});
	}

	@Override
	public void onClickNextDepartment(View view, int position, Group group) {
	}
	
	public void notifyChangeFragment(Group data){
		for(Group group : groups){
			// Every group whose id matches is deselected, not just the first one, and groups that
			// do not match keep their state.
			if(group.getId() == data.getId()){
				group.setIs_select(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
