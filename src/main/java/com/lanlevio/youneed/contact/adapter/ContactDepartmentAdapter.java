/*
 * Shows a flat list of departments. Each row has the Group's name and its member count in
 * parentheses. Subviews are cached in a ViewHolder kept in the view tag, so recycled rows only
 * have their text rebound. The adapter reads the list it was given directly, so changes made to
 * that list appear once the adapter is notified.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.List;

/**
 * 通讯录部门列表界面的适配器
 */
public class ContactDepartmentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<Group> groups;

    public ContactDepartmentAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
        // Inflation and findViewById run only for a new row. A recycled row takes its holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_enterprice_department_listview_item, null);
            holder = new ViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_enterprise_department_name);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_enterprise_department_people_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.nameText.setText(groups.get(position).getName());
        // The count is wrapped in parentheses, so a department with 12 members shows "(12)".
        holder.countText.setText("(" + groups.get(position).getMembers_count() + ")");
        return convertView;
    }

    class ViewHolder {
        TextView nameText;
        TextView countText;
    }
}
