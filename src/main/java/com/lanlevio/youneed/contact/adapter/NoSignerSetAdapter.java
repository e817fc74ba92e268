/*
 * Feeds a list view of Person rows, each showing avatar, name, a relative creation time, a sex
 * icon with age and title, a remove label and, when selectMode is 0, a selection checkbox. getView
 * inflates a row only when no recycled view is offered, caches its child views in a
 * NoSignerSetItemHolder stored as the view's tag, and rebinds every field from persons on each
 * call. A tap on the remove label goes to the DoPersonAction given to the constructor as onDelete
 * with the row position. The adapter only reads the list; any change to it is up to the caller.
 */
package com.lanlevio.youneed.contact.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.view.CircleImageView;
import com.lanlevio.youneed.R;
import com.lanlevio.youneed.common.utils.GlideLoadUtils;
import com.lanlevio.youneed.common.utils.YUtils;
import com.lanlevio.youneed.contact.bean.Person;

import java.util.List;

public class NoSignerSetAdapter extends BaseAdapter {
	private Activity activity;
	private List<Person> persons;
    private LayoutInflater inflater;
    /**0 显示选择框, 其他值隐藏选择框*/
    private int selectMode;
    private Drawable boyDrawable;
	private Drawable girlDrawable;
	/**
	 * Text put on every row's remove label in place of the layout's own text; while null the label
	 * text is not touched.
	 */
	private String actionName;

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	private DoPersonAction personActionListener;

	public NoSignerSetAdapter(Activity activity, List<Person> persons,int selectMode,
							  DoPersonAction actionListener) {
		this.personActionListener=actionListener;
		this.activity=activity;
		this.persons=persons;
		inflater=LayoutInflater.from(activity);
		this.selectMode=selectMode;
		// Both icons get bounds from their minimum size here because setCompoundDrawables draws
		// each drawable at the bounds it already has, and empty bounds would draw nothing.
		boyDrawable = activity.getResources().getDrawable(R.drawable.boy);
		girlDrawable = activity.getResources().getDrawable(R.drawable.girl);
		boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getMinimumHeight());
		girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
	}

	
	/**
	 * 删除监听
	 */
	public interface DoPersonAction{
		/**
		 * position is the adapter index when the row was bound, so it refers to persons as the
		 * list stood at that bind.
		 */
		void onDelete(final int position);
	}
	
	@Override
	public int getCount() {
		return persons.size();
	}

	@Override
	public Object getItem(int position) {
		return persons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a person when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		NoSignerSetItemHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.lv_item_set_manager, null);
			holder = new NoSignerSetItemHolder();
			holder.avatarView = (CircleImageView)view.findViewById(R.id.iv_head);
			holder.nameView = (TextView)view.findViewById(R.id.tv_name);
			holder.timeView = (TextView)view.findViewById(R.id.tv_time);
			holder.removeView = (TextView)view.findViewById(R.id.tv_remove);
			holder.ageView = (TextView)view.findViewById(R.id.tv_age);
			holder.selectView = (ImageView) view.findViewById(R.id.iv_person_select);
			view.setTag(holder);
		} else {
			holder = (NoSignerSetItemHolder) view.getTag();
		}
		// create_time is a date string turned into milliseconds and then into a relative text. An
		// empty value clears the field so a recycled row does not keep an older time.
		if (!TextUtils.isEmpty(persons.get(position).getCreate_time())) {
			holder.timeView.setText(YUtils.getDateAgo(YUtils.stringDateToLong(persons.get(position).getCreate_time())));
		}else {
			holder.timeView.setText(null);
		}
		holder.removeView.setVisibility(View.VISIBLE);
		if (actionName!=null) {
			holder.removeView.setText(actionName);
		}
		// A new listener is set on each bind so the captured position matches the person the row
		// shows now.
		holder.removeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (YUtils.isFastDoubleClick()) {
					//防止双击事件被处理两次
					return;
				}
				if (personActionListener!=null) {
					personActionListener.onDelete(position);
				}
			}
		});

		if (persons.get(position).isSex()) {
			holder.ageView.setVisibility(View.VISIBLE);
			holder.ageView.setCompoundDrawables(boyDrawable,null,null,null);
		}else {
			holder.ageView.setCompoundDrawables(girlDrawable,null,null,null);
		}
		// A missing title becomes 未分岗位, so age 28 without a title gives " 28岁·未分岗位". The leading
		// space separates the text from the sex icon.
		holder.ageView.setText(" "+persons.get(position).getAge()+"岁·"+(TextUtils.isEmpty(persons.get(position).getTitle())?"未分岗位":persons.get(position).getTitle()));
		GlideLoadUtils.getInstance().glideLoad(activity,persons.get(position).getIcon_url(),holder.avatarView);
		holder.nameView.setText(persons.get(position).getRealname());
		// isUncancle wins over isSelect: such a row shows the gray checked box whatever its
		// selection state, and only other rows follow isSelect.
		if (selectMode==0) {
			holder.selectView.setVisibility(View.VISIBLE);
			if (persons.get(position).isUncancle()) {
				holder.selectView.setBackgroundResource(R.drawable.checkbox_pressed_gray);
			}else if (persons.get(position).isSelect()) {
				holder.selectView.setBackgroundResource(R.drawable.checkbox_pressed);
			}else {
				holder.selectView.setBackgroundResource(R.drawable.checkbox_normal);
			}
		}else {
			holder.selectView.setVisibility(View.GONE);
		}
		return view;
	}

	
	/**
	 * Caches one row's child views so findViewById runs only when the row is first inflated.
	 */
	class NoSignerSetItemHolder{
		TextView nameView;
		TextView ageView;
		CircleImageView avatarView;
		TextView timeView;
		TextView removeView;
		ImageView selectView;
	}
}
