/*
 * Lists Project search results with an icon, total name, creation time and an apply control. Rows
 * are recycled through a ViewHolder in the view tag and alternate two backgrounds by parity. Each
 * bind attaches a new lvButtonListener for that row's position to the txtapply view. A tap passes
 * the position to the ProjectButtonListener set through setBtnlistener, which must be set before
 * any tap because onClick calls it directly.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.model.Project;

import java.util.List;

public class SearchProjectAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private List<Project> prodata;
	private Context context;
	private Button btnApply;
	private ProjectButtonListener btnlistener;
	/**
	 * Receives the adapter position of the tapped apply view; getItem turns that position back
	 * into a Project.
	 */
	public interface ProjectButtonListener {
		public void onItemClick(int positon);
	}

	public SearchProjectAdapter(Context context, List<Project> prodata) {
		this.context = context;
		this.prodata = prodata;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return prodata.size();
	}

	@Override
	public Project getItem(int position) {
		// Negative positions return null; positions past the end throw from the list.
		if (position < 0 ) {
			return null;
		}
		return prodata.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.listview_pro_search, null);
			holder.proName = (TextView) convertView.findViewById(R.id.proName);
			holder.proImage = (ImageView) convertView.findViewById(R.id.proImage);
			holder.txtCreateTime = (TextView) convertView
					.findViewById(R.id.txtCreateTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Parity decides the background: odd rows use list_gray_item2 and even rows
		// list_gray_item1.
		if (position % 2 == 1) {
			convertView.setBackgroundResource(R.drawable.list_gray_item2);
		} else {
			convertView.setBackgroundResource(R.drawable.list_gray_item1);
		}
		final Project pro = prodata.get(position);

        ImageLoader.getInstance().displayImage(pro.getIcon(), holder.proImage);

		holder.proName.setText(pro.getTotal_name());
		holder.txtCreateTime.setText(pro.getCreate_time());
		// txtapply is looked up on every bind rather than cached. The listener is replaced each
		// time so a recycled row reports its current position, not the one it was first built for.
		convertView.findViewById(R.id.txtapply).setOnClickListener(new lvButtonListener(position));
		return convertView;
	}

	public  final class ViewHolder {
		public TextView proName;
		public ImageView proImage;
		public TextView txtGZ;
		public TextView tvProStatus;
		public TextView txtapply;
		public TextView txtCreateTime;
	}

	/**
	 * Holds the position captured when its row was bound.
	 */
	class lvButtonListener implements View.OnClickListener {
		private int position;
		lvButtonListener(int pos) {
			position = pos;
		}
		@Override
		public void onClick(View v) {
			btnlistener.onItemClick(position);
		}
	}
	/**
	 * The listener is read at click time, so it can be set after the adapter is attached.
	 */
	public void setBtnlistener(ProjectButtonListener btnlistener) {
		this.btnlistener = btnlistener;
	}

}
