/*
 * Lists Person entries as rows showing an avatar, the real name and a title line. getView reuses
 * rows through a ViewHolder kept in the view tag. It builds the title line from the person's
 * title, or a fixed text when the title is empty or null, and adds a role suffix. The role comes
 * first from comparing the person's id with the manager id of the project held by
 * NeedApplication's holder, then from the person's is_manager flag, so that project must be set
 * before the list is drawn.
 */
package com.lanlevio.youneed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Person;

import java.util.List;

public class ResultPersonAdapter extends BaseAdapter {
	private Context context;
	private List<Person> person;

	public ResultPersonAdapter(Context context, List<Person> person) {
		this.context = context;
		this.person = person;
	}

	@Override
	public int getCount() {
		return person.size();
	}

	@Override
	public Object getItem(int position) {
		return person.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids follow list order rather than identifying a
		// person.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are inflated and looked up once per new row; recycled rows carry their
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.buddy_listview_child_item, null);
			holder.iv = (ImageView) convertView
					.findViewById(R.id.buddy_listview_child_avatar);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.buddy_listview_child_nick);
			holder.tvZhiwu = (TextView) convertView
					.findViewById(R.id.buddy_listview_child_zhiwu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvName.setText(person.get(position).getRealname());
		// Empty and null titles take the same branch. In both branches the project manager check
		// comes before is_manager, so a person who is both gets only the project-manager suffix.
		if ("".equals(person.get(position).getTitle())
				|| person.get(position).getTitle() == null) {
			if (person.get(position).getId() == NeedApplication.getHolder()
					.getProject().getManager()) {
				holder.tvZhiwu.setText("未填写职务" + " - 超级管理员");
			} else {
				if (person.get(position).isIs_manager()) {
					holder.tvZhiwu.setText("未填写职务" + " - 管理员");
				} else {
					holder.tvZhiwu.setText("未填写职务");
				}
			}
		} else {
			// Mirrors the branch above but prefixes the person's own title instead of the fixed
			// text.
			if (person.get(position).getId() == NeedApplication.getHolder()
					.getProject().getManager()) {
				holder.tvZhiwu.setText(person.get(position).getTitle()
						+ " - 超级管理员");
			} else {
				if (person.get(position).isIs_manager()) {
					holder.tvZhiwu.setText(person.get(position).getTitle()
							+ " - 管理员");
				} else {
					holder.tvZhiwu.setText(person.get(position).getTitle());
				}
			}
		}
		// ImageLoader loads the icon URL into the recycled ImageView asynchronously, replacing
		// whatever that view showed before.
		ImageLoader.getInstance().displayImage(
				person.get(position).getIcon_url(), holder.iv);
		return convertView;
	}

	class ViewHolder {
		ImageView iv;
		TextView tvName;
		TextView tvZhiwu;
	}
}
