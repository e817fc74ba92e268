/*
 * Shows group names in a RecyclerView. Each bind tags the item view with its Group and installs a
 * click listener on the inner rl_view. That listener reports the position and a Group to the
 * listener registered through setOnItemClickListener. Clicks made before a listener is registered
 * are ignored.
 */
package com.lanlevio.youneed.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Group;

import java.util.List;

public class ChooseDepartmentRecyclerViewAdapter extends
		RecyclerView.Adapter<ChooseDepartmentRecyclerViewAdapter.ViewHolder> {

	private List<Group> groupList;

	private OnClickRecyclerViewItemListener listener;

	public ChooseDepartmentRecyclerViewAdapter(List<Group> groupList) {
		this.groupList = groupList;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater
				.from(viewGroup.getContext())
				.inflate(
						R.layout.adapter_choose_department_recyclerview_item,
						viewGroup, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {
		viewHolder.tv_select_name.setText(groupList.get(i).getName());
		viewHolder.itemView.setTag(groupList.get(i));
		// The position is captured at bind time; rebinding the holder replaces the listener with
		// one for the new position.
		viewHolder.rl_view.setOnClickListener(new OnClickViewListener(i));
	}

	private class OnClickViewListener implements View.OnClickListener {

		private int position;

		public OnClickViewListener(int position) {
			super();
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The null check lets the adapter be used without ever registering a listener.
			if (listener != null) {
				listener.OnClickRecyclerViewItem(v, position,
						(Group) v.getTag());
			}
		}

	}

	@Override
	public int getItemCount() {
		return groupList.size();
	}

	public void setOnItemClickListener(OnClickRecyclerViewItemListener listener) {
		this.listener = listener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tv_select_name;
		public RelativeLayout rl_view;

		/**
		 * Child views are looked up once per holder, so onBindViewHolder only sets data.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			tv_select_name = (TextView) itemView
					.findViewById(R.id.tv_select_name);
			rl_view = (RelativeLayout) itemView.findViewById(R.id.rl_view);
		}

	}

	public interface OnClickRecyclerViewItemListener {
		void OnClickRecyclerViewItem(View v, int position, Group group);
	}
}
