/*
 * Binds department groups into RecyclerView rows that show each group's name. Taps on a row's
 * inner layout are passed on to an optional listener. Each bind stores the Group as the item
 * view's tag and creates a click listener that keeps the position the row had at bind time.
 */
package com.lanlevio.youneed.contact.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.greendao.gen.Group;

import java.util.List;

/**
 * 功能：选择部门Adapter
 */
public class ChooseDepartmentRecyclerViewAdapter extends RecyclerView.Adapter<ChooseDepartmentRecyclerViewAdapter.ViewHolder> {
	private List<Group> groups;
    private OnClickRecyclerViewItemListener itemClickListener;

    public ChooseDepartmentRecyclerViewAdapter(List<Group> groups){
        this.groups = groups;
    }

	@Override
	public ChooseDepartmentRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.adapter_choose_department_recyclerview_item, parent, false);
		return new ChooseDepartmentRecyclerViewAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ChooseDepartmentRecyclerViewAdapter.ViewHolder holder, int position) {
		holder.tv_select_name.setText(groups.get(position).getName());
		holder.itemView.setTag(groups.get(position));
        // A new listener is made on every bind, so the stored position follows the row's current
        // data until the row is bound again.
        holder.rl_view.setOnClickListener(new ItemClickListener(position));
	}

	@Override
	public int getItemCount() {
		// The count comes from the list given to the constructor, so changes its owner makes
		// appear after a notify call.
		return groups.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder{
		public TextView tv_select_name;
        public RelativeLayout rl_view;

		public ViewHolder(View itemView) {
			super(itemView);
            tv_select_name = (TextView) itemView.findViewById(R.id.tv_select_name);
            rl_view = (RelativeLayout) itemView.findViewById(R.id.rl_view);
		}
	}

    public void setOnItemClickListener(OnClickRecyclerViewItemListener listener){
        // Passing null turns row clicks into no-ops, because onClick checks for a listener first.
        this.itemClickListener = listener;
    }

    public interface OnClickRecyclerViewItemListener{
        void OnClickRecyclerViewItem(View view, int position, Group group);
    }

    private class ItemClickListener implements View.OnClickListener{
        private int position;

        public ItemClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if(itemClickListener != null){
                // The group argument is read from the tag of the clicked view itself.
                itemClickListener.OnClickRecyclerViewItem(v, position, (Group)v.getTag());
            }
        }
    }
}
