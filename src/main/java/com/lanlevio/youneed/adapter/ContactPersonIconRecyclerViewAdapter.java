/*
 * A RecyclerView adapter over a list of Person. Each holder finds the icon and name views once.
 * Each bind loads the icon url through ImageLoader with NeedApplication.personOptions and sets the
 * real name.
 */
package com.lanlevio.youneed.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.application.NeedApplication;
import com.lanlevio.youneed.model.Person;

import java.util.List;

/**
 * The people picked so far, in a row of pictures with names.
 */
public class ContactPersonIconRecyclerViewAdapter extends RecyclerView.Adapter<ContactPersonIconRecyclerViewAdapter.ViewHolder> {

	private Activity activity;
	/**
	 * The list is held by reference. The caller must notify the adapter after changing it.
	 */
	private List<Person> persons;

	public ContactPersonIconRecyclerViewAdapter(Activity activity, List<Person> persons) {
		this.activity = activity;
		this.persons = persons;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView rvUserIcon;
		public TextView nameTv;

		public ViewHolder(View view) {
			super(view);
			rvUserIcon = (ImageView) view.findViewById(R.id.rv_usericon);
			nameTv = (TextView) view.findViewById(R.id.name_tv);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false applies the parent's layout params and
		// leaves attaching to the RecyclerView.
		return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.recycle_person_icon, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		// Both the icon and the name are set on every bind, so a recycled holder shows only the
		// current person.
		ImageLoader.getInstance().displayImage(persons.get(position).getIcon_url(), holder.rvUserIcon, NeedApplication.personOptions);
		holder.nameTv.setText(persons.get(position).getRealname());
	}

	@Override
	public int getItemCount() {
		return persons.size();
	}
}
