/*
 * Copies twelve views from a task-list row into the matching fields of
 * AppItemTaskListAdapter.ViewHolder, and clears them again. bind runs when the ViewHolder
 * constructor calls ButterKnife.bind. For each field it finds the view by id in the source, then
 * casts it to the field's declared type. unbind sets the same twelve fields back to null, so the
 * holder stops holding the row's views.
 */
package com.lanlevio.youneed.app.task;

import android.view.View;

import butterknife.ButterKnife;

import com.lanlevio.youneed.R;

public class AppItemTaskListAdapter$ViewHolder$$ViewBinder<T extends AppItemTaskListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// A required lookup fails if the id is not in the inflated row. The quoted field name is
		// the description that error reports.
		target.userIconIv = finder.castView(((View) finder.findRequiredView(source, R.id.iv_head, "field 'userIconIv'")), R.id.iv_head, "field 'userIconIv'");
		target.tvName = finder.castView(((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'")), R.id.tv_name, "field 'tvName'");
		target.tvCompleteTime = finder.castView(((View) finder.findRequiredView(source, R.id.tv_complete_time, "field 'tvCompleteTime'")), R.id.tv_complete_time, "field 'tvCompleteTime'");
		target.tvTime = finder.castView(((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'")), R.id.tv_time, "field 'tvTime'");
		// The status text field is bound to the tv_delete id, so the names differ. The adapter
		// uses this view for the task's status label.
		target.statusTv = finder.castView(((View) finder.findRequiredView(source, R.id.tv_delete, "field 'statusTv'")), R.id.tv_delete, "field 'statusTv'");

		target.tvTaskDesc = finder.castView(((View) finder.findRequiredView(source, R.id.tv_task_desc, "field 'tvTaskDesc'")), R.id.tv_task_desc, "field 'tvTaskDesc'");
		target.ivNewFlag = finder.castView(((View) finder.findRequiredView(source, R.id.iv_new_flag, "field 'ivNewFlag'")), R.id.iv_new_flag, "field 'ivNewFlag'");
		target.tvAge = finder.castView(((View) finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'")), R.id.tv_age, "field 'tvAge'");
		target.tvDevice = finder.castView(((View) finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice'")),
				R.id.tv_device, "field 'tvDevice'");
		target.logText = finder.castView(((View) finder.findRequiredView(source, R.id.logText, "field 'logText'")), R.id.logText, "field 'logText'");

		target.tvTitle = finder.castView(((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'")), R.id.tv_title, "field 'tvTitle'");
		target.lfTitleGrid = finder.castView(((View) finder.findRequiredView(source, R.id.lf_title_grid, "field 'lfTitleGrid'")), R.id.lf_title_grid, "field 'lfTitleGrid'");
	}

	@Override
	public void unbind(T target) {
		// Every field assigned in bind must be cleared here too, or the holder keeps a reference
		// to that view.
		target.userIconIv = null;
		target.tvName = null;
		target.tvCompleteTime = null;
		target.tvTime = null;
		target.statusTv = null;
		target.tvTaskDesc = null;
		target.ivNewFlag = null;
		target.tvAge = null;
		target.tvDevice = null;
		target.logText = null;

		target.tvTitle = null;
		target.lfTitleGrid = null;
	}

}
