/*
 * Shows a checkable list of the departments passed in under "GroupList" and reports each tap to
 * the hosting activity. Tapping a row flips that group's selection flag and forwards the group
 * through the select listener. The adapter's next-department callback is forwarded through the
 * other listener. The host can call notifyChangeFragment to clear a department's flag and redraw
 * the list.
 */
package com.lanlevio.youneed.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.view.MyListView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.adapter.ChooseDepartmentAdapter;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Group;

import java.util.ArrayList;
import java.util.List;

public class ChooseDepartmentFragment extends Fragment implements ChooseDepartmentAdapter.OnClickNextDepartmentListener {
    private Context mContext;
    private MyListView lv_department;
    private List<Group> departmentList = new ArrayList<>();

    private onItemNextDepartmentListener listener;
    private onItemSelectDepartmentListener selectListener;

    private ChooseDepartmentAdapter mChooseDepartmentAdapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both nested interfaces; otherwise either cast throws
        // ClassCastException when the fragment attaches.
        listener = (onItemNextDepartmentListener) activity;
        selectListener = (onItemSelectDepartmentListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View localView = inflater.inflate(R.layout.fragment_choose_department,null);

        mContext = getActivity();
        initData();
        initViews(localView);
        setViews();
        return localView;
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // Replaces the empty starting list with the arguments' list, so arguments must be set
        // before the view is created. The adapter and the row click handler then share this one
        // list.
        departmentList = (List<Group>) getArguments().getSerializable("GroupList");
    }

    /**
     * 初始化控件ID
     *
     * @param parentView
     */
    private void initViews(View parentView) {
        lv_department = (MyListView) parentView.findViewById(R.id.lv_department);
    }

    /**
     * 设置控件的属性
     */
    private void setViews() {
        mChooseDepartmentAdapter = new ChooseDepartmentAdapter(mContext,this, departmentList,NeedApplication.getChooseDepatmentType());
        lv_department.setAdapter(mChooseDepartmentAdapter);
        lv_department.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's ViewHolder comes from the view tag, which the adapter is expected to
                // have set.
                ChooseDepartmentAdapter.ViewHolder holder = (ChooseDepartmentAdapter.ViewHolder) view.getTag();
                // Flips the model flag first, then copies it to the checkbox so the row updates
                // without a full notifyDataSetChanged. For example, an unselected group becomes
                // selected, its box is checked, and that group is passed to the host.
                departmentList.get(position).setIs_select(!departmentList.get(position).is_select());
                holder.cb_department.setChecked(departmentList.get(position).is_select());
                selectListener.onItemSelectDepartment(departmentList.get(position));
            }
        });
    }


    /**
     * Adapter callback that forwards the tapped group unchanged to the host's next-department
     * listener; the position and view are ignored.
     */
    @Override
    public void onClickNextDepartment(View v, int position, Group group) {
        listener.onItemNextDepartment(group);
    }

    /**
     * Clears the selection on every listed group whose id matches changeGroup's, then redraws all
     * rows. Nothing changes if no id matches, and the adapter must already exist, so the view must
     * have been created first.
     */
    public void notifyChangeFragment(Group changeGroup) {
        for (Group group : departmentList) {
            if (group.getId() == changeGroup.getId()) {
                group.setIs_select(false);
            }
        }
        mChooseDepartmentAdapter.notifyDataSetChanged();
    }

    public interface onItemNextDepartmentListener {
        void onItemNextDepartment(Group group);
    }

    public interface onItemSelectDepartmentListener{
        void onItemSelectDepartment(Group group);
    }

}
