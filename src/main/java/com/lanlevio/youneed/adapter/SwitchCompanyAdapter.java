/*
 * Backs an expandable list in which each group is a company category and its children are that
 * category's companies, taken from the category's data list. Group and child counts, child lookup
 * and both view bindings all read the same types list by group position. A category with a null or
 * empty company list reports zero children and has its header title hidden, so it shows as an
 * empty header row.
 */
package com.lanlevio.youneed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.CompanyBean;
import com.lanlevio.youneed.model.CompanyType;

import java.util.List;

public class SwitchCompanyAdapter extends BaseExpandableListAdapter {

    private List<CompanyType> types;
    private Activity context;
    private LayoutInflater inflater;
    private List<CompanyBean> companyBeans;

    public SwitchCompanyAdapter(List<CompanyType> types, Activity context) {
        super();
        this.types = types;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return types.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A null data list is treated as empty. As a result, getChild and getChildView, which call
        // getData() without a null check, are reached only for groups that report at least one
        // child.
        if (types.get(i).getData() != null && types.get(i).getData().size() > 0) {
            return types.get(i).getData().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int i) {
        return types.get(i);
    }

    @Override
    public CompanyBean getChild(int i, int i1) {
        return types.get(i).getData().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Ids are raw positions within their group, so children in different groups share the same
     * ids.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        GroupHolder holder = null;
        if (view == null) {
            // The header view and its holder are created only when no recycled view is supplied;
            // otherwise the holder is read back from the tag.
            view = inflater.inflate(R.layout.companytype, null);
            holder = new GroupHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_index_category);
            holder.newTv = (TextView) view.findViewById(R.id.tv_switch_new);
            holder.categoryIv = (ImageView) view.findViewById(R.id.iv_switch_category);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        CompanyType type = types.get(i);
        // Visibility is reset on every bind because a recycled header view may have been hidden
        // while it showed a different group.
        if (type.getData() != null && type.getData().size() > 0) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(type.getTitle());
        } else {
            holder.title.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        CompanyHolder holder = null;
        if (view == null) {
            holder = new CompanyHolder();
            view = inflater.inflate(R.layout.index_switch_list_item, null);
            holder.companyTv = (TextView) view.findViewById(R.id.company_tv);
            view.setTag(holder);
        } else {
            holder = (CompanyHolder) view.getTag();
            holder.clean();
        }
        // The child is looked up directly by group and child position, in the same way as
        // getChild.
        CompanyBean companyBean = types.get(i).getData().get(i1);
        holder.companyTv.setText(companyBean.getName());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    class GroupHolder {
        public TextView title, newTv;
        private ImageView categoryIv;
    }

    class CompanyHolder {
        TextView companyTv, companyCateTv;

        void clean() {
            companyTv.setText(null);
        }
    }
}
