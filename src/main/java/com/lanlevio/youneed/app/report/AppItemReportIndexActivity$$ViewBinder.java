/*
 * Wires the two report-list buttons of AppItemReportIndexActivity to its onClick through a
 * listener that drops repeated clicks.
 */
package com.lanlevio.youneed.app.report;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlevio.youneed.R;

public class AppItemReportIndexActivity$$ViewBinder<T extends AppItemReportIndexActivity> implements ButterKnife.ViewBinder<T>
{
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		// findRequiredView throws if the layout lacks the view, naming onClick in the message.
		view = (View) finder.findRequiredView(source, R.id.iv_my_send, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.iv_my_receive, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}
	
	/**
	 * Nothing to release, since no fields of the target were assigned.
	 */
	@Override
	public void unbind(T target)
	{
	}
}
