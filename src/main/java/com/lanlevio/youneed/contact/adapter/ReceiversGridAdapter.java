/*
 * Backs a grid of receiver cells built from persons. Each cell is either a person, with avatar and
 * name and tapped to remove, or an add button. When addMode is non-zero, getCount reports one cell
 * more than the list, and that trailing cell becomes the add button, whose tap calls doAdd on the
 * OnActionListenner. A tap on a person calls onDelete with the person and its position; the
 * adapter itself never changes the list.
 */
package com.lanlevio.youneed.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.ArrayList;

public class ReceiversGridAdapter extends BaseAdapter{
	 private Context context;
	 private ArrayList<Person> persons;
	 /**
	  * 0 means no extra cell; any other value appends one add cell after the last person.
	  */
	 private int addMode=0;
 	 private OnActionListenner actionListener;

	public ReceiversGridAdapter(ArrayList<Person> persons,Context context,
			int addMode,OnActionListenner actionListener) {
		super();
		this.persons = persons;
		this.context = context;
		this.addMode=addMode;
		this.actionListener=actionListener;
	}
	
	
	@Override
	public int getCount() {
		// Example: three persons with addMode 1 give 4 cells, positions 0 to 2 for people and 3
		// for the add button.
		return addMode!=0?persons.size()+1:persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ReceiversGridItemHolder viewHolder;
		if (convertView==null) {
			viewHolder=new ReceiversGridItemHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.item_gridview_hxgroup_members, null);
			viewHolder.nameView=(TextView)convertView.findViewById(R.id.tv_gvitem_name);
			viewHolder.iconView=(CircleImageView)convertView.findViewById(R.id.iv_gvitem_icon);
			viewHolder.addIconView=(ImageView)convertView.findViewById(R.id.iv_gvitem_icon_add);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ReceiversGridItemHolder) convertView.getTag();
		}
		
		
		// Cells are bound on every call, since a recycled view may still hold the content of
		// another position.
		{
			// Reached only when addMode added the trailing cell, because otherwise positions stop
			// at persons.size() - 1.
			if (position == persons.size()) { // 添加群组成员按钮
				viewHolder.addIconView.setVisibility(View.VISIBLE);
				viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.nameView.setText("添加");
                // The name is kept INVISIBLE rather than GONE, so the add cell keeps the height of
                // a person cell and the grid rows stay aligned.
                viewHolder.nameView.setVisibility(View.INVISIBLE);
                viewHolder.addIconView.setImageResource(R.drawable.hxgroup_add);
                viewHolder.addIconView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
	                	if (actionListener!=null) {
	                		actionListener.doAdd();
						}
					}
				});
            }else if(persons.get(position).getId()==-1) {
                // A person whose id is -1 is drawn as an add placeholder with no visible name
                // instead of as a person.
                viewHolder.addIconView.setVisibility(View.VISIBLE);
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.nameView.setVisibility(View.INVISIBLE);
                viewHolder.nameView.setText("添加");
                viewHolder.addIconView.setImageResource(R.drawable.hxgroup_add);
            }else {
                // Each visibility is set again here because a recycled cell may last have been an
                // add cell.
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.addIconView.setVisibility(View.GONE);
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(persons.get(position).getRealname());
				GlideLoadUtils.getInstance().glideLoad(context,persons.get(position).getIcon_url(), viewHolder.iconView,0);
                viewHolder.iconView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (actionListener!=null) {
							// persons.get(position) is read at click time, so it returns whatever
							// sits at that index when the tap happens.
							actionListener.onDelete(persons.get(position),position);
						}
					}
                });
            }

		}
		return convertView;
	}
	
	
	
	/**
	 * doAdd fires from the trailing add cell; onDelete receives the tapped person as an Object and
	 * its index.
	 */
	public interface OnActionListenner{
		public void doAdd();
		public void onDelete(Object obj,int index);
	}

	class ReceiversGridItemHolder{
		TextView nameView;
		CircleImageView iconView;
		ImageView addIconView;
	}
}
