/*
 * Lists workbench entries, one row per WorkDynamic, each with a title, a description, a relative
 * time, an unread count, an icon and a divider line. getView reuses rows through a ViewHolder kept
 * in the view's tag, and the holder's constructor has ButterKnife fill its fields. The list passed
 * in is kept by reference and read again on every bind.
 */
package com.lanlevio.youneed.wroktop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.greendao.gen.WorkDynamic;

import java.util.List;

/**
 * Description : 工作台动态列表
 */
public class WorkDynamicListAdapter extends BaseAdapter {

    private Context context;
    private List<WorkDynamic> works;
    private LayoutInflater inflater;

    public WorkDynamicListAdapter(List<WorkDynamic> works, Context context) {
        this.works = works;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public WorkDynamic getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Passing parent with attachToRoot false applies the row layout's own parameters while
            // leaving it to the ListView to add the row.
            convertView = inflater.inflate(R.layout.lv_work_fragment_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.tvAppName.setText(works.get(position).getTitle());
        holder.tvAppDesc.setText(works.get(position).getDesc());
        // An empty sort time hides the time view; otherwise the time is parsed and shown as a
        // relative date.
        if (TextUtils.isEmpty(works.get(position).getSorttime())) {
            holder.tvAppTime.setVisibility(View.GONE);
        } else {
            holder.tvAppTime.setVisibility(View.VISIBLE);
            holder.tvAppTime.setText(YUtils.getDateAgo(YUtils.stringDateToLong(works.get(position).getSorttime())));
        }
        // Zero or less hides the count with INVISIBLE, which keeps its space; above 99 shows
        // "99+".
        if (works.get(position).getNum() <= 0) {
            holder.tvUnreadNum.setVisibility(View.INVISIBLE);
        } else {
            holder.tvUnreadNum.setVisibility(View.VISIBLE);
            if (works.get(position).getNum() > 99) {
                holder.tvUnreadNum.setText("99+");
            } else {
                holder.tvUnreadNum.setText(works.get(position).getNum() + "");
            }
        }
        // With several rows, every row except the last shows bottomLine and the last shows neither
        // line. A single row shows only bottomLine1. For 3 rows, positions 0 and 1 show bottomLine
        // and position 2 shows neither. Both lines are set on every bind because rows are reused
        // at other positions.
        if (getCount() > 1) {
            if (position == getCount() - 1) {
                holder.bottomLine1.setVisibility(View.GONE);
                holder.bottomLine.setVisibility(View.GONE);
            } else {
                holder.bottomLine.setVisibility(View.VISIBLE);
                holder.bottomLine1.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLine1.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.GONE);
        }
        GlideLoadUtils.getInstance().glideLoad(context, works.get(position).getIcon_url(), holder.ivIcon, 0);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_org_info)
        ImageView ivIcon;
        @Bind(R.id.tv_app_name)
        TextView tvAppName;
        @Bind(R.id.tv_app_desc)
        TextView tvAppDesc;
        @Bind(R.id.tv_app_time)
        TextView tvAppTime;
        @Bind(R.id.tv_unread_num)
        TextView tvUnreadNum;
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.bottom_line1)
        View bottomLine1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
