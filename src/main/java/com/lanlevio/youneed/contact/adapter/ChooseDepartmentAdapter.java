/*
 * Lists departments (Group rows) for a department picker. Each row shows the department name, an
 * optional checkbox and a tap area. getView reads whether to show checkboxes from
 * TTJDApplication.getChooseDepatmentType() on every bind. In the multi-selection modes the
 * checkbox mirrors each Group's is_select flag. A tap on the area is forwarded to the
 * OnClickNextDepartmentListener with the row's position and Group.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.demo.TTJDApplication;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.List;

/**
 * 选择部门的适配器
 */
public class ChooseDepartmentAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private Context context;
    private List<Group> groups;
    private OnClickNextDepartmentListener listener;
    private ChooseDepatmentType type;

    public ChooseDepartmentAdapter(Context context, OnClickNextDepartmentListener listener, List<Group> groups, ChooseDepatmentType type) {
        this.context = context;
        this.listener = listener;
        this.groups = groups;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // There is one row per Group, so an empty list shows no rows.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The first bind inflates the row and keeps its three subviews in a holder set as the view
        // tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.fragment_choose_department_listview_item, null);
            holder.cb_department = (CheckBox) convertView.findViewById(R.id.cb_department);
            holder.tv_departmen_name = (TextView) convertView.findViewById(R.id.tv_departmen_name);
            holder.rl_next_department = (RelativeLayout) convertView.findViewById(R.id.rl_next_department);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The application-wide type is read on each bind, so a change to it shows the next time
        // the list redraws. SINGLE_SELECTION hides the checkbox, and both multi-selection modes
        // show it.
        switch (TTJDApplication.getChooseDepatmentType()) {
            case SINGLE_SELECTION:
                holder.cb_department.setVisibility(View.GONE);
                break;
            case MULTI_SELECTION_PROJECT:
            case MULTI_SELECTION_HOME_PAGE:
                holder.cb_department.setVisibility(View.VISIBLE);
                // The checked state is set on every multi-selection bind, so a recycled checkbox
                // never keeps the state of the row it showed before.
                holder.cb_department.setChecked(groups.get(position).getIs_select());
                break;
        }
        holder.tv_departmen_name.setText(groups.get(position).getName());
        // A new listener is made on each bind. It captures this row's position and Group and
        // replaces any listener a recycled view held for another row.
        holder.rl_next_department.setOnClickListener(new NextDepartmentClickListener(position, groups.get(position)));
        return convertView;
    }

    /**
     * Holds one row's index and Group and passes both to the adapter's listener when the
     * next-department area is tapped.
     */
    private class NextDepartmentClickListener implements View.OnClickListener {

        private int position;
        private Group group;

        public NextDepartmentClickListener(int position, Group group) {
            this.position = position;
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            listener.onClickNextDepartment(v, position, group);
        }

    }

    public static final class ViewHolder {
        public CheckBox cb_department;
        public TextView tv_departmen_name;
        public RelativeLayout rl_next_department;
    }

    /**
     * Receives the tapped view, the row index and the Group behind that row.
     */
    public interface OnClickNextDepartmentListener {
        void onClickNextDepartment(View v, int position, Group group);
    }

    /**
     * SINGLE_SELECTION hides the row checkbox. The two multi-selection values both show it bound
     * to the Group's is_select flag.
     */
    public enum ChooseDepatmentType {
        //单选
        SINGLE_SELECTION,
        //在主界面多选
        MULTI_SELECTION_HOME_PAGE,
        //在项目多选
        MULTI_SELECTION_PROJECT
    }
}
